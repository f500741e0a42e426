/*
 * View holder kept in a brand row's tag so getView can reuse its logo ImageView.
 */
package com.talnetra.app.fragment.brand;

import android.widget.ImageView;

class BrandItemHolder {
    ImageView logo;
}
