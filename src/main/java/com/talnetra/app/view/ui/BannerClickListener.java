/*
 * Handles taps on a BannerView that is bound to a single banner by passing that banner's jump
 * fields to BannerJumper.
 */
package com.talnetra.app.view.ui;

import android.view.View;

import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.Calendar;

class BannerClickListener implements View.OnClickListener {
  final BannerView owner;
  final MBFunTempBannerVo banner;

  public BannerClickListener(BannerView owner, MBFunTempBannerVo banner) {
    this.owner = owner;
    this.banner = banner;
  }

  public void onClick(View v) {
    long currentTimeStamp = Calendar.getInstance().getTimeInMillis();
    // lastClickTime is shared with the owner and its other listeners, so a tap counts only if more
    // than 1000 ms have passed since the last accepted one; exactly 1000 ms is rejected.
    if (currentTimeStamp - owner.lastClickTime > 1000L) {
      owner.lastClickTime = currentTimeStamp;
      BannerJumper.dispatchBannerJump(owner.getContext(), banner.jump_type, banner.tid, banner.id, banner.is_h5, banner.url, banner.name, true, banner.img);
    }
  }
}
