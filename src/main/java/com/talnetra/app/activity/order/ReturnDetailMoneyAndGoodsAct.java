/*
 * Shows one after-sale record, either a money refund or a goods return, chosen by the
 * ismoneydetail intent extra held in moneyDetail. onCreate inflates the layout, binds views, sets
 * up the title bar, then reads extras and wires click listeners; onResume posts a
 * GoodsLoadRunnable 300 ms later each time. bindDetails takes the first record of a detail list,
 * keeps orderNo, returnCode and the shipping flag, picks the action button and state icon from
 * status codes, then fillDetail writes the text fields. actionType, set by bindDetails, decides
 * what onActionClick does in goods mode.
 */
package com.talnetra.app.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.order.OrderUtils;
import com.talnetra.app.order.RefundGoodsStatus;
import com.talnetra.app.order.RefundMoneyStatus;
import com.talnetra.app.order.RefundStatusUtils;
import com.talnetra.app.order.ScheduleGoodsState;
import com.talnetra.app.order.ScheduleMoneyState;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.order.RefunProdtlVo;
import com.talnetra.app.vo.order.RefundGoodsAppInfoVo;
import com.talnetra.app.vo.order.RefundGoodsDetailInfoVo;
import com.talnetra.app.vo.order.RefundStateInfoVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ReturnDetailMoneyAndGoodsAct extends UBaseActivity {
    // ------------ 标题栏 ---------------
    private TopTitleBarView titleBar;

    private LinearLayout actionLayout;
    private Button confirmButton;

    private ScrollView scrollView;

    // 提示
    private TextView progressTypeText;
    private TextView progressContentText;

    // 商品部分
    private ImageView productImage;
    private TextView productNameText;
    private TextView specText;
    private TextView stateText;
    
    // 退款详情部分
    private TextView typeText;
    TextView qtyText;
    private TextView amountText;
    private TextView reasonText;
    private TextView remarkText;
    private TextView codeText;
    private TextView dateText;

    // 扩展信息
    private TextView extraText;

    LinearLayout expandLayout;

    // 点击事件所需变量
    String orderNo;
    /**
     * True for the money refund view, false for the goods return view; initData reads it with true
     * as the default, so a missing extra opens the money view.
     */
    boolean moneyDetail;
    private String returnCode;
    String barcode;
    /**
     * Filled from the key_refund_goods_money_detail intent extra in initData.
     */
    String refundDetailKey;
    String refundId;

    private ImageView stateImage;

    ExpandableRelativeLayout expandableLayout;

    /**
     * Set in bindDetails: true only when the server value is non-empty and not "0", so "1" gives
     * true while "0", empty or null give false; passed to the express info page.
     */
    private boolean shipping_switch;
    private TextView statusLabel;
    private TextView qtyLabel;
    private TextView amountLabel;
    private TextView reasonLabel;
    private TextView remarkLabel;
    private TextView codeLabel;
    private TextView timeLabel;
    private LinearLayout contactLayout;

    // 取消退货/退款
    Button actionButton;
    /**
     * Stays -1 until bindDetails sees a matching goods status: 0 for cancelling the return, 1 for
     * entering the express number. While it is -1, onActionClick in goods mode does nothing.
     */
    private int actionType = -1;
    RelativeLayout rootLayout;


    /**
     * Delegates to OrderUtils with this activity.
     */
    void showCallServiceDialog() {
        OrderUtils.showCallServiceDialog(ReturnDetailMoneyAndGoodsAct.this);
    }

    /**
     * Money mode always opens the cancel-refund dialog without consulting actionType; only goods
     * mode branches on it, e.g. actionType 1 opens the express info page with refundId, orderNo
     * and shipping_switch.
     */
    void onActionClick() {
        if (moneyDetail)
            showCancelMoneyDialog();
        else {
            if (actionType == 0) {
                showCancelGoodsDialog();
            } else if (actionType == 1) {
                // 填快递单号
                IntentNavigator.openExpressInfo(this, refundId, orderNo, shipping_switch);
            }
        }
    }

    /**
     * Builds a new untitled dialog at 85% width on every call; confirm goes to
     * CancelMoneyRefundConfirmListener and cancel to DismissDialogListener, both given this
     * activity and the dialog.
     */
    private void showCancelMoneyDialog() {
        GeneralDialog dialog = new GeneralDialog(this);
        dialog.isTitleShow(false);
        dialog.widthScale(0.85f);
        dialog.setContent("是否确定取消退款?");
        dialog.setPositiveButton("确定", new CancelMoneyRefundConfirmListener(this, dialog));
        dialog.setNegativeButton("取消", new DismissDialogListener(this, dialog));
        dialog.show();
    }

    /**
     * Same dialog shape as the money version, but its buttons use CancelGoodsRefundConfirmListener
     * and CancelGoodsDialogCloseListener.
     */
    private void showCancelGoodsDialog() {
        GeneralDialog dialog = new GeneralDialog(this);
        dialog.isTitleShow(false);
        dialog.widthScale(0.85f);
        dialog.setContent("是否确定取消退货");
        dialog.setPositiveButton("确定", new CancelGoodsRefundConfirmListener(this, dialog));
        dialog.setNegativeButton("取消", new CancelGoodsDialogCloseListener(this, dialog));
        dialog.show();

    }

    /**
     * The result comes back through RefundGoodsDetailCallback, which is expected to pass the list on
     * to bindDetails.
     */
    void loadDetail(final String reason) {
        // The reason argument goes straight to ApiClient.getOrderReturnFilter along with a
        // callback bound to this activity.
        ApiClient.getOrderReturnFilter(reason, new RefundGoodsDetailCallback(this));
    }

    /**
     * Only element 0 of list is used, here and in fillDetail, so an empty list throws
     * IndexOutOfBoundsException before any view changes.
     */
    void bindDetails(List<RefundGoodsDetailInfoVo> list) {
        RefundGoodsAppInfoVo detail = list.get(0).getOrderReturnInfo();
        RefundStateInfoVo progress = detail.progress;

        shipping_switch = !UUtil.isEmptyOrNull(detail.shipping_switch)
                && !"0".equals(detail.shipping_switch);
        orderNo = detail.getOrderno();
        returnCode = detail.getCode();

        // With no progress object or an empty progress_state, the progress block and button layout
        // are hidden; resetButtons makes them visible again.
        if (progress == null || UUtil.isEmptyOrNull(progress.progress_state)) {
            findViewById(R.id.activity_return_detail_progress_info).setVisibility(View.GONE);
            findViewById(R.id.activity_refund_detail_button_layout)
                    .setVisibility(View.GONE);
        }
        // Money mode shows the action button only for the RefundMoneyStatus.APPLAYED state and
        // leaves its text as it is; actionType stays -1, which onActionClick does not consult in
        // this mode.
        if (moneyDetail) {
            if (detail.getState().equals(RefundMoneyStatus.APPLAYED.getCode())) {
                actionButton.setVisibility(View.VISIBLE);
            }
            if (progress != null && !UUtil.isEmptyOrNull(progress.progress_state)) {
                // Icon choice: cancelled or refused gives the fail icon, applied or confirmed
                // gives the return-money icon, any other non-empty state gives the success icon.
                if (progress.progress_state.equals(ScheduleMoneyState.SCHEDULE_MONEY_STATE_CANCEL
                        .getCode()) || progress.progress_state
                        .equals(ScheduleMoneyState.SCHEDULE_MONEY_STATE_REFUSED.getCode())) {
                    stateImage.setImageResource(R.drawable.icon_order_fail);
                } else if (progress.progress_state.equals(ScheduleMoneyState
                        .SCHEDULE_MONEY_STATE_APPLYED.getCode())
                        || progress.progress_state.equals(ScheduleMoneyState
                        .SCHEDULE_MONEY_STATE_CONFIRM.getCode())) {
                    stateImage.setImageResource(R.drawable.icon_return_money);
                } else {
                    stateImage.setImageResource(R.drawable.icon_order_success);
                }
            }
        } else {
            // 设置动态文本
            if (detail.getState().equals(RefundGoodsStatus.APPLAYEDGOODS.getCode())) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("取消退货");
                actionType = 0;
            }
            // Checked separately from the applied state; a match sets actionType 1 and also
            // reveals the express display and its update button.
            if (detail.getState().equals(RefundGoodsStatus.APPROVEDGOODS.getCode())) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("填写快递单号");
                // 处理买家填写快递单
                actionType = 1;
                findViewById(R.id.act_refunddetail_back_express)
                        .setVisibility(View.VISIBLE);
                findViewById(R.id.act_refunddetail_btn_updateexpress).setVisibility(View.VISIBLE);
            }
            // Same three-way icon choice as money mode, using the ScheduleGoodsState codes.
            if (progress != null && !UUtil.isEmptyOrNull(progress.progress_state)) {
                if (progress.progress_state.equals(ScheduleGoodsState.SCHEDULE_GOODS_STATE_REFUSED
                        .getCode()) || progress.progress_state
                        .equals(ScheduleGoodsState.SCHEDULE_GOODS_STATE_CANCEL.getCode())) {
                    stateImage.setImageResource(R.drawable.icon_order_fail);
                } else if (progress.progress_state.equals(ScheduleGoodsState
                        .SCHEDULE_GOODS_STATE_APPLYED.getCode())
                        || progress.progress_state.equals(ScheduleGoodsState
                        .SCHEDULE_GOODS_STATE_CONFIRM.getCode())) {
                    stateImage.setImageResource(R.drawable.icon_return_money);
                } else {
                    stateImage.setImageResource(R.drawable.icon_order_success);
                }
            }
        }
        fillDetail(list.get(0));
    }

    /**
     * Everything comes from the first product of prodList, so the record needs at least one
     * product. The title joins brand and name, e.g. brand "A" and name "Shirt" give "A/Shirt";
     * with an empty brand it is only the name.
     */
    private void fillDetail(RefundGoodsDetailInfoVo detail) {
        if (detail.getOrderReturnInfo().progress != null) {
            progressTypeText.setText(detail.getOrderReturnInfo().progress.progress_type_name);
            progressContentText.setText(detail.getOrderReturnInfo().progress.progress_content);
        }
        String title;
        if (UUtil.isEmptyOrNull(detail.getProdList().get(0).getBrand_name())) {
            title = detail.getProdList().get(0).getProdName();
        } else {
            title = detail.getProdList().get(0).getBrand_name() + "/" +
                    detail.getProdList().get(0).getProdName();
        }
        productNameText.setText(title);
        specText.setText(String.format("颜色:%s 尺码:%s", detail.getProdList().get(0)
                .getColorName(), detail.getProdList().get(0).getSpecName()));
        // The sale price goes through String.valueOf and UUtil.formatPrice, then gets a ￥ prefix.
        priceText.setText(String.format("￥%s", UUtil
                .formatPrice(String.valueOf(detail.getProdList().get(0).getSalePrice()))));
        ImageLoader.getInstance().displayImage(detail.getProdList().get(0).getProdUrl(),
                productImage, AppConfig.sampleImageOptions);
        stateText.setText(detail.getOrderReturnInfo().getStateName());
        typeText.setText(moneyDetail ? "退款" : "退货");
        // Kept in the package-private barcode field rather than shown in any view.
        barcode = detail.getProdList().get(0).barcode;
        qtyText.setText(String.valueOf(detail.getProdList().get(0).getQty()));
        amountText.setText(UUtil.formatPrice(String.valueOf(detail
                .getOrderReturnInfo().getReturnAmount())));
        reasonText.setText(detail.getOrderReturnInfo().getReason());

        // 设置退货说明
        String rmk = UUtil.isEmptyOrNull(detail.getOrderReturnInfo().getRemark()) ? "暂无说明" : detail
                .getOrderReturnInfo().getRemark();
        // An empty or null remark was replaced above by the placeholder 暂无说明.
        remarkText.setText(rmk);

        codeText.setText(detail.getOrderReturnInfo().getCode());
        String dateForm = UUtil.formatDateString(detail.getOrderReturnInfo().getCreateDate(), false);
        dateText.setText(dateForm);
    }

    private TextView priceText;

    /**
     * Must run after setContentView, since findViewById only finds views in the inflated layout;
     * it also creates the loading dialog titled 加载中....
     */
    private void bindViews() {
        typeText = (TextView) findViewById(R.id.activity_return_detail_type);
        amountText = (TextView) findViewById(R.id.activity_return_detail_amount);
        reasonText = (TextView) findViewById(R.id.activity_return_detail_reason);
        remarkText = (TextView) findViewById(R.id.activity_return_detail_remark);
        codeText = (TextView) findViewById(R.id.activity_return_detail_code);
        dateText = (TextView) findViewById(R.id.activity_return_detail_date);
        progressTypeText = (TextView) findViewById(R.id.activity_refund_detail_progresstext);
        progressContentText = (TextView) findViewById(R.id.activity_refund_detail_progresstext1);
        stateImage = (ImageView) findViewById(R.id.activity_return_detail_stateimage);
        productImage = (ImageView) findViewById(R.id.activity_refund_detail_productimage);
        productNameText = (TextView) findViewById(R.id.activity_refund_detail_productname);
        specText = (TextView) findViewById(R.id.activity_refund_detail_spectext);
        priceText = (TextView) findViewById(R.id.activity_return_detail_price);
        stateText = (TextView) findViewById(R.id.activity_return_detail_state);
        qtyText = (TextView) findViewById(R.id.activity_return_detail_qty);
        expandLayout = (LinearLayout) findViewById(R.id.action_layout_return_detail1);
        expandableLayout = (ExpandableRelativeLayout) findViewById(R.id.refunddetail);
        contactLayout = (LinearLayout) findViewById(R.id.return_detail_linearlayout);
        extraText = (TextView) findViewById(R.id.act_extra_info_return_detail);
        confirmButton = (Button) findViewById(R.id.activity_return_detail_confirm_button);
        scrollView = (ScrollView) findViewById(R.id.activity_refund_detail_scrollview);
        actionLayout = (LinearLayout) findViewById(R.id.action_layout_return_detail);
        statusLabel = (TextView) findViewById(R.id.activity_return_detail_status);
        qtyLabel = (TextView) findViewById(R.id.activity_return_detail_return_qty);
        amountLabel = (TextView) findViewById(R.id.activity_return_detail_return_amount);
        reasonLabel = (TextView) findViewById(R.id.activity_return_detail_return_reason);
        remarkLabel = (TextView) findViewById(R.id.activity_return_detail_return_remark);
        codeLabel = (TextView) findViewById(R.id.activity_return_detail_return_code);
        timeLabel = (TextView) findViewById(R.id.activity_return_detail_return_time);
        actionButton = (Button) findViewById(R.id.activity_refund_detail_button_top);
        createLoadingDialog("加载中...", true);
        rootLayout = (RelativeLayout) findViewById(R.id.back_root);
    }

    /**
     * Depends on moneyDetail, so initData calls it only after reading the extra. Goods mode
     * rewrites the seven detail labels while money mode keeps the layout's labels;
     * AppConfig.extraInfo is shown only when non-empty.
     */
    private void initTexts() {
        titleBar.setTitle(moneyDetail ? "退款详情" : "退货详情");
        if (!moneyDetail) {
            statusLabel.setText("退货状态:");
            qtyLabel.setText("退货数量:");
            amountLabel.setText("退货金额:");
            reasonLabel.setText("退货原因:");
            remarkLabel.setText("退货说明:");
            codeLabel.setText("退货编号:");
            timeLabel.setText("申请退货时间:");
        }
        if (!UUtil.isEmptyOrNull(AppConfig.extraInfo)) {
            extraText.setText(AppConfig.extraInfo);
        }
    }

    /**
     * Passes the given id to RefundStatusUtils.queryRefund with a RefundActionCallback bound to
     * this activity, which receives the result.
     */
    void confirmGoodsRefund(String refundId) {
        RefundStatusUtils.queryRefund(refundId, new RefundActionCallback(this));
    }

    /**
     * 显示进度信息并隐藏操作按钮
     */
    void resetButtons() {
        // Also hides the express display and update button that bindDetails reveals for approved
        // goods, and undoes the GONE states bindDetails sets when progress is missing.
        findViewById(R.id.activity_return_detail_progress_info).setVisibility(View.VISIBLE);
        findViewById(R.id.activity_refund_detail_button_layout).setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.GONE);
        findViewById(R.id.act_refunddetail_back_express).setVisibility(View.GONE);
        findViewById(R.id.act_refunddetail_btn_updateexpress).setVisibility(View.GONE);
    }

    /**
     * Sets up the title bar. This must run before initData, because initTexts uses
     * titleBar.
     */
    public void initTitleBar() {
        titleBar = (TopTitleBarView) this.findViewById(R.id.activity_top_title_bar);
        titleBar.setActionBtn0Visibility(View.GONE);
        titleBar.setActionBtn1Visibility(View.GONE);
        titleBar.setActionText("联系客服", new ReturnDetailMoneyClickListener(this));

    }


    /**
     * Reads moneyDetail before initTexts because the labels branch on it; the listeners attach to
     * views found in bindViews, so bindViews must already have run.
     */
    public void initData() {
        // 获取退款/退货单
        refundDetailKey = getIntent().getStringExtra("key_refund_goods_money_detail");
        // 是否是退钱
        moneyDetail = getIntent().getBooleanExtra("ismoneydetail", true);
        initTexts();
        expandLayout.setOnClickListener(new ReturnDetailCloseListener(this));
        actionButton.setOnClickListener(new ReturnDetailActionClickListener(this));
        confirmButton.setOnClickListener(new RefundScheduleClickListener(this));
        contactLayout.setOnClickListener(new ReturnDetailContactClickListener(this));
        actionLayout.setOnClickListener(new ModifyRefundClickListener(this));
    }


    /**
     * Order matters: setContentView before bindViews, bindViews before initTitleBar and initData,
     * and initTitleBar before initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.material_return_detail_moneyandgoods);
        bindViews();
        initTitleBar();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts a GoodsLoadRunnable on the activity handler 300 ms after every resume, so the posted
     * work repeats each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getHandler().postDelayed(new GoodsLoadRunnable(this), 300);
    }

}
