/*
 * Loads the express company list into a list view. onCreate shows a loading dialog and requests
 * the companies, and ExpCompanyListCallback receives the reply. A tap on a row goes to
 * ExpressFilterItemClickListener, which passes the choice on.
 */
package com.talnetra.app.activity.order;

import android.os.Bundle;
import android.widget.ListView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.view.widget.TopTitleBarView;

/**
 * 选择快递公司: 选中的公司经 EventBus 交回退货信息录入页
 */
public class OrderExpressListActivity extends UBaseActivity {
    LoadingDialog loadingDialog;
    ExpressListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_express_list);
        TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.express_list_title);
        titleBar.setTitle("选择快递公司");
        ListView listView = (ListView) findViewById(R.id.lvExpress);
        // The activity is passed twice: once as the adapter's context and once as the adapter's
        // owner.
        adapter = new ExpressListAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ExpressFilterItemClickListener(this));
        // The dialog is shown before the request is sent, so it covers the whole load.
        loadingDialog = new LoadingDialog(this, getString(R.string.loading_please_wait));
        loadingDialog.show();
        ApiClient.getExpCompanyList(new ExpCompanyListCallback(this));
    }
}
