/*
 * Positions each DirectionalInputBar child from the relative coordinates in the TagVo stored as
 * its tag, after the normal RelativeLayout layout pass; other children keep their standard
 * positions. Coordinates outside 0..1 are clamped and written back into the TagVo, so the
 * correction persists. Horizontal placement is based on the screen width, and vertical placement
 * on this layout's height.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.TagVo;

public class TagLayout extends RelativeLayout {
  private static final String TAG = TagLayout.class.getSimpleName();

  public TagLayout(Context context) {
    super(context);
  }

  public TagLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TagLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @SuppressWarnings("deprecation")
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    for (int i = 0; i < getChildCount(); i++) {
      View view = getChildAt(i);
      if (view instanceof DirectionalInputBar) {
        TagVo tagVo = (TagVo) view.getTag();
        if (tagVo.x < 0) {
          LogUtils.error(TAG + " position fixed tagVo.x = " + tagVo.x);
          tagVo.x = 0f;
        }
        if (tagVo.x > 1f) {
          LogUtils.error(TAG + " position fixed tagVo.x = " + tagVo.x);
          tagVo.x = 1f;
        }
        if (tagVo.y < 0) {
          LogUtils.error(TAG + " position fixed tagVo.y = " + tagVo.y);
          tagVo.y = 0f;
        }
        if (tagVo.y > 1f) {
          LogUtils.error(TAG + " position fixed tagVo.y = " + tagVo.y);
          tagVo.y = 1f;
        }
        int x = 0;
        // flipped tags are anchored at their right edge
        if (tagVo.attributes != null && tagVo.attributes.flip == 1) {
          // Example on a 1080-px screen with x = 0.5, a tag width of 200 and 10 dp = 30 px:
          // flipped gives 540 - 200 + 30 = 370, so the tag's right edge sits 30 px past the point.
          // Unflipped gives 510.
          x = (int) (AppConfig.screenWidth * tagVo.x) - view.getWidth() + UUtil.dpToPx(getContext(), 10f);
        } else {
          x = (int) (AppConfig.screenWidth * tagVo.x) - UUtil.dpToPx(getContext(), 10f);
        }
        // The tag is centred vertically on the point: y = 0.5 in a 600-px layout with a 40-px tag
        // gives 300 - 20 = 280.
        int y = (int) (Float.valueOf(getHeight()) * tagVo.y - Float.valueOf(view.getHeight()) / 2f);
        LogUtils.error(TAG + " position x = " + x + " x prent = " + tagVo.x + "  y = " + y + " y prent = " + tagVo.y + " tagVo.attributes.flip = "
            + (tagVo.attributes != null ? tagVo.attributes.flip : null)
            + " AppConfig.screenWidth = " + AppConfig.screenWidth + " getHeight() = " + getHeight());
        view.layout(x, y, x + view.getWidth(), y + view.getHeight());
      }
    }
  }
}
