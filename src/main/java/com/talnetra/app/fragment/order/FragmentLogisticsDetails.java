/*
 * Shows the logistics of one invoice, which comes from the "order" parcelable in the fragment
 * arguments. initViews finds the views, wires the copy button and fills the product list.
 * onLazyLoad then shows the carrier block and adds one row to operationContainer for each entry in
 * the operation list. showOperationList points opinionText and operTimeText at each new row before
 * showOperation writes into them, so each entry's text lands in its own row.
 */
package com.talnetra.app.fragment.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.adapter.child.CpItemAdapter;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.MyReboundListView;
import com.talnetra.app.vo.order.InvoiceBasicInfoVo;
import com.talnetra.app.vo.order.InvoiceFilterByOrderVo;
import com.talnetra.app.vo.order.OperationInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 物流详情
 *
 */
public class FragmentLogisticsDetails extends BaseFragment {

    private RelativeLayout expressLayout;
    private LinearLayout infoLayout;
    private MyReboundListView productList;
    private CpItemAdapter productAdapter;
    private ImageView expressImage;
    private TextView expressNameText;
    private TextView expressNoText;
    private TextView emptyHintText;
    /**
     * These three fields are reassigned for every row added in showOperationList and end up
     * pointing at the last row. showOperation writes through them.
     */
    private ImageView operationIcon;
    private TextView opinionText;
    private TextView operTimeText;
    private LinearLayout operationContainer;
    private Button trackButton;
    /**
     * Set in initProductList from the arguments. showExpressInfo and showOperationList both read
     * it, so initViews must run before onLazyLoad.
     */
    private InvoiceFilterByOrderVo invoice;
    /**
     * Null when the invoice has no carrier info, which switches showExpressInfo to its fallback
     * branch.
     */
    InvoiceBasicInfoVo invoiceInfo;

    //物流记录的说明、操作时间
    private void showOperation(OperationInfo operationInfo) {
        opinionText.setText(operationInfo.getOpinion());
        String formatStr = UUtil.formatDateString(operationInfo.getOperTime(), false);
        operTimeText.setText(formatStr);
    }

    private void findViews() {
        expressImage = (ImageView) findView(R.id.logisitcs_express_image);
        expressNameText = (TextView) findView(R.id.txt_logisitcs_name);
        emptyHintText = (TextView) findView(R.id.log_empty_hint_text);
        expressNoText = (TextView) findView(R.id.txt_logisitcs_no);
        infoLayout = (LinearLayout) findView(R.id.logisitcs_layout_info);
        operationContainer = (LinearLayout) findView(R.id.logisitcs_layout_status);
        expressLayout = (RelativeLayout) findView(R.id.relative_logisitcs);
        productList = (MyReboundListView) findView(R.id.logisitcs_prod_list);
        trackButton = (Button) findView(R.id.logisitcs_to_logistic_details);
        // The click handler gets this fragment so it can reach invoiceInfo.
        trackButton.setOnClickListener(new CopyExpressNumberListener(this));
    }

    // 显示商品明细
    private void initProductList() {
        // Requires arguments carrying an "order" parcelable. Without them, getArguments() or
        // invoice is null before the list is filled.
        invoice = (InvoiceFilterByOrderVo)getArguments().getParcelable("order");
        productAdapter = new CpItemAdapter(getActivity());
        productList.setAdapter(productAdapter);
        productAdapter.addDatas(invoice.getInvoiceProdInfoList());
    }

    //物流名称，快递单号等信息
    private void showExpressInfo() {
        invoiceInfo= invoice.getInvoiceInfo();
        // The hint shows only when both the carrier name and the tracking number are empty. Each
        // of the two text fields hides when its own value is empty, and the track button appears
        // only when a tracking number exists.
        if(invoiceInfo!=null) {
            emptyHintText.setVisibility((UUtil.isEmptyOrNull(invoiceInfo.getExpress_name()) && UUtil.isEmptyOrNull(invoiceInfo.getExpListno()))
                    ?View.VISIBLE:View.GONE);
            emptyHintText.setText("暂未获取物流信息");
            expressNameText.setVisibility(UUtil.isEmptyOrNull(invoiceInfo.getExpress_name())?View.GONE:View.VISIBLE);
            expressNoText.setVisibility(UUtil.isEmptyOrNull(invoiceInfo.getExpListno())?View.GONE:View.VISIBLE);
            trackButton.setVisibility(!UUtil.isEmptyOrNull(invoiceInfo.getExpListno())?View.VISIBLE:View.GONE);

            // With no image URL the bundled carrier icon is used. Otherwise ImageLoader loads the
            // URL into the same view.
            if(UUtil.isEmptyOrNull(invoiceInfo.getExpressImg())) {
                expressImage.setBackgroundResource(R.mipmap.order_log_route_express_icon);
            } else {
                ImageLoader.getInstance().displayImage(invoiceInfo.getExpressImg(),expressImage);
            }
            expressNameText.setText(invoiceInfo.getExpress_name());
            expressNoText.setText(String.format(getString(R.string.express_no), invoiceInfo.getExpListno()));
        } else {
            expressNameText.setVisibility(View.GONE);
            expressNoText.setVisibility(View.GONE);
            emptyHintText.setVisibility(View.VISIBLE);
            emptyHintText.setText("暂未获取物流信息");
            expressImage.setBackgroundResource(R.mipmap.order_log_route_express_icon);
        }
    }

    // 显示物流操作记录
    private void showOperationList() {
        List<OperationInfo> operationInfoList = invoice.getOperationInfoList();
        // A null list adds no rows. An empty list also adds none.
        if(operationInfoList!=null) {
            for (int i = 0; i < operationInfoList.size(); i++) {
                // Each row is inflated without a parent and then added, so operationContainer
                // supplies its layout parameters.
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View operationView = inflater.inflate(R.layout.fragment_express_status_item_layout, null);
                operationContainer.addView(operationView);
                operationIcon = (ImageView)operationView.findViewById(R.id.img_express_status);
                opinionText = (TextView) operationView.findViewById(R.id.express_nomal_info);
                operTimeText = (TextView) operationView.findViewById(R.id.txt_express_time);
                View upperDivider = operationView.findViewById(R.id.express_split_line);
                View lowDivder = operationView.findViewById(R.id.express_bottom_line);
                // The first row hides its upper line, makes its lower line invisible and keeps the
                // default icon and text colour. Every later row switches to the route icon and the
                // hint colour.
                if (i == 0) {
                    upperDivider.setVisibility(View.GONE);
                    lowDivder.setVisibility(View.INVISIBLE);
                } else {
                    operationIcon.setImageResource(R.mipmap.order_log_route_icon);
                    opinionText.setTextColor(getContext().getResources().getColor(R.color.title_hint_color));
                }
                // Runs after the fields point at row i, so the opinion and time are written into
                // that row.
                showOperation(operationInfoList.get(i));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_logistics_details;
    }

    @Override
    protected void initViews() {
        super.initViews();
        findViews();
        initProductList();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Needs initViews to have run first, so the views and invoice are already set.
        showExpressInfo();
        showOperationList();
    }
}
