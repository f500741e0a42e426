/*
 * Lets the user pick one of two payment channels, WeChat (tag WX) or Alipay (tag ZFB), and then
 * either reports the choice or starts payment for an order. The current choice lives only in the
 * two check images: the visible one carries its constant as a tag, and the hidden one carries
 * null. initialView reads the arguments, onFillData sets the first selection, and onClick switches
 * the choice or acts on btn_ok. In confirm mode btn_ok posts the choice through EventBus and
 * closes the screen. Otherwise it records the order in OrderState and starts either the WeChat
 * pre-pay flow or an Alipay PayTask, whose result comes back through onHandlerMessage.
 */
package com.talnetra.www.extension.mb2c.fragment.paytype;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.www.FaFa;
import com.talnetra.www.LogHelper;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.OrderState;
import com.talnetra.www.extension.mb2c.activity.Mb2cActPaySuccess;
import com.talnetra.www.extension.mb2c.factory.OrderFactory;
import com.talnetra.www.extension.mb2c.fragment.myorder.FragmentMyOrderNew;
import com.talnetra.www.extension.mb2c.fragment.myorder.FragmentOrderDetail;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.app.order.PayInfo;
import com.talnetra.www.extension.mb2c.manager.WXManager;
import com.talnetra.app.order.AlipayManager;
import com.talnetra.www.extension.mb2c.model.OrderFilter;
import com.talnetra.www.extension.mb2c.model.PayModel;
import com.talnetra.app.util.alipay.AlipayResult;
import com.talnetra.www.manager.StaffFullManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentChoosePayWay extends BaseFragment {
    /**
     * Exactly one of these images is shown at a time, and a non-null tag on selectWxImg is what
     * makes btn_ok treat WeChat as chosen.
     */
    private ImageView selectWxImg, selectZfbImg;
    private RelativeLayout wxRelative, zfbRelative;
    /**
     * WX and ZFB are the values written as image tags and sent as key_pay_way.
     */
    public static final String WX = "WX", ZFB = "ZFB", CASH = "CASH", ON_LINE = "ON_LINE";// 微信、支付宝、现金、在线支付
    private WXManager wxManager;
    /**
     * Initial channel from the arguments: null, empty or WX selects WeChat, and any other string
     * (CASH included) selects Alipay.
     */
    private String pays;
    private OrderFilter orderFilter;
    private List<PayModel> payModelList;
    /**
     * True unless the argument says otherwise; when true, btn_ok only reports the choice and never
     * starts a payment.
     */
    private boolean isConfirmOrder;

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_pay_way;
    }

    @Override
    protected void initialView() {
        super.initialView();
        wxManager = WXManager.getInstance(getActivity());
        zfbRelative = (RelativeLayout) findViewById(R.id.zfbRelative);
        wxRelative = (RelativeLayout) findViewById(R.id.wxRelative);
        selectZfbImg = (ImageView) findViewById(R.id.select_img_zfb);
        selectWxImg = (ImageView) findViewById(R.id.select_img_wx);
        // All four values come from the fragment arguments, so the fragment must be created with
        // an arguments bundle; a missing key_confirm_order_pay defaults to confirm mode.
        pays = getArguments().getString("key_pay_way");
        orderFilter = getArguments().getParcelable("key_order_filter");
        payModelList = getArguments().getParcelableArrayList("key_pay_model");
        isConfirmOrder = getArguments().getBoolean("key_confirm_order_pay", true);
        setOnClick(R.id.btnBack);
        setOnClick(R.id.zfbRelative);
        setOnClick(R.id.wxRelative);
        setOnClick(R.id.btn_ok);
    }

    @Override
    protected void onFillData() {
        super.onFillData();
        // Empty and WX give the same state; both tags are always set together with visibility so
        // that the tag check in onClick matches what the user sees.
        if (TextUtils.isEmpty(pays)) {
            selectWxImg.setVisibility(View.VISIBLE);
            selectZfbImg.setVisibility(View.GONE);
            selectWxImg.setTag(WX);
            selectZfbImg.setTag(null);
        } else if (pays.equals(WX)) {
            selectWxImg.setVisibility(View.VISIBLE);
            selectZfbImg.setVisibility(View.GONE);
            selectWxImg.setTag(WX);
            selectZfbImg.setTag(null);
        } else {
            selectWxImg.setVisibility(View.GONE);
            selectZfbImg.setVisibility(View.VISIBLE);
            selectWxImg.setTag(null);
            selectZfbImg.setTag(ZFB);
        }
    }

    /**
     * 调用创建流程--预付单获取
     */
    private void prePayFlowCreate() {
        showProgress("正开启支付界面,请稍等....", false);
        // The WeChat amount is in cents: (total + fee) * 100, formatted, then cut at the first
        // point. For example 12.5 + 3.0 gives 1550.0, and formatted text such as "1550.00" becomes
        // "1550".
        String t = Utils.decimalFormat((orderFilter.getOrderTotalAmount() + orderFilter.getOrderFee()) * 100.0);// 转换成分
        if (t.contains(".")) {
            t = t.substring(0, t.indexOf("."));
        }
        String currentOrderID = orderFilter.getOrderNo();
        String body = "美邦-订单编号" + currentOrderID;
        PayInfo getPackageDatas = new PayInfo();
        getPackageDatas.setOutTradeNo(orderFilter.getOrderNo());
        getPackageDatas.setTotalFee(t);// 订单费用+运费
        getPackageDatas.setBody(body);
        // The callback only closes the progress dialog on success; on failure it also shows an
        // alert. Any further result handling is left to OrderFactory.
        OrderFactory.prePayFlowCreate(getActivity(), getPackageDatas, payModelList, new OrderFactory.PrePayCreate() {
            @Override
            public void prePayCreateResult(boolean isSuccess) {
                if(isSuccess){
                    closeProgress();
                }else {
                    closeProgress();
                    alertMessage("开启支付界面失败");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                getActivity().finish();
                break;
            case R.id.btn_ok:
                // In confirm mode the WeChat tag is sent if set; otherwise the Alipay tag is sent.
                // The screen then finishes without paying.
                if(isConfirmOrder){
                    if (selectWxImg.getTag() != null) {
                        BaseEvent bsEvent = new BaseEvent("com.jalvitia.fafa.extension.ACTION_SELECT_PAY_WAY");
                        bsEvent.put("key_pay_way", (String) selectWxImg.getTag());
                        EventBus.getDefault().post(bsEvent);
                    }else {
                        BaseEvent bsEvent = new BaseEvent("com.jalvitia.fafa.extension.ACTION_SELECT_PAY_WAY");
                        bsEvent.put("key_pay_way", (String) selectZfbImg.getTag());
                        EventBus.getDefault().post(bsEvent);
                    }
                    getActivity().finish();
                }else {
                    //记录OrderState订单号和订单总金额，供其他页面使用
                    if (orderFilter !=null){
                        // OrderState is static and is read later by the result logging in
                        // onHandlerMessage and by postOrderPaid; its amount includes the fee.
                        OrderState.orderID = orderFilter.getOrderNo();
                        OrderState.productSumPrice = orderFilter.getOrderTotalAmount()+orderFilter.getOrderFee();
                    }

                    // A non-null WeChat tag means WeChat; anything else falls through to Alipay.
                    if (selectWxImg.getTag() != null)
                        wxPay();
                    else
                        zfbPay();
                }
                break;
            case R.id.zfbRelative:
                // A row tap only switches when the other channel is currently shown, so tapping
                // the already selected row changes nothing.
                if (selectWxImg.getVisibility() == View.VISIBLE) {
                    selectWxImg.setVisibility(View.GONE);
                    selectZfbImg.setVisibility(View.VISIBLE);
                    selectWxImg.setTag(null);
                    selectZfbImg.setTag(ZFB);
                }
                break;
            case R.id.wxRelative:
                if (selectZfbImg.getVisibility() == View.VISIBLE) {
                    selectZfbImg.setVisibility(View.GONE);
                    selectWxImg.setVisibility(View.VISIBLE);
                    selectWxImg.setTag(WX);
                    selectZfbImg.setTag(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 微信支付
     */
    private void wxPay() {
        // The checks run in order: app installed, then pay support, then registerApp before the
        // pre-pay request. Each failure closes the progress dialog and explains the cause.
        if (wxManager.isWXAppInstalled()) {
            if (wxManager.isSupportPay()) {
                wxManager.registerApp();
                showProgress("正开启支付界面,请稍等....", false);
                prePayFlowCreate();
            } else {
                closeProgress();
                alertMessage("您当前的微信版本不支持支付功能!请下载微信最新版本");
            }
        } else {
            closeProgress();
            alertMessage("请安装微信客户端,便于完成支付!");
        }
    }

    /**
     * 支付宝支付
     */
    private void zfbPay() {
        showProgress("正开启支付界面,请稍等....", false);
        AlipayManager zfbManager = AlipayManager.getInstance();
        PayInfo getPackageDatas = new PayInfo();
        String body = "美邦-订单[" + orderFilter.getOrderNo() + "]";
        getPackageDatas.setOutTradeNo(orderFilter.getOrderNo());
        // Unlike the WeChat path, the Alipay amount stays in yuan with decimals, e.g. 12.5 + 3.0
        // gives the formatted 15.5.
        getPackageDatas.setTotalFee(Utils.decimalFormat(orderFilter.getOrderTotalAmount() + orderFilter.getOrderFee()));// 订单费用+运费
        getPackageDatas.setBody(body);
        getPackageDatas.setSubject("商品购买");
        // The PayInfo fields set above are what buildPayOrder turns into the order string for the
        // SDK.
        String payInfo = zfbManager.buildPayOrder(getPackageDatas);
        startZfbPayThread(payInfo);
    }

    /**
     * The order string built by zfbManager.buildPayOrder is passed to the Alipay SDK unchanged.
     */
    private void startZfbPayThread(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                closeProgress();
                // PayTask.pay blocks until the Alipay flow ends, so it runs on this new thread.
                // The raw result string reaches the fragment's handler as message 1.
                PayTask alipay = new PayTask(getActivity());
                String result = alipay.pay(payInfo);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onHandlerMessage(Message msg) {
        super.onHandlerMessage(msg);
        switch (msg.what) {
            // Message 1 is sent only by startZfbPayThread, so msg.obj is always the Alipay result
            // string.
            case 1:
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                AlipayResult resultObj = new AlipayResult((String) msg.obj);
                final String resultStatus = resultObj.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    LogHelper.d("ZFB", "onPayFinish,OrderPaid Success,call back-----"+"订单号:"+OrderState.orderID+"支付金额(含运费):"+OrderState.productSumPrice);
                    //移除订单列表
                    removeActivity();
                    Intent intent = new Intent(getActivity(), Mb2cActPaySuccess.class);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")) {
                        //提示 支付结果确认中
                        Toast.makeText(getActivity(), "支付结果确认中",Toast.LENGTH_SHORT).show();
                    } else {
                        //其他值就可以判断为支付失败，包括用户主动取消支付等
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    LogHelper.d("ZFB", "onPayFinish,OrderPaid Fail call back-----"+"订单号:"+OrderState.orderID+"支付金额(含运费):"+OrderState.productSumPrice+"回调状态码:"+resultStatus);
                }
                break;
        }
    }

    //移除订单列表，及订单详情列表页面
    private void removeActivity(){
        // Finishes the first open activity whose class name matches either order screen and then
        // stops, so at most one activity is closed per call.
        for (Activity act: FaFa.getActivitys()){
            if (FragmentMyOrderNew.class.getName()
                    .equals(act.getClass().getName())||
                    FragmentOrderDetail.class.getName()
                            .equals(act.getClass().getName())){
                act.finish();
                break;
            }
        }
    }

    //订单支付完成，回调接口
    private void postOrderPaid(){
        // Reports the payment to the OrderPaid endpoint with the OrderState order number, the
        // current staff member's nickname and payFee as the plain text of the double (15.5 becomes
        // "15.5").
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderno", OrderState.orderID);
        params.put("lasT_MODIFIED_USER", StaffFullManager.getInstance(getActivity()).getCurrentStaffFull().getNickName());
        params.put("payFee", String.valueOf(OrderState.productSumPrice));
        Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl("OrderPaid", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Only an isSuccess true response opens the success screen and finishes this one;
                // any other response just logs, and the failure and finish callbacks do nothing.
                if (response.optBoolean("isSuccess")) {
                    Intent intent = new Intent(getActivity(), Mb2cActPaySuccess.class);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                    LogHelper.d("ZFB", "onPayFinish,OrderPaid Success,call back-----"+"订单号:"+OrderState.orderID+"支付金额(含运费):"+OrderState.productSumPrice);
                }else {
                    LogHelper.d("ZFB", "onPayFinish,OrderPaid Fail call back-----"+"订单号:"+OrderState.orderID+"支付金额(含运费):"+OrderState.productSumPrice);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
