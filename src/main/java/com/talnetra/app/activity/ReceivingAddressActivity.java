/*
 * Shows the user's receiving addresses in a list, loaded through ApiClient.getReceiverList with a
 * ReceivingAddressLoadCallback that holds this activity. The list reloads after message 1000 or
 * 1001, after the add-address screen returns RESULT_OK, and from the empty view's retry button.
 * When started with key_is_order set to true, tapping a row sends that ReceiverFilter back to the
 * caller under key_receiver_data and closes the screen. The key_receiver_address_id extra is kept
 * so findReceiverById can pick the matching entry out of a loaded list.
 */
package com.talnetra.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.widget.ClickCallback;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.ReceiverFilter;

import java.util.List;

// 收货地址
public class ReceivingAddressActivity extends UBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TopTitleBarView titleBar;

    XListView listView;

    ReceivingAddressAdapter adapter;

    LinearLayout contentLayout;


    Button addButton;


    LoadingDialog addressDialog;

    MessageDialogView emptyView;

    /**
     * Set from the key_red_id value in the bundle of message 1000.
     */
    String redId;

    /**
     * Id from the key_receiver_address_id extra; when it is null or empty, findReceiverById finds
     * nothing.
     */
    String receiverId;

    ReceiverFilter selectedReceiver = null;

    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // Codes 1000 and 1001 follow the same path: a success toast, the blocking loading dialog,
        // then a reload. Other codes get only the base class handling.
        switch (msg.what) {
            case 1000:
                redId = msg.getData().getString("key_red_id");

                CustomToast.makeText(this, getResources().getString(R.string.text_txt70), CustomToast.TOAST_SUCCESS).show();
                // The title is set again because the same dialog object is reused for every
                // reload.
                addressDialog.setTitleText(getString(R.string.text_txt10537));
                addressDialog.show();
                loadReceivers();
                break;
            case 1001:
                CustomToast.makeText(this,"设为默认地址成功!", CustomToast.TOAST_SUCCESS).show();
                addressDialog.setTitleText(getString(R.string.text_txt10537));
                addressDialog.show();
                loadReceivers();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Header rows count as list positions but not as adapter items. For example, with one
        // header, position 3 maps to adapter item 2.
        int realPostion = position;
        if (listView.getHeaderViewsCount() > 0) {
            realPostion = position - listView.getHeaderViewsCount();
        }
        Object idata = adapter.getItem(realPostion);
        // A null item sends nothing back, and the screen stays open.
        if (idata != null) {
            ReceiverFilter receiver = (ReceiverFilter) idata;
            Intent intent = new Intent();
            intent.putExtra("key_receiver_data", receiver);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.receving_adress_button_add:
                Intent intent = new Intent(this, AddReceviceAddressActivity.class);
                // The new address gets a number one past the current count, so with 3 addresses it
                // passes 4.
                intent.putExtra("num", adapter.getCount() + 1);
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any request code that returns RESULT_OK triggers a
        // reload, and a cancel leaves the list as it is.
        switch (resultCode) {
            case RESULT_OK:
                loadReceivers();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiving_address);

        initTitleBar();
        initViews();
    }

    public void initTitleBar() {

        titleBar = (TopTitleBarView) findViewById(R.id.title_bar);
        titleBar.setActionBtn0Visibility(View.GONE);
        titleBar.setActionBtn1Visibility(View.GONE);
        titleBar.setTitle(getResources().getString(R.string.text_txt10531));
        titleBar.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back also reports RESULT_OK, but with no data, so the caller gets OK without a
                // key_receiver_data extra.
                setResult(RESULT_OK,null);
                finish();
            }
        });
        titleBar.setActionBtn0Visibility(View.GONE);
    }

    public void initViews() {
        listView = (XListView) findViewById(R.id.recv_listview);
        contentLayout = (LinearLayout) findViewById(R.id.recv_content_layout);
        addButton = (Button) findViewById(R.id.receving_adress_button_add);
        addButton.setOnClickListener(this);

        // Both list gestures are off, so the list changes only through loadReceivers.
        listView.setPullRefreshEnable(false);// 下拉刷新
        listView.setPullLoadEnable(false);// 设置无加载更多
        adapter = new ReceivingAddressAdapter(this, this);
        listView.setAdapter(adapter);

        addressDialog = new LoadingDialog(this, getString(R.string.text_txt10537));
        // The dialog can't be dismissed by the user while a reload is running.
        addressDialog.setCancelable(false);
        receiverId = getIntent().getStringExtra("key_receiver_address_id");
        boolean isMakeOrder = getIntent().getBooleanExtra("key_is_order", false);
        // Row taps are handled only in order-selection mode. Otherwise the list is for display
        // only.
        if (isMakeOrder) {
            listView.setOnItemClickListener(this);
        }

        // Runs last, after the adapter and dialog exist, because the reload path uses both.
        loadReceivers();
    }

    final void loadReceivers() {
        // Each call creates a new callback bound to this activity.
        ApiClient.getReceiverList(new ReceivingAddressLoadCallback(this));
    }

    /**
     * Linear scan that returns the first entry whose id equals receiverId. It returns null when
     * receiverId is null or empty, or when nothing matches.
     */
    ReceiverFilter findReceiverById(List<ReceiverFilter> receiverList) {
        if (!TextUtils.isEmpty(receiverId)) {
            for ( ReceiverFilter receiverData : receiverList) {
                if (receiverData.getId().equals(receiverId)) {
                    return receiverData;
                }
            }
        }

        return null;
    }


    public void showEmptyState() {
        // The first call builds the view over the window's decor view, and later calls make that
        // same view visible again.
        if (emptyView == null) {
            emptyView = new MessageDialogView(this,(ViewGroup) getWindow().getDecorView());
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Hides the add button and the list, leaving the empty view whose action button retries
        // the load.
        addButton.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        emptyView.actionButton.setVisibility(View.VISIBLE);
        emptyView.setActionListener(new ClickCallback() {
            @Override
            public void onClick(View v) {
                loadReceivers();
            }
        });
    }

    final void showEmptyView() {
        // Always builds a fresh view and replaces the emptyView reference. Its left button opens
        // the add screen using the same count-plus-one number as onClick.
        emptyView = new MessageDialogView(this,(ViewGroup) getWindow().getDecorView());
        emptyView.showWithImage("您还没有添加收货地址", R.drawable.bg_empty_collocation);
        emptyView.setLeftButton("添加新的地址", new ClickCallback() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReceivingAddressActivity.this, AddReceviceAddressActivity.class);
                intent.putExtra("num", adapter.getCount() + 1);
                startActivityForResult(intent, 0);
            }
        });
    }

}
