/*
 * Runs the order confirmation screen: it totals the cart lines passed in the launching Intent,
 * then fetches the postage, the free-shipping threshold and the user's saved addresses, and shows
 * the resulting amounts. The user can change payment method, delivery time, invoice, red package
 * and address; choices made in other screens come back through onActivityResult or EventBus
 * events. Pressing confirm validates the inputs, creates the order through OrderFactory and then
 * starts WeChat or Alipay payment for the returned order number. The field allPrice holds the
 * amount to charge and is rewritten by the fee check, by the red package query and by order
 * creation. isCreateOrderSuccess makes later presses pay the existing order instead of creating
 * another.
 */
package com.talnetra.app.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.dialog.PayActionSheetDialog;
import com.talnetra.app.dialog.base.ActionSheetBaseDialog;
import com.talnetra.app.dialog.listener.OnOperItemClickL;
import com.talnetra.app.event.ChooseOrderSendWayEvent;
import com.talnetra.app.event.ChooseRedPackageDisEvent;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.IPay;
import com.talnetra.app.interfaces.OnExtendJsonResultListener;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.manager.ActivityManager;
import com.talnetra.app.manager.OrderFactory;
import com.talnetra.app.manager.OrderStateManager;
import com.talnetra.app.manager.ShopCartHelper;
import com.talnetra.app.manager.WXManager;
import com.talnetra.app.manager.ZFBManager;
import com.talnetra.app.proxy.BehaviorProxy;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.proxy.ChangeOldMbVoidProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.utils.zfbutil.Result;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.view.uview.swichbutton.MySwitchButton;
import com.talnetra.app.vo.FeeCheckVo;
import com.talnetra.app.vo.ReceiverFilter;
import com.talnetra.app.vo.RedPackageProdInfo;
import com.talnetra.app.vo.ShoppingCartCreateDto;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.activitynew.OrderCouponUserFilter;
import com.talnetra.app.vo.activitynew.OrderInCouponVo;
import com.talnetra.app.vo.order.CreatorOrderInfo;
import com.talnetra.www.R;
import com.tendcloud.appcpa.CpaSdk;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IInt for the intTopBar and init setup calls and IPay for the two payment entry
 * points, and serves as its own click listener for every tappable row and the confirm button.
 */
@Deprecated
public class OrderConfirmActivity extends UBaseActivity implements IInt, IPay, View.OnClickListener {
    private final static String TAG = OrderConfirmActivity.class.getSimpleName();

    private TextView tvReceiver;
    private TextView tvMobile;
    private TextView tvReceiverAddress;
    private TextView tvSendResquire;
    private TextView tvAllPrices;
    private TextView tvInvoiceInfo;
    private Button btnOk;
    private LinearLayout llReceiverLayout;
    private RelativeLayout relativePayMent;
    private RelativeLayout relativeSendLayout;
    private RelativeLayout relative_buy_product;
    private TextView tv_send_resquestion;
    private TextView tv_prodouct_buy_qty;
    private TextView tv_product_amount;
    private TextView tv_receiver_default;
    private LinearLayout invoice_detail;

    private RelativeLayout relative_invoice;
    private TextView tv_prdouct_amount;
    private TextView tv_fee;
    private TextView tv_disamount;
    private TextView tv_payamount;

    private TextView tv_red_package_info;
    private RelativeLayout relative_red_package;
    private ScrollView scroll_order;

    /**
     * The address parts below are filled by updateAddress and copied into the CreatorOrderInfo by
     * createOrder; they stay empty until an address is loaded or chosen.
     */
    private String county = "";
    private String province = "";
    private String city = "";
    private String country = "";
    private String postCode = "";
    /**
     * Invoice text sent with the order: the no-invoice text by default, "个人" for a personal
     * invoice, or the trimmed company name read in createOrder.
     */
    private String incoiceInfo = "不需要发票";
    private TextView tvPayMentWay;
    private TextView tvAddressTip;
    private MySwitchButton mSwitchButton;
    private View mOrderInvoiceDetailGroup;
    private RadioButton radio_single, radio_company; // 发票类型，个人，单位
    private EditText edit_invoice; // 发票信息，输入公司名
    private String address = "";
    private ActivityManager activityManager;

    protected WXManager wxManager;
    /**
     * orderId receives the order number (orderNo) from creation and is what both payment paths
     * use; addressID empty or null makes createOrder stop and ask for an address.
     */
    private String orderId, addressID;
    private int sumProduct = 0;
    private boolean isNeedInvoice = false;// 是否需要发票
    private LinearLayout relativeReceiverAddress;
    /**
     * Once true, the confirm button skips creation and pays the existing order, and the payment
     * method row refuses changes.
     */
    private boolean isCreateOrderSuccess;
    /**
     * Cart amount parsed from the Intent; it is the value compared with the free-shipping
     * threshold and it decides whether the invoice row is shown.
     */
    private double payAmount; // 购物车总价
    private OrderCouponUserFilter couponProdUserVo;
    private List<ShoppingCartCreateDto> productList; // 购物车提交的商品数据
    /**
     * Built lazily by redPackage from productList on its first call, then reused by both the
     * coupon list query and the discount query.
     */
    private List<RedPackageProdInfo> redPackageProdInfoList; //dto

    private double productFee;
    /**
     * Amount charged: set by getFeeCheck, replaced by the red package discount query, and finally
     * by the server's waiting-pay amount after creation.
     */
    private double allPrice; // 合计价格
    private double productSumPrice; // 选择商品的总价

    /**
     * Stays 0 when the threshold list comes back empty, so any non-negative cart amount then
     * counts as free shipping.
     */
    private double feeDisCheck; // 免邮门槛金额

    /**
     * Subtracted from disAmount when getFeeCheck refreshes the discount label; the shown code only
     * initializes it to 0.
     */
    double redDisAmount = 0; // 红包优惠的金额
    /**
     * Sum of each cart line's dis_Amount, accumulated in setProductSumData.
     */
    public double disAmount; //优惠金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u_order_confirm);
        // Views must be bound before init, which writes tags and text into them right away.
        initView();
        intTopBar();
        init();
    }

    /**
     * Binds every view, wires click listeners and the invoice controls, and creates the loading
     * dialog that later calls show and close.
     */
    private void initView() {
        tvReceiver = (TextView) findViewById(R.id.tv_receiver_persion);
        tvMobile = (TextView) findViewById(R.id.tv_receiver_mobile);
        tvReceiverAddress = (TextView) findViewById(R.id.tv_receiver_address);
        tvSendResquire = (TextView) findViewById(R.id.tv_send);
        tv_send_resquestion = (TextView) findViewById(R.id.tv_send_resquestion);
        tvAllPrices = (TextView) findViewById(R.id.tv_sum);

        tvInvoiceInfo = (TextView) findViewById(R.id.tv_invoiceinfo);

        tv_prodouct_buy_qty = (TextView) findViewById(R.id.tv_prodouct_buy_qty);
        tv_product_amount = (TextView) findViewById(R.id.tv_product_amount);

        tv_receiver_default = (TextView) findViewById(R.id.tv_receiver_default);
        btnOk = (Button) findViewById(R.id.btnConfirm);
        btnOk.setOnClickListener(this);
        llReceiverLayout = (LinearLayout) findViewById(R.id.linear_receiver);
        llReceiverLayout.setOnClickListener(this);

        relative_buy_product = (RelativeLayout) findViewById(R.id.relative_buy_product);
        relative_buy_product.setOnClickListener(this);

        relativePayMent = (RelativeLayout) findViewById(R.id.relativePayMent);
        relativePayMent.setOnClickListener(this);

        relativeSendLayout = (RelativeLayout) findViewById(R.id.relativeSendResquire);
        relativeSendLayout.setOnClickListener(this);
        relative_buy_product = (RelativeLayout) findViewById(R.id.relative_buy_product);
        relative_buy_product.setOnClickListener(this);
        relative_invoice = (RelativeLayout) findViewById(R.id.relative_invoice);

        relative_red_package = (RelativeLayout) findViewById(R.id.relative_red_package);
        relative_red_package.setOnClickListener(this);

        tvPayMentWay = (TextView) findViewById(R.id.tv_pay_way);
        tvAddressTip = (TextView) findViewById(R.id.tv_address_tip);
        mSwitchButton = (MySwitchButton) findViewById(R.id.order_invoice_showing);
        mOrderInvoiceDetailGroup = findViewById(R.id.order_invoice_detail_group);
        radio_single = (RadioButton) findViewById(R.id.radio_single);
        radio_company = (RadioButton) findViewById(R.id.radio_company);
        edit_invoice = (EditText) findViewById(R.id.edit_invoice);
        relativeReceiverAddress = (LinearLayout) findViewById(R.id.relative_receiver);

        invoice_detail = (LinearLayout) findViewById(R.id.invoice_detail);

        tv_prdouct_amount = (TextView) findViewById(R.id.tv_prdouct_amount);
        tv_fee = (TextView) findViewById(R.id.tv_fee);
        tv_disamount = (TextView) findViewById(R.id.tv_disamount);
        tv_payamount = (TextView) findViewById(R.id.tv_payamount);

        tv_red_package_info = (TextView) findViewById(R.id.tv_red_package_info);

        scroll_order = (ScrollView) findViewById(R.id.scroll_order);

        createLoadingDialog("加载中...", true);

        invoice_detail.setVisibility(View.GONE);
        // Turning the switch off clears the flag, the text and the company name field, so
        // createOrder cannot send a stale name.
        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isNeedInvoice = true;
                    mOrderInvoiceDetailGroup.setVisibility(View.VISIBLE);
                } else {
                    isNeedInvoice = false;
                    incoiceInfo = "不需要发票";
                    edit_invoice.setText("");
                    mOrderInvoiceDetailGroup.setVisibility(View.GONE);
                }
            }
        });

        // Choosing personal hides the company name input.
        radio_single.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    incoiceInfo = "个人";
                    invoice_detail.setVisibility(View.GONE);
                }
            }
        });

        radio_company.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    invoice_detail.setVisibility(View.VISIBLE);
                    // This is only a snapshot of the field at the moment of checking; createOrder
                    // re-reads and trims the field on submit.
                    incoiceInfo = edit_invoice.getText().toString();
                }
            }
        });

    }

    @Override
    public void intTopBar() {
        TopTitleBarView toptitlebarview = (TopTitleBarView) findViewById(R.id.toptitlebarview);
        toptitlebarview.setTtileTxt("确认订单");
        toptitlebarview.showActionBtn0(View.GONE);
        toptitlebarview.showActionBtn1(View.GONE);
    }

    @Override
    public void init() {
        isCreateOrderSuccess = false;
        redPackageProdInfoList = new ArrayList<RedPackageProdInfo>();
        wxManager = WXManager.getInstance(this);
        activityManager = ActivityManager.getInstance();
        activityManager.pushOneActivity(this);
        // Tag "" means no red package chosen yet; the two delivery tags are the defaults handed to
        // the delivery screen.
        tv_red_package_info.setTag("");
        tvSendResquire.setTag("express_trances");
        tv_send_resquestion.setTag("all_day");
        // The tag holds "ZFB" or "WX". A null or empty default type selects Alipay for both the
        // label and the tag.
        tvPayMentWay.setTag(TextUtils.isEmpty(AppConfig.defaultPayType) || AppConfig.defaultPayType.equalsIgnoreCase("ZFB") ? "ZFB" : "WX");
        tvPayMentWay.setText(TextUtils.isEmpty(AppConfig.defaultPayType) || AppConfig.defaultPayType.equalsIgnoreCase("ZFB") ? "支付宝" : "微信支付");
        tvInvoiceInfo.setText("不需要");

        // productList must be non-null, because setProductSumData and redPackage iterate it;
        // key_shopcart_amount must be a numeric string or parseDouble throws.
        productList = getIntent().getParcelableArrayListExtra("key_shoppingcart_list");
        payAmount = Double.parseDouble(getIntent().getStringExtra("key_shopcart_amount"));

        // A zero cart amount hides the invoice row, and createOrder then sends the no-invoice
        // text.
        relative_invoice.setVisibility(payAmount == 0 ? View.GONE : View.VISIBLE);
        findViewById(R.id.invoice_spilt).setVisibility(payAmount == 0 ? View.GONE : View.VISIBLE);
        // Must run before the labels below, which print the sums it accumulates into the fields.
        setProductSumData();

        tv_disamount.setText(String.format("¥%s", UUtil.decimalFormat(disAmount)));
        // 商品总计
        tv_prdouct_amount.setText(String.format("¥%s", UUtil.decimalFormat(productSumPrice)));
        tv_product_amount.setText(String.format("¥%s", UUtil.decimalFormat(productSumPrice)));

        tv_prodouct_buy_qty.setText(String.format("共%s件商品", sumProduct));
        // Both totals show the bare cart amount until getFeeCheck replaces them with the
        // postage-adjusted allPrice.
        tv_payamount.setText(String.format("¥%s", UUtil.decimalFormat(payAmount)));
        tvAllPrices.setText(String.format("¥%s", UUtil.decimalFormat(payAmount)));

        // Both requests run at once and each callback closes the same loading dialog, so it can
        // vanish when the first one returns.
        loadFeeDatas();
        getReceiverAddress();
        EventBus.getDefault().register(this);
    }

    /**
     * Adds to the running fields rather than resetting them; e.g. PRICE "12.50" and QTY "2" add
     * 25.0 to productSumPrice and 2 to sumProduct. PRICE and QTY are strings, so non-numeric
     * values throw NumberFormatException.
     */
    private void setProductSumData() {
        for (ShoppingCartCreateDto iterable_element : productList) {
            double currentProductSumPrice = Double.parseDouble(iterable_element.PRICE) * Integer.parseInt(iterable_element.QTY);
            productSumPrice += (currentProductSumPrice);
            disAmount += iterable_element.dis_Amount;
            sumProduct += Integer.parseInt(iterable_element.QTY);
        }
    }

    /***
     * 获取邮费
     */
    private void loadFeeDatas() {
        // The postage is read from the raw JSON in onExtendData rather than from the typed
        // callbacks.
        RestHttpClient.getFee(new OnExtendJsonResultListener<String>() {

            @Override
            public void onSuccess(String vo) {

            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }

            @Override
            public void onExtendData(JSONObject json) {
                // Success is accepted as "1" or "true"; getFeeCheck, and therefore the first
                // computation of allPrice, is reached only through this branch.
                String success = json.optString("isSuccess");
                if (success.equals("1") || success.equals("true")) {
                    JSONArray jsObject = json.optJSONArray("results");
                    try {
                        // Postage comes from paraM_VALUE of the first results entry; a missing
                        // array or entry makes the call fail before the label is set.
                        productFee = Double.valueOf(jsObject.getJSONObject(0).optString(
                                "paraM_VALUE"));
                        tv_fee.setText(String.format("¥%s",
                                UUtil.decimalFormat(productFee)));
                        getFeeCheck();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /***
     * 获取免邮门槛并计算合计价格
     */
    private void getFeeCheck() {
        // Compares the cart amount with the free-shipping threshold and derives allPrice and the
        // postage and discount labels.
        RestHttpClient.getFeeCheck(new OnJsonResultListener<List<FeeCheckVo>>() {

            @Override
            public void onSuccess(List<FeeCheckVo> vo) {
                closeLoadingDialog();
                // Only the first entry's value is used; an empty list keeps the earlier threshold.
                if (vo.size() > 0) {
                    feeDisCheck = Double.parseDouble(vo.get(0).value);
                }

                // E.g. payAmount 88, threshold 99, postage 10 gives allPrice 98 and a postage
                // label of 10; payAmount 120 gives allPrice 120 and a postage label of 0.00.
                if (payAmount >= feeDisCheck) { // 达到免邮金额 包邮
                    allPrice = payAmount;
                    tv_fee.setText(String.format("¥%s", "0.00"));
                } else {
                    allPrice = payAmount + productFee;
                    tv_fee.setText(String.format("¥%s", UUtil.decimalFormat(productFee)));
                }

                tv_payamount.setText(String.format("¥%s", UUtil.decimalFormat(allPrice)));
                tvAllPrices.setText(String.format("¥%s", UUtil.decimalFormat(allPrice)));
                tv_disamount.setText(String.format("¥%s", UUtil.decimalFormat(disAmount - redDisAmount)));
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                closeLoadingDialog();
                ErrorMessages.reportError(OrderConfirmActivity.this, errorCode, msg);
            }
        });
    }


    /**
     * 获取默认收货地址
     */
    private void getReceiverAddress() {
        // Picks the entry whose isdefault is "1", otherwise the first entry, and toggles between
        // the address block and the empty-address tip.
        showLoadingDialog();
        RestHttpClient.receviceAddress(new OnJsonResultListener<List<ReceiverFilter>>() {

            @Override
            public void onSuccess(List<ReceiverFilter> vo) {
                closeLoadingDialog();
                if (vo != null && vo.size() > 0) {
                    // Each non-default entry sets the flag false and a default one sets it true
                    // and stops the loop, so it ends false only when no entry is default; for
                    // flags ["0","1"] the second entry is used.
                    boolean isDefault = true;
                    for (ReceiverFilter receiverFilter : vo) {
                        if (receiverFilter.getIsdefault().equals("1")) {
                            updateAddress(receiverFilter, false);
                            isDefault = true;
                            break;
                        } else {
                            isDefault = false;
                        }
                    }

                    if (!isDefault) {
                        updateAddress(vo.get(0), false);
                    }

                    tvAddressTip.setVisibility(View.GONE);
                    relativeReceiverAddress.setVisibility(View.VISIBLE);
                } else {
                    tvAddressTip.setVisibility(View.VISIBLE);
                    relativeReceiverAddress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                closeLoadingDialog();
            }
        });
    }

    @Override
    public void ZFBPay() {

        // Without a network, the button is re-enabled so the user can try again.
        if (!UUtil.has3gOrWifi(this)) {
            UUtil.showLongToast(this, "网络连接已断开,请检查网络");
            btnOk.setEnabled(true);
        } else {
            showLoadingDialog("加载中...");
            ZFBManager zfbManager = ZFBManager.getInstance();
            WXManager.GetPackageDatas getPackageDatas = new WXManager.GetPackageDatas();
            String body = "有范订单[" + orderId + "]";
            getPackageDatas.setOrderNo(orderId);
            getPackageDatas.setTotalFee(String.valueOf(allPrice));
            getPackageDatas.setBody(body);
            getPackageDatas.setSubject("商品购买");
            // The order string built by ZFBManager is handed to a worker thread.
            startZfbPayThread(zfbManager.pay(getPackageDatas));
        }
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs off the main thread and posts its
     * result string to the handler as what 1.
     */
    private void startZfbPayThread(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                closeLoadingDialog();
                PayTask alipay = new PayTask(OrderConfirmActivity.this);
                String result = alipay.pay(payInfo);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                getHander().sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                btnOk.setEnabled(true);
                Result resultObj = new Result((String) msg.obj);

                String resultStatus = resultObj.getResultStatus();
                // "9000" is the only status handled as a paid order: it reports the sale, updates
                // the order status by OrderStateManager.orderId as set in createOrder, opens the
                // success screen and closes this one.
                if (TextUtils.equals(resultStatus, "9000")) {
                    UserVo userVo = (UserVo) PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
                    if (userVo != null) {
                        // Amount sent in cents with truncation: allPrice 98.5 becomes 9850.
                        CpaSdk.onOrderPaySucc(userVo.nickName, orderId, (int) (allPrice * 100), "CNY", "支付宝");
                    }
                    TCAgent.onEvent(this, BehaviorProxy.ORDER_PAY, "支付成功");
                    OrderFactory.updateOrderStatus(OrderStateManager.orderId);
                    OrderFactory.jumpToPaySuccessActivity(this,orderId);
                    activityManager.popOneActivity(OrderConfirmActivity.class.getName());
                } else {
                    // Other statuses are passed to OrderFactory; for "6001", "4000" and "6002" the
                    // screen also jumps to the order list and closes, while any other status keeps
                    // it open with isCreateOrderSuccess still true, so confirm pays the same order
                    // again.
                    OrderFactory.zfbOrderPayResultState(this, resultStatus);
                    if (TextUtils.equals(resultStatus, "6001") || TextUtils.equals(resultStatus, "4000") || TextUtils.equals(resultStatus, "6002")) {
                        OrderFactory.jumpToMyOrderActivity(this);
                        activityManager.popOneActivity(OrderConfirmActivity.class.getName());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void WXPay() {
        if (wxManager.isWXAppInstalled()) {
            if (wxManager.isSupportPay()) {
                btnOk.setEnabled(false);
                if (!UUtil.has3gOrWifi(this)) {
                    btnOk.setEnabled(true);
                    UUtil.showLongToast(this, "网络连接已断开,请检查网络");
                } else {
                    showLoadingDialog("加载中...");
                    prePayFlowCreate(orderId);
                }


            } else {
                btnOk.setEnabled(true);
                UUtil.showLongToast(this, "您当前的微信版本不支持支付功能!请下载微信最新版本");
            }
        } else {
            btnOk.setEnabled(true);
            UUtil.showLongToast(this, "您当前的微信版本不支持支付功能!请下载微信最新版本");
        }
    }

    //微信支付
    private void prePayFlowCreate(String orderID) {
        String totalFee = UUtil.decimalFormat(allPrice * 100);
        if (totalFee.contains(".")) {
            totalFee = totalFee.substring(0, totalFee.indexOf("."));
        }
        String body = "有范订单" + orderID;
        WXManager.GetPackageDatas getPackageDatas = new WXManager.GetPackageDatas();
        getPackageDatas.setOrderNo(orderID);
        getPackageDatas.setTotalFee(totalFee);
        getPackageDatas.setBody(body);

        // Both outcomes re-enable the button and close the dialog; a failed prepay also shows a
        // toast and opens the order list.
        OrderFactory.prePayFlowCreate(this, getPackageDatas, null, new OrderFactory.PrePayCreate() {

            @Override
            public void prePayCreateResult(boolean isSuccess) {
                if (isSuccess) {
                    btnOk.setEnabled(true);
                    closeLoadingDialog();
                } else {
                    btnOk.setEnabled(true);
                    closeLoadingDialog();
                    UUtil.showLongToast(OrderConfirmActivity.this, "预支付失败");
                    OrderFactory.jumpToMyOrderActivity(OrderConfirmActivity.this);
                }

                // Runs after either outcome, so this screen is closed once the prepay request
                // answers.
                activityManager.popOneActivity(OrderConfirmActivity.class.getName());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnConfirm:
                btnOk.setEnabled(false);
                // The first press creates the order, which then starts payment itself; later
                // presses pay the order number already held in orderId.
                if (!isCreateOrderSuccess) {
                    createOrder();
                } else {
                    if (((String) tvPayMentWay.getTag()).equals("WX")) {
                        if (TextUtils.isEmpty(orderId)) {
                            UUtil.showLongToast(OrderConfirmActivity.this, "订单号不存在");
                            btnOk.setEnabled(true);
                            return;
                        }
                        WXPay();
                    } else {
                        if (TextUtils.isEmpty(orderId)) {
                            UUtil.showLongToast(OrderConfirmActivity.this, "订单号不存在");
                            btnOk.setEnabled(true);
                            return;
                        }
                        ZFBPay();
                    }
                }
                break;
            case R.id.relativePayMent:
                // The order was created with its pay type, so the method is locked afterwards.
                if (isCreateOrderSuccess) {
                    UUtil.showLongToast(OrderConfirmActivity.this, "订单已生成,不能更改支付方式");
                } else {
                    setPayMentDialog(view);
                }
                break;
            case R.id.relativeSendResquire:
                startOrderSendWayActivity(view);
                break;
            case R.id.relative_buy_product:
                // Navigates to the list of products in this cart.
                ChangeActivityProxy.gotoOrderConfirmProductActivity(this, this.productList);
                break;
            case R.id.relative_red_package:
                redPackage();
                break;
            case R.id.linear_receiver:
                // The chosen or deleted address comes back through onActivityResult.
                ChangeActivityProxy.gotoReceiverAddressActivity(this, addressID);
                break;
        }
    }

    /**
     * Checks run in order: address, then invoice, then network, each re-enabling the button and
     * returning on failure.
     */
    private void createOrder() {
        if (TextUtils.isEmpty(addressID)) {
            UUtil.showLongToast(this, "请编辑收货地址");
            btnOk.setEnabled(true);
            return;
        } else {

            // A hidden invoice row, when the amount is zero, forces the no-invoice text whatever
            // the switch says.
            if (relative_invoice.getVisibility() == View.VISIBLE) {
                if (isNeedInvoice) {
                    // With the switch on, a radio choice is required, and a company invoice needs
                    // a non-blank name.
                    if (radio_single.isChecked()) {
                        incoiceInfo = "个人";
                    } else if (radio_company.isChecked()) {

                        String invocieString = edit_invoice.getText().toString().trim();
                        if (TextUtils.isEmpty(invocieString)) {
                            UUtil.showLongToast(this, "请输入公司名称");
                            btnOk.setEnabled(true);
                            return;
                        } else {
                            incoiceInfo = invocieString;
                        }
                    } else {
                        UUtil.showLongToast(this, "请编辑发票信息");
                        btnOk.setEnabled(true);
                        return;
                    }

                }
            } else {
                incoiceInfo = "不需要发票";

            }
        }

        if (!UUtil.has3gOrWifi(this)) {
            // 网络连接已断开
            UUtil.showLongToast(this, "网络连接已断开,请检查网络");
            btnOk.setEnabled(true);
        } else {

            showLoadingDialog();
            // 发票信息
            final String inVoiceContent = incoiceInfo;
            // 送货要求
            String resquireString = tv_send_resquestion.getText().toString();
            String receiver = tvReceiver.getText().toString();
            String mobile = tvMobile.getText().toString();
            String payType = (String) tvPayMentWay.getTag();

            CreatorOrderInfo creatorOrderInfo = new CreatorOrderInfo();
            creatorOrderInfo.setContext(this);
            creatorOrderInfo.setInvoiceInfo(inVoiceContent);
            creatorOrderInfo.setOrderRemark("");
            creatorOrderInfo.setResquireInfo(resquireString);
            creatorOrderInfo.setReceiver(receiver);
            creatorOrderInfo.setMobile(mobile);
            creatorOrderInfo.setAddress(address);
            creatorOrderInfo.setCountry(country);
            creatorOrderInfo.setProvince(province);
            creatorOrderInfo.setCity(city);
            creatorOrderInfo.setCounty(county);
            creatorOrderInfo.setPostCode(postCode);
            creatorOrderInfo.setPayType(payType);
            creatorOrderInfo.setShopCode("");
            creatorOrderInfo.setSellerid("");
            // allPrice as it stands now, after fee or discount adjustments, is sent, and the
            // server's waiting-pay amount replaces it on success.
            creatorOrderInfo.setAllPrice(allPrice);
            creatorOrderInfo.setProdList(this.productList);
            creatorOrderInfo.setProDis(null);
            creatorOrderInfo.setProFee(null);
            creatorOrderInfo.setCouponProdUserVo(couponProdUserVo);
            // Requires a stored UserVo; its user id is used only in the analytics maps.
            final String openID = ((UserVo) PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class)).getUserId();
            OrderFactory.createOrder(creatorOrderInfo, new OrderFactory.CreateOrder() {
                @Override
                public void createResult(boolean isSuccess, String orderId, String orderNo, double waitingPayAmount) {
                    if (isSuccess) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("orderId", orderNo);
                        map.put("payAmount", waitingPayAmount);
                        map.put("userId", openID);
                        map.put("orders submitted state", "success");
                        TCAgent.onEvent(OrderConfirmActivity.this, BehaviorProxy.ORDER_CONFIRM_BEHAVIOR, "订单创建成功", map);

                        OrderConfirmActivity.this.orderId = orderNo;

                        isCreateOrderSuccess = true;
                        OrderStateManager.orderNum = orderNo;
                        OrderStateManager.orderId = orderId;
                        // The amount goes through decimalFormat2 and back to double, so both the
                        // shared state and allPrice hold the formatted value.
                        OrderStateManager.productSumPrice = Double.parseDouble(UUtil
                                .decimalFormat2(waitingPayAmount));
                        allPrice = Double.parseDouble(UUtil
                                .decimalFormat2(waitingPayAmount));

                        // 清除购物车数据
                        ShopCartHelper.getInstance().sendBroadCast(OrderConfirmActivity.this);

                        // Payment starts without another press; the tag holds only "ZFB" or "WX",
                        // so one branch runs.
                        if (((String) tvPayMentWay.getTag()).equals("WX")) {
                            WXPay();
                        } else if (((String) tvPayMentWay.getTag()).equals("ZFB")) {
                            ZFBPay();
                        }
                    } else {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("orderId", orderNo);
                        map.put("payAmount", waitingPayAmount);
                        map.put("userId", openID);
                        map.put("result", "fail");
                        TCAgent.onEvent(OrderConfirmActivity.this, BehaviorProxy.ORDER_CONFIRM_BEHAVIOR, "订单创建失败", map);
                        closeLoadingDialog();
                        btnOk.setEnabled(true);
                        isCreateOrderSuccess = false;
                        // On failure the orderNo argument carries the error text; a parsed value
                        // of "-103" opens login and returns without a toast, and an empty value
                        // gets the generic message.
                        String message = orderNo;
                        if (!TextUtils.isEmpty(message)) {
                            message = UUtil.parseMessageString(message);
                            if (message.equals(String.valueOf(-103))) {
                                new ChangeOldMbVoidProxy().openLogin(OrderConfirmActivity.this);
                                return;
                            }
                        } else {
                            message = "创建订单失败";
                        }
                        UUtil.showLongToast(OrderConfirmActivity.this, message);
                    }
                }
            });
        }
    }

    /**
     * Index 0 is Alipay and 1 is WeChat; the current tag preselects the row, and the tapped
     * position sets both the label and the tag.
     */
    private void setPayMentDialog(View v) {
        final String[] stringItems = {"支付宝", "微信支付"};
        final ActionSheetBaseDialog payDialog;
        int i = tvPayMentWay.getTag().toString().equals("WX") ? 1 : 0;
        payDialog = new PayActionSheetDialog(this, stringItems, null, i);
        payDialog.setCornerRadius(0);
        payDialog.isTitleShow(false)
                .show();
        payDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                String pStr = stringItems[position];
                tvPayMentWay.setText(pStr);
                tvPayMentWay.setTag(position == 0 ? "ZFB" : "WX");
                payDialog.dismiss();
            }
        });
    }

    private void startOrderSendWayActivity(View v) {
        // Passes the current tags so the delivery screen can show them; its choice comes back as a
        // ChooseOrderSendWayEvent.
        String exTag = tvSendResquire.getTag().toString();
        String sendTag = tv_send_resquestion.getTag().toString();
        ChangeActivityProxy.gotoOrderChooseSendWayActivity(this, exTag, sendTag);
    }

    private void redPackage() {
        // Each cart line becomes one entry with its collocation id, barcode as prodClsCode,
        // quantity and promotion id.
        if (redPackageProdInfoList.size() == 0) { //默认进入都是为空查询有没有可用红包
            for (ShoppingCartCreateDto shoppingCartCreateDto : productList) {
                RedPackageProdInfo redPackageProdInfo = new RedPackageProdInfo();
                redPackageProdInfo.collocationId = shoppingCartCreateDto.collocatioN_ID;
                redPackageProdInfo.prodClsCode = shoppingCartCreateDto.barcode;
                redPackageProdInfo.qty = shoppingCartCreateDto.QTY;
                redPackageProdInfo.promotiodId = shoppingCartCreateDto.PROMOTION_ID;

                redPackageProdInfoList.add(redPackageProdInfo);
            }
        }

        showLoadingDialog("loading...");
        // On success with a list it opens the red package screen with the current tag, either ""
        // or the chosen voucher id; a null list or a failure only shows msg.
        OrderFactory.queryOrderCoupon(redPackageProdInfoList, new OrderFactory.QueryOrderCoupon() {

            @Override
            public void queryesult(boolean isSuccess, List<OrderCouponUserFilter> oruf, String msg) {
                closeLoadingDialog();
                if (isSuccess) {
                    if (oruf != null) {
                        String tag = (String) tv_red_package_info.getTag();
                        ChangeActivityProxy.go2toRedPackageAct(OrderConfirmActivity.this, tag, oruf);
                    } else {
                        UUtil.showShortToast(OrderConfirmActivity.this, msg);
                    }
                } else {
                    UUtil.showShortToast(OrderConfirmActivity.this, msg);
                }
            }
        });
    }

    /**
     * 更新收货地址，删除地址时所有标签都要重置
     *
     * @param receiverFilter
     */
    private void updateAddress(ReceiverFilter receiverFilter, boolean isDelete) {
        tvReceiver.setText(isDelete && receiverFilter == null ? "" : receiverFilter.getName());
        tvMobile.setText(isDelete && receiverFilter == null ? "" : receiverFilter.getMobileno());
        address = isDelete && receiverFilter == null ? "" : receiverFilter.getAddress();
        county = isDelete && receiverFilter == null ? "" : receiverFilter.getCounty();
        country = isDelete && receiverFilter == null ? "" : receiverFilter.getCountry();
        province = isDelete && receiverFilter == null ? "" : receiverFilter.getProvince();
        city = isDelete && receiverFilter == null ? "" : receiverFilter.getCity();
        postCode = isDelete && receiverFilter == null ? "" : receiverFilter.getPostCode();
        addressID = isDelete && receiverFilter == null ? "" : receiverFilter.getId();
        // Reads the fields assigned just above, so the assignments must stay before this line; the
        // parts are joined with single spaces.
        tvReceiverAddress.setText(isDelete && receiverFilter == null ? "" : country + " " + province + " " + city + " " + county
                + " " + address);
        tvAddressTip.setVisibility(isDelete && receiverFilter == null ? View.VISIBLE : View.GONE);
        tv_receiver_default.setVisibility(isDelete && receiverFilter == null ? View.GONE
                : receiverFilter.getIsdefault().equals("1") ? View.VISIBLE : View.GONE);
        // Decided by isDelete alone, unlike the other lines, which also check for null.
        relativeReceiverAddress.setVisibility(isDelete ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Unregistering balances the registration in init so no event reaches a destroyed screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        activityManager.popOneActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode only, so any child screen that returns RESULT_OK with these
        // extras updates the address.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (null != data) {
                    Parcelable parcelableExtra = data.getParcelableExtra("key_receiver_data");
                    boolean isDelete = data.getBooleanExtra("key_is_delete", false);
                    // A delete result blanks the address; otherwise the parcel is applied only
                    // when present.
                    if (isDelete) {
                        updateAddress(null, isDelete);
                    } else {
                        if (null != parcelableExtra) {
                            ReceiverFilter receiverFilter = (ReceiverFilter) parcelableExtra;
                            updateAddress(receiverFilter, false);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Under greenrobot EventBus this method name is delivered on the main thread, so views are
     * updated directly; it handles the delivery choice and the red package choice.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof ChooseOrderSendWayEvent) { // 配送方式选择结果
            ChooseOrderSendWayEvent chosw = (ChooseOrderSendWayEvent) event;
            String sendTime = "";
            // Only "express_trances" changes the delivery label; other values leave it as it was.
            if (chosw.sendFlag.equals("express_trances")) {
                tvSendResquire.setTag("express_trances");
                tvSendResquire.setText("快递运输");
            }

            // An unknown timeFlag leaves sendTime empty, so the label is cleared while its tag
            // keeps its previous value.
            if (chosw.timeFlag.equals("all_day")) {
                tv_send_resquestion.setTag("all_day");
                sendTime = "工作日、双休日均可送货";

            } else if (chosw.timeFlag.equals("work_day")) {
                tv_send_resquestion.setTag("work_day");
                sendTime = "只有工作日送货";
            } else if (chosw.timeFlag.equals("rest_day")) {
                tv_send_resquestion.setTag("rest_day");
                sendTime = "只有双休日送货";
            }

            tv_send_resquestion.setText(sendTime);
        }

        if (event instanceof ChooseRedPackageDisEvent) {
            ChooseRedPackageDisEvent chooseRedPackageDisEvent = (ChooseRedPackageDisEvent) event;
            couponProdUserVo = chooseRedPackageDisEvent.couponProdUserVo;
            String code;
            // An unchecked coupon sends code and vid "0" and clears the label; "0" is also stored
            // as the tag for the next visit.
            if (couponProdUserVo.isCheck) {
                code = couponProdUserVo.vouchers;
            } else {
                code = "0";
            }

            String vid;
            if (couponProdUserVo.isCheck) {
                vid = couponProdUserVo.id;
            } else {
                vid = "0";
            }

            tv_red_package_info.setText(couponProdUserVo.isCheck ? couponProdUserVo.info : "");
            tv_red_package_info.setTag(vid);

            // 查询使用红包后的订单金额
            showLoadingDialog("loading...");
            // Asks the server for the totals with this voucher applied, using the list built by
            // redPackage.
            OrderFactory.queryOrderDisInfo(code, vid, redPackageProdInfoList, new OrderFactory.QueryOrderDisInfo() {

                @Override
                public void queryResult(boolean isSuccess, List<OrderInCouponVo> orvo, String msg) {
                    closeLoadingDialog();
                    if (isSuccess) {
                        if (orvo != null) {
                            // Uses the first element: price becomes allPrice, dec_price the
                            // discount label, and trans_price the postage label.
                            allPrice = Double.parseDouble(orvo.get(0).price);
                            tv_disamount.setText(String.format("¥%s", UUtil.decimalFormat(Double.parseDouble(orvo.get(0).dec_price))));
                            tv_payamount.setText(String.format("¥%s", UUtil.decimalFormat(allPrice)));
                            tvAllPrices.setText(String.format("¥%s", UUtil.decimalFormat(allPrice)));
                            tv_fee.setText(String.format("¥%s", UUtil.decimalFormat(Double.parseDouble(orvo.get(0).trans_price))));
                            // Goods amount without postage; e.g. price 10 with trans_price 10
                            // gives 0, which hides the invoice row, so createOrder sends the
                            // no-invoice text.
                            double dAmount = allPrice - Double.parseDouble(orvo.get(0).trans_price);
                            relative_invoice.setVisibility(dAmount == 0 ? View.GONE : View.VISIBLE);
                            mOrderInvoiceDetailGroup.setVisibility(dAmount == 0 ? View.GONE : isNeedInvoice ? View.VISIBLE : View.GONE);
                            findViewById(R.id.invoice_spilt).setVisibility(dAmount == 0 ? View.GONE : View.VISIBLE);
                        } else {
                            UUtil.showShortToast(OrderConfirmActivity.this, msg);
                        }
                    } else {
                        UUtil.showShortToast(OrderConfirmActivity.this, msg);
                    }
                }
            });
        }
    }
}
