/*
 * Handles taps on a BannerView that was given an array of banners. It jumps only to the target
 * described by the first element.
 */
package com.talnetra.app.view.ui;

import android.view.View;

import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.Calendar;

class BannerArrayClickListener implements View.OnClickListener {
  final BannerView owner;
  final MBFunTempBannerVo[] banners;

  public BannerArrayClickListener(BannerView owner, MBFunTempBannerVo[] banners) {
    this.owner = owner;
    this.banners = banners;
  }

  public void onClick(View v) {
    long currentTimeStamp = Calendar.getInstance().getTimeInMillis();
    // Example: if the last accepted tap was at 5000 ms, a tap at 5900 gives 900 and is ignored. A
    // tap at 6001 passes and becomes the new reference.
    if (currentTimeStamp - owner.lastClickTime > 1000L) {
      owner.lastClickTime = currentTimeStamp;
      BannerJumper.dispatchBannerJump(owner.getContext(), banners[0].jump_type, banners[0].tid, banners[0].id, banners[0].is_h5, banners[0].url, banners[0].name, true,
          banners[0].img);
    }
  }
}
