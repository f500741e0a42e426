/*
 * Runs the home screen that lists the popups held by PopupManager, with a search box that swaps
 * that list for search results delivered by broadcast. The broadcast receiver is registered in
 * onAttach and unregistered in onDestroy, and it keeps the list in step with popup, contact and
 * chat-group changes. initialView builds the screen in a fixed order: read arguments, find views,
 * bind adapters and listeners. onResume retries server loading until the core service exists.
 * Context menus pin or delete popups. A "more" menu opens group invite, add-friend or a barcode
 * scanner, and a scanned result is routed through the handler into onFragment.
 */
package com.talnetra.www.activity.myapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.activity.ActAddFriend;
import com.talnetra.www.activity.ActBarCodeScanner;
import com.talnetra.www.activity.ActPersonInfo;
import com.talnetra.www.activity.ActPersonalHome;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.adapter.home.PopupAdapter;
import com.talnetra.www.adapter.home.SearchResultAdapter;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.WindowProperty;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.BusinessMessageDao;
import com.talnetra.www.database.dao.MicroAccountDao;
import com.talnetra.www.database.dao.PopupDao;
import com.talnetra.www.database.dao.WeCircleDao;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.designer.activity.ActAttentUserList;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.ActJoinGroup;
import com.talnetra.www.extension.mb2c.activity.group.ActGroupInvite;
import com.talnetra.www.manager.ChatGroupManager;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.FriendManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.manager.SearchManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.FriendInfo;
import com.talnetra.www.model.MicroAccount;
import com.talnetra.www.model.SearchResult;
import com.talnetra.www.model.popup.ChatGroupPopup;
import com.talnetra.www.model.popup.ChatMeetingPopup;
import com.talnetra.www.model.popup.CirclePopup;
import com.talnetra.www.model.popup.FafaMsgPopup;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.model.popup.WeAtMePopup;
import com.talnetra.www.model.popup.WeBusinessPopup;
import com.talnetra.www.model.popup.WeMessagePopup;
import com.talnetra.www.model.popup.WeNoticePopup;
import com.talnetra.www.model.sns.Circle;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.view.sns.ContentListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Fragment showing the popup list and search; it listens to touches on the search box and popup
 * list, and to item clicks on the search result list.
 */
public class HomeFragment extends BaseFragment implements View.OnTouchListener,
        AdapterView.OnItemClickListener {
    /**
     * Handler message codes: QUERYFRIEND carries an activity result forwarded by an
     * ACTION_ACTIVITY broadcast, and SEARCG_FRIEND_END carries a FriendInfo after a successful
     * lookup.
     */
    private static final int QUERYFRIEND = 0x65;
    private static final int SEARCG_FRIEND_END = 0x63;
    /**
     * Request code for the barcode scanner; onFragment acts only on results that carry this code.
     */
    private static final int REQUESTCODE = 0x64;
    /**
     * Context menu item ids; onCreateContextMenu adds MENU_SET_TO_TOP, MENU_DEL_ONE and MENU_RES,
     * and onContextItemSelected also handles MENU_DEL_ALL.
     */
    private static final int MENU_RES = 0x3;
    private static final int MENU_DEL_ALL = 0x2;
    private static final int MENU_DEL_ONE = 0x1;
    private static final int MENU_SET_TO_TOP = 0x0;
    /**
     * lvPopup and lvSearch share the screen, and the text watcher shows exactly one of them at a
     * time.
     */
    private ContentListView lvPopup;
    private PopupAdapter popAdapter;
    private PopupWindow popWin;
    private EditText etSearch;
    private Button btnClear;
    private ListView lvSearch;
    private SearchResultAdapter mSearchResultAdapter;
    private InputMethodManager mInputMethodManager;
    private ImageView ivLeft;
    private TextView tvCenter;
    /**
     * Current user's bare id, captured in initialView and passed to
     * StaffFullManager.loadFromServer in onFillData.
     */
    private String mBareID;
    private RelativeLayout create_layout;
    private Button btnBack;
    private TextView title;
    private LinearLayout lvLy;
    private StaffFullManager sfm;
    private ImageView ivHomeMenu;
    /**
     * Value read from the fragment arguments; 1 hides create_layout, and it is also handed to
     * PopupAdapter.
     */
    private int type;
    /**
     * Receives the actions registered in onAttach; unmatched actions fall through to the "cmd"
     * handling at the end.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Popup or contact changes only need the adapter redrawn and the empty-state container
            // rechecked.
            if ("com.talnetra.www.ACTION_POPUPS_CHANGE".equals(action)
                    || "com.talnetra.www.action.CONTACT_CHANGED".equals(action)) {
                hintList();
                popAdapter.notifyDataSetChanged();
            } else if ("com.talnetra.www.action.CHATGROUP_CHANGED".equals(action)) {
                PopupManager pm = PopupManager.getInstance(getActivity());
                String groupid = intent
                        .getStringExtra("key_removed_groupid");
                // With no removed group id, every group popup is reconciled against the current
                // group map; with an id, both the chat-group and meeting popups of that id are
                // dropped, along with its PopupDao row.
                if (Utils.stringIsNull(groupid)) {
                    ChatGroupManager cm = ChatGroupManager.getInstance(getActivity());
                    pm.checkGroupsPopuinfo(cm
                            .getGroupsMap());
                } else {
                    pm.remove(new Popup(groupid, Popup
                            .getType(ChatGroupPopup.class)));
                    pm.remove(new Popup(groupid, Popup
                            .getType(ChatMeetingPopup.class)));
                    SQLiteManager.getInstance(getActivity()).delete(
                            PopupDao.class, "id=?", new String[]{groupid});
                }
                hintList();
            } else if ("com.talnetra.www.action.SEARCH_END".equals(action)) {
                String condition = intent
                        .getStringExtra("search_condition");
                String activity = intent
                        .getStringExtra("activity_name");
                int type = intent.getIntExtra(
                        "result_type", -1);
                // Results are applied only if the query still equals the box text and the search
                // came from this fragment. For example, after typing "ab" then "abc", a late
                // result for "ab" is ignored because the text is now "abc".
                if (etSearch.getText().toString().equals(condition)
                        && HomeFragment.class.getName().equals(activity)) {
                    List<SearchResult> data = intent
                            .getParcelableArrayListExtra("search_result");
                    mSearchResultAdapter = new SearchResultAdapter(
                            getActivity(), data);
                    lvSearch.setAdapter(mSearchResultAdapter);
                    // A result_type of 2 is the only case that shows the clear button; the text
                    // watcher hides it while typing.
                    if (type == 2) {
                        btnClear.setVisibility(Button.VISIBLE);
                    }
                }

            } else if ("com.talnetra.www.action.ACTION_ACTIVITY".equals(action)) {
                // The extras are copied into a Bundle so onHandlerMessage can read requestCode,
                // resultCode and result_data from the message and pass them to onFragment.
                Bundle bundle = new Bundle();
                bundle.putAll(intent.getExtras());
                Utils.sendMessage(handler, QUERYFRIEND, bundle);
            } else {
                // A missing "cmd" extra gives -1, which onSubActMessage ignores.
                int cmd = intent.getIntExtra("cmd", -1);
                onSubActMessage(cmd, intent);
            }
        }
    };

    /**
     * Only cmd 33 has an effect: it resets the unread count of the at-me popup to zero, refreshes
     * the managers' listeners and saves the popup. Any other non-negative cmd leaves pop null and
     * does nothing.
     */
    private void onSubActMessage(int cmd, Intent intent) {
        if (cmd >= 0) {
            PopupManager pm = PopupManager.getInstance(getActivity());
            Popup pop = null;
            switch (cmd) {
                case 33:
                    pop = pm.findPopup(WeAtMePopup.AT_ME_ID, WeAtMePopup.getType(WeAtMePopup.class));
                    break;
                default:
            }
            if (pop != null) {
                pop.setNum(0);
                pm.notifyDataSetChanged();
                SQLiteManager.getInstance(getActivity()).save(PopupDao.class,
                        pop);
            }
        }
    }

    /**
     * Opens the profile screen for the logged-in account.
     */
    public void btnHeadImage(View v) {
        Intent intent = new Intent(getActivity(), ActPersonInfo.class);
        intent.putExtra("login_account", FaFa.getCurrentJid());
        startActivity(intent);
    }

    /**
     * Registration happens here and not in onCreate, so broadcasts reach the fragment from the
     * moment it is attached until onDestroy.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        IntentFilter filter = new IntentFilter("com.talnetra.www.ACTION_MSGTO_HOME");
        filter.addAction("com.talnetra.www.ACTION_POPUPS_CHANGE");
        filter.addAction("com.talnetra.www.action.GOT_ATNUM");
        filter.addAction("com.talnetra.www.ACTION_MSGTO_SUB");
        filter.addAction("com.talnetra.www.XMPP.CONNECTION_CHANGED");
        filter.addAction("com.talnetra.www.action.WAITING_FOR_NETWORK");
        filter.addAction("com.talnetra.www.action.STAFFFULL_REFRESH");
        filter.addAction("com.talnetra.www.action.CHATGROUP_CHANGED");
        filter.addAction("com.talnetra.www.action.CONTACT_CHANGED");
        filter.addAction("com.talnetra.www.action.ROLE_CHANGE");
        filter.addAction("com.talnetra.www.activity.ActModifyPersonInfo.modify.name");
        filter.addAction("com.talnetra.www.action.UPDATE_SELF_STAFF");
        filter.addAction("com.talnetra.www.action.SEARCH_END");
        filter.addAction("com.talnetra.www.action.ACTION_ACTIVITY");
        // From API 33 a runtime receiver must declare its export state; RECEIVER_NOT_EXPORTED
        // limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(mReceiver, filter);
        }
    }

    @Override
    protected int genRootViewResource() {
        return R.layout.act_home;
    }

    /**
     * The order matters: type must be read before findControl because PopupAdapter is built with
     * it, and setData and register need the views that findControl finds. getArguments must not be
     * null here.
     */
    @Override
    protected void initialView() {
        super.initialView();

        type = getArguments().getInt("type");
        this.mBareID = FaFa.getCurrentBare();
        sfm = StaffFullManager.getInstance(getActivity());
        this.mInputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // An empty adapter is set up front so onItemClick has a non-null adapter before the first
        // SEARCH_END arrives.
        mSearchResultAdapter = new SearchResultAdapter(getActivity(), new ArrayList<SearchResult>());
        findControl();

        if (type == 1) {
            create_layout.setVisibility(View.GONE);
        }

        setData();
        register();

        // The title comes from the "key_title" argument only when it is non-empty; otherwise the
        // layout's text stays.
        if (!Utils.stringIsNull(getArguments().getString("key_title"))) {
            title.setText(getArguments().getString("key_title"));
        }

        // The back button is hidden unless the caller passes "key_function_show_back" as true.
        boolean showBack = getArguments().getBoolean("key_function_show_back",
                false);
        if (showBack) {
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the at-me count, reloads the user's staff record from the server, and refreshes the
     * assistant account's popup title on a background thread.
     */
    @Override
    protected void onFillData() {
        super.onFillData();

        SnsManager.getInstance(getActivity()).getAtNumber();
        sfm.loadFromServer(mBareID, true);
        refreshWeTeam();
    }

    /**
     * Each resume restarts the server-load retry loop. PopupManager's filterAll flag is switched
     * on while the fragment is visible, and the host activity's receiver is registered if it is a
     * BasePopupFragmentActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
        PopupManager.getInstance(getActivity()).filterAll(true);

        if (getActivity() instanceof BasePopupFragmentActivity) {
            ((BasePopupFragmentActivity) getActivity()).registerReceiver();
        }
    }

    /**
     * Reverses the onResume steps: the filterAll flag goes off and the host activity's receiver is
     * unregistered.
     */
    @Override
    public void onPause() {
        super.onPause();
        PopupManager.getInstance(getActivity()).filterAll(false);

        if (getActivity() instanceof BasePopupFragmentActivity) {
            ((BasePopupFragmentActivity) getActivity()).unregisterReceiver();
        }
    }

    /**
     * Repeats the onPause steps on stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        PopupManager.getInstance(getActivity()).filterAll(false);

        if (getActivity() instanceof BasePopupFragmentActivity) {
            ((BasePopupFragmentActivity) getActivity()).unregisterReceiver();
        }
    }

    /**
     * Besides finding views, this creates popAdapter, so it must run after type is set.
     */
    private void findControl() {
        this.btnBack = (Button) findViewById(R.id.btnBack);
        this.ivHomeMenu = (ImageView) findViewById(R.id.ivHomeMenu);
        this.title = (TextView) findViewById(R.id.title);
        lvPopup = (ContentListView) findViewById(R.id.lvPopup);
        lvSearch = (ListView) findViewById(R.id.lvSearch);
        popAdapter = new PopupAdapter(getActivity(), type);
        etSearch = (EditText) findViewById(R.id.etSearch);
        btnClear = (Button) findViewById(R.id.btnClear);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        tvCenter = (TextView) findViewById(R.id.tvCenter);
        create_layout = (RelativeLayout) findViewById(R.id.create_popu_layout);
        lvLy = (LinearLayout) findViewById(R.id.lvLy);
    }

    /**
     * Pull-to-refresh is disabled on the popup list. Both the search box and the popup list send
     * touches to onTouch, and hintList sets the first empty-state visibility.
     */
    private void setData() {
        lvPopup.setPullRefreshEnable(false);
        lvPopup.setVisibility(View.VISIBLE);
        lvPopup.setAdapter(popAdapter);
        etSearch.setOnTouchListener(this);
        lvPopup.setOnTouchListener(this);
        etSearch.addTextChangedListener(mTextWatcher);
        lvSearch.setOnItemClickListener(this);
        create_layout.setOnClickListener(this);
        hintList();
    }

    /**
     * Clicks on these ids are routed to onClick; taps on popups are handled inline below.
     */
    private void register() {
        setOnClick(R.id.ivHomeMenu);
        setOnClick(R.id.btnClear);
        setOnClick(R.id.btnBack);
        setOnClick(R.id.tvCenter);
        lvPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The soft keyboard is hidden before another screen opens.
                mInputMethodManager.hideSoftInputFromWindow(
                        etSearch.getWindowToken(), 0);
                // The list position includes header rows, so the header count is subtracted to get
                // the adapter index.
                Popup pop = popAdapter
                        .getItem(position - lvPopup.getHeaderViewsCount());

                // Each business popup type clears the unread messages of its own category before
                // the popup's screen opens.
                if (pop instanceof WeBusinessPopup) {
                    BusinessMessageDao.updateUnreadMessage(
                            SQLiteManager.getInstance(getActivity()),
                            "opera_message");
                }
                if (pop instanceof WeMessagePopup) {
                    BusinessMessageDao.updateUnreadMessage(
                            SQLiteManager.getInstance(getActivity()),
                            "system-message");
                }
                if (pop instanceof WeNoticePopup) {
                    BusinessMessageDao.updateUnreadMessage(
                            SQLiteManager.getInstance(getActivity()),
                            "broadcast");
                }
                // Circle popups set SnsManager's current circle first, taken from memory or, when
                // not cached, from the WeCircleDao table by circle_id.
                if (pop instanceof CirclePopup) {
                    SnsManager sm = SnsManager.getInstance(getActivity());
                    Circle circle = sm.getCircle(pop.getId());
                    if (circle == null) {
                        circle = (Circle) SQLiteManager.getInstance(
                                getActivity()).querySingle(WeCircleDao.class,
                                "circle_id=?", new String[]{pop.getId()});
                    }
                    sm.setCircle(circle);
                }

                // A popup with no intent is tapped without effect.
                Intent it = pop.getPopupIntent();
                if (it != null) {
                    startActivity(it);
                }
            }
        });
        // Long presses on popups build their menu in this fragment's onCreateContextMenu.
        lvPopup.setOnCreateContextMenuListener(this);
    }

    /**
     * Unregistering pairs with onAttach; an exception, such as one from a receiver that is no
     * longer registered, is caught and ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            getActivity().unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // Same header offset as the item click handler.
        Popup p = popAdapter.getItem(info.position - lvPopup.getHeaderViewsCount());

        menu.setHeaderTitle(p.getContentTitle());

        // The sort order is read from the managed popup found by id and type, not from the adapter
        // row. A value of 10000 marks a pinned popup, so the menu offers to unpin instead.
        Popup pop = PopupManager.getInstance(getActivity()).findPopup(p.getId(),
                p.getPopupType());
        if (pop.getSortOrder() == 10000) {
            menu.add(0, MENU_SET_TO_TOP, 0,
                    getString(R.string.txt_menu_cancel_set_to_top));
        } else {
            menu.add(0, MENU_SET_TO_TOP, 0,
                    getString(R.string.txt_menu_set_to_top));
        }

        menu.add(0, MENU_DEL_ONE, 0,
                getString(R.string.remove_chat_popu_info));
        // This item matches no case in onContextItemSelected and only closes the menu.
        menu.add(0, MENU_RES, 0, getString(R.string.back));
    }

    /**
     * Pinning sets sortOrder to 10000 and the operation time to now; unpinning sets it back to 0
     * and restores the popup's own date. For example, a popup at 0 becomes 10000 with the current
     * time. The popup is then re-added, listeners are notified and the row is saved to PopupDao.
     * The method always returns true, so the event is treated as handled.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        PopupManager pm = PopupManager.getInstance(getActivity());

        ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        Popup p = popAdapter.getItem(info.position - lvPopup.getHeaderViewsCount());

        switch (item.getItemId()) {
            case MENU_SET_TO_TOP:// 置顶
                Popup pop = pm.findPopup(p.getId(), p.getPopupType());

                if (pop.getSortOrder() == 10000) {
                    pop.setSortOrder(0);
                    pop.setOperationTime(p.getDate());
                } else {
                    pop.setSortOrder(10000);
                    pop.setOperationTime(System.currentTimeMillis());
                }
                pm.addPopup(pop);
                pm.notifyDataSetChanged();

                SQLiteManager.getInstance(getActivity()).save(PopupDao.class,
                        pop);
                break;
            case MENU_DEL_ONE:// 删除一条
                pm.delPopup(p);
                break;
            case MENU_DEL_ALL:// 删除所有
                pm.delPopups();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Non-empty text shows lvSearch and starts a search tagged with this class name, which the
     * SEARCH_END branch checks. Clearing the text restores the popup list. The clear button is
     * hidden in both cases and shown only by a type 2 search result.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (s.length() > 0) {
                tvCenter.setVisibility(View.GONE);
                ivLeft.setVisibility(View.VISIBLE);
                lvPopup.setVisibility(View.GONE);
                lvSearch.setVisibility(View.VISIBLE);
                btnClear.setVisibility(View.GONE);
                SearchManager.getInstance(getActivity()).search(s.toString(),
                        HomeFragment.class.getName());
            } else {
                tvCenter.setVisibility(View.VISIBLE);
                ivLeft.setVisibility(View.GONE);
                lvPopup.setVisibility(View.VISIBLE);
                lvSearch.setVisibility(View.GONE);
                btnClear.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Touching the popup list hides the keyboard and the cursor. Lifting a finger on the search
     * box focuses it; when no hardware keyboard is open, the soft keyboard is also forced up.
     * Returning false lets the views still handle the touch, such as scrolling or moving the
     * cursor.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.lvPopup) {
            ivLeft.setVisibility(View.GONE);
            tvCenter.setVisibility(View.VISIBLE);
            mInputMethodManager.hideSoftInputFromWindow(
                    etSearch.getWindowToken(), 0);
            etSearch.setCursorVisible(false);
        } else if (v.getId() == R.id.etSearch && event.getAction() == MotionEvent.ACTION_UP) {
            Configuration config = getResources().getConfiguration();
            if (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
                v.requestFocusFromTouch();
            } else {
                v.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
            ivLeft.setVisibility(View.VISIBLE);
            tvCenter.setVisibility(View.GONE);
            etSearch.setCursorVisible(true);
        }
        return false;
    }

    /**
     * Setting empty text fires the watcher, which puts the popup list back.
     */
    public void btnClearClick(View v) {
        etSearch.setText("");
    }

    public void btnBackClick(View v) {
        this.getActivity().finish();
    }

    /**
     * Handles taps on lvSearch, which setData registered, and opens the personal home of the
     * tapped result's login account.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (mSearchResultAdapter != null) {
            SearchResult sr = mSearchResultAdapter.getItem(position);
            if (sr != null) {
                Intent intent = new Intent(getActivity(),
                        ActPersonalHome.class);
                intent.putExtra("login_account", sr.getLoginAccount());
                startActivity(intent);
            }
        }
    }

    /**
     * Runs on a cached pool thread. It looks up the staff record of a fixed account, first in
     * WeStaffDao and then through Utils, resolves its micro account, and saves that account. If a
     * FafaMsgPopup exists for the account and its title differs from the account name, the title
     * is updated and saved.
     */
    private void refreshWeTeam() {
        ThreadPoolHelper.execInCached(new Runnable() {
            @Override
            public void run() {
                // 默认维特
                SQLiteManager sqm = SQLiteManager.getInstance(getActivity());

                StaffFull staff = (StaffFull) sqm.querySingle(
                        WeStaffDao.class, "login_account=?",
                        new String[]{"assistant@team.example"});

                if (staff == null) {
                    staff = Utils.getStaffFull("assistant@team.example");
                }

                if (staff != null) {
                    MicroAccount micro = Utils
                            .getMicroAccountById(staff.getFafaJid());
                    if (micro != null) {
                        PopupManager pm = PopupManager.getInstance(getActivity());
                        sqm.save(MicroAccountDao.class, micro);
                        Popup pop = pm.findPopup(micro.getBareid(),
                                Popup.getType(FafaMsgPopup.class));
                        if (pop != null) {
                            if (!micro.getActName().equals(pop.getContentTitle())) {
                                pop.setContentTitle(micro.getActName());
                                sqm.save(PopupDao.class, pop);
                            }
                            // The notify is posted to the handler so the adapters' listeners run
                            // off the pool thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    pm.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Dispatches the ids registered in register, plus create_layout, whose listener is set in
     * setData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                btnBackClick(v);
                break;
            case R.id.btnClear:
                btnClearClick(v);
                break;
            case R.id.ivHomeMenu:
                btnMore();
                break;
            case R.id.tvCenter:
                tvCenter.setVisibility(View.GONE);
                ivLeft.setVisibility(View.VISIBLE);
                break;
            case R.id.create_popu_layout:
                getActivity().startActivity(
                        new Intent(getActivity(), ActAttentUserList.class));
                break;
            default:
                break;
        }
    }

    /**
     * Retry counter for refreshData; it is not reset when the service is found, so it carries over
     * between resumes.
     */
    int i = 0;

    /**
     * Calls refreshFromServer when the core service exists; otherwise it tries again one second
     * later. Starting from 0 with no service, calls 1 to 6 each reschedule, and call 7 sees i
     * greater than 6, resets it to 0 and stops.
     */
    protected void refreshData() {
        i++;
        if (i > 6) {
            i = 0;
        } else {
            if (FaFaCoreService.getService() != null) {
                refreshFromServer();
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                }, 1000);
            }
        }
    }

    /**
     * Contacts and chat groups are loaded only when their managers report not loaded, and the
     * meeting query runs on a pool thread. Any exception is printed and swallowed, so a failure
     * here does not stop onResume.
     */
    private void refreshFromServer() {
        try {
            // This local id comes from SettingsManager and hides the field of the same name.
            String mBareID = SettingsManager.getSettingsManager(getActivity())
                    .getBareId();
            if (ContactsManager.IsLoaded() == false) {
                ContactsManager.getInstance(getActivity()).loadFromServer(
                        FaFaCoreService.getService(), mBareID);
            }
            if (ChatGroupManager.IsLoaded() == false) {
                ChatGroupManager.getInstance(getActivity()).loadFromServer(
                        FaFaCoreService.getService(), mBareID);
            }
            if (ChatGroupManager.IsLoaded() == false) {
                ThreadPoolHelper.execInCached(new Runnable() {
                    @Override
                    public void run() {
                        ChatGroupManager.getInstance(getActivity()).queryMeeting(
                                FaFaCoreService.getService());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows the "more" menu popup anchored to ivHomeMenu. Each entry dismisses the
     * popup before starting its screen.
     */
    private void btnMore() {

        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.mb2c_home_show_more, null);
        LinearLayout tvGroupChat = (LinearLayout) view
                .findViewById(R.id.tvGroupChat);
        LinearLayout tvAddFriend = (LinearLayout) view
                .findViewById(R.id.tvAddFriend);
        LinearLayout tvScanner = (LinearLayout) view
                .findViewById(R.id.tvScanner);
        // The popup is as wide as the background drawable's minimum width, so it matches the menu
        // background image.
        int widthPic = getResources().getDrawable(
                R.drawable.public_menu_bg_right).getMinimumWidth();
        final PopupWindow pop = new PopupWindow(view, widthPic,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.public_menu_bg_right));

        // A focusable popup takes key and touch focus, so the back key or an outside tap closes
        // it.
        pop.setFocusable(true);
        tvGroupChat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                Intent intent = new Intent(getActivity(), ActGroupInvite.class);
                startActivity(intent);
            }
        });
        tvAddFriend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                Intent intent = new Intent(getActivity(), ActAddFriend.class);
                intent.putExtra("model", 2);
                startActivity(intent);
            }
        });

        tvScanner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                Intent intent = new Intent().setClass(getActivity(),
                        ActBarCodeScanner.class);
                // Started through the parent fragment, so the result is delivered to the parent
                // with REQUESTCODE, not to this fragment.
                getParentFragment().startActivityForResult(intent, REQUESTCODE);
            }
        });

        WindowProperty windProperty = new WindowProperty(getActivity());
        // Right-aligned and placed below the status bar plus 48dp. For example, a 1080 px window
        // and a 400 px drawable give x = 680.
        int x = windProperty.getWindowWidth() - widthPic;
        int y = (int) (windProperty.getStatusHeight() + Utils.dipToPx(
                getActivity(), 48));
        pop.showAtLocation(ivHomeMenu, Gravity.NO_GRAVITY, x, y);

    }

    /**
     * Acts only on a RESULT_OK result for REQUESTCODE, and result_data must be present. A value
     * without "@" is treated as a group id and opens ActJoinGroup. A value with "@" shows a
     * progress dialog and queries a friend by mobile on a new thread with the arguments 20 and 0.
     */
    private void onFragment(int requestCode, int resultCode, Bundle data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUESTCODE) {
                final String resultData = data.getString("result_data");
                if (!resultData.contains("@")) {
                    Intent intent = new Intent(getActivity(),
                            ActJoinGroup.class);
                    intent.putExtra("key_groupid", resultData);
                    startActivity(intent);
                } else {
                    showProgress(getResources().getString(R.string.txt_getting_data));
                    new Thread() {
                        public void run() {
                            FriendManager
                                    .getInstance(getActivity())
                                    .queryFriendByMobile(
                                            resultData,
                                            20,
                                            0,
                                            new FriendManager.OrganNodeManagerLitener() {
                                                @Override
                                                public void onSuccess(
                                                        FriendInfo info) {

                                                    // The success callback runs on the query thread, so
                                                    // the FriendInfo is handed to the handler as
                                                    // SEARCG_FRIEND_END.
                                                    Bundle bundle = new Bundle();
                                                    bundle.putParcelable(
                                                            "FriendInfo", info);
                                                    Utils.sendMessage(handler,
                                                            SEARCG_FRIEND_END,
                                                            bundle);
                                                }

                                                @Override
                                                public void onFailed(
                                                        JSONObject arg1) {
                                                    // On failure an alert is shown and the progress
                                                    // dialog is closed.
                                                    alertMessage("查询失败");
                                                    closeProgress();
                                                }
                                            });
                        }
                    }.start();

                }
            }
        }
    }

    /**
     * SEARCG_FRIEND_END closes the progress dialog and opens the found user's shop; QUERYFRIEND
     * unpacks a forwarded activity result into onFragment.
     */
    @Override
    protected void onHandlerMessage(Message msg) {
        super.onHandlerMessage(msg);
        switch (msg.what) {
            case SEARCG_FRIEND_END:
                closeProgress();
                FriendInfo friendInfo = msg.getData().getParcelable(
                        "FriendInfo");
                gotoPersonHome(friendInfo.getJid(), friendInfo.getNickName(),
                        friendInfo.getOpenId());
                break;
            case QUERYFRIEND:
                Bundle data = msg.getData();
                int requestCode = data.getInt("requestCode");
                int resultCode = data.getInt("resultCode");
                onFragment(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Only openId is used; chatId and name are not read.
     */
    private void gotoPersonHome(String chatId, String name, String openId) {
        Utils.toOtherShop(getActivity(), null, openId);
    }

    /**
     * Redraws the popup list, then hides the list container when the adapter is empty and shows it
     * otherwise.
     */
    private void hintList() {
        popAdapter.notifyDataSetChanged();
        if (popAdapter.isEmpty()) {
            lvLy.setVisibility(View.GONE);
        } else {
            lvLy.setVisibility(View.VISIBLE);
        }
    }
}
