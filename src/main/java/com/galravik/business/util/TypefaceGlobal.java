/*
 * Loads three OpenSans weights from assets once and hands them out through a lazily created
 * singleton. All three are read in the constructor, so a missing asset makes construction throw
 * and no instance is stored.
 */
package com.galravik.business.util;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceGlobal {

    private static TypefaceGlobal typefaceGlobal = null;
    private Typeface typeface;
    private Typeface typefacebold;
    private Typeface typefaceboldMore;


    public static TypefaceGlobal getInstance(Context applicationContext){
        if (typefaceGlobal == null) {
            typefaceGlobal = new TypefaceGlobal(applicationContext);
        }
        return typefaceGlobal;
    }

    /**
     * Public, so callers can still build extra instances that skip the shared one and reload all
     * three fonts.
     */
    public TypefaceGlobal(Context context){
        typeface = Typeface.createFromAsset(context.getResources().getAssets(), "OpenSans-Regular.ttf");
        typefacebold  = Typeface.createFromAsset(context.getResources().getAssets(), "OpenSans-Semibold.ttf");
        typefaceboldMore  = Typeface.createFromAsset(context.getResources().getAssets(), "OpenSans-Bold.ttf");

    }

    public Typeface getTypeface() {
        return typeface;
    }

    public Typeface getTypefacebold() {
        return typefacebold;
    }

    public Typeface getTypefaceboldMore() {
        return typefaceboldMore;
    }
}
