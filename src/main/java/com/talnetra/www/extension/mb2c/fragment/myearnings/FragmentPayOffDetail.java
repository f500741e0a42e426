/*
 * Shows the detail of one settlement. initData takes the flow id, a display code and a date from
 * the arguments, shows the code and date at once, and attaches an empty list adapter. onFillData
 * then queries FlowSellerFactory for the settlement detail; on success, the first entry's order
 * balance list fills the adapter and its super seller id is stored for the feedback screen. The
 * feedback button is made visible only after such a success, and it opens the feedback activity
 * with that seller id and the flow id.
 */
package com.talnetra.www.extension.mb2c.fragment.myearnings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.usercenter.Mb2cActFreedBackResquestion;
import com.talnetra.www.extension.mb2c.adapter.myearningadapter.WxSettleBalanceDetailFlowAdpter;
import com.talnetra.www.extension.mb2c.businterface.IFlowSeller;
import com.talnetra.www.extension.mb2c.factory.FlowSellerFactory;
import com.talnetra.www.extension.mb2c.model.WxSettleBalanceFlowDetailFilter;

import java.util.List;

public class FragmentPayOffDetail extends BaseFragment implements IFlowSeller {
    /**
     * 我的收入---流水  标题
     */
    private TextView lblTitle;
    private Button btnTop,btn_feedback;

    private TextView tv_settlement_detail_time, tv_settlement_detail_code, tv_settlement_detail_status;

    /**
     * listView
     */
    private ListView lv_payoff_detail;

    //结算详情
    private WxSettleBalanceDetailFlowAdpter wxSettleDetailAdpter;


    /**
     * flowId, getSellerId and sellerDate come from the arguments; sellerId is only set from a
     * successful query result and stays null before that.
     */
    private String flowId, sellerId, getSellerId, sellerDate;

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_payoff_detail;
    }

    @Override
    protected void initialView() {
        super.initialView();
        initControl();
        initData();
        bindListener();
    }

    @Override
    protected void onFillData() {
        super.onFillData();
        loadWxSettleBalanceFlowDetailDatas();
    }

    private void initControl() {
        tv_settlement_detail_time = (TextView) findViewById(R.id.tv_settlement_detail_time);
        tv_settlement_detail_code = (TextView) findViewById(R.id.tv_settlement_detail_code);
        tv_settlement_detail_status = (TextView) findViewById(R.id.tv_settlement_detail_status);
        btn_feedback = (Button) findViewById(R.id.btn_feedback);
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        lv_payoff_detail = (ListView) findViewById(R.id.lv_payoff_detail);
        btnTop = (Button) findViewById(R.id.btnTop);
        btnTop.setVisibility(View.GONE);
    }

    private void initData() {
        flowId = getArguments().getString("key_flow_id");
        getSellerId = getArguments().getString("key_flow_get_id");
        // Argument keys are case-sensitive, so callers must supply the date under exactly
        // "Key_flow_date".
        sellerDate = getArguments().getString("Key_flow_date");
        lblTitle.setText("结算详情");
        tv_settlement_detail_code.setText(getSellerId);
        tv_settlement_detail_time.setText(sellerDate);
        // The adapter is created and attached once, before any data arrives; each successful load
        // refills it in place.
        wxSettleDetailAdpter = new WxSettleBalanceDetailFlowAdpter(getActivity());
        lv_payoff_detail.setAdapter(wxSettleDetailAdpter);
    }

    private void bindListener() {
        setOnClick(R.id.btnBack);
        setOnClick(R.id.btn_feedback);

    }

    /**
     * 加载流水详情
     */
    private void loadWxSettleBalanceFlowDetailDatas() {

        // The argument id is passed on as it is, with no check for an empty value.
        queryDetail(flowId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                getActivity().finish();
                break;
            case R.id.btn_feedback:
                Intent intent=new Intent(getActivity(), Mb2cActFreedBackResquestion.class);
                // Passes the seller id stored by the last successful query together with the
                // argument flow id.
                intent.putExtra("key_seller_id",sellerId);
                intent.putExtra("key_flow_id",flowId);
                startActivity(intent);
                break;


        }
    }

    /**
     * Only queryDetail is used on this screen; both list-query overloads have empty bodies.
     */
    @Override
    public void query() {

    }

    @Override
    public void query(String startTime, String endTime) {

    }

    @Override
    public void queryDetail(String flowId) {
        showProgress("正在加载......");
        FlowSellerFactory.querySettleBalanceFlowDetailResult(getActivity(), flowId, new FlowSellerFactory.QueryResult() {
            @Override
            public void queryResult(boolean isSuccess, Object wxSellBalanceList, String message, int total) {
                // The progress dialog is closed before any branch runs, so it closes on success,
                // on empty data and on failure alike.
                closeProgress();
                if (isSuccess) {
                    if (wxSellBalanceList != null && !((List<?>) wxSellBalanceList).isEmpty()) {
                        // Unchecked cast; only the first settlement entry is used, and an empty
                        // list shows the no-details message.
                        List<WxSettleBalanceFlowDetailFilter> wxSbf = (List<WxSettleBalanceFlowDetailFilter>) wxSellBalanceList;
                        // Stored here so that a later tap on the feedback button can send the
                        // settlement's super seller id.
                        sellerId = wxSbf.get(0).getSuperSellerId();
                        fillDatas(wxSbf.get(0));
                        // Clearing before adding makes a reload replace the rows instead of
                        // appending to them; notifyDataSetChanged then redraws the list.
                        wxSettleDetailAdpter.clear();
                        wxSettleDetailAdpter.addDetailWxSettle(wxSbf.get(0).getOrderBalanceList());
                        wxSettleDetailAdpter.notifyDataSetChanged();
                    } else {
                        alertMessage("无结算详情");
                    }
                } else {
                    // The server message is preferred, and the generic failure text is used only
                    // when that message is null or empty.
                    if (TextUtils.isEmpty(message)) {
                        alertMessage("结算详情数据加载失败");
                    } else {
                        alertMessage(message);
                    }

                }
            }
        });
    }

    /**
     * 填充数据
     *
     * @param wxSbf
     */
    private void fillDatas(WxSettleBalanceFlowDetailFilter wxSbf) {
        // Makes the feedback button visible, so feedback is offered only once a settlement detail
        // has loaded.
        btn_feedback.setVisibility(View.VISIBLE);
    }


}
