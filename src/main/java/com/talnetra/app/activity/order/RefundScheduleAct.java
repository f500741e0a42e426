/*
 * Shows the refund or return progress of one order: a title, a timeline of steps and an optional
 * list of bottom tips. onCreate looks up the views, reads the order number, return id and progress
 * type from the intent, and opens a loading dialog. Each resume posts a RefundScheduleRefreshTask
 * built around the activity after 300 ms. loadProgress sends the same three values to ApiClient
 * with a RefundScheduleCallback, and bindProgress rebuilds both containers from a
 * ReturnProgressVo.
 */
package com.talnetra.app.activity.order;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.order.ReturnProgressVo;

public class RefundScheduleAct extends UBaseActivity {

    private TopTitleBarView titleBar;
    private LinearLayout tipsContainer, timelineContainer;
    private TextView statusText;
    private String orderNumber, returnGoodsId;
    /**
     * Chooses the title text and is passed to the progress request.
     */
    private boolean isMoneyProgress;

    RelativeLayout loadingLayout;

    final void loadProgress() {
        // Uses the fields set in initData, so calling it earlier sends nulls and the default
        // false.
        ApiClient.getReturnProgress(orderNumber, returnGoodsId, isMoneyProgress, new RefundScheduleCallback(this));
    }

    void bindProgress(ReturnProgressVo result) {

        // Clearing first makes a repeated call replace the previous tips and timeline instead of
        // appending to them. A null result leaves both containers empty.
        tipsContainer.removeAllViews();
        timelineContainer.removeAllViews();

        // The divider and the bottom area show only when there is at least one tip.
        findViewById(R.id.bottom_tips_line).setVisibility(result != null && result.bottomTip != null && result.bottomTip.length > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.bottom_layout).setVisibility(result != null && result.bottomTip != null && result.bottomTip.length > 0 ? View.VISIBLE : View.GONE);
        if (result != null && result.bottomTip != null && result.bottomTip.length > 0) {
            for (String x : result.bottomTip) {
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                        , LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so the 8 px top gap does not scale with screen density.
                // setTextSize(12f) is in sp.
                param.setMargins(0, 8, 0, 0);
                textView.setLayoutParams(param);
                textView.setText(x);
                textView.setTextColor(getResources().getColor(R.color.refundTimelineCompleteTitle));
                textView.setTextSize(12f);

                Drawable drawable = getResources().getDrawable(R.drawable.point_for_text_view);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
                // to its minimum size first; without that the bullet would have empty bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setCompoundDrawablePadding(10);

                tipsContainer.addView(textView);
            }
        }

        if (result != null && result.timeLine != null && result.timeLine.size() > 0) {
            for (int i = 0; i < result.timeLine.size(); i++) {

                // Only the exact status "0" marks a step as not done. Any other value, null
                // included, counts as done.
                boolean isDone = "0".equals(result.timeLine.get(i).status) ? false : true;

                // Inflating with a null parent drops the item root's layout_ attributes, so
                // addView gives the item the container's default params.
                View item = LayoutInflater.from(this).inflate(R.layout.item_refund_schedule, null);
                timelineContainer.addView(item);
                ((TextView) item.findViewById(R.id.title)).setText(result.timeLine.get(i).title);
                ((TextView) item.findViewById(R.id.date)).setText(result.timeLine.get(i).date);
                ((TextView) item.findViewById(R.id.time)).setText(result.timeLine.get(i).time_consume);
                item.findViewById(R.id.point).setBackgroundResource(isDone ? R.drawable.complete_point : R.drawable.incomplete_point);
                ((TextView) item.findViewById(R.id.title)).setTextColor(isDone ? getResources().getColor(R.color.refundTimelineCompleteTitle) : getResources().getColor(R.color.refundTimelineIncompleteTitle));

                View topLine = item.findViewById(R.id.top_complete);
                // Each item's connector lines follow its own status. The first item keeps its top
                // line INVISIBLE so the space is held, and hides the incomplete one. The last item
                // hides both bottom lines. With statuses done, done, "0": item 0 shows only
                // bottom_complete, item 1 shows both complete lines, and item 2 shows only
                // top_incomplete.
                topLine.setVisibility(i == 0?View.INVISIBLE:isDone?View.VISIBLE:View.GONE);

                View topLineIn = item.findViewById(R.id.top_incomplete);
                topLineIn.setVisibility(i==0?View.GONE:isDone?View.GONE:View.VISIBLE);

                View bottomLine = item.findViewById(R.id.bottom_complete);
                bottomLine.setVisibility(i+1 == result.timeLine.size()? View.GONE:isDone?View.VISIBLE:View.GONE);

                View bottomLineIn = item.findViewById(R.id.bottom_incomplete);
                bottomLineIn.setVisibility(i+1 == result.timeLine.size()? View.GONE:isDone?View.GONE:View.VISIBLE);
            }
        }
    }

    public void initTitleBar() {
        titleBar = (TopTitleBarView) findViewById(R.id.refund_schedule_title);
        titleBar.setActionBtn0Visibility(View.GONE);
        titleBar.setActionBtn1Visibility(View.GONE);
    }

    /**
     * Must run after initTitleBar, because it uses titleBar. A missing "ismoneyprogress" extra
     * defaults to the refund view.
     */
    public void initData() {
        orderNumber = getIntent().getStringExtra("key_order_number");
        returnGoodsId = getIntent().getStringExtra("key_return_goods_id");
        isMoneyProgress = getIntent().getBooleanExtra("ismoneyprogress", true);
        String title = isMoneyProgress ? "退款进度" : "退货进度";

        titleBar.setTitle(title);
        statusText.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refundschedule_layout);
        // Runs before the other view lookups, because initData needs titleBar.
        initTitleBar();
        tipsContainer = (LinearLayout) findViewById(R.id.bottom_tips_container);
        timelineContainer = (LinearLayout) findViewById(R.id.timeline_container);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading);
        // Must also come before initData, which writes the title into it.
        statusText = (TextView) findViewById(R.id.refund_status_text);
        initData();
        createLoadingDialog("加载中...", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume, so each return to the screen schedules another task 300 ms
        // later.
        getHandler().postDelayed(new RefundScheduleRefreshTask(this), 300);
    }
}
