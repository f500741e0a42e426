/*
 * Shows the detail of one income flow entry. initialView binds the views, reads the flow id from
 * the arguments and registers the click targets. onFillData then asks FlowSellerFactory for the
 * detail list and fills the order, product, payment and logistics views from its first entry. The
 * order found there is kept in orderBalance, which the product-detail and logistics taps read
 * later, so what those taps do depends on whether a load has finished.
 */
package com.talnetra.www.extension.mb2c.fragment.myearnings;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.Mb2cActLogisticsDetail;
import com.talnetra.www.extension.mb2c.activity.Mb2cActProductDetail;
import com.talnetra.www.extension.mb2c.businterface.IFlowSeller;
import com.talnetra.www.extension.mb2c.factory.FlowSellerFactory;
import com.talnetra.www.extension.mb2c.model.OperationInfoFilter;
import com.talnetra.www.extension.mb2c.model.OrderDetailFilter;
import com.talnetra.www.extension.mb2c.model.OrderFilter;
import com.talnetra.www.extension.mb2c.model.PaymentFilterList;
import com.talnetra.www.extension.mb2c.model.ProductList;
import com.talnetra.www.extension.mb2c.model.WxSellerBalanceDetailFilter;

import java.util.List;

public class FragmentIncomeFlowDetail extends BaseFragment implements IFlowSeller {
    /**
     * 我的收入---流水  标题
     */
    private TextView lblTitle;
    private Button btnTop;

    /**
     * 流水详情 模块
     */
    private LinearLayout logistics_look;
    private View product_detail;
    private TextView productName, productCount, productColorCode, productSizeValue, productPrice;
    private ImageView commodityImg;
    private TextView tv_product_code;
    private TextView tv_logic_info, tv_buy, tv_desigener;
    private TextView tv_orderno;
    private TextView tv_bussiness_time, tv_pay_way;
    private TextView tv_sharer;

    private TextView tv_income_amount;
    private View view_spilt;


    /**
     * Null until a load succeeds; upDateUIDatas sets it to the seller order of the first detail
     * entry, and onClick and lookLogisticInfo read it afterwards.
     */
    private OrderFilter orderBalance;
    /**
     * Taken from the "key_flow_id" argument; when it is null or empty, loadIncomeFlowDetailDatas
     * shows an alert and sends no query.
     */
    private String flowId;

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_income_detail;
    }

    /**
     * initControl must run first, because initData writes the title into lblTitle and would find
     * it unset otherwise.
     */
    @Override
    protected void initialView() {
        super.initialView();
        initControl();
        initData();
        bindListenser();
    }

    @Override
    protected void onFillData() {
        super.onFillData();
        loadIncomeFlowDetailDatas();
    }

    private void initControl() {
        tv_income_amount = (TextView) findViewById(R.id.tv_income_amount);
        productName = (TextView) findViewById(R.id.productName);
        tv_product_code = (TextView) findViewById(R.id.tv_product_code);
        productCount = (TextView) findViewById(R.id.productCount);
        productColorCode = (TextView) findViewById(R.id.productColorCode);
        productSizeValue = (TextView) findViewById(R.id.productSizeValue);
        productPrice = (TextView) findViewById(R.id.productPrice);
        tv_logic_info = (TextView) findViewById(R.id.tv_logic_info);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_desigener = (TextView) findViewById(R.id.tv_desigener);
        tv_orderno = (TextView) findViewById(R.id.tv_orderno);
        tv_bussiness_time = (TextView) findViewById(R.id.tv_bussiness_time);
        tv_pay_way = (TextView) findViewById(R.id.tv_pay_way);
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        tv_sharer = (TextView) findViewById(R.id.tv_sharer);
        commodityImg = (ImageView) findViewById(R.id.commodityImg);
        view_spilt = findViewById(R.id.view_spilt);
        // The split line and the top button are hidden as soon as the views are found, so neither
        // is ever shown on this screen.
        view_spilt.setVisibility(View.GONE);
        logistics_look = (LinearLayout) findViewById(R.id.logistics_look);
        btnTop = (Button) findViewById(R.id.btnTop);
        btnTop.setVisibility(View.GONE);

        product_detail = findViewById(R.id.product_detail);
    }

    private void initData() {
        // The fragment must be created with an arguments bundle; a missing key only leaves flowId
        // null, which the load step handles.
        flowId = getArguments().getString("key_flow_id");
        lblTitle.setText("收益详情");
    }

    private void loadIncomeFlowDetailDatas() {
        // TextUtils.isEmpty is true for both null and "", so both cases give the same alert.
        if (TextUtils.isEmpty(flowId)) {
            alertMessage("结算单号已过期或无效的单号");
        } else {
            queryDetail(flowId);
        }
    }

    private void bindListenser() {
        setOnClick(R.id.btnBack);
        setOnClick(R.id.logistics_look);
        setOnClick(R.id.product_detail);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                getActivity().finish();
                break;
            case R.id.product_detail:
                // The checks cover a tap made before the data loads and an order with an empty
                // detail list.
                if (orderBalance != null && orderBalance.getOrderDetailList().size() > 0) {
                    Intent intent = new Intent(getActivity(), Mb2cActProductDetail.class);
                    // The product screen gets the class id from the product info of the first
                    // order detail; any further details are not used here.
                    intent.putExtra("id", orderBalance.getOrderDetailList().get(0).getOrderProductCls().getProductInfo().getImProdClsId());
                    startActivity(intent);
                }
                break;
            case R.id.logistics_look:
                //查看物流
                lookLogisticInfo(v);
                break;
        }
    }

    /***
     * 查看物流
     */
    private void lookLogisticInfo(View v) {
        Intent intent = new Intent(getActivity(), Mb2cActLogisticsDetail.class);
        // Sends whatever orderBalance holds at tap time, cast to Parcelable, under
        // "key_order_tail".
        intent.putExtra("key_order_tail", (Parcelable) orderBalance);
        startActivity(intent);
    }

    /**
     * Only queryDetail is used on this screen; both list-query overloads of IFlowSeller have empty
     * bodies.
     */
    @Override
    public void query() {

    }

    @Override
    public void query(String startTime, String endTime) {

    }

    @Override
    public void queryDetail(String flowId) {
        // The progress dialog opened here is closed first thing in the callback, before any branch
        // is taken.
        showProgress("正在加载......");
        FlowSellerFactory.queryIncomeDetailFlowResult(getActivity(), flowId, new FlowSellerFactory.QueryResult() {
            @Override
            public void queryResult(boolean isSuccess, Object wxSellBalanceList, String message, int total) {
                closeProgress();
                if (isSuccess) {
                    if (wxSellBalanceList != null) {
                        // The factory passes its result as Object, so it is cast to the detail
                        // list without a check.
                        List<WxSellerBalanceDetailFilter> wxSellerBalanceDetailFilters = (List<WxSellerBalanceDetailFilter>) wxSellBalanceList;
                        // Any exception while filling the views, such as an empty list or a
                        // missing nested object, is logged and turned into the load-failure alert,
                        // so it does not escape the callback.
                        try {
                            upDateUIDatas(wxSellerBalanceDetailFilters);
                        } catch (Exception e) {
                            e.printStackTrace();
                            alertMessage("收益详情数据加载失败");
                        }
                    } else {
                        alertMessage("无收益详情数据");
                    }
                } else {
                    // A message from the server is shown when present; otherwise the generic
                    // load-failure text is shown.
                    if (TextUtils.isEmpty(message)) {
                        alertMessage("收益详情数据加载失败");
                    } else {
                        alertMessage(message);
                    }

                }
            }
        });
    }

    /**
     * 更新界面
     *
     * @param wxList
     */
    private void upDateUIDatas(List<WxSellerBalanceDetailFilter> wxList) throws Exception {
        // Only the first entry is shown; an empty list throws here and the caller's catch reports
        // it.
        WxSellerBalanceDetailFilter wxDetailFilter = wxList.get(0);
        orderBalance = wxDetailFilter.getSellerOrderFilter();
        // Reads the product data from the first order detail; the product name, code, colour, spec
        // and image below all come from this object.
        ProductList prliList = orderBalance.getOrderDetailList().get(0).getOrderProductCls();
        if (orderBalance != null && prliList != null) {
            //订单数据
            tv_income_amount.setText(String.format("￥%s", Utils.decimalFormat(wxDetailFilter.getAmount())));
            productName.setText(prliList.getProductInfo().getProdName());
            tv_product_code.setText(prliList.getProductInfo().getProdClsNum());
            productColorCode.setText(prliList.getProductInfo().getColorName());
            productSizeValue.setText(prliList.getProductInfo().getSpecName());
            // The shown price is the actual paid price of the first order detail.
            productPrice.setText(String.format("￥%s", orderBalance.getOrderDetailList().get(0).getOrderDetailInfo().getActPrice()));//实际支付 -- 对应下面的价格
            // The quantity is prefixed with a multiplication sign, so a quantity of 2 shows as
            // "×2".
            productCount.setText(String.format("×%s", orderBalance.getOrderDetailList().get(0).getOrderDetailInfo().getOrderQty()));
            tv_orderno.setText(orderBalance.getOrderNo());
            String designerName = orderBalance.getOrderDetailList().get(0).getOrderDetailInfo().getDesignerName();
            // A null or empty designer name is shown as a blank field, not as the text "null"; the
            // buyer and sharer below follow the same rule.
            if (TextUtils.isEmpty(designerName)) {
                designerName = "";
            }
            tv_desigener.setText(designerName);
            String createUser = orderBalance.getCreateUser();
            if (TextUtils.isEmpty(createUser)) {
                createUser = "";
            }
            tv_buy.setText(createUser);
            // The order's creation date is turned into text by UUtil.unixTimeToString, called with
            // its flag set to false.
            tv_bussiness_time.setText(UUtil.unixTimeToString(orderBalance.getCreateDate(), false));
            String shareName = orderBalance.getOrderDetailList().get(0).getOrderDetailInfo().getShareSellerName();
            if (TextUtils.isEmpty(shareName)) {
                shareName = "";
            }
            tv_sharer.setText(shareName);
            if (orderBalance.getPaymentFilterLists() != null && orderBalance.getPaymentFilterLists().size() > 0) {
                // Only the first payment entry decides the label: the "WX" code picks the first
                // label, and every other code picks the second.
                String s = orderBalance.getPaymentFilterLists().get(0).getPayType().equals("WX") ? "微信支付" : "支付宝支付";
                tv_pay_way.setText(s);
            } else {
                tv_pay_way.setText("");
            }

            //物流
            if (orderBalance.getOperaInfoList() != null && orderBalance.getOperaInfoList().size() > 0) {
                tv_logic_info.setText(orderBalance.getOperaInfoList().get(0).getOpinion());
            } else {
                tv_logic_info.setText("");
            }
            // Loads the colour image of the product, with default100 as the placeholder.
            UILHelper.loadImageUrl(prliList.getProductInfo().getColorFilePath(), commodityImg, R.drawable.default100);
        } else {
            alertMessage("没有详情信息");
        }
    }
}
