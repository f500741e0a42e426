/*
 * Shows the shipping information for one order, with one swipeable page per package. onFillData
 * reads the order from the "key_order_tail" argument, shows a progress dialog and posts the order
 * ID to "InvoiceFilterByOrderId". The returned invoices are turned into one
 * FragmentLogisticsDetails each by getFragment. Those pages go into the ViewPager, and addTitle
 * adds a tab strip that is bound to the pager. The views that initView finds must be in place
 * before the response arrives, because getFragment uses viewPager and tabLayout.
 */
package com.talnetra.www.extension.mb2c.fragment.myorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.LogisticsAdapter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.InvoiceFilterByOrder;
import com.talnetra.www.extension.mb2c.model.OrderFilter;
import com.talnetra.www.view.TabBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentLogistics extends BaseFragment  {
    private ViewPager viewPager;
    private Button backButton;
    private LinearLayout tabLayout;
    private OrderFilter orderFilter;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    @Override
    protected int genRootViewResource() {
        return R.layout.fragment_logistics;
    }

    @Override
    protected void initialView() {
        super.initialView();
        initView();
    }

    @Override
    protected void onFillData() {
        super.onFillData();
        // The order must be present in the arguments. Its ID is the only request parameter.
        orderFilter =getArguments().getParcelable("key_order_tail");
        // The progress dialog opened here is closed in onFinish, whatever the outcome of the
        // request.
        showProgress(this.getResources().getString(R.string.txt_getting_data));
        logisticsService();
    }

    public void initView(){
        viewPager=(ViewPager)findViewById(R.id.viewPager);
        backButton=(Button)findViewById(R.id.btnBack);
        tabLayout=(LinearLayout)findViewById(R.id.tab_layout);
        // A back tap reaches onClick, which closes the hosting activity.
        backButton.setOnClickListener(this);
        setOnClick(R.id.btnBack);
    }

    public void logisticsService(){
        Map<String, Object> map=new HashMap<String, Object>();
        map.put("ordeR_ID",orderFilter.getId());
        Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl("InvoiceFilterByOrderId", map, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                super.onSuccess(statusCode, headers, response);
                Gson gosn=new Gson();
                // A response without "results" leaves orderList null.
                JSONArray results=response.optJSONArray("results");
                List<InvoiceFilterByOrder> orderList=results==null?null:gosn.fromJson(results.toString(), new TypeToken<List<InvoiceFilterByOrder>>(){}.getType());
                // When orderList is null, no pages or tabs are built. The progress dialog is still
                // closed in onFinish.
                if(orderList!=null){
                    getFragment(orderList);
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                alertMessage(FragmentLogistics.this.getResources().getString(R.string.service_failure));
            }

            // The string, array and object error-body variants all show the same service-failure
            // message.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                alertMessage(FragmentLogistics.this.getResources().getString(R.string.service_failure));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                alertMessage(FragmentLogistics.this.getResources().getString(R.string.service_failure));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgress();
            }
        });
    }



    public void getFragment(List<InvoiceFilterByOrder> orderList){
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        // Each invoice gets its own details fragment, holding the invoice under "order", and a
        // title numbered from 1. Three invoices give the titles 包裹1, 包裹2 and 包裹3.
        for(int i=0;orderList.size()>i;i++){
            InvoiceFilterByOrder invoiceFilterByOrder=orderList.get(i);
            Bundle bundle=new Bundle();
            FragmentLogisticsDetails fragment=new FragmentLogisticsDetails();

            bundle.putParcelable("order",invoiceFilterByOrder);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
            String title="包裹"+(i+1);
            titleList.add(title);
        }

        // The tab strip is hidden when there is exactly one package. With zero packages it stays
        // visible over an empty pager.
        if (fragmentList.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }

        // The child fragment manager is used because the page fragments are nested inside this
        // fragment.
        LogisticsAdapter fragmentAdapter = new LogisticsAdapter(getChildFragmentManager());
        fragmentAdapter.init(fragmentList, titleList);
        viewPager.setAdapter(fragmentAdapter);
        // Each call to addTitle adds a new TabBarView to tabLayout, fills the layout and then
        // binds it to the pager.
        TabBarView tabBarView=addTitle();
        tabBarView.setViewPager(viewPager);
    }

    private TabBarView addTitle() {

        TabBarView tabBarView = new TabBarView(getActivity());
        // The underline is 3dp, converted to pixels for this device.
        tabBarView.setLineHeight((int) Utils.dipToPx(getActivity(), 3));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabLayout.addView(tabBarView, layoutParams);
        tabBarView.setMode(TabBarView.Mode.BOTTOM_DRAWBLE);
        tabBarView.setLineColor(getResources().getColor(R.color.select_ffde00));
        tabBarView.setSelectTabTitleColor(getResources().getColor(R.color.c353535));
        tabBarView.setIsHaveTabDivider(true);
        tabBarView.setTabViewDividerLine(R.drawable.u40_line);
        tabBarView.setIconListener(new TabBarView.IconSelectListener() {

            @Override
            public void setSelectId(int selectId) {


            }

            // Selected tabs use the slider drawable, and getPageIconResId returns 0 for every
            // page. setSelectId ignores the selection.
            @Override
            public int getSelectIconResId(int selectId) {
                return R.drawable.huakuai;
            }

            @Override
            public int getPageIconResId(int selectId) {
                return 0;
            }
        });
        return tabBarView;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. This fragment then closes the activity on a back
        // tap.
        super.onClick(v);
        switch (v.getId()){
            case R.id.btnBack:
                getActivity().finish();
                break;
        }

    }
}
