/*
 * Shows one order's detail screen and runs the buyer's actions on it, starting from an order
 * object passed in the fragment arguments. initialView finds the views, fills the amounts and the
 * status-dependent bottom buttons, then builds a product list in which each designer's items
 * follow a generated header row. Each bottom button carries a tag string, and getOrderFunction
 * dispatches on that tag. Cancel, confirm-receipt, refund and cancel-return actions each go
 * through a confirm dialog and an async call, then either post an EventBus action and finish the
 * activity or re-fetch the order through reFreashUI. Payment takes WeChat or Alipay from the
 * order's first payment entry; the blocking Alipay call runs on its own thread and reports back
 * through the handler as message 1.
 */
package com.talnetra.www.extension.mb2c.fragment.myorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.app.view.widget.MyHorizontalListView;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.eventbus.listener.OnEventMainThread;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.OrderState;
import com.talnetra.www.extension.mb2c.activity.Mb2cActAppraiseProduct;
import com.talnetra.www.extension.mb2c.activity.Mb2cActLogisticsDetail;
import com.talnetra.www.extension.mb2c.activity.Mb2cActReturnGoods;
import com.talnetra.www.extension.mb2c.adapter.DisAmountAdapter;
import com.talnetra.www.extension.mb2c.adapter.OrderProductAdapter;
import com.talnetra.www.extension.mb2c.businterface.IPay;
import com.talnetra.www.extension.mb2c.dialog.BaseDialog;
import com.talnetra.www.extension.mb2c.dialog.ComfirmDialog;
import com.talnetra.www.extension.mb2c.dialog.DialogSure;
import com.talnetra.www.extension.mb2c.factory.OrderFactory;
import com.talnetra.www.extension.mb2c.factory.OrderRetrurnGoodsMoneyFactory;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.app.order.PayInfo;
import com.talnetra.www.extension.mb2c.manager.WXManager;
import com.talnetra.app.order.AlipayManager;
import com.talnetra.www.extension.mb2c.model.OperationInfoFilter;
import com.talnetra.www.extension.mb2c.model.OrderDetailFilter;
import com.talnetra.www.extension.mb2c.model.OrderFilter;
import com.talnetra.www.extension.mb2c.model.PayModel;
import com.talnetra.www.extension.mb2c.model.PaymentFilterList;
import com.talnetra.www.extension.mb2c.model.PromDisAmount;
import com.talnetra.app.util.alipay.AlipayResult;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class FragmentOrderDetail extends BaseFragment implements OnEventMainThread, IPay {
    /**
     * Shared HTTP client used for the refund, refresh and logistics requests; each request names a
     * relative endpoint and a parameter map.
     */
    private Mb2cHttpClientManager clientManager = Mb2cHttpClientManager.getInstance();

    private TextView txtTitle;
    private Button btnBack;
    private Button btn_Left;
    private Button btn_cancelorder;
    private Button btn_Right;
    private TextView tvReceiver;
    private TextView tvMobile;
    private TextView tvReceiverAddress;
    private TextView tv_orderstate;
    private TextView txtLogistic;
    private TextView txtOrderDate;
    private TextView txtLogisticTime;
    private TextView tv_sendresquire;//送货要求
    private TextView tv_invoice;//发票抬头
    private TextView tv_product_disamount;//商品折扣
    private TextView tv_prdouct_amount;//商品总额
    private TextView tv_fee;//运费
    private TextView tv_disamount;//优惠折扣
    private TextView tv_payamount;//实付金额
    private TextView tv_redamount;//红包
    private ListView lvOrderDetailProduct;//订单内容
    private LinearLayout relativebuttom;
    private RelativeLayout relLogistisc; // 物流详细
    /**
     * The order being shown. initData reads it from the arguments and reFreashUI replaces it with
     * the server's copy; every action reads the current value.
     */
    private OrderFilter orderFilter;
    private OrderProductAdapter orderProductAdapter;
    private DisAmountAdapter disAmountAdapter;
    private MyHorizontalListView disAmountMHLV;
    /**
     * Indicator on the address row; initControl hides it, so the address cannot be entered from
     * this screen.
     */
    private View view_address_enter;
    // 调用微信支付用的
    private WXManager wxManager;
    /**
     * Set from getOrderTotalPrice at the start of both pay paths, so prePayFlowCreate always reads
     * the amount of the current order.
     */
    private double payAmount;//支付金额
    // 调用第三方支付账户用的
    private List<PayModel> payModels;

    /**
     * Shared by cancelOrder and confirmReceiver. Their button listeners read this field when
     * clicked, so they act on whichever of the two dialogs was created last.
     */
    private BaseDialog baseDialog;

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_order_detail_new;
    }

    /**
     * Order matters here: the views must exist before initData writes to them, and fillData needs
     * the orderFilter and orderProductAdapter that initData creates. Registration on EventBus is
     * undone in onDestroy.
     */
    @Override
    protected void initialView() {
        super.initialView();
        // Must be set before loadWXPayMentAccount, which calls through it.
        wxManager = WXManager.getInstance(getActivity());
        initControl();
        initData();
        fillData();
        // Fills payModels either at once from the static cache in WXManager or later, when the
        // query callback returns.
        loadWXPayMentAccount();//获取后台微信账户信息
        // 注册自己到EventBus中
        EventBus.getDefault().register(this);
    }

    private void initControl() {
        // 标题
        txtTitle = (TextView) findViewById(R.id.title);
        // 收货人信息
        tvReceiver = (TextView) findViewById(R.id.tv_receiver_persion);
        tvMobile = (TextView) findViewById(R.id.tv_receiver_mobile);
        // 收货地址
        tvReceiverAddress = (TextView) findViewById(R.id.tv_receiver_address);
        // 订单状态
        tv_orderstate = (TextView) findViewById(R.id.tv_orderstate);
        // 下单时间
        txtOrderDate = (TextView) findViewById(R.id.tv_orderdate_date);

        // 送货要求
        tv_sendresquire = (TextView) findViewById(R.id.tv_sendresquire);
        // 发票抬头
        tv_invoice = (TextView) findViewById(R.id.tv_invoice);
        // 商品折扣
        tv_product_disamount = (TextView) findViewById(R.id.tv_product_disamount);
        // 商品总额
        tv_prdouct_amount = (TextView) findViewById(R.id.tv_prdouct_amount);
        // 运费
        tv_fee = (TextView) findViewById(R.id.tv_fee);
        // 优惠折扣
        tv_disamount = (TextView) findViewById(R.id.tv_disamount);
        // 实际付款金额
        tv_payamount = (TextView) findViewById(R.id.tv_payamount);
        // 红包
        tv_redamount = (TextView) findViewById(R.id.tv_redamount);

        // 商品明细页面
        disAmountMHLV = (MyHorizontalListView) findViewById(R.id.disAmountMHLV);
        lvOrderDetailProduct = (ListView) findViewById(R.id.fv_shopping_product);
        relativebuttom = (LinearLayout) findViewById(R.id.relativebuttom);
        view_address_enter = findViewById(R.id.address_enter);

        // 返回按钮
        btnBack = (Button) findViewById(R.id.btnBack);

        btn_Left = (Button) findViewById(R.id.btn_Left);
        btn_cancelorder = (Button) findViewById(R.id.btn_cancelorder);
        btn_Right = (Button) findViewById(R.id.btn_Right);
        // Hidden here and not shown again anywhere in this class.
        view_address_enter.setVisibility(View.GONE);
        // 下单设计师优惠adapter
        disAmountAdapter = new DisAmountAdapter(getActivity());
    }

    /**
     * Reads the fragment arguments: the back-button flag, the order under "key_order_tail" and an
     * optional title. It then writes the text fields and, only when no title was given, sets the
     * bottom buttons for the order status.
     */
    private void initData() {
        // Defaults to true, so the back button shows when the argument is absent.
        boolean backFlag = getArguments().getBoolean("key_function_show_back", true);
        if (backFlag) {
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.GONE);
        }
        // The lines below dereference orderFilter with no null check, so the arguments must carry
        // an order under this key.
        orderFilter = getArguments().getParcelable("key_order_tail");
        orderProductAdapter = new OrderProductAdapter(getActivity());
        // 标题
        String aTitle = getArguments().getString("key_title");

        // 送货要求
        if (!TextUtils.isEmpty(orderFilter.getSendRequire())) {
            // Delivery note and invoice title are written only when they are non-empty; otherwise
            // the layout's default text stays.
            tv_sendresquire.setText(orderFilter.getSendRequire());
        }
        if (!TextUtils.isEmpty(orderFilter.getInvoicEtitle())) {
            tv_invoice.setText(orderFilter.getInvoicEtitle());
        }
        disAmountMHLV.setAdapter(disAmountAdapter);
        // The discount strip is filled only when the order has at least one promotion discount.
        if (orderFilter.getPromDiscounts() != null && orderFilter.getPromDiscounts().size() > 0) {
            disAmountAdapter.addDisAmount(orderFilter.getPromDiscounts());
            disAmountAdapter.notifyDataSetChanged();
        }
        // Each amount is formatted by Utils.decimalFormat and prefixed with the yuan sign.
        tv_prdouct_amount.setText(String.format("¥%s", Utils.decimalFormat(orderFilter.getOrderTotalAmount())));
        tv_fee.setText(String.format("¥%s", Utils.decimalFormat(orderFilter.getOrderFee())));
        tv_disamount.setText(String.format("¥%s", Utils.decimalFormat(orderFilter.getOrderDisAmount())));
        tv_payamount.setText(String.format("¥%s", Utils.decimalFormat(orderFilter.getOrderTotalPrice())));
        // bonus is a String. Double.parseDouble throws NumberFormatException on non-numeric text
        // and NullPointerException on null, so the order must carry a numeric bonus.
        tv_redamount.setText(String.format("¥%s", Utils.decimalFormat(Double.parseDouble(orderFilter.bonus))));
        // A non-empty key_title skips the whole status block, leaving the status label and buttons
        // as the layout defines them.
        if (TextUtils.isEmpty(aTitle)) {
            // OrderState keeps its status values as strings, so each one is parsed to an int
            // before it is compared with getStatus.
            if (orderFilter.getStatus() == Integer.parseInt(OrderState.StateValue.UNPAY.getValue())) {
                tv_orderstate.setText(orderFilter.getStatusName());
                // Unpaid: shows cancel and pay. Their tags route to cancelOrder and payMent.
                relativebuttom.setVisibility(View.VISIBLE);
                btn_Left.setVisibility(View.GONE);
                btn_cancelorder.setVisibility(View.VISIBLE);
                btn_Right.setVisibility(View.VISIBLE);
                btn_Right.setText(OrderState.StateText.GOPAYMENT.getValue());
                btn_Right.setTag(OrderState.StateButonTag.PAYMENT.getValue());
                btn_cancelorder.setTag(OrderState.StateButonTag.CANCELORDER.getValue());
                btn_Right.setOnClickListener(this);
                btn_cancelorder.setOnClickListener(this);
            } else if (orderFilter.getStatus() == Integer.parseInt(OrderState.StateValue.CONFIRMED.getValue())
                    || orderFilter.getStatus() == Integer.parseInt(OrderState.StateValue.AUDITED.getValue())
                    || orderFilter.getStatus() == Integer.parseInt(OrderState.StateValue.ASSIGNED.getValue())
                    || orderFilter.getStatus() == Integer.parseInt(OrderState.StateValue.PICKING.getValue())) {
                tv_orderstate.setText(orderFilter.getStatusName());
                // Confirmed through picking: the whole bottom bar is hidden. The right button is
                // still tagged as contact-customer, and getOrderFunction takes no action for that
                // tag.
                relativebuttom.setVisibility(View.GONE);
                btn_Left.setVisibility(View.GONE);
                btn_Right.setVisibility(View.GONE);
                btn_Right.setText(OrderState.StateText.CONTACTCUSTOMERTEXT.getValue());
                btn_Right.setTag(OrderState.StateButonTag.CONTACTCUSTOMER.getValue());
                btn_Right.setOnClickListener(this);
            } else if (orderFilter.getStatus() == Integer.parseInt(OrderState.StateValue.SENDING.getValue())) {
                // Shipping: the left button opens logistics and the right button confirms receipt.
                tv_orderstate.setText(orderFilter.getStatusName());
                relativebuttom.setVisibility(View.VISIBLE);
                btn_Left.setVisibility(View.VISIBLE);
                btn_Right.setVisibility(View.VISIBLE);
                btn_cancelorder.setVisibility(View.GONE);
                btn_Right.setText(OrderState.StateText.CONFIRMRECEIVERTEXT.getValue());
                btn_Left.setText(OrderState.StateText.LOOKLOGICSTICSTEXT.getValue());
                btn_Right.setTag(OrderState.StateButonTag.CONFIRMRECEIVER.getValue());
                btn_Left.setTag(OrderState.StateButonTag.LOOKLOGISTICS.getValue());

                btn_Right.setOnClickListener(this);
                btn_Left.setOnClickListener(this);
            } else if (orderFilter.getStatus() == Integer.parseInt(OrderState.StateValue.RECEIVERED.getValue())
                    || orderFilter.getStatus() == Integer.parseInt(OrderState.StateValue.FINISH.getValue())) {
                tv_orderstate.setText(orderFilter.getStatusName());
                relativebuttom.setVisibility(View.VISIBLE);
                // Only the right button's text depends on whether every product has been
                // appraised. Its tag stays APPARISEORDER either way, so both texts open the
                // appraise screen.
                boolean isAllAppraise = OrderFactory.isAppraiseAll(orderFilter);
                if (isAllAppraise) {
                    btn_Right.setText(OrderState.StateText.LOOKAPPRAISETEXT.getValue());
                } else {
                    btn_Right.setText(OrderState.StateText.APPARISEORDERTEXT.getValue());
                }
                btn_Left.setVisibility(View.VISIBLE);
                btn_Right.setVisibility(View.VISIBLE);
                btn_cancelorder.setVisibility(View.GONE);
                btn_Left.setText(OrderState.StateText.LOOKLOGICSTICSTEXT.getValue());
                btn_Left.setTag(OrderState.StateButonTag.LOOKLOGISTICS.getValue());
                // The left button gets the logistics tag but no listener of its own in this
                // branch; the setOnClick calls at the end of this method cover all four buttons.
                btn_Right.setTag(OrderState.StateButonTag.APPARISEORDER.getValue());
                btn_Right.setOnClickListener(this);
            } else {
                // Any other status sets a fixed title and hides the bottom bar.
                txtTitle.setText("订单详情");
                tv_orderstate.setText(orderFilter.getStatusName());
                relativebuttom.setVisibility(View.GONE);
            }
        }

        // 返回按钮
        this.setOnClick(R.id.btnBack);
        // 左边按钮
        this.setOnClick(R.id.btn_Left);
        // 右边按钮
        this.setOnClick(R.id.btn_Right);
        // Registers the back, left, right and cancel buttons through the base class; onClick sends
        // the last three to getOrderFunction.
        this.setOnClick(R.id.btn_cancelorder);
    }

    // 获取后台开通支付的账户相关信息
    private void loadWXPayMentAccount() {
        // WXManager.payModels is a static cache. When it is null the accounts are queried, and
        // payModels is set only when the callback runs.
        if (WXManager.payModels == null) {
            wxManager.queryWXPayMentAccount(new WXManager.QueryWXPayMentAccount() {
                @Override
                public void queryWXPayMentAccountCallBack(List<PayModel> mPayModels) {
                    payModels = mPayModels;
                }
            });
        } else {
            payModels = WXManager.payModels;
        }
    }

    /**
     * Writes the receiver block and the order date, builds the grouped product list and attaches
     * the row-click and return/refund listeners.
     */
    private void fillData() {
        // 填充数据
        tvReceiver.setText(orderFilter.getOrderReceiver());
        tvMobile.setText(orderFilter.getTelPhone());
        // The address is joined as province, city, county and street, separated by single spaces.
        tvReceiverAddress.setText(orderFilter.getProvince() + " " + orderFilter.getCity() + " " + orderFilter.getCounty() + " " + orderFilter.getAddress());
        // 日期处理,实体类,日期类型有问题,需特殊处理,格式化
        String dateString = orderFilter.getCreateDate();
        // createDate is first converted by UUtil.unixTimeToString. On a parse failure the stack
        // trace is printed and the date text stays unset.
        dateString = UUtil.unixTimeToString(dateString, false);
        try {
            // parse reads only as far as the day field and ignores any trailing time part, so
            // format returns just the date.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(dateString);
            String dffString = sdf.format(date);
            txtOrderDate.setText(dffString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The order-level row is added before setGroupData appends the designer groups. Height is
        // measured last because it depends on every row being present.
        lvOrderDetailProduct.setAdapter(orderProductAdapter);
        orderProductAdapter.addOrderProduct(orderFilter);
        setGroupData();
        setListViewHeightBasedOnChildren(lvOrderDetailProduct);

        /**
         * 对商品listview的监听
         */
        lvOrderDetailProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
                // Opens the item list for the clicked product's class id, together with the
                // order's first promotion id when one exists.
                OrderDetailFilter orderDetailFilter = orderProductAdapter.getItem(postion);
                String activityID = null;
                // Only the first promotion discount is used. activityID becomes an empty string,
                // never null, when the order has no discount or no promotion id.
                if (orderFilter.getPromDiscounts() != null && orderFilter.getPromDiscounts().size() > 0) {
                    activityID = orderFilter.getPromDiscounts().get(0).getPromotionId();
                }
                if (TextUtils.isEmpty(activityID)) {
                    activityID = "";
                }
                ArrayList<Integer> ids = new ArrayList<>();
                // The class id is parsed with Integer.parseInt, so a non-numeric id throws. The
                // list always holds exactly one id.
                ids.add(Integer.parseInt(orderDetailFilter.getOrderProductCls().getProductInfo().getImProdClsId()));
                ChangeActivityProxy.gotoItemListActivity(FragmentOrderDetail.this.getActivity(), ids, activityID);
            }
        });

        // 退货或者退款申请
        orderProductAdapter.setSetOnRetundOrderClick(new OrderProductAdapter.OnRetundOrderClick() {

            @Override
            public void onClick(Object[] objects) {
                // The adapter passes the row position as objects[0] (an Integer) and the button
                // tag as objects[1] (a String).
                OrderDetailFilter orDetailFilter = orderProductAdapter.getItem((Integer) objects[0]);

                String statesString = (String) objects[1];
                // An apply-return tag calls operationResult with true. Every other tag calls it
                // with false, and the two cancel tags then also open their own confirm dialogs.
                if (statesString.equals(OrderState.StateButonTag.APPLYREFUNDGOODS.getValue())) {
                    OrderRetrurnGoodsMoneyFactory.operationResult(getActivity(), statesString, orderFilter, orDetailFilter, true);
                } else {
                    OrderRetrurnGoodsMoneyFactory.operationResult(getActivity(), statesString, orderFilter, orDetailFilter, false);
                    if (statesString.equals(OrderState.StateButonTag.CANCELRETURNGOODS.getValue())) {
                        cancelReturnGoods(orDetailFilter);
                    }
                    if (statesString.equals(OrderState.StateButonTag.CANCELRETURNMONEY.getValue())) {
                        cancelReturnMoney(orDetailFilter);
                    }
                }
            }
        });
    }

    /**
     * 动态设置ListView的高度
     *
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Sizes the list so that it shows every row without scrolling of its own. The height is
        // the sum of the measured row heights plus one divider between each pair of rows. Example:
        // 3 rows of 120 px and a 2 px divider give 360 + 2 × 2 = 364.
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                // measure(0, 0) passes the UNSPECIFIED mode with size 0, so each row reports its
                // natural height.
                listItem.measure(0, 0); // 计算子项View的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Adds count − 1 dividers, because the gaps fall only between rows.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }
    }

    /**
     * 商品分组(同设计师的组合在一起)
     */
    private void setGroupData() {
        /** 设计师-->商品 */
        Map<String, List<OrderDetailFilter>> mapshoppMap = new HashMap<String, List<OrderDetailFilter>>();
        // Groups the order details by designer id in a HashMap. The first detail for a designer
        // creates a synthetic header row, flagged flag_head_item, ahead of it. Every detail is
        // flagged flag_content_item and gets its order amount as productSumPrice. The groups are
        // then handed to the adapter in HashMap key order, not in order of first appearance.
        for (OrderDetailFilter iterable_element : orderFilter.getOrderDetailList()) {
            String desidString = iterable_element.getOrderDetailInfo().getDesignerId();
            // The detail objects are changed in place, so the flags and sums stay on the items
            // held by orderFilter.
            if (mapshoppMap.containsKey(desidString)) {
                double productSumPrice =iterable_element.getOrderDetailInfo().getOrderAmount();
                iterable_element.setProductSumPrice(productSumPrice);// 商品总价
                iterable_element.setFlag("flag_content_item");
                // 内容项
                mapshoppMap.get(desidString).add(iterable_element);
            } else {
                // A new designer starts a list whose index 0 is the header. The second loop relies
                // on that position.
                List<OrderDetailFilter> shoList = new ArrayList<OrderDetailFilter>();
                // 创建头部分组item
                OrderDetailFilter shCartCreateDto = new OrderDetailFilter();
                shCartCreateDto.setDesingerName(iterable_element.getOrderDetailInfo().getDesignerName());
                shCartCreateDto.setDesignerId(iterable_element.getOrderDetailInfo().getDesignerId());
                // The header copies only the designer's name and id from the detail that created
                // it.
                shCartCreateDto.setFlag("flag_head_item");
                shoList.add(shCartCreateDto);
                // 内容项
                double productSumPrice =iterable_element.getOrderDetailInfo().getOrderAmount();
                iterable_element.setProductSumPrice(productSumPrice);// 商品总价
                iterable_element.setFlag("flag_content_item");
                shoList.add(iterable_element);
                mapshoppMap.put(desidString, shoList);
            }
        }
        // 对map遍历,组合数据
        for (String key : mapshoppMap.keySet()) {
            // Example: details A (qty 2), B (qty 1) and A (qty 3) give A: [head, A1, A2] with
            // header qty 5, and B: [head, B1] with header qty 1.
            List<OrderDetailFilter> list = mapshoppMap.get(key);
            double currentProductSumPrice = 0;// 产品总额
            int qtySum = 0;// 每个设计师商品总数
            // The header is always at index 0 because each group list is created with it.
            OrderDetailFilter heaDto = list.get(0);
            for (OrderDetailFilter shoppingCartCreateDto : list) {
                // Header rows are skipped by their flag, so only content rows add to the price and
                // the quantity.
                if (shoppingCartCreateDto.getFlag().equals("flag_content_item")) {
                    currentProductSumPrice += shoppingCartCreateDto.getProductSumPrice();
                    qtySum+= shoppingCartCreateDto.getOrderDetailInfo().getOrderQty();
                }
            }
            // Only the quantity total is stored, on the header row; the list is then appended to
            // the adapter.
            heaDto.setProductSumQty(qtySum);
            orderProductAdapter.addOrderProductDetail(list);
        }
    }

    /**
     * Back finishes the host activity. The logistics row and the appraise button start their
     * screens directly. The three bottom buttons are handled by getOrderFunction, based on their
     * tags.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack: // 关闭父页面
                getActivity().finish();
                break;
            // The order goes under the extra key "orderfilter" here, while getOrderFunction uses
            // "key_order_tail" for the same screen.
            case R.id.logistic_info:
                Intent logisticsIntent = new Intent(getActivity(), Mb2cActLogisticsDetail.class);
                logisticsIntent.putExtra("orderfilter", (Parcelable) orderFilter);
                // Passes the operation list that loadLogisticInfoFromServer stored as the row's
                // tag.
                logisticsIntent.putParcelableArrayListExtra("operationfilter", (ArrayList<? extends Parcelable>) relLogistisc.getTag());
                startActivity(logisticsIntent);
                break;
            case R.id.btn_appraise:
                Intent intent = new Intent(getActivity(), Mb2cActAppraiseProduct.class);
                intent.putExtra("orderfilter", (Parcelable) orderFilter);
                startActivity(intent);

                break;
            case R.id.btn_cancelorder:
            case R.id.btn_Left:
            case R.id.btn_Right:
                getOrderFunction(v);
                break;
        }
    }

    /**
     * Dispatches on the tag set in initData. A null or empty tag does nothing, and a tag that
     * matches no branch is ignored.
     */
    private void getOrderFunction(View v) {
        String tag = (String) v.getTag();
        if (!TextUtils.isEmpty(tag)) {
            if (tag.equals(OrderState.StateButonTag.CANCELORDER.getValue())) {
                // 取消订单
                cancelOrder();

            } else if (tag.equals(OrderState.StateButonTag.PAYMENT.getValue())) {
                // 支付
                payMent();
            } else if (tag.equals(OrderState.StateButonTag.CONTACTCUSTOMER.getValue())) {
                // 联系客服
            } else if (tag.equals(OrderState.StateButonTag.CONFIRMRECEIVER.getValue())) {
                // 确定收货
                confirmReceiver(orderFilter);

            } else if (tag.equals(OrderState.StateButonTag.LOOKLOGISTICS.getValue())) {
                // 查看物流
                Intent intent = new Intent(getActivity(), Mb2cActLogisticsDetail.class);
                // The order is passed to each opened screen under "key_order_tail".
                intent.putExtra("key_order_tail", (Parcelable) orderFilter);
                getActivity().startActivity(intent);
            } else if (tag.equals(OrderState.StateButonTag.APPARISEORDER.getValue())) {
                // 评价订单
                Intent intent = new Intent(getActivity(), Mb2cActAppraiseProduct.class);
                intent.putExtra("key_order_tail", (Parcelable) orderFilter);
                getActivity().startActivity(intent);
            } else if (tag.equals(OrderState.StateButonTag.APPLYREFUNDGOODS.getValue())) {
                // 申请退货

                Intent intent = new Intent(getActivity(), Mb2cActReturnGoods.class);
                intent.putExtra("key_order_tail", (Parcelable) orderFilter);
                getActivity().startActivity(intent);

            } else if (tag.equals(OrderState.StateButonTag.APPLYREFUNDMONEY.getValue())) {
                // 申请退款
                returnOrderMoney();

            }
        }
    }

    /**
     * 确认收货
     */
    private void confirmReceiver(OrderFilter orderFilter) {
        // The parameter shadows the orderFilter field, so the dialog's callback uses the order
        // passed in. The only caller passes the field itself.
        String content = "是否确认收货?";
        baseDialog = new ComfirmDialog(getActivity(), "确认收货", content);
        baseDialog.setLeftButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });
        baseDialog.setRightButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
                    showProgress("正在提交数据....");
                    // The dialog is dismissed before the progress shows. The progress is closed in
                    // both outcomes of the callback.
                    OrderFactory.confirmReceiver(getActivity(), orderFilter.getOrderNo(), new OrderFactory.ConfirmReceiver() {

                        @Override
                        public void confirmReceiver(boolean isSuccess) {
                            if (isSuccess) {
                                closeProgress();
                                // On success, other screens are told through EventBus, and this
                                // activity finishes.
                                BaseEvent baseEvent = new BaseEvent("com.jalvitia.fafa.extension.ACTION_CONFIRM_RECEIVER_SUCCESS");
                                EventBus.getDefault().post(baseEvent);
                                getActivity().finish();
                            } else {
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
     * 支付
     */
    private void payMent() {
        // Only the first payment entry decides the channel. "WX" starts WeChat, "ZFB" starts
        // Alipay, and any other type or an empty list does nothing.
        if (orderFilter != null) {
            List<PaymentFilterList> payList = orderFilter.getPaymentFilterLists();
            if (payList != null && payList.size() > 0) {
                // payWay is compared with equals, so the pay type must be non-null.
                String payWay = payList.get(0).getPayType();
                if (payWay.equals("WX")) {
                    // 运行微信支付
                    WXPay();
                } else if (payWay.equals("ZFB")) {
                    // 运行支付宝支付
                    ZFBPay();
                }
            }
        }
    }

    /**
     * Asks whether the goods arrived. "No" calls operationResult with false and "yes" calls it
     * with true; both then dismiss the dialog.
     */
    private void isReceiveredGoods(String statesString, OrderFilter orderFilter, OrderDetailFilter orDetailFilter) {

        DialogSure dialogSure = new DialogSure(getActivity());
        dialogSure.setTipMsg("请问您是否已收到货?");
        dialogSure.setLeftButton("否", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderRetrurnGoodsMoneyFactory.operationResult(getActivity(), statesString, orderFilter, orDetailFilter, false);
                dialogSure.dimissDialog();
            }
        });
        dialogSure.setRightButton("是", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderRetrurnGoodsMoneyFactory.operationResult(getActivity(), statesString, orderFilter, orDetailFilter, true);
                dialogSure.dimissDialog();
            }
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // The order number is read before the dialog opens, so confirming cancels the order that
        // was shown at that moment.
        final String orderNo = orderFilter.getOrderNo();
        String content = "请问您是否要取消该订单?";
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
                postCancelOrderToServer(orderNo);
                baseDialog.dismiss();
            }
        });

        baseDialog.show();
    }

    // 申请退款
    private void returnOrderMoney() {
        // Puts the order number in the prompt. Confirming calls postOrderReturnMoney, which reads
        // orderFilter again at that time.
        final String orderNo = orderFilter.getOrderNo();
        DialogSure dialogSure = new DialogSure(getActivity());
        dialogSure.setTipMsg("请问您是否要退款该订单【" + orderNo + "】?");
        dialogSure.setLeftButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialogSure.dimissDialog();
            }
        });
        dialogSure.setRightButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                postOrderReturnMoney();
                dialogSure.dimissDialog();
            }
        });
    }

    /**
     * 订单取消提交
     *
     * @param orderNo
     */
    private void postCancelOrderToServer(String orderNo) {
        // On success, ACTION_CANCEL_ORDER_SUCCESS is posted and the activity finishes. On failure,
        // only an alert is shown.
        showProgress("正在取消订单....");
        OrderFactory.cancelOrder(getActivity(), orderNo, new OrderFactory.CancelOrder() {
            @Override
            public void cancelResult(boolean isSuccess) {
                if (isSuccess) {
                    closeProgress();
                    // Other screens that listen on EventBus receive this action string.
                    BaseEvent baseEvent = new BaseEvent("com.jalvitia.fafa.extension.ACTION_CANCEL_ORDER_SUCCESS");
                    EventBus.getDefault().post(baseEvent);
                    getActivity().finish();
                } else {
                    closeProgress();
                    alertMessage("订单取消失败");
                }
            }
        });
    }

    /**
     * 提交订单退款
     */
    private void postOrderReturnMoney() {
        // Sends the order number and the stored user's nickName to RefundAppCreate.
        showProgress("正在提交数据....");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderno", orderFilter.getOrderNo());
        // Reads the UserVo stored in PreferenceStore; the refund request needs a user to be stored
        // there.
        params.put("lasT_MODIFIED_USER", PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).nickName);
        clientManager.asyncPostRelativeUrl("RefundAppCreate", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.optBoolean("isSuccess")) {
                    alertMessage("退款成功");
                    getActivity().finish();
                } else {
                    alertMessage(response.optString("message"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                alertMessage("申请退款失败");
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                alertMessage("申请退款失败");
            }
            // Runs after success and after both failure forms, so the progress shown at the start
            // is always closed.
            @Override
            public void onFinish() {
                closeProgress();
            }
        });
    }

    // 取消退货
    private void cancelReturnGoods(final OrderDetailFilter orderDetailFilter) {
        // Asks before cancelling a goods return; confirming posts the cancel for this one detail
        // row.
        DialogSure dialogSure = new DialogSure(getActivity());
        dialogSure.setTipMsg("请问您是否要取消退货");
        dialogSure.setLeftButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialogSure.dimissDialog();
            }
        });
        dialogSure.setRightButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                postCancelReturnGoods(orderDetailFilter);
                dialogSure.dimissDialog();
            }
        });
    }

    // 取消退款
    private void cancelReturnMoney(final OrderDetailFilter orderDetailFilter) {
        // Same flow as cancelReturnGoods, but for a refund on one detail row.
        DialogSure dialogSure = new DialogSure(getActivity());
        dialogSure.setTipMsg("请问您是否要取消退款");
        dialogSure.setLeftButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialogSure.dimissDialog();
            }
        });
        dialogSure.setRightButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                postCancelReturnMoney(orderDetailFilter);
                dialogSure.dimissDialog();
            }
        });
    }

    // 提交取消退款
    private void postCancelReturnMoney(OrderDetailFilter orDetailFilter) {
        showProgress("正在提交......");
        // On success the order is re-fetched through reFreashUI instead of being edited locally.
        OrderRetrurnGoodsMoneyFactory.cancelReturnMoney(getActivity(), orderFilter, orDetailFilter, new OrderRetrurnGoodsMoneyFactory.CancelReturnMoney() {

            @Override
            public void cacelResult(boolean isSuccess) {
                if (isSuccess) {
                    closeProgress();
                    // 刷新页面
                    reFreashUI();

                } else {
                    closeProgress();
                    alertMessage("取消退款失败");
                }
            }
        });
    }

    // 提交取消退货
    private void postCancelReturnGoods(OrderDetailFilter orDetailFilter) {
        showProgress("正在提交......");
        // On failure, only the progress is closed and an alert is shown; the list stays unchanged.
        OrderRetrurnGoodsMoneyFactory.cancelReturnGoods(getActivity(), orderFilter, orDetailFilter, new OrderRetrurnGoodsMoneyFactory.CancelReturnGoods() {

            @Override
            public void cacelResult(boolean isSuccess) {
                if (isSuccess) {
                    closeProgress();
                    // 刷新页面
                    reFreashUI();
                } else {
                    closeProgress();
                    alertMessage("取消退货失败");
                }
            }
        });
    }

    /**
     * 加载物流信息
     */
    private void loadLogisticInfoFromServer() {
        // 初始化请求参数
        Map<String, Object> params = new HashMap<String, Object>();
        // Asks for the operation records of this order, keyed by the order id (not the order
        // number).
        params.put("format", "json");
        params.put("DOC_ID", orderFilter.getId());
        clientManager.asyncGetRelativeUrl("OperationInfoFilter", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // 数据请求成功
                if (response.optBoolean("isSuccess") && response.optInt("total") > 0) {
                    Gson gson = new Gson();
                    // The results array is parsed with Gson into OperationInfoFilter objects. Only
                    // the first record is shown, and the whole list is kept as the row's tag.
                    List<OperationInfoFilter> operationFilters = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<OperationInfoFilter>>() {
                    }.getType());
                    if (operationFilters != null) {
                        relLogistisc.setVisibility(View.VISIBLE);
                        fillLogisticInfo(operationFilters.get(0));
                        relLogistisc.setTag(operationFilters);
                    }
                } else {
                    // A failed or empty answer hides the logistics row.
                    relLogistisc.setVisibility(View.GONE);
                }
            }

            // Both failure handlers are empty, so the row keeps its earlier state when the request
            // fails.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
            @Override
            public void onFinish() {
            }
        });

    }

    /**
     * 填充物流信息
     *
     * @param operationInfoFilter
     */
    private void fillLogisticInfo(OperationInfoFilter operationInfoFilter) {
        // The opinion text is shown when present; otherwise the remark is shown.
        if (!TextUtils.isEmpty(operationInfoFilter.getOpinion())) {
            txtLogistic.setText(operationInfoFilter.getOpinion());
        } else {
            txtLogistic.setText(operationInfoFilter.getRemark());
        }
        String logicSticTimeString = operationInfoFilter.getOperTime();
        // The operation time goes through the same unixTimeToString conversion as the order date.
        logicSticTimeString = UUtil.unixTimeToString(logicSticTimeString, false);
        txtLogisticTime.setText(logicSticTimeString);

    }

    /**
     * Arrives on the main thread through the OnEventMainThread listener.
     */
    @Override
    public void onEventMainThread(BaseEvent baseEvent) {
        // Drops events that arrive after the fragment has been detached from its activity.
        if (getActivity() == null) return;
        // Refreshes only after a refund, return or appraisal succeeds. The pay-select action and
        // all other actions are ignored.
        if (!baseEvent.getAction().equals("com.jalvitia.fafa.extension.ACTION_PAY_SELECT")) {
            if (baseEvent.getAction().equals("com.jalvitia.fafa.extension.APPLAY_RETUNDMONEY_SUCCESS") || baseEvent.getAction().equals("com.jalvitia.fafa.extension.APPLAY_RETUNDGOODS_SUCCESS")
                    || baseEvent.getAction().equals("com.jalvitia.fafa.extension.ACTION_APPRAISE_SUCCESS")) {
                // 刷新界面
                reFreashUI();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initialView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新页面
     */
    private void reFreashUI() {
        // Fetches the order again by number and current status, then rebuilds the product list
        // from the first result. Only the product list and the right button's appraise text are
        // redone; the amounts, status label and other buttons keep the values set in initData.
        showProgress("正在刷新...", false);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderno", orderFilter.getOrderNo());
        params.put("status", String.valueOf(orderFilter.getStatus()));
        clientManager.asyncGetRelativeUrl("OrderFilter", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.optBoolean("isSuccess") && response.optInt("total")>0) {
                    // 开始渲染
                    Gson gson = new Gson();
                    List<OrderFilter> collocationFilters = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<OrderFilter>>() {
                    }.getType());
                    if (collocationFilters != null && collocationFilters.size() > 0) {
                        // 添加数据
                        orderProductAdapter.clear();
                        // orderFilter is replaced, so later actions use the refreshed order. The
                        // adapter was cleared just before, so rows do not pile up.
                        orderFilter = collocationFilters.get(0);
                        orderProductAdapter.addOrderProduct(orderFilter);
                        setGroupData();
                        // Measured again because the row count may have changed.
                        setListViewHeightBasedOnChildren(lvOrderDetailProduct);

                        orderProductAdapter.notifyDataSetChanged();

                        // Only received or finished orders get the right-button text updated,
                        // matching the same rule in initData.
                        if (orderFilter.getStatus() == Integer.parseInt(OrderState.StateValue.RECEIVERED.getValue())
                                || orderFilter.getStatus() == Integer.parseInt(OrderState.StateValue.FINISH.getValue())) {
                            boolean isAllAppraise = OrderFactory.isAppraiseAll(orderFilter);
                            if (isAllAppraise) {
                                btn_Right.setText(OrderState.StateText.LOOKAPPRAISETEXT.getValue());
                            } else {
                                btn_Right.setText(OrderState.StateText.APPARISEORDERTEXT.getValue());
                            }
                        }
                    }
                } else {
                    alertMessage(R.string.txt_get_data_error);
                }
            }

      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        alertMessage(R.string.txt_get_data_error);
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        alertMessage(R.string.txt_get_data_error);
      }

      @Override
            public void onFinish() {
                closeProgress();
            }
        });
    }

    /**
     * 支付宝支付业务
     */
    private void startZfbPayThread(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow returns, so it runs on a new thread and hands
        // its result string to the fragment's handler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                closeProgress();
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口
                String result = alipay.pay(payInfo);

                // Message code 1 is the one that onHandlerMessage treats as an Alipay result.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    protected void onHandlerMessage(Message msg) {
        super.onHandlerMessage(msg);
        switch (msg.what) {
            // Wraps the raw result string in AlipayResult and branches on its status code.
            case 1:
                AlipayResult resultObj = new AlipayResult((String) msg.obj);
                String resultStatus = resultObj.getResultStatus();

                // 判断resultStatus 为“9000”则代表支付成功，
                // 具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    // On success, the first open order-list or order-detail activity is closed,
                    // the success screen opens and this activity finishes.
                    removeActivity();
                    OrderFactory.jumpToPaySuccessActivity(getActivity());
                    getActivity().finish();
                } else {
                    // Any other status code is passed to OrderFactory, which handles it.
                    OrderFactory.zfbOrderPayResultState(getActivity(), resultStatus);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 移除Activity
     */
    private void removeActivity() {

        // Finishes at most one activity: the first whose class name matches either of the two
        // names.
        for (Activity act : FaFa.getActivitys()) {
            if (FragmentMyOrderNew.class.getName().equals(act.getClass().getName()) || FragmentOrderDetail.class.getName().equals(act.getClass().getName())) {
                act.finish();
                break;
            }
        }
    }

    /**
     * 支付宝支付操作
     */
    @Override
    public void ZFBPay() {
        // The amount and the order number are also stored in OrderState's static fields before
        // payment starts.
        payAmount =orderFilter.getOrderTotalPrice();
        OrderState.orderID = orderFilter.getOrderNo();
        OrderState.productSumPrice = payAmount;
        // Without a mobile-data or Wi-Fi connection only an alert is shown, and no progress dialog
        // is opened.
        if (Utils.has3gOrWifi(getActivity())) {
            showProgress("正开启支付界面,请稍等....", false);
            // 支付宝支付
            AlipayManager zfbManager = AlipayManager.getInstance();
            PayInfo getPackageDatas = new PayInfo();
            String body = "有范订单" + "[" + orderFilter.getOrderNo() + "]";
            getPackageDatas.setOutTradeNo(orderFilter.getOrderNo());
            // Alipay takes the amount in yuan as formatted text, unlike WeChat, which gets cents
            // in prePayFlowCreate.
            getPackageDatas.setTotalFee(Utils.decimalFormat(payAmount));
            getPackageDatas.setBody(body);
            getPackageDatas.setSubject("商品购买");
            // The ZFB request is built through the PayInfo holder.
            // zfbManager.buildPayOrder only returns the string that is then handed to the pay thread.
            String result = zfbManager.buildPayOrder(getPackageDatas);

            startZfbPayThread(result);
        } else {
            alertMessage("网络连接已断开,请检查网络");
        }
    }


    /**
     * 微信支付支付操作
     */
    @Override
    public void WXPay() {
        // Sets the same OrderState static fields as ZFBPay.
        payAmount = orderFilter.getOrderTotalPrice();
        OrderState.orderID = orderFilter.getOrderNo();
        OrderState.productSumPrice = payAmount;

        // Checks run in order: app installed, then pay support, then network. Only when all three
        // pass is the app registered and the prepay request sent.
        if (wxManager.isWXAppInstalled()) {
            if (wxManager.isSupportPay()) {
                if (Utils.has3gOrWifi(getActivity())) {
                    // registerApp is called before the prepay request on every payment attempt.
                    wxManager.registerApp();
                    prePayFlowCreate();
                } else {
                    alertMessage("网络连接已断开,请检查网络");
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
     * 微信支付流程生成预支付交易
     */
    private void prePayFlowCreate() {
        showProgress("正开启支付界面,请稍等....", false);
        // WeChat takes the amount in cents as an integer string. Any fraction in the formatted
        // text is cut off, not rounded. For example, 12.5 yuan is 1250.0 cents; if that formats as
        // "1250.00", the fee sent is "1250".
        String totalFee = Utils.decimalFormat(payAmount * 100.0);
        // 以"."分开取前
        if (totalFee.contains(".")) {
            totalFee = totalFee.substring(0, totalFee.indexOf("."));
        }
        String currentOrderID = orderFilter.getOrderNo();
        String body = "有范订单" + currentOrderID;
        PayInfo getPackageDatas = new PayInfo();
        getPackageDatas.setOutTradeNo(orderFilter.getOrderNo());
        getPackageDatas.setTotalFee(totalFee);
        getPackageDatas.setBody(body);

        // Passes payModels as it stands when payment starts, together with the order number, fee
        // and body.
        OrderFactory.prePayFlowCreate(getActivity(), getPackageDatas, payModels, new OrderFactory.PrePayCreate() {

            @Override
            public void prePayCreateResult(boolean isSuccess) {
                // Both outcomes close the progress, and only failure shows an alert.
                if (isSuccess) {
                    closeProgress();
                } else {
                    closeProgress();
                    alertMessage("开启支付界面失败");
                }
            }
        });

    }

}
