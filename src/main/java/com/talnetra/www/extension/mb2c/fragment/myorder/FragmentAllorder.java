/*
 * Shows a paged, pull-to-refresh list of all the user's orders, and lets each row's buttons cancel
 * an order, confirm receipt, pay, or hand off to OrderHelper. Order pages come from
 * OrderFactory.queryOrder into the adapter, and pageIndex, pageSize and pageTotal decide whether a
 * pull-up asks for another page. A "refreshData" broadcast and three EventBus actions all call
 * prflv.setRefreshing to reload the list, and a successful cancel or confirm sends that broadcast.
 * Payment picks WeChat or Alipay from the order's first payment filter. Alipay runs PayTask on a
 * worker thread and returns its result to onHandlerMessage as message 1.
 */
package com.talnetra.www.extension.mb2c.fragment.myorder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.mb2c.OrderHelper;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.eventbus.listener.OnEventMainThread;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.OrderState;
import com.talnetra.www.extension.mb2c.adapter.CollocationsOrderSumAdapter;
import com.talnetra.www.extension.mb2c.businterface.IPay;
import com.talnetra.www.extension.mb2c.dialog.BaseDialog;
import com.talnetra.www.extension.mb2c.dialog.ComfirmDialog;
import com.talnetra.www.extension.mb2c.factory.OrderFactory;
import com.talnetra.app.order.PayInfo;
import com.talnetra.www.extension.mb2c.manager.WXManager;
import com.talnetra.app.order.AlipayManager;
import com.talnetra.www.extension.mb2c.model.OrderFilter;
import com.talnetra.www.extension.mb2c.model.PayModel;
import com.talnetra.www.extension.mb2c.model.PaymentFilterList;
import com.talnetra.app.util.alipay.AlipayResult;
import com.talnetra.www.manager.SettingsManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FragmentAllorder extends BaseFragment implements
        OnEventMainThread, IPay {

    private PullToRefreshListView prflv;
    private TextView tvTipView;
    private View tipView;
    private CollocationsOrderSumAdapter collocOrderSumAdapter;
    private int currentPage = 1;
    /**
     * One-based page to request next. A pull-down resets it to 1, and a pull-up increments it only
     * while more orders remain on the server.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * Order count the server reported on the last successful query. It is 0 after a pull-down
     * reset or an empty reply, which blocks further pull-up paging.
     */
    private int pageTotal = 0;


    /**
     * Order whose payment button was tapped last. WXPay, ZFBPay and prePayFlowCreate all read it,
     * so it must be assigned before payDialogWindows runs.
     */
    private OrderFilter currentOrderObject;
    private SettingsManager mSettings;
    /**
     * The cancel and confirm dialogs share this field, and their button listeners dismiss through
     * it, so they act on whichever dialog was built most recently.
     */
    private BaseDialog baseDialog;

    /*********************微信支付开始*******************************/

    private double payAmount;
    private WXManager wxManager;
    /**
     * WeChat payment account models handed to OrderFactory.prePayFlowCreate. They come either from
     * WXManager's static cache or from an asynchronous query started in onFillData.
     */
    private List<PayModel> payModels;

    /*********************微信支付结束*******************************/

    /*************************刷新数据广播****************************/
    private BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // Only the "refreshData" action is handled. The cancel and confirm-receipt success
            // paths in this class send it.
            if("refreshData".equals(action))
            {
                        // Starts a refresh from code, so the reload goes through the same refresh
                        // listener that a manual pull-down uses.
                        prflv.setRefreshing();
            }
        }
    };

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_order_all;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("refreshData");
        // The receiver is registered on the host activity here and unregistered in onDestroy, so
        // the two calls must stay paired.
        getActivity().registerReceiver(receiver,filter);
    }

    @Override
    protected void initialView() {
        super.initialView();
        mSettings = SettingsManager.getSettingsManager(getActivity());

        wxManager = WXManager.getInstance(getActivity());

        // currentOrderList is declared near the end of the class. It must exist before the first
        // load callback or onResume touches it.
        currentOrderList = new ArrayList<OrderFilter>();
        // Views and the adapter must exist before registerPubllRefreshListener attaches listeners
        // to them.
        initChildViews();
        registerPubllRefreshListener();

        // Registers for onEventMainThread, which reloads the list after appraise, confirm-receipt
        // or cancel events.
        EventBus.getDefault().register(this);

    }

    /**
     * @Title: loadWXPayMentAccount
     * @Description: 加载微信支付账号
     * @return: void
     */
    private void loadWXPayMentAccount(){
        // If WXManager's static list is still null, the accounts are queried asynchronously and
        // assigned in the callback. Until that callback runs, payModels on this fragment stays
        // unset.
        if(WXManager.payModels==null) {
            wxManager.queryWXPayMentAccount(new WXManager.QueryWXPayMentAccount() {
                @Override
                public void queryWXPayMentAccountCallBack(List<PayModel> payModels) {
                    FragmentAllorder.this.payModels =payModels;

                }
            });
        }else{
            payModels = WXManager.payModels;
        }
    }


    private void initChildViews() {

        // The adapter is created here and attached to the list view a few lines below.
        collocOrderSumAdapter = new CollocationsOrderSumAdapter(getActivity());
        prflv = (PullToRefreshListView) this.findViewById(R.id.lv_all_order);
        tvTipView = (TextView) findViewById(R.id.tv_msgtip);
        tipView = findViewById(R.id.msgTip);
        prflv.setAdapter(collocOrderSumAdapter);
    }

    /**
     * 分页刷新
     */
    private void registerPubllRefreshListener() {
        prflv
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> arg0) {
                        // Resetting to page 1 makes the reply clear the adapter before adding
                        // rows, so a pull-down replaces the list instead of appending to it.
                        pageIndex = 1;
                        pageTotal = 0;
                        loadOrderDataFromServer();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> arg0) {
                        // With pageSize 15 and pageTotal 40, page 1 gives 15 < 40 and loads page
                        // 2, page 2 gives 30 < 40 and loads page 3, and page 3 gives 45, which is
                        // not below 40, so the toast shows.
                        if (pageIndex * pageSize < pageTotal) {
                            pageIndex++;
                            loadOrderDataFromServer();
                        } else {
                            Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT)
                                    .show();

                            // onRefreshComplete is posted rather than called inline, so it runs
                            // after this listener callback returns.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 取消正在刷新
                                    prflv.onRefreshComplete();
                                }
                            }, 0);
                        }
                    }
                });


        prflv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Positions from the inner ListView count header rows. Subtracting the header
                // count maps them to adapter indexes; with one header, a tap at position 1 opens
                // item 0.
                if (prflv.getRefreshableView().getHeaderViewsCount() > 0) {
                    position = position
                            - prflv.getRefreshableView()
                            .getHeaderViewsCount();
                }
                OrderFilter OrderFilter =
                        collocOrderSumAdapter.getItem(position);

                OrderFactory.openOrderDetail(getActivity(), OrderFilter);

            }
        });

        collocOrderSumAdapter.setOnOrderClick(new CollocationsOrderSumAdapter.OnOrderClick() {
            @Override
            public void onClick(int position, String tag) {
                OrderFilter orFilter =
                        collocOrderSumAdapter.getItem(position);
                if(tag.equals(OrderState.StateButonTag.CANCELORDER.getValue())){
                    cancelOrder(orFilter);
                } else if(tag.equals(OrderState.StateButonTag.APPLYREFUNDMONEY.getValue())
                        ||tag.equals(OrderState.StateButonTag.APPLYREFUNDGOODS.getValue())){

                }else if(tag.equals(OrderState.StateButonTag.PAYMENT.getValue())){
                    // The order is stored first because payDialogWindows and both pay methods read
                    // currentOrderObject, not a parameter.
                    currentOrderObject = orFilter;
                    payDialogWindows();
                } else if(tag.equals(OrderState.StateButonTag.CONFIRMRECEIVER.getValue())){
                    confirmReceiver(orFilter);
                }else{
                    // Any tag not matched above goes to OrderHelper.switchToTarget with the order
                    // and the tag.
                    OrderHelper.switchToTarget(getActivity(), orFilter, tag);
                }


            }
        });
    }

    private void cancelOrder(OrderFilter orderFilter){
        // The order number is copied into a final local so the confirm button's listener can still
        // use it after this method returns.
        final String orderNo = orderFilter.getOrderNo();

        String content = "请问您是否要取消该订单?";
        baseDialog = new ComfirmDialog(getActivity(),"取消订单",content);
        baseDialog.setLeftButton("取消",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });
        baseDialog.setRightButton("确定",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel request goes out before the dialog is dismissed. The result arrives
                // later in the OrderFactory callback.
                postCancelOrderToServer(orderNo);
                baseDialog.dismiss();
            }
        });
        baseDialog.show();



    }

    private void postCancelOrderToServer(String orderNo){
        showProgress("正在取消订单....");
        OrderFactory.cancelOrder(getActivity(), orderNo, new OrderFactory.CancelOrder() {
            @Override
            public void cancelResult(boolean isSuccess) {
                // The progress is closed whatever the result. On success the list reloads through
                // the broadcast rather than by editing the rows here.
                closeProgress();
                if(isSuccess){
                    Intent intent = new Intent("refreshData");
                    getActivity().sendBroadcast(intent);
                }else{
                    alertMessage("订单取消失败");
                }
            }
        });

    }


    /**
     * Follows the same confirm-then-request pattern as cancelOrder, but sends the request directly
     * from the right button's listener.
     */
    private void confirmReceiver(OrderFilter orderFilter){
        String content = "是否确认收货?";
        baseDialog = new ComfirmDialog(getActivity(),"确认收货",content);
        baseDialog.setLeftButton("取消",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });
        baseDialog.setRightButton("确定",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the progress is shown, so the two never appear at
                // once.
                baseDialog.dismiss();

                showProgress("正在提交数据....");
                OrderFactory.confirmReceiver(getActivity(), orderFilter.getOrderNo(), new OrderFactory.ConfirmReceiver() {
                    @Override
                    public void confirmReceiver(boolean isSuccess) {
                        // On success, the "refreshData" broadcast reaches this fragment's own
                        // receiver, which reloads the list.
                        if(isSuccess){
                            closeProgress();

                            Intent intent = new Intent("refreshData");
                            getActivity().sendBroadcast(intent);

                        }else{
                            closeProgress();
                            alertMessage("确认收货失败");
                        }
                    }
                });
            }
        });
        baseDialog.show();
    }

    /**
     * @Title: payDialogWindows
     * @Description: 按订单的支付方式发起微信或支付宝支付
     * @return: void
     */
    private void payDialogWindows() {
        // Only the pay type of the first payment filter is used. An empty or null list, or any
        // type other than "WX" or "ZFB", does nothing.
        if (currentOrderObject != null) {
            List<PaymentFilterList> payList = currentOrderObject
                    .getPaymentFilterLists();
            if (payList != null && payList.size() > 0) {
                String payWay = payList.get(0).getPayType();
                if (payWay.equals("WX")) {
                    WXPay();
                } else if (payWay.equals("ZFB")) {
                    ZFBPay();
                }
            }
        }
    }

    /**
     * @Title: loadOrderDataFromServer
     * @Description: 加载服务器订单数据
     * @return: void
     */
    private void loadOrderDataFromServer() {

        // Requests orders of every state ("ALL") for the current pageIndex and pageSize.
        OrderFactory.queryOrder(getActivity(), "ALL",
                pageIndex, pageSize, new OrderFactory.QueryOrder() {
                    @Override
                    public void queryOrderCollocation(boolean isSuccess,
                                                      int total,
                                                      List<OrderFilter> orderFilters) {
                        // Closes the progress that onResume opened, once for each reply.
                        closeProgress();
                        if (isSuccess) {
                            // Only a successful reply with a positive total replaces the list. A
                            // success with zero orders clears the rows and shows the tip view.
                            if (total > 0 && orderFilters != null) {
                                currentOrderList.clear();
                                // currentOrderList holds only the page just received, not the
                                // whole list shown.
                                currentOrderList.addAll(orderFilters);
                                // Only page 1 clears the adapter. Later pages are appended below
                                // the rows already shown.
                                if (pageIndex == 1) {
                                    collocOrderSumAdapter.clear();

                                }
                                pageTotal = total;
                                collocOrderSumAdapter
                                        .addOrderFilterObject(orderFilters);
                                collocOrderSumAdapter.notifyDataSetChanged();
                                tipView.setVisibility(View.GONE);
                            } else if (total == 0) {
                                currentOrderList.clear();
                                pageTotal = 0;
                                collocOrderSumAdapter.clear();
                                collocOrderSumAdapter.notifyDataSetChanged();
                                tipView.setVisibility(View.VISIBLE);
                            }

                                // When the fragment is detached, both the last-updated label and
                                // the refresh completion are skipped.
                                if (getActivity() != null) {
                                    String label = DateUtils.formatDateTime(
                                            getActivity(),
                                            System.currentTimeMillis(),
                                            DateUtils.FORMAT_SHOW_TIME
                                                    | DateUtils.FORMAT_SHOW_DATE
                                                    | DateUtils.FORMAT_ABBREV_ALL);
                                    prflv.getLoadingLayoutProxy()
                                            .setLastUpdatedLabel(label);
                                    prflv.onRefreshComplete();
                                }

                        } else {
                            // On failure the pull animation is completed so the list leaves the
                            // refreshing state.
                            tipView.setVisibility(View.VISIBLE);
                            prflv.onRefreshComplete();
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {

        // The fragment adds no click handling of its own and defers to BaseFragment.
        super.onClick(v);
    }

    @Override
    public void onEventMainThread(BaseEvent baseEvent) {
        // Only these three action strings trigger a reload, and a null event is ignored.
        if (baseEvent!=null&&(baseEvent.getAction().equals("com.jalvitia.fafa.extension.ACTION_APPRAISE_SUCCESS")
                ||baseEvent.getAction().equals("com.jalvitia.fafa.extension.ACTION_CONFIRM_RECEIVER_SUCCESS")
                ||baseEvent.getAction().equals("com.jalvitia.fafa.extension.ACTION_CANCEL_ORDER_SUCCESS"))) {
            prflv.setRefreshing();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The progress shown on every resume is closed by the query callback in
        // loadOrderDataFromServer.
        showProgress("正在加载数据....");
        //如果用户更改了订单状态，比如确认收货，评价，或者取消订单则应该重新加载数据
        if(currentOrderList!=null&&currentOrderList.size()>0){
            // Passes the most recently loaded page to the adapter before reloading. This is
            // skipped when nothing has been loaded yet.
            collocOrderSumAdapter.clearCurrentListObject(currentOrderList);
        }

        // The reload uses whatever value pageIndex last reached. It is not reset here, so the
        // adapter is cleared first only when pageIndex is 1.
        loadOrderDataFromServer();
    }

    @Override
    protected void onFillData() {
        super.onFillData();
        // WeChat accounts are fetched when data is filled, before any payment button is likely to
        // be tapped.
        loadWXPayMentAccount();
    }


    /**
     * 业务参数拼装
     */

    @Override
    public void ZFBPay() {
        // The amount and order number are copied into OrderState's static fields before the
        // network check, so they are set even when the check fails.
        payAmount = currentOrderObject.getOrderTotalPrice();
        OrderState.orderID = currentOrderObject.getOrderNo();
        OrderState.productSumPrice = payAmount;
        if (!Utils.has3gOrWifi(getActivity())) {
            alertMessage("网络连接已断开,请检查网络");
        } else {
            showProgress("正开启支付界面,请稍等....", false);
            AlipayManager zfbManager = AlipayManager.getInstance();

            PayInfo getPackageDatas = new PayInfo();
            String body = "有范订单[" + currentOrderObject.getOrderNo() + "]";
            getPackageDatas.setOutTradeNo(currentOrderObject.getOrderNo());
            // The total is formatted from payAmount as it stands, unlike the WeChat path, which
            // multiplies it by 100 first.
            getPackageDatas.setTotalFee(Utils.decimalFormat(payAmount));
            getPackageDatas.setBody(body);
            getPackageDatas.setSubject("商品购买");
            // AlipayManager turns the PayInfo fields into the order string that PayTask.pay
            // receives.
            String payInfo = zfbManager.buildPayOrder(getPackageDatas);
            startZfbPayThread(payInfo);

        }

    }


    private void startZfbPayThread(final String payInfo){

            // PayTask.pay runs on a new thread, and its raw result string returns to the main
            // thread through the handler.
            final Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    closeProgress();
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(getActivity());
                    // 调用支付接口
                    String result = alipay.pay(payInfo);

                    Message msg = new Message();
                    // The value 1 must match the case in onHandlerMessage that parses the Alipay
                    // result.
                    msg.what = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };

            // 在子线程中调用支付接口
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }





    @Override
    protected void onHandlerMessage(Message msg) {
        super.onHandlerMessage(msg);
        switch (msg.what) {

            case 1:
                // AlipayResult parses the raw string returned by PayTask and exposes its result
                // status.
                AlipayResult resultObj = new AlipayResult((String)msg.obj);
                String resultStatus = resultObj.getResultStatus();
                // resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // The order screens are finished before the success screen opens and before
                    // the host activity finishes.
                    removeActivity();
                    OrderFactory.jumpToPaySuccessActivity(getActivity());
                    getActivity().finish();
                }else{
                    // Every status other than success is passed to
                    // OrderFactory.zfbOrderPayResultState together with the status code.
                    OrderFactory.zfbOrderPayResultState(getActivity(), resultStatus);
                }
                break;
            default:

                break;
        }
    }

    private void removeActivity(){
        // Compares class names against the two order screens and finishes at most one activity,
        // the first match in FaFa.getActivitys, because the loop breaks after it.
        List<Activity> acts = FaFa.getActivitys();
        for (Activity act : acts) {
            if(FragmentMyOrderNew.class.getName().equals(act.getClass().getName())
                    || FragmentOrderDetail.class.getName().equals(act.getClass().getName())){
                act.finish();
                break;
            }
        }
    }


    @Override
    public void WXPay() {
        // As in ZFBPay, the amount and order number go into OrderState before any client or
        // network check.
        payAmount = currentOrderObject.getOrderTotalPrice();
        OrderState.orderID = currentOrderObject.getOrderNo();
        OrderState.productSumPrice = payAmount;
        // The checks run in this order: WeChat is installed, then it supports payment, then the
        // network is up. Only when all three pass are registerApp and prePayFlowCreate called.
        if (wxManager.isWXAppInstalled()) {
            if (wxManager.isSupportPay()) { //微信客户端支持支付功能
                if (!Utils.has3gOrWifi(getActivity())) {
                    alertMessage("网络连接已断开,请检查网络");
                } else {
                    wxManager.registerApp();
                    prePayFlowCreate();
                }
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
     * @Title: prePayFlowCreate
     * @Description: 预支付流程建立
     * @return: void
     */
    private void prePayFlowCreate() {
        showProgress("正开启支付界面,请稍等....", false);
        // The fee is sent in hundredths with no fraction. For 12.5, payAmount * 100 is 1250.0, and
        // if that formats as "1250.00" the part before the dot, "1250", is sent.
        String totalFee = Utils.decimalFormat(payAmount * 100);
        if (totalFee.contains(".")) {
            totalFee = totalFee.substring(0, totalFee.indexOf("."));
        }
        String currentOrderID = currentOrderObject.getOrderNo();
        String body = "有范订单" + currentOrderID;
        PayInfo getPackageDatas = new PayInfo();
        getPackageDatas.setOutTradeNo(currentOrderObject.getOrderNo());
        getPackageDatas.setTotalFee(totalFee);
        getPackageDatas.setBody(body);
        // The accounts loaded in loadWXPayMentAccount are passed along with the PayInfo.
        OrderFactory.prePayFlowCreate(getActivity(), getPackageDatas, payModels, new OrderFactory.PrePayCreate() {
            @Override
            public void prePayCreateResult(boolean isSuccess) {
                // Success only closes the progress here. A failure also shows an alert.
                if (isSuccess) {
                    closeProgress();

                } else {
                    closeProgress();
                    alertMessage("开启支付界面失败");
                }
            }

        });
    }

    /********************************微信支付结束*************************************/

    private List<OrderFilter> currentOrderList;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate and the EventBus registration made in
        // initialView.
        getActivity().unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
    }

}
