/*
 * A plain view holder; SideBarAdapter looks up the child views on each bind.
 */
package com.talnetra.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SideBarHolder extends RecyclerView.ViewHolder {

    public SideBarHolder(View view) {
        super(view);
    }

}
