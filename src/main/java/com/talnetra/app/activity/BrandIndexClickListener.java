/*
 * Maps each of the five index buttons to a run of capital letters. It stores that run on the
 * activity and asks the activity to filter the brands by it.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.R;

class BrandIndexClickListener implements View.OnClickListener {
    final NewAllBrandActivity activity;

    BrandIndexClickListener(NewAllBrandActivity newallbrandactivity) {
        super();

        activity = newallbrandactivity;
    }

    @Override
    public void onClick(View view) {
        // The groups are A-E, F-J, K-O, P-T and U-Z, so the last group holds six letters; any
        // other view id leaves letters and the filter unchanged.
        switch (view.getId()) {
            case R.id.button_a_e:
                // The array is stored on the activity before filtering, so the current group can
                // still be read there after the click.
                activity.letters = (new String[]{"A", "B", "C", "D", "E"});
                activity.filterBrands(activity.letters);
                break;
            case R.id.button_f_j:
                activity.letters = (new String[]{"F", "G", "H", "I", "J"});
                activity.filterBrands(activity.letters);
                break;
            case R.id.button_k_o:
                activity.letters = (new String[]{"K", "L", "M", "N", "O"});
                activity.filterBrands(activity.letters);
                break;
            case R.id.button_p_t:
                activity.letters = (new String[]{"P", "Q", "R", "S", "T"});
                activity.filterBrands(activity.letters);
                break;
            case R.id.button_u_z:
                activity.letters = (new String[]{"U", "V", "W", "X", "Y", "Z"});
                activity.filterBrands(activity.letters);
                break;
        }
    }
}
