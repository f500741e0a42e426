/*
 * Lists the user's receiver addresses for management, showing the locally stored copy first and
 * then syncing with the server. initDatas reads the local table: when it is empty, a delayed
 * setRefreshing starts a pull-to-refresh load, otherwise the stored rows appear at once and a
 * server load starts without the refresh header. A server answer with "isSuccess" sets resList and
 * sends SUCCESS or ERROR to the handler. onHandlerMessage then updates the list, the empty-state
 * tip and the add button, and rewrites the local table from resList. Tapping a row or any add
 * control opens the add/edit screen, and a changed-address action triggers a fresh load.
 */
package com.talnetra.www.extension.mb2c.fragment.receiveraddress;

import android.content.Intent;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

public class FragmentMyReceiverAddres extends BaseFragment implements OnEventMainThread {
    /**
     * Handler message codes sent from the server callback and read in onHandlerMessage.
     */
    private static final int SUCCESS = 0x000;
    private static final int ERROR = 0x001;
    /**
     * 收货地址 总控件 PullToRefreshListView
     */
    private PullToRefreshListView lvMyReciverAddres;
    private SQLiteManager sqliteManager;
    private Button btnBack, btnTop, btnAddReceiverAddres;
    private TextView txt_title, tv_tip;
    /**
     * 收货地址adapter
     */
    private ReceiverAddresAdapter receiverAddresAdapter;
    private View tipView;
    private RelativeLayout relative_address_tip;
    /**
     * Addresses last loaded, first from the local table and then from the server; onHandlerMessage
     * reads it to fill the adapter and the table, so it must be set before the message is sent.
     */
    private List<Object> resList;
    private ImageView imgTip;
    private LinearLayout msgtip_layout;

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_myreceiveraddress;
    }

    @Override
    protected void initialView() {
        super.initialView();
        initControl();
        initDatas();
        registerListener();
    }

    private void initControl() {
        sqliteManager = SQLiteManager.getInstance(getActivity());
        txt_title = (TextView) findViewById(R.id.lblTitle);
        tv_tip = (TextView) findViewById(R.id.tv_msgtip);
        imgTip = (ImageView) findViewById(R.id.msgtipImg);

        txt_title.setText(R.string.usercenter_mydeliveraddress);
        lvMyReciverAddres = (PullToRefreshListView) findViewById(R.id.lvMyReceiverAddr);
        relative_address_tip = (RelativeLayout) findViewById(R.id.relative_address_tip);
        msgtip_layout = (LinearLayout) findViewById(R.id.msgtip_layout);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnTop = (Button) findViewById(R.id.btnTop);

        btnAddReceiverAddres = (Button) findViewById(R.id.btnAddReceiverAddres);

        tipView = findViewById(R.id.receiveraddresstip);

        // The top button has no role on this screen, and the add button stays hidden until
        // addresses are known to exist.
        btnTop.setVisibility(View.GONE);
        btnAddReceiverAddres.setVisibility(View.GONE);

        receiverAddresAdapter = new ReceiverAddresAdapter(getActivity(), false);
    }

    private void initDatas() {
        String key_Title = getArguments().getString("key_title");
        if (!Utils.stringIsNull(key_Title)) {
            txt_title.setText(key_Title);
        }

        boolean isShowBack = getArguments().getBoolean("key_function_show_back", true);
        if (isShowBack) {
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.GONE);
        }
        lvMyReciverAddres.setAdapter(receiverAddresAdapter);
        // Chooses the first load: with size 0 it waits 500 ms and shows the refresh header, which
        // fires the refresh listener; with stored rows they are shown at once and the server fetch
        // runs behind them.
        resList = loadFromDB();
        if (resList.size() <= 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lvMyReciverAddres.setRefreshing();
                }
            }, 500L);
        } else {
            addReceiverAddresToAdapter(resList);
            loadReceiverAddresFromServer();
            btnAddReceiverAddres.setVisibility(View.VISIBLE);
        }
        // The empty-state tip is prepared whatever the outcome, so the ERROR branch only has to
        // make it visible.
        msgtip_layout.setBackgroundColor(Utils.parseColor("#FFFFFF"));
        tv_tip.setText("您还没有收货地址,点此添加");
        imgTip.setImageResource(R.drawable.reveiver_img_tip);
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
                // Looks up the item with the row id argument and opens the add/edit screen in
                // modify mode with it as a Parcelable extra.
                ReceiverFilter receiverFilter = (ReceiverFilter) receiverAddresAdapter.getItem((int) id);
                Intent intent = new Intent(getActivity(), Mb2cActAppendReceiverAddres.class);
                intent.putExtra("key_modified_address", true);
                intent.putExtra("key_add_address", false);
                intent.putExtra("key_address_collocation", (Parcelable) receiverFilter);
                startActivity(intent);
            }
        });

        setOnClick(R.id.btnBack);
        setOnClick(R.id.btnAddReceiverAddres);
        setOnClick(R.id.relative_address_tip);
        setOnClick(R.id.receiveraddresstip);
        // Registered here and unregistered in onDestroy before the superclass call.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The tip view, the tip layout and the add button all open the add screen in add mode;
        // back just finishes the activity.
        switch (v.getId()) {
            case R.id.btnBack:
                getActivity().finish();
                break;
            case R.id.receiveraddresstip:
            case R.id.relative_address_tip:
            case R.id.btnAddReceiverAddres:
                Intent intent = new Intent(getActivity(), Mb2cActAppendReceiverAddres.class);
                intent.putExtra("key_add_address", true);
                intent.putExtra("key_modified_address", false);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onHandlerMessage(Message msg) {
        switch (msg.what) {
            case SUCCESS:
                receiverAddresAdapter.clear();
                // Shows the fetched list without a preselected id, and reveals the list and the
                // add button.
                receiverAddresAdapter.addReceiverFilter(resList);
                receiverAddresAdapter.notifyDataSetChanged();
                tipView.setVisibility(View.GONE);
                lvMyReciverAddres.setVisibility(View.VISIBLE);
                btnAddReceiverAddres.setVisibility(View.VISIBLE);
                try {
                    updateLocalAddresDB(resList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ERROR:
                // No addresses: the tip replaces the list, and since resList was set to null
                // before ERROR was sent, the delete runs and save receives null.
                tipView.setVisibility(View.VISIBLE);
                lvMyReciverAddres.setVisibility(View.GONE);
                btnAddReceiverAddres.setVisibility(View.GONE);
                try {
                    updateLocalAddresDB(resList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 从服务端加载收货地址
     */
    private void loadReceiverAddresFromServer() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Requires a stored UserVo; unlike the chooser screen, no "format" parameter is sent.
        params.put("UserId", PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId());

        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("ReceiverFilter", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i("xxxx", "xxxxx");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.i("xxxx", "xxxxx");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // When "isSuccess" is false nothing is sent to the handler, so the screen and the
                // table stay as they were.
                if (response.optBoolean("isSuccess")) {
                    Gson gson = new Gson();
                    // String.valueOf turns a missing "results" array into the text "null", which
                    // Gson parses to null; the null check below then routes it to ERROR.
                    List<Object> receiverFilters = gson.fromJson(String.valueOf(response.optJSONArray("results")), new TypeToken<List<ReceiverFilter>>() {}.getType());
                    if (receiverFilters != null && receiverFilters.size() > 0) {
                        // resList is assigned before the message is sent, so the handler reads the
                        // new list.
                        FragmentMyReceiverAddres.this.resList = receiverFilters;
                        Message message = new Message();
                        message.what = SUCCESS;
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = ERROR;
                        resList = null;
                        handler.sendMessage(message);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Runs after success and after failure, closing any header opened by
                // setRefreshing.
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

    /**
     * Used for the cached rows in initDatas; replaces the adapter's contents with them, without a
     * preselected id.
     */
    private void addReceiverAddresToAdapter(List<Object> receivers) {
        receiverAddresAdapter.clear();
        receiverAddresAdapter.addReceiverFilter(receivers);
        receiverAddresAdapter.notifyDataSetChanged();
    }


    /**
     * 更新本地 数据库
     */
    private void updateLocalAddresDB(List<Object> receiverObjects) throws Exception {
        //先删除
        sqliteManager.delete(ReceiverAddressDao.class, "", new String[]{});
        //更新
        sqliteManager.save(ReceiverAddressDao.class, receiverObjects);
    }

    @Override
    public void onEventMainThread(BaseEvent baseEvent) {
        // A changed-address action starts a refresh, which reloads the list from the server.
        if (baseEvent.getAction().equals("com.jalvitia.fafa.extension.mb2caction.CHANGED_ADDRESS")) {
            lvMyReciverAddres.setRefreshing();
        }
    }

}
