/*
 * Button handler for CollocationDetailsFragment's notFoundDialog that dismisses the dialog and
 * then finishes the host activity.
 */
package com.talnetra.app.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DialogFinishListener implements SweetAlertDialog.OnSweetClickListener {
    final CollocationDetailsFragment fragment;

    DialogFinishListener(CollocationDetailsFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        this.fragment.notFoundDialog.dismiss();
        this.fragment.getActivity().finish();
    }
}
