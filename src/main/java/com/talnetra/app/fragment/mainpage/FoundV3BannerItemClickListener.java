/*
 * Handles a pick in the banner list by storing the chosen banner's id as the fragment's currentId,
 * requesting the layout again and then dismissing the popup window.
 */
package com.talnetra.app.fragment.mainpage;

import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.vo.MBFunTempBannerVo;

class FoundV3BannerItemClickListener
implements AdapterView.OnItemClickListener {
    final FoundV3Fragment fragment;

    FoundV3BannerItemClickListener(FoundV3Fragment foundV3Fragment) {
        this.fragment = foundV3Fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        MBFunTempBannerVo mBFunTempBannerVo = (MBFunTempBannerVo)adapterView.getAdapter().getItem(n);
        // This is set before the request so that requestFoundLayout runs with the new id already
        // in place.
        this.fragment.currentId = mBFunTempBannerVo.id;
        this.fragment.requestFoundLayout();
        this.fragment.popupWindow.dismiss();
    }
}
