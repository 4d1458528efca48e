/*
 * Loads asset fonts by file name and caches them in a static Hashtable, so each font is created
 * once per process.
 */
package com.galravik.business.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontTypeface {
    private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

    public static Typeface get(String fontName, Context context) {
        Typeface tf = fontCache.get(fontName);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), fontName);
            } catch (Exception e) {
                // A failure returns null and caches nothing, so the next call retries.
                return null;
            }
            fontCache.put(fontName, tf);
        }
        return tf;
    }
}
