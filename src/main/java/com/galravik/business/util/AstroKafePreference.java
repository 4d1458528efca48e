/*
 * Wraps one private SharedPreferences file in a lazily created singleton with typed save and read
 * helpers. Saves go through apply, so they are written asynchronously, and reads return an empty
 * string, 0 or 0f for absent keys. The override flag lives only in memory and is never written to
 * the file.
 */
package com.galravik.business.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AstroKafePreference {

    private static AstroKafePreference astroKafePreference = null;
    private SharedPreferences sharedPreferences;
    /**
     * Starts as true for each new instance.
     */
    private boolean isOverrideResultScreen = true;

    private AstroKafePreference(Context context) {
        this.sharedPreferences = context.getSharedPreferences("VendorPreference", Context.MODE_PRIVATE);
    }


    /**
     * The context from the first call builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static AstroKafePreference getInstance(Context context) {
        if (astroKafePreference == null) {
            astroKafePreference = new AstroKafePreference(context);
        }
        return astroKafePreference;
    }


    public void saveDataString(String tag, String data) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(tag, data);
        editor.apply();
    }
    public void saveDataFloat(String tag, float data) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(tag, data);
        editor.apply();
    }

    public void saveDataInt(String tag, int data) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(tag, data);
        editor.apply();
    }


    public String getDataString(String tag) {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(tag, "");
        }
        return "";
    }

    /**
     * Removes every key in this preferences file but leaves the in-memory override flag unchanged.
     */
    public void clear() {
        sharedPreferences.edit().clear().apply();
    }

    public int getDataInt(String tag) {
        if (sharedPreferences != null) {
            return sharedPreferences.getInt(tag, 0);
        }
        return 0;
    }

    public float getDataFloat(String tag) {
        if (sharedPreferences != null) {
            return sharedPreferences.getFloat(tag, 0f);
        }
        return 0;
    }

    public boolean isOverrideResultScreen() {
        return isOverrideResultScreen;
    }

    public void setOverrideResultScreen(boolean overrideResultScreen) {
        isOverrideResultScreen = overrideResultScreen;
    }
}
