/*
 * Shows one shopping cart activity card. The card's background, whether its check area shows, the
 * validity time and up to three tag texts all come from a ShopCartPlatInfoVo. trigger_type selects
 * the background family and can_use selects between its usable and used variants. Only usable
 * activities show the check area and the time range. Callers may set activityIds before setData to
 * switch the check icon to its unchecked image. The tag texts are cleared and then refilled from a
 * pipe-separated string on every call.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.activitynew.ShopCartPlatInfoVo;
import com.talnetra.www.R;

public class ShopCartExerciseItemView extends LinearLayout implements IData {

    RelativeLayout relative_exercise_bg;
    TextView tv_brand_lbl;
    TextView tv_exercise1;
    TextView tv_exercise2;
    TextView tv_exercise3;
    TextView tv_time;
    ImageView image_selected;

    private RelativeLayout checkLayout;

    /**
     * Set by setActivityIds. setData reads it, so it must be set before setData for the icon
     * change to apply.
     */
    private String activityIds;

    public ShopCartExerciseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.u_exercise_item_view, this);

        initView();
    }


    public void initView() {
        relative_exercise_bg = (RelativeLayout) findViewById(R.id.relative_exercise_bg);
        tv_brand_lbl = (TextView) findViewById(R.id.tv_brand_lbl);
        tv_exercise1 = (TextView) findViewById(R.id.tv_exercise1);
        tv_exercise2 = (TextView) findViewById(R.id.tv_exercise2);
        tv_exercise3 = (TextView) findViewById(R.id.tv_exercise3);
        tv_time = (TextView) findViewById(R.id.tv_time);
        image_selected = (ImageView) findViewById(R.id.image_selected);
        checkLayout = (RelativeLayout) findViewById(R.id.check_layout);
    }

    public void setActivityIds(String activityIds) {
        this.activityIds = activityIds;
    }

    @Override
    public void setCallHandler(Handler callHandler) {
    }

    @Override
    public void setData(Object data) {
        final ShopCartPlatInfoVo shopCartPlatInfoVo = (ShopCartPlatInfoVo) data;
        // A non-empty id string switches the check icon to present_uncheck. An empty or null one
        // leaves the icon as it was.
        if (activityIds != null && !TextUtils.isEmpty(activityIds)) {
            image_selected.setImageResource(R.drawable.present_uncheck);
        }
        // Only the values "1", "2" and "3" are handled. Any other value leaves both the background
        // and the check area's visibility unchanged.
        if (shopCartPlatInfoVo.trigger_type.equals("1")) {

            // can_use equal to "1" means usable. Any other value, or a value UUtil.isNull rejects,
            // falls to the used look with the check area hidden.
            if (!UUtil.isNull(shopCartPlatInfoVo.can_use)) {
                if (shopCartPlatInfoVo.can_use.equals("1")) {//活动未使用
                    relative_exercise_bg.setBackgroundResource(R.drawable.shopcar_goodsnuncheck);
                    checkLayout.setVisibility(View.VISIBLE);
                    // setTimeStr only runs for usable activities, so tv_time keeps its earlier
                    // text when the activity is used.
                    setTimeStr(shopCartPlatInfoVo.start_time, shopCartPlatInfoVo.end_time);
                } else {//活动已使用过
                    relative_exercise_bg.setBackgroundResource(R.drawable.shopcar_goodsonused);
                    // checkLayout is hidden here and shown again for usable activities, so a
                    // reused view gets its check area back.
                    checkLayout.setVisibility(View.GONE);
                }
            } else {
                relative_exercise_bg.setBackgroundResource(R.drawable.shopcar_goodsonused);
                checkLayout.setVisibility(View.GONE);
            }

        } else if (shopCartPlatInfoVo.trigger_type.equals("2")) {

            if (!UUtil.isNull(shopCartPlatInfoVo.can_use)) {
                if (shopCartPlatInfoVo.can_use.equals("1")) {//活动未使用
                    relative_exercise_bg.setBackgroundResource(R.drawable.shopcar_branduncheck);
                    checkLayout.setVisibility(View.VISIBLE);
                    setTimeStr(shopCartPlatInfoVo.start_time, shopCartPlatInfoVo.end_time);
                } else {//活动已使用过
                    relative_exercise_bg.setBackgroundResource(R.drawable.shopcar_brandonused);
                    checkLayout.setVisibility(View.GONE);
                }
            } else {
                relative_exercise_bg.setBackgroundResource(R.drawable.shopcar_brandonused);
                checkLayout.setVisibility(View.GONE);
            }

        } else if (shopCartPlatInfoVo.trigger_type.equals("3")) {

            if (!UUtil.isNull(shopCartPlatInfoVo.can_use)) {
                if (shopCartPlatInfoVo.can_use.equals("1")) {//活动未使用
                    relative_exercise_bg.setBackgroundResource(R.drawable.shopcar_fullnuncheck);
                    checkLayout.setVisibility(View.VISIBLE);
                    setTimeStr(shopCartPlatInfoVo.start_time, shopCartPlatInfoVo.end_time);
                } else {//活动已使用过
                    relative_exercise_bg.setBackgroundResource(R.drawable.shopcar_fullonused);
                    checkLayout.setVisibility(View.GONE);
                }
            } else {
                relative_exercise_bg.setBackgroundResource(R.drawable.shopcar_fullonused);
                checkLayout.setVisibility(View.GONE);
            }

        }

        // All three tag views are cleared first, so a view reused for a new item never shows old
        // tags. tv_exercise2 is emptied but stays visible.
        tv_exercise1.setVisibility(View.GONE);
        tv_exercise1.setText("");
        tv_exercise2.setText("");
        tv_exercise3.setVisibility(View.GONE);
        tv_exercise3.setText("");
        if (!UUtil.isNull(shopCartPlatInfoVo.tag_img)) {
            // With a pipe, "A|B" shows A in tv_exercise1 and B in tv_exercise2, and tv_exercise3
            // stays hidden. "A|B|C|D" fills all three and drops D. "A|" splits to just A, which
            // fills only tv_exercise1.
            if (shopCartPlatInfoVo.tag_img.contains("|")) {
                String[] arr = shopCartPlatInfoVo.tag_img.split("\\|");
                for (int i = 0; i < arr.length; i++) {
                    if (i == 0) {
                        tv_exercise1.setVisibility(View.VISIBLE);
                        tv_exercise1.setText(arr[i]);
                    } else if (i == 1) {
                        tv_exercise2.setText(arr[i]);
                    } else if (i == 2) {
                        tv_exercise3.setVisibility(View.VISIBLE);
                        tv_exercise3.setText(arr[i]);
                    }
                }
            } else {
                // A tag with no pipe goes only into the middle view, which is always visible.
                tv_exercise2.setText(shopCartPlatInfoVo.tag_img);
            }
        }

    }

    /**
     * If either time is missing per UUtil.isNull, a fixed text is shown and nothing is formatted.
     */
    private void setTimeStr(String begTime, String endTiem) {
        if (UUtil.isNull(begTime) || UUtil.isNull(endTiem)) {
            tv_time.setText("已过期");
            return;
        }
        String startTime = UUtil.getFormatTime(begTime, true);
        String endTime = UUtil.getFormatTime(endTiem, true);
        // Both times are formatted by UUtil.getFormatTime with true and shown on two lines, start
        // above end.
        String timeStr = startTime + "\n" + endTime;
        tv_time.setText(timeStr);
    }

}
