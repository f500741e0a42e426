/*
 * Shows the user's receiver addresses as a pull-to-refresh list where one is picked, and reports
 * the choice to other screens over EventBus. initialView wires the views, reads the fragment
 * arguments and registers for events. onFillData then starts a refresh after 500 ms, and each
 * refresh fetches the list from the server, fills the adapter with the preselected addressID and
 * rewrites the local address table. Tapping a row posts the choose-address action carrying the
 * chosen ReceiverFilter and finishes the activity, while the back button posts the same action
 * carrying only the original addressID. A changed-address action received on the bus starts
 * another refresh.
 */
package com.talnetra.www.extension.mb2c.fragment.receiveraddress;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.eventbus.listener.OnEventMainThread;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.Mb2cActAppendReceiverAddres;
import com.talnetra.www.extension.mb2c.adapter.ReceiverAddresAdapter;
import com.talnetra.www.extension.mb2c.database.dao.ReceiverAddressDao;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.ReceiverFilter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentChooseReceiverAddress extends BaseFragment implements OnEventMainThread {

    /**
     * 收货地址 总控件 PullToRefreshListView
     */
    private PullToRefreshListView lvMyReciverAddres;
    private SQLiteManager sqliteManager;
    private Button btnBack, btnTop, btnManagerAddress;
    private TextView txt_title, tv_tip;
    /**
     * 收货地址adapter
     */
    private ReceiverAddresAdapter receiverAddresAdapter;
    private View receiveraddresstip;
    private ImageView imgTip;
    private List<Object> resList;
    /**
     * Id of the already selected address, read from the "addressid" argument; passed to the
     * adapter on every load so that row can be marked, and posted back unchanged when the user
     * leaves with the back button.
     */
    private String addressID;
    private LinearLayout msgtip_layout;
    private View view_receiver_spilt;

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register call made in initDatas; without it the bus would keep delivering
        // actions to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_myreceiveraddress;
    }

    @Override
    protected void initialView() {
        super.initialView();
        // Order matters: initControl creates the views and the adapter that initDatas binds to the
        // list, and registerListener attaches handlers to that same list and adapter.
        initControl();
        initDatas();
        registerListener();
    }

    private void initControl() {
        sqliteManager = SQLiteManager.getInstance(getActivity());
        txt_title = (TextView) findViewById(R.id.lblTitle);

        txt_title.setText(R.string.usercenter_mydeliveraddress);
        lvMyReciverAddres = (PullToRefreshListView) findViewById(R.id.lvMyReceiverAddr);
        msgtip_layout = (LinearLayout) findViewById(R.id.msgtip_layout);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnTop = (Button) findViewById(R.id.btnTop);
        tv_tip = (TextView) findViewById(R.id.tv_msgtip);
        imgTip = (ImageView) findViewById(R.id.msgtipImg);
        btnTop.setText("编辑");
        btnTop.setTextColor(Utils.parseColor("#ffffff"));

        btnManagerAddress = (Button) findViewById(R.id.btnAddReceiverAddres);
        view_receiver_spilt = findViewById(R.id.view_receiver_spilt);
        receiveraddresstip = findViewById(R.id.receiveraddresstip);

        // The same adapter instance is kept for the fragment's life; every load clears it before
        // adding rows.
        receiverAddresAdapter = new ReceiverAddresAdapter(getActivity(), true);
    }

    private void initDatas() {
        // getArguments() must return a Bundle here; a missing or empty "key_title" keeps the
        // default title set in initControl.
        String key_Title = getArguments().getString("key_title");
        if (!Utils.stringIsNull(key_Title)) {
            txt_title.setText(key_Title);
        }

        // The back button is shown unless the caller passes false for "key_function_show_back".
        boolean isShowBack = getArguments().getBoolean("key_function_show_back", true);
        if (isShowBack) {
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.GONE);
        }
        addressID = getArguments().getString("addressid");
        // The add button stays hidden until a successful load with at least one address makes it
        // visible.
        btnManagerAddress.setVisibility(View.GONE);
        lvMyReciverAddres.setAdapter(receiverAddresAdapter);
        // Pairs with unregister in onDestroy; onEventMainThread only hears about address changes
        // while this registration holds.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onFillData() {
        super.onFillData();
        // 在onFillData里去加载网络数据
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lvMyReciverAddres.setRefreshing();
            }
        }, 500L);
    }

    private void registerListener() {
        lvMyReciverAddres.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadReceiverAddresFromServer();
            }
        });
        lvMyReciverAddres.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list puts header rows before the adapter rows, so the click
                // position is shifted back to an adapter index; with one header, position 1
                // becomes item 0.
                if (lvMyReciverAddres.getRefreshableView().getHeaderViewsCount() > 0) {
                    position -= lvMyReciverAddres.getRefreshableView().getHeaderViewsCount();
                }
                // Marks the row checked in the adapter and also shows the check icon on the
                // clicked view right away, rather than waiting for the adapter to redraw before
                // the activity finishes.
                receiverAddresAdapter.setCheckItem(position, true);

                ImageButton ck = (ImageButton) view.findViewById(R.id.ck_imgButton);
                ck.setVisibility(View.VISIBLE);

                ReceiverFilter receiverFilter = (ReceiverFilter) receiverAddresAdapter.getItem(position);
                // Listeners get the chosen ReceiverFilter under "receiveraddress"; the back path
                // posts the same action with "addressid" instead, so the two cases differ by key.
                BaseEvent baseEvent = new BaseEvent("com.jalvitia.fafa.extension.mb2caction.CHOOSE_RECEIVER_ADDRESS");
                baseEvent.put("receiveraddress", receiverFilter);
                EventBus.getDefault().post(baseEvent);

                getActivity().finish();
            }
        });
        // A row's edit control opens the add/edit screen in modify mode with that address as a
        // Parcelable extra; a null receiver does nothing.
        receiverAddresAdapter.setModifiedClickListener(new ReceiverAddresAdapter.ModifiedClickListener() {
            @Override
            public void onClick(ReceiverFilter receiver) {
                if (receiver != null) {
                    Intent intent = new Intent(getActivity(), Mb2cActAppendReceiverAddres.class);
                    intent.putExtra("key_modified_address", true);
                    intent.putExtra("key_add_address", false);
                    intent.putExtra("key_address_collocation", (Parcelable) receiver);
                    startActivity(intent);
                }
            }
        });

        setOnClick(R.id.btnBack);
        setOnClick(R.id.btnAddReceiverAddres);
        setOnClick(R.id.btnTop);
        setOnClick(R.id.receiveraddresstip);
    }

    /**
     * 从服务端加载收货地址
     */
    private void loadReceiverAddresFromServer() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Requires a stored UserVo; its user id selects whose addresses the server returns.
        params.put("UserId", PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId());
        params.put("format", "json");

        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("ReceiverFilter", params, new JsonHttpResponseHandler() {
            // Both failure callbacks leave the list, the tip and the local table as they were;
            // only onFinish then closes the refresh header.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                List<Object> receiverFilters;
                // A response counts as having data only when "isSuccess" is true and "total" is
                // above zero; a successful answer with total 0 falls through to the empty-state
                // branch.
                if (response.optBoolean("isSuccess") && response.optInt("total") > 0) {
                    Gson gson = new Gson();
                    // Gson builds ReceiverFilter objects from the "results" array; the list is
                    // typed as Object so it can go to both the adapter and the database save.
                    receiverFilters = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<ReceiverFilter>>() {
                    }.getType());

                    receiverAddresAdapter.clear();
                    receiverAddresAdapter.addReceiverFilter(receiverFilters, addressID);
                    receiverAddresAdapter.notifyDataSetChanged();
                    receiveraddresstip.setVisibility(View.GONE);
                    btnManagerAddress.setVisibility(View.VISIBLE);
                } else {
                    // Empty state: the tip invites the user to add an address and the add button
                    // is hidden, since tapping the tip opens the same add screen.
                    receiverFilters = null;
                    msgtip_layout.setBackgroundColor(Utils.parseColor("#FFFFFF"));
                    tv_tip.setText("您还没有收货地址,点此添加");
                    imgTip.setImageResource(R.drawable.reveiver_img_tip);
                    receiveraddresstip.setVisibility(View.VISIBLE);
                    btnManagerAddress.setVisibility(View.GONE);
                }
                // Runs on both branches, so the table follows the last server answer: the delete
                // with an empty selection runs first, then save receives either the new list or
                // null.
                updateLocalAddresDB(receiverFilters);
            }

            @Override
            public void onFinish() {
                // Called after success and after failure, so the refresh header is closed in both
                // cases.
                lvMyReciverAddres.onRefreshComplete();
            }
        });

    }

    /**
     * 从本地加载收货地址
     */
    private List<Object> loadFromDB() {
        // Queries ReceiverAddressDao with an empty selection and no arguments, and casts the
        // result to a list of Object.
        List<Object> receiverList = (List<Object>) sqliteManager.query(ReceiverAddressDao.class, "", null);
        return receiverList;
    }

    private void addReceiverAddresToAdapter(List<Object> receivers) {
        receiverAddresAdapter.clear();
        receiverAddresAdapter.addReceiverFilter(receivers, addressID);
        receiverAddresAdapter.notifyDataSetChanged();
    }


    /**
     * 更新本地 数据库
     */
    private void updateLocalAddresDB(List<Object> receiverObjects) {
        //先删除
        sqliteManager.delete(ReceiverAddressDao.class, "", new String[]{});
        //更新
        sqliteManager.save(ReceiverAddressDao.class, receiverObjects);
    }

    @Override
    public void onClick(View v) {
        // Handles the views registered through setOnClick in registerListener.
        switch (v.getId()) {
            case R.id.btnBack:
                // Back posts the choose-address action carrying only the original addressID, then
                // clears the adapter and finishes the activity.
                BaseEvent baseEvent = new BaseEvent("com.jalvitia.fafa.extension.mb2caction.CHOOSE_RECEIVER_ADDRESS");
                baseEvent.put("addressid", addressID);
                EventBus.getDefault().post(baseEvent);
                receiverAddresAdapter.clear();
                getActivity().finish();
                break;
            case R.id.btnTop:
                // Toggles the adapter's edit flag and swaps the button label between 编辑 and 完成;
                // notifyDataSetChanged makes every row redraw in the new mode.
                if (!receiverAddresAdapter.isEdit()) {
                    receiverAddresAdapter.setEdit(true);
                    btnTop.setText("完成");
                } else {
                    receiverAddresAdapter.setEdit(false);
                    btnTop.setText("编辑");
                }
                receiverAddresAdapter.notifyDataSetChanged();
                break;
            // The empty-state tip and the add button open the same screen in add mode.
            case R.id.receiveraddresstip:
            case R.id.btnAddReceiverAddres:
                Intent intent = new Intent(getActivity(), Mb2cActAppendReceiverAddres.class);
                intent.putExtra("key_add_address", true);
                intent.putExtra("key_modified_address", false);
                startActivity(intent);
                break;
        }
    }

    /**
     * Repeats the back-button sequence for callers outside the click handler: post addressID,
     * clear the adapter, finish.
     */
    public void onSendMessge() {
        BaseEvent baseEvent = new BaseEvent("com.jalvitia.fafa.extension.mb2caction.CHOOSE_RECEIVER_ADDRESS");
        baseEvent.put("addressid", addressID);
        EventBus.getDefault().post(baseEvent);

        receiverAddresAdapter.clear();
        getActivity().finish();
    }

    @Override
    public void onEventMainThread(BaseEvent baseEvent) {
        // A changed-address action starts a refresh, which reloads from the server and rewrites
        // the local table.
        if (baseEvent.getAction().equals("com.jalvitia.fafa.extension.mb2caction.CHANGED_ADDRESS")) {
            lvMyReciverAddres.setRefreshing();
        }
    }
}
