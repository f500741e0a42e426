/*
 * Fills two rows of a found-page screen from a FoundLayoutVo. banner4 goes to the top row and
 * banner5 to the bottom. deliver() stores both arrays, and populateViews clears and rebuilds the
 * rows from them.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.view.item.BannerImageItemView;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.vo.FoundLayoutVo;
import com.talnetra.app.vo.MBFunTempBannerVo;

public class FoundBannerRowsView extends LinearLayout implements ResponseSink {

  /**
   * Index 0 is the top row and index 1 the bottom row.
   */
  private LinearLayout[] rows = new LinearLayout[2];
  private MBFunTempBannerVo[] topBanners;
  private MBFunTempBannerVo[] bottomBanners;

  public FoundBannerRowsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(getContext()).inflate(R.layout.found_view2, this);
    initViews();
  }

  private void initViews() {
    rows[0] = (LinearLayout) findViewById(R.id.row_1);
    rows[1] = (LinearLayout) findViewById(R.id.row_2);
  }

  private void populateViews() {
    rows[0].removeAllViews();
    rows[1].removeAllViews();
    // 顶部
    if (topBanners != null && topBanners.length > 1) {
      MoreAdvertisingView topBannerView = new MoreAdvertisingView(getContext(),null);
      topBannerView.deliver(topBanners);
      rows[0].addView(topBannerView);
    } else if(topBanners != null){
      BannerView topBannerView = new BannerView(getContext(), null);
      topBannerView.deliver(topBanners);
      rows[0].addView(topBannerView);
    }

    // Rows are cleared first, so a second delivery replaces the views.
    if (bottomBanners != null) {
      // 底部
      for (int i = 0; i < bottomBanners.length; i++) {
        // Each bottom banner gets its own item view, added in array order.
        BannerImageItemView bannerItemView = new BannerImageItemView(getContext(), null);
        bannerItemView.deliver(bottomBanners[i]);
        rows[1].addView(bannerItemView);
      }
    }
  }

  /**
   * No handler is used, because updates come only through deliver.
   */
  public void bindHandler(Handler handler) {
  }

  public void deliver(Object resp) {
    if (resp == null) {
      return;
    }
    // page.banner must be non-null.
    FoundLayoutVo page = (FoundLayoutVo) resp;
    topBanners = page.banner.banner4;
    bottomBanners = page.banner.banner5;
    populateViews();
  }
}
