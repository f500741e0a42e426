/*
 * Shows the user's contacts in an indexed, fast-scrolling list with a search box that replaces the
 * list with search results while it holds text. initialView reads the share arguments, binds the
 * views and adds two header rows unless in share mode. onResume calls refreshData, which waits for
 * the core service and then loads contacts and chat groups that are not loaded yet. Taps open a
 * single chat or the screen a header row leads to, and a long press offers chat and, except for
 * the system contact, delete. A receiver registered in onAttach and removed in onDestroy refreshes
 * the list and shows upload progress on broadcasts.
 */
package com.talnetra.www.activity.myapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.activity.ActAddFriend;
import com.talnetra.www.activity.ActFriendRequest;
import com.talnetra.www.activity.ActPersonInfo;
import com.talnetra.www.activity.ActPersonalHome;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.activity.chat.ActChatGroup;
import com.talnetra.www.activity.chat.ActChatSingle;
import com.talnetra.www.activity.sns.SnsCircleMain;
import com.talnetra.www.adapter.SearchContactAdapter;
import com.talnetra.www.adapter.myapp.IndexContactAdpater;
import com.talnetra.www.dialog.DialogDelete;
import com.talnetra.www.dialog.DialogReName;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.group.ActGroupList;
import com.talnetra.www.listener.sns.RoleListener;
import com.talnetra.www.manager.ChatGroupManager;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.RoleManager;
import com.talnetra.www.manager.SearchManagerNew;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.ImShareInfo;
import com.talnetra.www.model.Share;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.widget.IndexableListView;

import java.util.List;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Serves as item-click listener for both the contact list and the search list, and as touch
 * listener for the search box and the contact list; onItemClick and onTouch tell the sources apart
 * by view id.
 */
public class ImIndexContactFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, View.OnTouchListener {


    /**
     * Set from the key_share argument; when true the add-friend button is hidden, no header rows
     * are added, and taps on contacts open no chat.
     */
    private boolean isShare = false;
    private InputMethodManager imm;
    private ImageButton btnTop;
    private EditText etSearch;
    private Button btnClear;
    private TextView lblTitle;
    private Button btnBack;
    private IndexableListView lv;
    private IndexContactAdpater mAdpater;
    private ImageView ivLeft;
    private TextView tvCenter;
    private SearchContactAdapter mSearchResultAdapter;
    private ListView lvSearch;
    private String mBareID;
    private ImShareInfo shareInfo;
    private Share share;
    private StaffFull mStaffFull;

    @Override
    protected int genRootViewResource() {
        return R.layout.act_im_index_contact;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Hides the soft keyboard so it does not cover the menu.
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // Header rows take positions 0 to headerCount-1; with two headers, position 1 returns with
        // an empty menu, while position 2 maps to adapter item 0.
        if (lv.getHeaderViewsCount() > 0 && info.position <= lv.getHeaderViewsCount() - 1) {
            return;
        }
        Contact contact = mAdpater.getItem(info.position - lv.getHeaderViewsCount());
        menu.setHeaderTitle(contact.getChName());
        menu.add(0, MENU_CONTACT_CHAT, 0, "聊天");
        // Deletion is not offered for the fixed system contact address, so only chat can be chosen
        // for it.
        if (!contact.getBareAddr().equals("system-contact@chat.example")) {
            menu.add(0, MENU_CONTACT_DELETE, 0, "删除联系人");
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
        AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // Same header offset as in onCreateContextMenu; a header row gets no menu items, so any
        // selected item belongs to a contact row.
        Contact contact = mAdpater.getItem(mi.position - lv.getHeaderViewsCount());

        // onCreateContextMenu adds only the chat and delete ids; the other cases handle ids that
        // no menu built in this class carries.
        switch (item.getItemId()) {
            case MENU_CONTACT_INFO:
                showUserInfo(contact.getJid());
                break;

            case MENU_CONTACT_CHAT:
                gotoChat(contact.getJid(), contact.getChName(), 0);
                break;

            case MENU_CONTACT_SETNAME:
                DialogReName diaReName = new DialogReName(getActivity(), contact);
                diaReName.create().show();
                break;

            case MENU_CONTACT_DELETE:
                DialogDelete dialogDelete = new DialogDelete(getActivity(), contact);
                dialogDelete.create().show();
                break;
            case MENU_CONTACT_SUBSCRIBE:
                String jid = contact.getBareAddr();
                StaffFullManager sfm = StaffFullManager.getInstance(getActivity());
                StaffFull mStaff = sfm.getCurrentStaffFull();
                Presence presencePacket = new Presence(Presence.Type.subscribe);
                presencePacket.setTo(jid);
                // Status is the nick name followed by the short name twice, comma-joined, such as
                // "nick,abc,abc".
                String status = String.format("%s,%s,%s", mStaff.getNickName(),
                        mStaff.getEshortname(), mStaff.getEshortname());
                presencePacket.setStatus(status);
                try {
                    FaFaCoreService.getService().sendPacket(presencePacket);
                    // The wait message appears only if sendPacket returned without a
                    // RemoteException.
                    alertMessage(R.string.wait_moment);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Five actions are registered, but mReceiver reacts only to CONTACT_CHANGED and
        // ACTION_SHARE_IM.
        IntentFilter filter = new IntentFilter("com.talnetra.www.action.CONTACT_CHANGED");
        filter.addAction("com.talnetra.www.action.ACTION_SHARE_IM");
        filter.addAction("com.talnetra.www.ACTION_MSGTO_SUB");
        filter.addAction("com.talnetra.www.action.REFRESH_MEETING_NUM");
        filter.addAction("com.talnetra.www.action.SEARCH_END");
        // Registered on the activity here and unregistered in onDestroy, so the receiver lives
        // from attach to destroy.
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initialView() {
        super.initialView();
        Bundle bundle = getArguments();
        // Without arguments the fragment stays in normal mode with shareInfo and share null.
        if (null != bundle) {
            isShare = getArguments().getBoolean("key_share");
            shareInfo = getArguments().getParcelable("key_share_json");
            share = getArguments().getParcelable("shareinfo");
        }

        imm = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mBareID = SettingsManager.getSettingsManager(getActivity()).getBareId();
        StaffFullManager sfm = StaffFullManager.getInstance(getActivity());
        mStaffFull = sfm.getCurrentStaffFull();


        mAdpater = new IndexContactAdpater(getActivity());
        lv = (IndexableListView) findViewById(R.id.lvContact);
        lvSearch = (ListView) findViewById(R.id.lvSearch);
        btnTop = (ImageButton) findViewById(R.id.btnTop);
        // In share mode no headers are added, so header count is 0 and list positions equal
        // adapter positions.
        if (isShare) {
            btnTop.setVisibility(View.GONE);
        } else {
            // The new-friend header is added first and the group header second, so they sit at
            // positions 0 and 1.
            lv.addHeaderView(View.inflate(getActivity(),
                    R.layout.fragment_home_listview_header_new_friend, null));
            lv.addHeaderView(View.inflate(getActivity(),
                    R.layout.header_view_index_contact_group, null));
        }
        // Headers are added before setAdapter, the order older ListView versions require.
        lv.setAdapter(mAdpater);
        lv.setOnItemClickListener(this);
        lv.setFastScrollEnabled(true);
        btnClear = (Button) findViewById(R.id.btnClear);
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        btnBack = (Button) findViewById(R.id.btnBack);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        tvCenter = (TextView) findViewById(R.id.tvCenter);

        setOnClick(btnTop);
        setOnClick(btnClear);
        setOnClick(btnBack);
        etSearch.setOnTouchListener(this);
        lv.setOnTouchListener(this);
        etSearch.addTextChangedListener(mTextWatcher);
        // The cursor stays hidden until the search box is tapped; onTouch shows it.
        etSearch.setCursorVisible(false);
        lvSearch.setOnItemClickListener(this);
        // Lets a long press on lv open the menu built in onCreateContextMenu; undone in onDestroy.
        registerForContextMenu(lv);
    }

    @Override
    protected void onFillData() {
        lblTitle.setText("通讯录");
        btnTop.setImageResource(R.drawable.btn_addfriend_normal);
        btnBack.setText("");
        // The search adapter is created here, so the text watcher relies on onFillData having run
        // before any typing.
        mSearchResultAdapter = new SearchContactAdapter(getActivity());
        lvSearch.setAdapter(mSearchResultAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; the loads inside are skipped once the managers report loaded.
        refreshData();
        // The popup activity's own receiver is active only while this fragment is resumed.
        if (getActivity() instanceof BasePopupFragmentActivity) {
            ((BasePopupFragmentActivity) getActivity()).registerReceiver();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() instanceof BasePopupFragmentActivity) {
            ((BasePopupFragmentActivity) getActivity()).unregisterReceiver();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() instanceof BasePopupFragmentActivity) {
            ((BasePopupFragmentActivity) getActivity()).unregisterReceiver();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mReceiver);
        unregisterForContextMenu(lv);
    }


    @Override
    public void onClick(View v) {
        // btnTop, btnClear and btnBack are wired through setOnClick in initialView; the other ids
        // are handled if their views route clicks here.
        switch (v.getId()) {
            case R.id.btnBack:
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                getActivity().finish();
                break;
            case R.id.btnClear:
                btnClearClick(v);
                break;
            case R.id.imgHead:
                btnHeadImage(v);
                break;
            case R.id.btnTop:
                btnAddFriendClick(v);
                break;
            case R.id.group:
                btnGroupClick(v);
                break;
            case R.id.publicAccount:
                btnPublicAccountClick(v);
                break;
        }
    }

    /**
     * Counts refreshData calls across retries. With no service, calls 1 to 6 each schedule another
     * try a second later; call 7 sees i = 7, resets i to 0 and stops, so the service is checked at
     * most six times.
     */
    int i = 0;

    // Waits for the core service, retrying once a second; gives up after six attempts.
    protected void refreshData() {
        i++;
        if (i > 6) {
            i = 0;
            return;
        }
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

    private void refreshFromServer() {
        try {
            // Reads the bare id again into a local that shadows the field.
            String mBareID = SettingsManager.getSettingsManager(getActivity()).getBareId();
            // Each manager loads from the server only when it reports not loaded.
            if (!ContactsManager.IsLoaded()) {
                ContactsManager.getInstance(getActivity()).loadFromServer(
                        FaFaCoreService.getService(), mBareID);
            }
            if (!ChatGroupManager.IsLoaded()) {
                ChatGroupManager.getInstance(getActivity()).loadFromServer(
                        FaFaCoreService.getService(), mBareID);
            }
            // The meeting query runs on the cached thread pool, and only if the group manager
            // still reports not loaded after the load above.
            if (!ChatGroupManager.IsLoaded()) {
                ThreadPoolHelper.execInCached(new Runnable() {
                    @Override
                    public void run() {
                        ChatGroupManager.getInstance(getActivity()).queryMeeting(FaFaCoreService.getService());
                    }
                });
            }
        } catch (Exception e) {
            // Any failure is printed and no retry is scheduled.
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Hides the keyboard before any navigation.
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        if (parent.getId() == R.id.lvContact) {
            // A header row is chosen by its view id; an unmatched id does nothing, but the method
            // still returns so no contact is looked up.
            if (lv.getHeaderViewsCount() > 0 && position <= lv.getHeaderViewsCount() - 1) {
                if (view.getId() == R.id.group) {
                    btnGroupClick(view);
                } else if (view.getId() == R.id.publicAccount) {
                    btnPublicAccountClick(view);
                } else if (view.getId() == R.id.circle) {
                    btnCricleClick(view);
                } else if (view.getId() == R.id.rlFriend) {
                    btnAddFriend();
                }
                return;
            }
            // Removes header rows from the position; with two headers, position 3 maps to adapter
            // item 1.
            int i = lv.getHeaderViewsCount() > 0 ? position - lv.getHeaderViewsCount() : position;
            Contact contact = mAdpater.getItem(i);
            if (!isShare) {
                gotoChat(contact.getJid(), contact.getChName(), 0);
            }
        } else if (parent.getId() == R.id.lvSearch) {
            // The search list has no headers, so position indexes the adapter directly; a null
            // result is ignored.
            Contact sr = mSearchResultAdapter.getItem(position);
            if (!isShare && sr != null) {
                // Search results pass the bare address as chat id, while contact rows pass the
                // jid.
                gotoChat(sr.getBareAddr(), sr.getChName(), 0);
            }
        }
    }

    private void btnAddFriend() {
        Intent intent = new Intent(getActivity(), ActFriendRequest.class);
        startActivity(intent);
    }

    /**
     * type 1 opens a group chat and anything else a single chat; every call in this class passes
     * 0.
     */
    private void gotoChat(String chatId, String name, int type) {
        Intent intent;
        if (type == 1) {
            intent = new Intent(getActivity(), ActChatGroup.class);
        } else {
            intent = new Intent(getActivity(), ActChatSingle.class);
        }

        // The bare address is split on commas. "u@host,pc" gives chat_id "u@host/pc" and
        // chat_resource "pc", while "u@host" gives chat_id "u@host" with no resource.
        String[] ids = StringUtils
                .parseBareAddress(chatId).split(",");
        intent.putExtra(
                "chat_id",
                ids.length > 1 ? String.format("%s/%s", ids[0], ids[1])
                        : ids[0]);
        intent.putExtra("chat_name", name);
        if (ids.length > 1)
            intent.putExtra("chat_resource", ids[1]);

        startActivity(intent);
    }


    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if ("com.talnetra.www.action.CONTACT_CHANGED".equals(action)) {
                // Only redraws from the adapter's current data; no reload from the server happens
                // here.
                mAdpater.notifyDataSetChanged();
            } else if ("com.talnetra.www.action.ACTION_SHARE_IM".equals(action)) {
                // Shows upload progress when an IM share broadcast arrives.
                showProgress(R.string.txt_data_upload);
            }
        }
    };

    private final TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // Any text shows the search list and runs a new search on each change.
            if (s.length() > 0) {
                tvCenter.setVisibility(View.GONE);
                ivLeft.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
                lvSearch.setVisibility(View.VISIBLE);
                btnClear.setVisibility(View.VISIBLE);

                List<Contact> list = SearchManagerNew.getInstance(getActivity())
                        .searchContact(s.toString());
                // Results replace the previous ones instead of adding to them.
                mSearchResultAdapter.clear();
                mSearchResultAdapter.addAll(list);
                mSearchResultAdapter.notifyDataSetChanged();
            } else {
                // Empty text, also reached through btnClearClick, brings back the indexed list and
                // hides the clear button.
                tvCenter.setVisibility(View.VISIBLE);
                ivLeft.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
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
     * Item ids for the context menu; onCreateContextMenu adds the chat and delete ids.
     */
    private static final int MENU_CONTACT_INFO = 0;
    private static final int MENU_CONTACT_CHAT = 1;
    private static final int MENU_CONTACT_SETNAME = 2;
    private static final int MENU_CONTACT_DELETE = 3;
    private static final int MENU_CONTACT_SUBSCRIBE = 4;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the contact list leaves search mode visually and hides the keyboard and
        // cursor.
        if (v.getId() == R.id.lvContact) {
            ivLeft.setVisibility(View.GONE);
            tvCenter.setVisibility(View.VISIBLE);
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
            etSearch.setCursorVisible(false);
        } else if (v.getId() == R.id.etSearch && event.getAction() == MotionEvent.ACTION_UP) {
            Configuration config = getResources().getConfiguration();
            // With a hardware keyboard exposed the box only takes focus; otherwise the soft
            // keyboard is forced open.
            if (config.hardKeyboardHidden ==
                    Configuration.HARDKEYBOARDHIDDEN_NO) {
                v.requestFocusFromTouch();
            } else {
                v.requestFocus();
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.SHOW_IMPLICIT);
            }
            ivLeft.setVisibility(View.VISIBLE);
            tvCenter.setVisibility(View.GONE);
            etSearch.setCursorVisible(true);
        }
        return false;
    }


    public void btnAddFriendClick(View v) {
        // The add-friend screen opens, in model 2, only if the ROSTER_ADD role check succeeds; the
        // not-allowed message is passed to checkRole, and the no-role callback does nothing here.
        RoleManager.getInstance(getActivity()).checkRole("ROSTER_ADD",
                getString(R.string.txt_not_role), new RoleListener() {
                    @Override
                    public void onHaveRoleCallback() {
                        Intent intent = new Intent(getActivity(), ActAddFriend.class);
                        intent.putExtra("model", 2);
                        startActivity(intent);
                    }

                    @Override
                    public void onHaveNoRoleCallback() {

                    }
                });
    }

    public void btnHeadImage(View v) {
        Intent intent = new Intent(getActivity(), ActPersonInfo.class);
        // Opens the profile of the signed-in user, found by the stored openId.
        intent.putExtra("openId", SettingsManager.getSettingsManager(getActivity()).getOpenId());
        startActivity(intent);
    }

    public void btnClearClick(View v) {
        // Setting empty text fires the watcher, which restores the contact list.
        etSearch.setText("");
    }

    public void btnGroupClick(View v) {
        Intent intent = new Intent(getActivity(), ActGroupList.class);
        getActivity().startActivity(intent);
    }

    public void btnCricleClick(View v) {
        Intent intent = new Intent(getActivity(), SnsCircleMain.class);
        // The circle screen gets its title and a flag to show a back button.
        intent.putExtra("key_title", getString(R.string.sns_circle));
        intent.putExtra("key_function_show_back", true);
        startActivity(intent);
    }

    public void btnPublicAccountClick(View v) {
    }

    /**
     * Reached only through the MENU_CONTACT_INFO case; the jid is passed as login_account.
     */
    private void showUserInfo(String userid) {
        Intent intent = new Intent(getActivity(), ActPersonalHome.class);
        intent.putExtra("login_account", userid);
        startActivity(intent);
    }
}
