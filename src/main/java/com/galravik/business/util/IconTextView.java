package com.galravik.business.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose text is drawn in the Font Awesome icon font, so a glyph code shows as its icon.
 */
public class IconTextView extends AppCompatTextView {

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontTypeface.get("fontawesome-webfont.ttf", context));
    }
}
