/*
 * Shows the user's orders that are waiting for payment in a pull-to-refresh list, loading pages of
 * "WaitingPay" orders from the server. Each row can cancel its order, pay it by WeChat or Alipay
 * according to its first payment filter, or open another target. A "refreshData" broadcast
 * (registered in onCreate, unregistered in onDestroy) and two EventBus actions restart the list
 * refresh. A payment button stores its order in currentOrderObject before WXPay or ZFBPay reads
 * it. The Alipay result returns from a worker thread through the handler with what 1, and success
 * opens a success screen.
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
import com.talnetra.www.extension.mb2c.adapter.UnPayMentAdapter;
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

/**
 * 待付款
 */
public class FragmentUnPayMent extends BaseFragment implements OnEventMainThread,IPay {

    private PullToRefreshListView prflv;
    private TextView tvTipView;
    private View tipView;
    /**
     * Total price of the order being paid, set by WXPay or ZFBPay; prePayFlowCreate multiplies it
     * by 100 to get the WeChat fee.
     */
    private double payAmount;
    private SettingsManager mSettings;
    private WXManager wxManager;
    /**
     * WeChat payment accounts, taken from the static WXManager cache or filled later by the query
     * callback, so it can still be unset when prePayFlowCreate passes it on.
     */
    private List<PayModel> payModels;

    /**
     * Order chosen by the payment button; WXPay and ZFBPay read it without a null check, so they
     * must only run after the button handler sets it.
     */
    private OrderFilter currentOrderObject;

    private UnPayMentAdapter collocOrderSumAdapter;

    /**
     * Paging state: pull-up loads another page only while pageIndex*pageSize < pageTotal; with a
     * total of 40 and size 15, pages 1 to 3 load and the check 3*15=45 then stops further loads.
     */
    private int pageIndex=1;//当前为第几页
    private int pageSize=15;//每页显示数目
    private int pageTotal=0;//订单总数

    private List<OrderFilter> currentOrderList;
    /**
     * Held in a field so the dialog's own button listeners can dismiss it.
     */
    private BaseDialog baseDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // fragment lifetime.
        IntentFilter filter = new IntentFilter();
        filter.addAction("refreshData");
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * Receives the "refreshData" broadcast that postCancelOrderToServer sends after a successful
     * cancel and puts the list into its refreshing state.
     */
    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if("refreshData".equals(action)){
                prflv.setRefreshing();
            }
        }
    };
    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_order_all;
    }

    @Override
    protected void initialView() {
        super.initialView();
        mSettings = SettingsManager.getSettingsManager(getActivity());
        wxManager= WXManager.getInstance(getActivity());
        currentOrderList = new ArrayList<>();
        // initData must run before registerListener, because the listeners are attached to the
        // list and adapter that initData creates.
        initData();
        registerListener();
        // Paired with the unregister call in onDestroy; events arrive in onEventMainThread.
        EventBus.getDefault().register(this);
    }

    private void initData(){
        collocOrderSumAdapter =new UnPayMentAdapter(getActivity());
        prflv = (PullToRefreshListView) findViewById(R.id.lv_all_order);
        tvTipView = (TextView) findViewById(R.id.tv_msgtip);
        tipView = findViewById(R.id.msgTip);
        prflv.setAdapter(collocOrderSumAdapter);


    }

    /**
     * Reuses the static WXManager.payModels when already loaded; otherwise starts a query whose
     * callback fills this fragment's payModels asynchronously.
     */
    private void loadWXPayMentAccount(){
        if(WXManager.payModels==null){
            wxManager.queryWXPayMentAccount(new WXManager.QueryWXPayMentAccount() {
                @Override
                public void queryWXPayMentAccountCallBack(List<PayModel> payModels) {
                    FragmentUnPayMent.this.payModels = payModels;
                }
            });
        }else {
            payModels=WXManager.payModels;
        }
    }

    private void registerListener(){
        prflv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes the result handler clear the adapter before adding
                // rows, so a pull-down replaces the list instead of appending.
                pageIndex=1;
                pageTotal=0;
                loadOrderDataFromServer();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//加载更多
                // Only advances the page when more orders exist than the pages loaded so far hold.
                if(pageIndex*pageSize<pageTotal){
                    pageIndex++;
                    loadOrderDataFromServer();
                }else {
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    // Completion is posted to the handler so it runs after this listener returns,
                    // ending the pull-up state once the callback has finished.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            prflv.onRefreshComplete();
                        }
                    }, 0);
                }
            }
        });

        prflv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item positions include list header views; with one header, a tap at position 3
                // maps to adapter item 2.
                int index = (prflv.getRefreshableView().getHeaderViewsCount() > 0) ? position - prflv.getRefreshableView().getHeaderViewsCount() : position;
                OrderFilter orderFilter = collocOrderSumAdapter.getItem(index);
                OrderFactory.openOrderDetail(getActivity(), orderFilter);
            }
        });

        collocOrderSumAdapter.setOnOrderClick(new UnPayMentAdapter.OnOrderClick() {
            @Override
            public void onClick(int position, String tag) {
                // The adapter reports its own item position, so no header offset is applied here.
                OrderFilter orderFilter = collocOrderSumAdapter.getItem(position);
                // Cancel opens a confirm dialog, payment stores the order and picks the pay
                // channel, and any other tag is handed to OrderHelper.
                if(tag.equals(OrderState.StateButonTag.CANCELORDER.getValue())){//取消订单
                    cancelOrder(orderFilter);
                }else if(tag.equals(OrderState.StateButonTag.PAYMENT.getValue())){//订单支付
                    currentOrderObject = orderFilter;
                    payDialogWindows();//按订单的付款方式支付
                }else {
                    OrderHelper.switchToTarget(getActivity(), orderFilter, tag);
                }
            }
        });
    }

    private void cancelOrder(OrderFilter orderFilter){
        // Captured as a final local so the dialog listener can send it after the user confirms.
        final String orderNo=orderFilter.getOrderNo();
        String content="请问您是否要取消该订单?";
        baseDialog = new ComfirmDialog(getActivity(), "取消订单", content);
        baseDialog.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });
        baseDialog.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent before the dialog is dismissed; the list refresh happens
                // later through the broadcast.
                postCancelOrderToServer(orderNo);
                baseDialog.dismiss();
            }
        });
        baseDialog.show();
    }

    private void payDialogWindows(){
        if(currentOrderObject!=null){
            List<PaymentFilterList> payList=currentOrderObject.getPaymentFilterLists();
            if(payList!=null && payList.size()>0){
                // Only the first payment filter decides the channel: "WX" goes to WeChat, "ZFB" to
                // Alipay, and any other type, or an empty or null list, does nothing.
                String payWay=payList.get(0).getPayType();
                if(payWay.equals("WX")){
                    WXPay();
                }else if(payWay.equals("ZFB")){
                    ZFBPay();
                }
            }
        }
    }

    /**
     * 提交订单取消申请
     */
    private void postCancelOrderToServer(String orderNo){
        showProgress("正在取消订单....");
        OrderFactory.cancelOrder(getActivity(), orderNo, new OrderFactory.CancelOrder() {
            @Override
            public void cancelResult(boolean isSuccess) {
                // The progress shown above is closed whether or not the cancel succeeded.
                closeProgress();
                if(isSuccess){//取消成功，开始刷新数据
                    // A successful cancel reloads the list through this fragment's own receiver
                    // rather than by calling the loader directly.
                    Intent intent=new Intent("refreshData");
                    getActivity().sendBroadcast(intent);
                }else {
                    alertMessage("订单取消失败");
                }
            }
        });
    }

    /**
     * 请求数据
     */
    private void loadOrderDataFromServer(){
        // Requests orders in the "WaitingPay" state for the current pageIndex and pageSize.
        OrderFactory.queryOrder(getActivity(), "WaitingPay", pageIndex, pageSize, new OrderFactory.QueryOrder() {
            @Override
            public void queryOrderCollocation(boolean isSuccess, int total, List<OrderFilter> orderList) {
                // Closes the progress shown by onResume when the data arrives.
                closeProgress();
                if(isSuccess){
                    // An empty first page clears the adapter. Other empty or missing results leave
                    // the adapter and tip view as they were.
                    // currentOrderList always holds only the most recent page.
                    if(total>0 && orderList !=null){
                        currentOrderList.clear();
                        currentOrderList.addAll(orderList);
                        // The first page replaces the adapter contents; later pages are appended
                        // after the existing rows.
                        if(pageIndex ==1){
                            collocOrderSumAdapter.clear();
                        }
                        // pageTotal changes only when the server reports orders, so an empty
                        // result keeps the old limit for pull-up.
                        pageTotal=total;
                        collocOrderSumAdapter.addOrderFilterObject(orderList);
                        collocOrderSumAdapter.notifyDataSetChanged();
                        tipView.setVisibility(View.GONE);
                    }else if(pageIndex ==1){
                        currentOrderList.clear();
                        collocOrderSumAdapter.clear();
                        collocOrderSumAdapter.notifyDataSetChanged();
                    }
                    // The fragment may be detached when the response arrives; in that case the
                    // update label is not set and the refresh is not marked complete.
                    if(getActivity()!=null){
                        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                        prflv.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                        prflv.onRefreshComplete();
                    }
                }else {
                    // A failed request shows the tip view and ends the refresh, leaving the
                    // current rows in place.
                    tipView.setVisibility(View.VISIBLE);
                    prflv.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onEventMainThread(BaseEvent baseEvent) {
        if(getActivity()!=null)
        {
            // Both the pay-select and cancel-success actions restart the list refresh; other
            // actions are ignored.
            if(baseEvent.getAction().equals("com.jalvitia.fafa.extension.ACTION_PAY_SELECT") ||
                    baseEvent.getAction().equals("com.jalvitia.fafa.extension.ACTION_CANCEL_ORDER_SUCCESS")){/** 选择完支付订单 ,重新加载应付款数据 */
                prflv.setRefreshing();
            }
        }
    }

    @Override public void onResume() {
        super.onResume();
        showProgress("正在加载数据....");
        // Hands the last loaded page to the adapter before reloading; pageIndex is not reset, so
        // the reload fetches the page that was current before the pause.
        if(currentOrderList !=null && currentOrderList.size()>0){
            collocOrderSumAdapter.clearCurrentListObject(currentOrderList);
        }
        loadOrderDataFromServer();
    }

    @Override
    protected void onFillData() {
        super.onFillData();
        // Account data for WeChat is fetched here so it is ready before a WeChat payment starts.
        loadWXPayMentAccount();
    }

    /**
     * 支付宝支付
     */
    @Override public void ZFBPay() {
        payAmount = currentOrderObject.getOrderTotalPrice();
        // Order number and price are also kept in static OrderState fields, where they stay
        // readable outside this fragment.
        OrderState.orderID=currentOrderObject.getOrderNo();
        OrderState.productSumPrice=payAmount;

        // Without a mobile or Wi-Fi connection the user gets a message and no pay order is built.
        if (!Utils.has3gOrWifi(getActivity())) {
            alertMessage("网络连接已断开,请检查网络");
        }else {
            showProgress("正开启支付界面,请稍等....", false);
            AlipayManager zfbManager = AlipayManager.getInstance();
            PayInfo getPackageDatas = new PayInfo();
            String body = "有范订单[" + currentOrderObject.getOrderNo() + "]";
            getPackageDatas.setOutTradeNo(currentOrderObject.getOrderNo());
            // The Alipay fee is the formatted amount in its original unit, unlike the WeChat fee,
            // which is converted by multiplying by 100.
            getPackageDatas.setTotalFee(Utils.decimalFormat(payAmount));
            getPackageDatas.setBody(body);
            getPackageDatas.setSubject("商品购买");
            // The manager turns the filled PayInfo into the pay string that PayTask consumes.
            String payInfo=zfbManager.buildPayOrder(getPackageDatas);
            startZfbPayThread(payInfo);
        }
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and the result
     * string is posted to the handler as message 1 for handling on the main thread.
     */
    private void startZfbPayThread(final String payInfo){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                closeProgress();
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

    @Override protected void onHandlerMessage(Message msg) {
        super.onHandlerMessage(msg);
        switch (msg.what){
            case 1:
                // The raw result string is parsed to extract its status code.
                AlipayResult resultObj = new AlipayResult((String) msg.obj);
                String resultStatus = resultObj.getResultStatus();
                // resultStatus 为“9000”表示支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // On success the first order list or detail screen found is finished, the
                    // success screen is opened, and then the host activity is finished.
                    removeActivity();
                    OrderFactory.jumpToPaySuccessActivity(getActivity());
                    getActivity().finish();
                } else {
                    // Every status other than success is passed to OrderFactory, which handles
                    // that case.
                    OrderFactory.zfbOrderPayResultState(getActivity(),resultStatus);
                }
                break;
        }
    }

    /**
     * 关闭栈中的订单列表或订单详情页面
     */
    private void removeActivity(){
        // Compares class names and finishes only the first matching activity, then stops.
        for (Activity act : FaFa.getActivitys()) {
           if(FragmentMyOrderNew.class.getName().equals(act.getClass().getName()) ||
                   FragmentOrderDetail.class.getName().equals(act.getClass().getName())){
               act.finish();
               break;
           }
        }
    }

    /**
     * 调用微信支付
     */
    @Override
    public void WXPay() {
        // Shares the amount and static OrderState fields with the Alipay path.
        payAmount = currentOrderObject.getOrderTotalPrice();
        OrderState.orderID=currentOrderObject.getOrderNo();
        OrderState.productSumPrice=payAmount;
        // Checks run in order: WeChat installed, pay supported, then network; only the first two
        // failures close the progress before alerting.
        if (wxManager.isWXAppInstalled()) {
            if(wxManager.isSupportPay()){
                if (!Utils.has3gOrWifi(getActivity())) {
                    alertMessage("网络连接已断开,请检查网络");
                }else {
                    /** register app */
                    wxManager.registerApp();
                    /** pre pay flow */
                    prePayFlowCreate();
                }
            }else {
                closeProgress();
                alertMessage("您当前的微信版本不支持支付功能!请下载微信最新版本");
            }
        } else {
            closeProgress();
            alertMessage("请安装微信客户端,便于完成支付!");
        }
    }

    private void prePayFlowCreate() {
        showProgress("正开启支付界面,请稍等....", false);
        // The amount is multiplied by 100 and formatted; if the result contains a decimal point,
        // everything from it on is dropped, so a formatted "1250.00" becomes "1250".
        String totalFee = Utils.decimalFormat(payAmount * 100);
        if (totalFee.contains("."))
            totalFee = totalFee.substring(0, totalFee.indexOf("."));
        String currentOrderID = currentOrderObject.getOrderNo();
        final String body = "有范订单" + currentOrderID;
        PayInfo getPackageDatas = new PayInfo();
        getPackageDatas.setOutTradeNo(currentOrderObject.getOrderNo());
        getPackageDatas.setTotalFee(totalFee);
        getPackageDatas.setBody(body);
        // The prepay request uses the account list loaded in onFillData; its callback closes the
        // progress in both outcomes and alerts only on failure.
        OrderFactory.prePayFlowCreate(getActivity(), getPackageDatas, payModels, new OrderFactory.PrePayCreate() {
            @Override
            public void prePayCreateResult(boolean isSuccess) {
                if (isSuccess) {
                    closeProgress();
                } else {
                    closeProgress();
                    alertMessage("开启支付界面失败");
                }
            }
        });
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Undoes the receiver and EventBus registrations made in onCreate and initialView.
        getActivity().unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
    }
}
