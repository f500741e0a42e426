/*
 * Click handler that copies the pending size code and name into the fragment's filter and then
 * calls confirm(), in that order.
 */
package com.talnetra.app.fragment.filter;

import android.view.View;

class SizeFilterConfirmListener implements View.OnClickListener {

    final SizeFilterFragment fragment;

    SizeFilterConfirmListener(SizeFilterFragment sizeFilterFragment){
        this.fragment =  sizeFilterFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.filter.sizeCode = fragment.sizeCode;
        fragment.filter.sizeName = fragment.sizeName;
        fragment.confirm();
    }
}
