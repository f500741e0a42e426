/*
 * Shows the detail of one goods return: its state, amounts, reason, code, dates, a three-step
 * progress row and any return shipment. onCreate finds the views and creates the loading dialog,
 * then sets the title bar. It reads the return id from the intent and starts the ApiClient request
 * with a RefundGoodsCallback holding this activity. It then registers a receiver for the
 * "successcreateexpress" broadcast, which onDestroy unregisters. bindDetail writes a list of
 * RefundGoodsDetailInfoVo into the views, and the express button opens OrderExpressInfoActivity
 * for the last bound return id.
 */
package com.talnetra.app.activity.order;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.order.RefundGoodsStatus;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.order.RefundGoodsDetailInfoVo;
import com.talnetra.app.vo.order.ReturnRetailVo;

import java.util.List;

@Deprecated
public class ReturnDetailGoodsActivity extends UBaseActivity implements View.OnClickListener {
    /**
     * Created in initViews and shown as soon as the request starts.
     */
    protected LoadingDialog detailDialog;

    /**
     * Null until bindDetail runs, so a click on the express button before then passes a null id.
     */
    private String orderReturnId;
    private TextView stateNameText, amountText, reasonText, remarkText, codeText, createDateText, modifiedDateText,
            applyStepText, approvedStepText, moneyStepText,
            returnAmountText, extraText, statusText,
            expressNameText, expressNoText;

    private ImageView stateIcon, applyIcon, approveIcon, moneyIcon;

    private LinearLayout expressLayout;
    Button expressButton;
    private View expressInfoView, noExpressView;

    /**
     * Built at field initialization with this activity. It is registered in onCreate and
     * unregistered in onDestroy, and the two calls must stay paired.
     */
    private BroadcastReceiver expressCreatedReceiver = new ExpressCreatedReceiver(this);

    /**
     * Requires initViews to have created detailDialog, which is shown before the request is sent.
     */
    private void loadDetail(String id) {
        detailDialog.show();

        ApiClient.getOrderReturnFilter(id, new RefundGoodsCallback(this));

    }

    /**
     * Every entry writes the same views, so with several entries the last entry's values and id
     * remain. An empty list changes nothing. getOrderReturnInfo() and its getState() must be
     * non-null, because equals is called on the state.
     */
    void bindDetail(List<RefundGoodsDetailInfoVo> orders) {
        for (RefundGoodsDetailInfoVo orderVo : orders) {
            orderReturnId = orderVo.getOrderReturnInfo().getId();
            String state = orderVo.getOrderReturnInfo().getState();
            // When there is at least one return shipment, the first one fills the express name and
            // number; otherwise the placeholder view is shown. The create button stays hidden in
            // both branches.
            if (orderVo.getReturnRetailList() != null && orderVo.getReturnRetailList().size() > 0) {
                orderVo.getReturnRetailList().get(0).getFee();
                expressLayout.setVisibility(View.VISIBLE);
                expressInfoView.setVisibility(View.VISIBLE);
                noExpressView.setVisibility(View.GONE);
                expressButton.setVisibility(View.GONE);
                expressNameText.setText(orderVo.getReturnRetailList().get(0).getExpressname());
                expressNoText.setText(orderVo.getReturnRetailList().get(0).getExpressNo());
            } else {
                expressInfoView.setVisibility(View.GONE);
                noExpressView.setVisibility(View.VISIBLE);
                expressLayout.setVisibility(View.GONE);
                expressButton.setVisibility(View.GONE);
            }
            // The three icons mark the apply, approve and money steps. The matched step gets
            // current_point, the price color and fake bold, and earlier steps get step_done_point.
            // A state that matches none of the codes leaves the icons and step texts as the layout
            // set them.
            if (state.equals(RefundGoodsStatus.APPLAYEDGOODS.getCode())) {
                applyIcon.setImageResource(R.drawable.current_point);
                applyStepText.setTextColor(getResources().getColor(R.color.priceTextColor));
                applyStepText.getPaint().setFakeBoldText(true);
            } else if (state.equals(RefundGoodsStatus.APPROVEDGOODS.getCode())
                    || state.equals(RefundGoodsStatus.RETURNEDGOODS.getCode())
                    || state.equals(RefundGoodsStatus.RECEIVERGOODS.getCode())
                    || state.equals(RefundGoodsStatus.STORAGEGOODS.getCode())
                    || state.equals(RefundGoodsStatus.RETURNEDBACKGOODS.getCode())) {
                applyIcon.setImageResource(R.drawable.step_done_point);
                approveIcon.setImageResource(R.drawable.current_point);
                approvedStepText.setTextColor(getResources().getColor(R.color.priceTextColor));
                approvedStepText.getPaint().setFakeBoldText(true);
            } else if (state.equals(RefundGoodsStatus.RETURNEDMONEYGOODS.getCode())) {
                applyIcon.setImageResource(R.drawable.step_done_point);
                approveIcon.setImageResource(R.drawable.step_done_point);
                moneyIcon.setImageResource(R.drawable.current_point);
                moneyStepText.setTextColor(getResources().getColor(R.color.priceTextColor));
                moneyStepText.getPaint().setFakeBoldText(true);
            } else if (state.equals(RefundGoodsStatus.CANCELLED.getCode())) {

                applyIcon.setImageResource(R.drawable.step_done_point);
                approveIcon.setImageResource(R.drawable.step_done_point);
                moneyIcon.setImageResource(R.drawable.current_point);
                moneyStepText.setText("退货已取消");
                moneyStepText.setTextColor(getResources().getColor(R.color.priceTextColor));
                moneyStepText.getPaint().setFakeBoldText(true);
            } else if (state.equals(RefundGoodsStatus.REFUSEDGOODS.getCode())) {
                applyIcon.setImageResource(R.drawable.step_done_point);
                approveIcon.setImageResource(R.drawable.step_done_point);
                moneyIcon.setImageResource(R.drawable.current_point);
                moneyStepText.setText("退款失败");
                moneyStepText.setTextColor(getResources().getColor(R.color.priceTextColor));
                moneyStepText.getPaint().setFakeBoldText(true);
            }
            statusText.setText(orderVo.getOrderReturnInfo().getStateName());
            stateNameText.setText(orderVo.getOrderReturnInfo().getStateName());
            // The double is turned into text with String.valueOf before formatPrice, so for 12.5
            // the input is "12.5". Both amount views get the same string with 元 appended.
            double amount = orderVo.getOrderReturnInfo().getReturnAmount();
            returnAmountText.setText(String.format("%s元", UUtil.formatPrice(String.valueOf(amount))));
            amountText.setText(String.format("%s元", UUtil.formatPrice(String.valueOf(amount))));
            String date = orderVo.getOrderReturnInfo().getLastModifiedDate();
            // Both dates go through formatDateString with false as the second argument.
            date = UUtil.formatDateString(date, false);
            modifiedDateText.setText(date);

            reasonText.setText(orderVo.getOrderReturnInfo().getReason());
            remarkText.setText("");
            codeText.setText(orderVo.getOrderReturnInfo().getCode());
            date = orderVo.getOrderReturnInfo().getCreateDate();
            date = UUtil.formatDateString(date, false);
            createDateText.setText(date);
        }
    }

    /**
     * Must run before initData, which uses expressButton and, through loadDetail, detailDialog.
     */
    private void initViews() {
        stateNameText = (TextView) findViewById(R.id.return_goods_state_name);
        amountText = (TextView) findViewById(R.id.return_goods_amount);
        reasonText = (TextView) findViewById(R.id.return_goods_reason);
        remarkText = (TextView) findViewById(R.id.return_goods_remark);
        codeText = (TextView) findViewById(R.id.return_goods_code);
        createDateText = (TextView) findViewById(R.id.return_goods_created_date);

        modifiedDateText = (TextView) findViewById(R.id.return_goods_modified_date);
        applyStepText = (TextView) findViewById(R.id.return_goods_apply_step);
        approvedStepText = (TextView) findViewById(R.id.return_goods_approved_step);
        moneyStepText = (TextView) findViewById(R.id.return_goods_money_step);

        returnAmountText = (TextView) findViewById(R.id.return_goods_return_amount);
        extraText = (TextView) findViewById(R.id.return_goods_fee);

        statusText = (TextView) findViewById(R.id.return_goods_state);
        expressNameText = (TextView) findViewById(R.id.order_express_no);
        expressNoText = (TextView) findViewById(R.id.order_express_name);

        stateIcon = (ImageView) findViewById(R.id.return_goods_state_icon);
        applyIcon = (ImageView) findViewById(R.id.return_goods_apply_icon);
        approveIcon = (ImageView) findViewById(R.id.return_goods_approved_icon);
        moneyIcon = (ImageView) findViewById(R.id.return_goods_money_icon);
        expressLayout = (LinearLayout) findViewById(R.id.return_goods_express_layout);
        expressButton = (Button) findViewById(R.id.express_create_btn);
        noExpressView = findViewById(R.id.no_express);
        expressInfoView = findViewById(R.id.return_good_express_info);
        detailDialog = new LoadingDialog(this, getString(R.string.loading_please_wait));
    }

    public void initTitleBar() {
        TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.common_title);
        titleBar.setTitle("退货详情");
        titleBar.setActionBtn0Visibility(View.GONE);
        titleBar.setActionBtn1Visibility(View.GONE);
    }

    /**
     * A missing extra sends a null id to the request. The express_no text comes from the shared
     * static AppConfig.returnExpressInfo and is set only when that value is non-empty; otherwise
     * the layout text stays.
     */
    public void initData() {
        String id = getIntent().getStringExtra("key_refund_goods_money_detail");
        loadDetail(id);
        expressButton.setOnClickListener(this);

        if (!UUtil.isEmptyOrNull(AppConfig.returnExpressInfo)) {
            ((TextView) findViewById(R.id.express_no)).setText(AppConfig.returnExpressInfo);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the create button reacts. It starts OrderExpressInfoActivity with the current
        // orderReturnId under key_return_goods_id.
        switch (v.getId()) {
            case R.id.express_create_btn:
                Intent intent = new Intent(this, OrderExpressInfoActivity.class);
                intent.putExtra("key_return_goods_id", orderReturnId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail_simple_layout);
        initViews();
        initTitleBar();
        initData();

        // Registered after initData has started the request, with the single action
        // "successcreateexpress".
        IntentFilter filter = new IntentFilter();
        filter.addAction("successcreateexpress");
        registerReceiver(expressCreatedReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this call relies on the registration in onCreate.
        unregisterReceiver(expressCreatedReceiver);
    }
}
