/*
 * Reports a click with the clicked view, its position and an integer type.
 */
package com.galravik.business.interfacee;

import android.view.View;

public interface ItemServiceCategoryListClickListener {

    abstract void onClick(View view, int position, int type);
}
