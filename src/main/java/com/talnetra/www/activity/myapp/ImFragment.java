/*
 * Runs a three-screen instant-messaging home view that a DragableSpace pages between: an
 * expandable contact list, an expandable chat-group list and an organisation grid browsed one
 * department at a time. List data lives in the ContactsManager, ChatGroupManager and
 * OrganNodeManager singletons. The fragment learns of changes through a BroadcastReceiver,
 * registered in onAttach and unregistered in onDestroy, and through handler messages posted from
 * packet callbacks. Taps open chat, meeting or profile activities, and long presses build a
 * context menu for the current screen whose item IDs onContextItemSelected dispatches. Typing in
 * either search box swaps that screen's list for a result list, which the SEARCH_END broadcast
 * fills only while the query still matches the box.
 */
package com.talnetra.www.activity.myapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IPacketReceiver;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.activity.ActFriendGroupAdd;
import com.talnetra.www.activity.ActGroupDetails;
import com.talnetra.www.activity.ActGroupMember;
import com.talnetra.www.activity.ActInviteMember;
import com.talnetra.www.activity.ActPersonInfo;
import com.talnetra.www.activity.ActPersonalHome;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.activity.chat.ActChatGroup;
import com.talnetra.www.activity.chat.ActChatSingle;
import com.talnetra.www.activity.meeting.ActMeeting;
import com.talnetra.www.adapter.ChatGroupListAdapter;
import com.talnetra.www.adapter.ContactAdapter;
import com.talnetra.www.adapter.OrganGridAdapter;
import com.talnetra.www.adapter.OrganSelectAdapter;
import com.talnetra.www.adapter.home.SearchResultAdapter;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.DepartmentDao;
import com.talnetra.www.database.dao.EmployeeDao;
import com.talnetra.www.database.dao.ImContactGroupDao;
import com.talnetra.www.database.dao.VersionDao;
import com.talnetra.www.dialog.DialogAddFriend;
import com.talnetra.www.dialog.DialogDelete;
import com.talnetra.www.dialog.DialogMove;
import com.talnetra.www.dialog.DialogReName;
import com.talnetra.www.dialog.DialogRenameGroup;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.listener.sns.RoleListener;
import com.talnetra.www.manager.ChatGroupManager;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.OrganNodeManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.manager.RoleManager;
import com.talnetra.www.manager.SearchManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.ChatGroupCluster;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.ContactGroup;
import com.talnetra.www.model.Node;
import com.talnetra.www.model.SearchResult;
import com.talnetra.www.model.popup.ChatMeetingPopup;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.view.DragableSpace;
import com.talnetra.www.xmpp.listener.XmppPresenceListener;
import com.talnetra.www.xmpp.packet.FriendGroup;
import com.talnetra.www.xmpp.packet.GroupChatItems;

import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

/**
 * The fragment itself implements the item-click, touch, child-click, screen-change and
 * context-menu listener interfaces, so initControl wires this one instance into every list, both
 * search boxes and the DragableSpace.
 */
public class ImFragment extends BaseFragment implements AdapterView.OnItemClickListener,View.OnTouchListener,
        ExpandableListView.OnChildClickListener,DragableSpace.ScreenChanged,
        View.OnCreateContextMenuListener {

    private ImageButton btnFriend;
    private ImageButton btnGroup;
    private ImageButton btnOrgan;
    private ImageView imgHead;
    private TextView txtUserName;
    private Button btnClear;
    private DragableSpace dragSpace;
    private ChatGroupListAdapter mChatGroupListAdapter;
    private ContactAdapter mContactAdapter;
    private StaffFull mStaffFull;
    private EditText txtSearchFriend;
    private ListView lvSearch;
    /**
     * Holds the root view of each screen, indexed by IDX_CONTACT, IDX_CHAT_GROUP and
     * IDX_ORGANIZATION. The text watcher hides one of these entries and shows a search list in its
     * place.
     */
    private final View[] subViews = new View[3];
    private InputMethodManager imm;
    private String mBareID;
    /**
     * The three group names below are read from resources in onAttach. The context menu compares
     * against them so that these groups cannot be deleted or renamed, and so that contacts inside
     * the partner or device group get no move item.
     */
    private String mGroupNameDefault;
    private String mGroupNameOuter;
    private String mMyDevice;
    /**
     * The handler codes below are handled in onHandlerMessage. HDL_CONTACT_CHANGED is posted from
     * the group-delete response callback.
     */
    private static final int HDL_ORGANDATA_LOADED=0;
    private static final int HDL_CONTACT_CHANGED=1;
    /**
     * These are screen positions passed to dragSpace.snapToScreen and compared with
     * getCurrentScreen. They also index subViews, and initControl reuses them as plain group
     * indices 0 and 1.
     */
    public final static int IDX_CONTACT = 0, IDX_CHAT_GROUP = 1, IDX_ORGANIZATION = 2;
    private OrganGridAdapter mOrganGridAdapter;
    private EditText txtSearchFriend1;
    private Button btnClear1;
    private ListView lvSearch1;
    //搜索之后的人员集合展示
    private SearchResultAdapter mSearchResultAdapter;
    //当前选择的在组织机构
    private TextView txtPre;
    private TextView txtFol;
    private View llOrganNav;
    /**
     * Stays false until an EMPLOYEE_LOAD broadcast has filled the grid. Until then, each switch to
     * the organisation screen asks the server for departments again.
     */
    private boolean isOrganLoad;

    @Override
    protected int genRootViewResource() {
        return R.layout.act_im;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Resources and the bare ID are fetched here because initControl and the context menu need
        // them before any view exists. The receiver is registered on the activity, so it keeps
        // getting broadcasts while the fragment is paused or stopped until onDestroy removes it.
        imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        mBareID = SettingsManager.getSettingsManager(getActivity())
                .getBareId();
        mGroupNameDefault = getString(R.string.txt_friend_home);
        mGroupNameOuter=getString(R.string.txt_friend_partner);
        mMyDevice=getString(R.string.group_mydevice);
        IntentFilter filter = new IntentFilter(
                "com.talnetra.www.action.CONTACT_CHANGED");
        filter.addAction("com.talnetra.www.ACTION_MSGTO_SUB");
        filter.addAction("com.talnetra.www.action.DEPT_LOAD");
        filter.addAction("com.talnetra.www.action.EMPLOYEE_LOAD");
        filter.addAction("com.talnetra.www.action.STAFFFULL_REFRESH");
        filter.addAction("com.talnetra.www.XMPP.CONNECTION_CHANGED");
        filter.addAction("com.talnetra.www.action.WAITING_FOR_NETWORK");
        filter.addAction("com.talnetra.www.action.CHATGROUP_CHANGED");
        filter.addAction("com.talnetra.www.action.MEETINGGROUP_ADD");
        filter.addAction("com.talnetra.www.action.REFRESH_MEETING_NUM");
        filter.addAction("com.talnetra.www.action.CREATE_GROUP_SUCCESS");
        filter.addAction("com.talnetra.www.action.ROLE_CHANGE");
        filter.addAction("com.talnetra.www.action.UPDATE_SELF_STAFF");
        filter.addAction("com.talnetra.www.activity.ActModifyPersonInfo.modify.name");
        filter.addAction("com.talnetra.www.action.REFRESH_CIRCLE_LOGO");
        filter.addAction("com.talnetra.www.action.SEARCH_END");
        activity.registerReceiver(mReceiver, filter);
    }

    @Override
    protected void initialView() {
        super.initialView();
        // The adapters must exist before initControl runs, because it attaches them to the lists
        // and reads their first groups to decide which group to expand.
        mContactAdapter = new ContactAdapter(getActivity());
        mChatGroupListAdapter = new ChatGroupListAdapter(getActivity());
        mOrganGridAdapter=new OrganGridAdapter(getActivity());
        StaffFullManager sfm = StaffFullManager.getInstance(getActivity());
        mStaffFull = sfm.getCurrentStaffFull();
        initControl();
        // Starts with the contact button highlighted. Later highlight changes come from onChanged
        // when DragableSpace reports a screen switch.
        setImageViewFocus(IDX_CONTACT);
    }

    @Override
    protected void onHandlerMessage(Message msg) {
        switch (msg.what) {
            case HDL_ORGANDATA_LOADED:
                ((BaseFragmentActivity)getActivity()).closeProgress();
                mOrganGridAdapter.notifyDataSetChanged();
                break;
            case HDL_CONTACT_CHANGED:
                // After a group is removed from ContactsManager, notifying the adapter alone would
                // leave stale expansion state, so expandView re-syncs each group's expanded flag
                // with the list.
                mContactAdapter.notifyDataSetChanged();
                expandView();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The avatar is drawn 500 ms after the view is created, with the online flag forced to
        // true. refreshFromServer and the connection broadcasts later redraw it with the real XMPP
        // state.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UILHelper.displayStaffImage(mBareID, imgHead, 0, true);
            }
        },500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so leaving and returning to the screen retries any contact or
        // chat-group load that had not finished.
        refreshData();
        if (getActivity() instanceof BasePopupFragmentActivity) {
            ((BasePopupFragmentActivity) getActivity()).registerReceiver();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The host's popup receiver is unregistered here and again in onStop, so a normal move to
        // the background calls unregisterReceiver twice with no register in between.
        if (getActivity() instanceof  BasePopupFragmentActivity){
            ((BasePopupFragmentActivity) getActivity()).unregisterReceiver();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() instanceof  BasePopupFragmentActivity){
            ((BasePopupFragmentActivity) getActivity()).unregisterReceiver();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    /**
     * The counter is shared by onResume calls and by the delayed retries. With the service missing
     * it goes 1 through 6 (six checks one second apart), and the seventh call resets it to 0 and
     * stops. It is not reset after a successful refresh, so with the service up the seventh resume
     * only resets it and skips refreshing.
     */
    int i=0;
    // 服务未就绪时每秒重试，计数超过6次后停止
    protected void refreshData() {
        i++;
        if(i>6) i=0;
        else if (FaFaCoreService.getService() != null) {
            refreshFromServer();
        } else {
            handler.postDelayed(new Runnable() {
                public void run() {
                    refreshData();
                }
            }, 1000);
        }
    }

    /**
     * The local mBareID shadows the field with a fresh read from settings. Contacts and chat
     * groups are requested only while their manager reports not loaded.
     */
    private void refreshFromServer() {
        try {
            String mBareID = SettingsManager.getSettingsManager(getActivity())
                    .getBareId();
            if (!ContactsManager.IsLoaded()) {
                ContactsManager.getInstance(getActivity()).loadFromServer(
                        FaFaCoreService.getService(), mBareID);
            }
            if (!ChatGroupManager.IsLoaded()) {
                ChatGroupManager.getInstance(getActivity()).loadFromServer(
                        FaFaCoreService.getService(), mBareID);
            }
            // This second IsLoaded check is evaluated after loadFromServer returns. queryMeeting
            // therefore runs on the cached thread pool only if the chat-group manager has not yet
            // marked itself loaded.
            if (!ChatGroupManager.IsLoaded()) {
                ThreadPoolHelper.execInCached(new Runnable() {
                    @Override
                    public void run() {
                        ChatGroupManager.getInstance(getActivity()).queryMeeting(FaFaCoreService.getService());
                    }
                });
            }
            // Redraws the avatar with the live connection flag. A RemoteException from the service
            // calls above is caught below and only printed, which skips any steps not yet reached.
            UILHelper.displayStaffImage(mBareID, imgHead, 0, FaFaCoreService
                    .getService().isXmppConnected());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from unregistering is swallowed, which includes Android's
            // IllegalArgumentException when the receiver is no longer registered.
            getActivity().unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
    }

    public int getCurrentScreen(){
        // The context menu, the text watcher, the clear button and the search-result handler all
        // decide which screen they act on through this value.
        return dragSpace.getCurrentScreen();
    }

    private void initControl() {
        imgHead = (ImageView) findViewById(R.id.imgHead);
        txtUserName = (TextView) findViewById(R.id.txtUserName);
        btnFriend = (ImageButton) findViewById(R.id.btnFriend);
        btnGroup = (ImageButton) findViewById(R.id.btnGroup);
        btnOrgan = (ImageButton) findViewById(R.id.btnOrgan);
        dragSpace = (DragableSpace) findViewById(R.id.space);
        // The three screen roots are looked up inside the DragableSpace. Their order in subViews
        // must match the IDX constants.
        subViews[IDX_CONTACT] = dragSpace.findViewById(R.id.explvContact);
        subViews[IDX_CHAT_GROUP] = dragSpace.findViewById(R.id.explvChatGroup);
        subViews[IDX_ORGANIZATION] = dragSpace.findViewById(R.id.gvOrgan);
        // Each ID registered here has a case in onClick below, as do txtPre and txtFol, which are
        // registered at the end of this method.
        setOnClick(R.id.imgHead);
        setOnClick(R.id.btnFriend);
        setOnClick(R.id.btnGroup);
        setOnClick(R.id.btnOrgan);
        setOnClick(R.id.btnClear);
        setOnClick(R.id.btnClear1);
        setOnClick(R.id.im_add_friend);
        setOnClick(R.id.btnReload);
        dragSpace.setOnScreenChanged(this);
        ExpandableListView explv = (ExpandableListView) subViews[IDX_CONTACT];
        explv.setAdapter(mContactAdapter);
        explv.setOnChildClickListener(this);
        explv.setOnCreateContextMenuListener(this);
        // If the first contact group is the "my device" group, the second group (index 1) is
        // expanded instead of the first. Otherwise the first group (index 0) is opened.
        if(mMyDevice.equals(mContactAdapter.getGroup(IDX_CONTACT).getGroupName()))
            explv.expandGroup(IDX_CHAT_GROUP);
        else explv.expandGroup(IDX_CONTACT);
        lvSearch = (ListView) findViewById(R.id.lvSearch);
        lvSearch.setOnItemClickListener(this);
        explv = (ExpandableListView) subViews[IDX_CHAT_GROUP];
        explv.setAdapter(mChatGroupListAdapter);
        explv.setOnChildClickListener(this);
        explv.setOnCreateContextMenuListener(this);
        // The first chat-group cluster is expanded only when it has items, so an empty cluster
        // starts collapsed.
        if(mChatGroupListAdapter.getGroup(IDX_CONTACT).getCount()>0)
            explv.expandGroup(IDX_CONTACT);

        GridView gv=(GridView)subViews[IDX_ORGANIZATION];
        // The grid is first filled from the local database. With no stored root it stays empty
        // until a server load sends DEPT_LOAD and then EMPLOYEE_LOAD.
        OrganNodeManager onm = OrganNodeManager.getInstance(getActivity());
        onm.loadDataFromDB();
        Node root=onm.getRoot();
        if(root!=null){
            mOrganGridAdapter.clear();
            mOrganGridAdapter.initNode(root.getNodeID());
        }
        gv.setAdapter(mOrganGridAdapter);
        gv.setOnItemClickListener(this);

        txtSearchFriend = (EditText)dragSpace.findViewById(R.id.search_content);
        btnClear = (Button) findViewById(R.id.btnClear);
        // Both search boxes share onTouch and mTextWatcher. The watcher picks its target by the
        // current screen, not by which box changed.
        txtSearchFriend.setOnTouchListener(this);
        txtSearchFriend.addTextChangedListener(mTextWatcher);
        // The nickname shown here is replaced later by the modify-name broadcast.
        txtUserName.setText(mStaffFull.getNickName());

        txtSearchFriend1 = (EditText) dragSpace.findViewById(R.id.search_content1);
        btnClear1 = (Button) findViewById(R.id.btnClear1);

        txtSearchFriend1.setOnTouchListener(this);
        txtSearchFriend1.addTextChangedListener(mTextWatcher);

        lvSearch1 = (ListView) findViewById(R.id.lvSearch1);
        lvSearch1.setOnItemClickListener(this);

        // txtPre and txtFol form a two-level breadcrumb. Their tags hold the node IDs of the
        // parent and the current department, and txtPreClick and txtFolClick read them back.
        txtPre=(TextView) findViewById(R.id.txtPre);
        txtFol=(TextView) findViewById(R.id.txtFol);
        llOrganNav=findViewById(R.id.llOrganNav);
        setOnClick(R.id.txtPre);
        setOnClick(R.id.txtFol);

    }

    /**
     * Only the contact button hides the keyboard. The snap runs only for a different screen, and
     * DragableSpace then calls onChanged, which updates the button highlight.
     */
    public void btnSwitchScreenClick(View v) {
        int pos = IDX_CONTACT;
        switch (v.getId()) {
            case R.id.btnFriend:
                imm.hideSoftInputFromWindow(txtSearchFriend.getWindowToken(), 0);
                pos = IDX_CONTACT;
                break;
            case R.id.btnGroup:
                pos = IDX_CHAT_GROUP;
                break;
            case R.id.btnOrgan:
                pos = IDX_ORGANIZATION;
                break;
        }
        if (pos != dragSpace.getCurrentScreen())
            dragSpace.snapToScreen(pos);
    }
    /**
     * Swaps the three button backgrounds so only the chosen screen's button uses its focused
     * drawable.
     */
    private void setImageViewFocus(int pos) {
        switch (pos) {
            case IDX_CONTACT:
                btnFriend
                        .setBackgroundResource(R.drawable.selector_im_btn_friend_focused);
                btnGroup
                        .setBackgroundResource(R.drawable.selector_im_btn_group);
                btnOrgan.setBackgroundResource(R.drawable.selector_im_btn_organ);
                break;
            case IDX_CHAT_GROUP:
                btnFriend
                        .setBackgroundResource(R.drawable.selector_im_btn_friend);
                btnGroup
                        .setBackgroundResource(R.drawable.selector_im_btn_group_focused);
                btnOrgan.setBackgroundResource(R.drawable.selector_im_btn_organ);
                break;
            case IDX_ORGANIZATION:
                btnFriend
                        .setBackgroundResource(R.drawable.selector_im_btn_friend);
                btnGroup
                        .setBackgroundResource(R.drawable.selector_im_btn_group);
                btnOrgan
                        .setBackgroundResource(R.drawable.selector_im_btn_organ_focused);

                // Without the ORG_VIEW role the grid is hidden and a message shown. With the role,
                // a progress dialog appears only when the manager holds no nodes, so a cached tree
                // reloads without one.
                if(!isOrganLoad){
                    OrganNodeManager onm = OrganNodeManager.getInstance(getActivity());
                    if(RoleManager.getInstance(getActivity()).checkRole("ORG_VIEW")){
                        if(onm.getAll().size()==0)  showProgress(R.string.msg_get_employee);
                        onm.loadDeptFromServer(FaFaCoreService.getService(),mBareID);
                    }else{
                        subViews[IDX_ORGANIZATION].setVisibility(View.GONE);
                        alertMessage(R.string.txt_not_role);
                    }
                }
                break;
        }
    }

    /**
     * The role check receives the not-role message together with the listener. The activity opens
     * with model set to 1 only through onHaveRoleCallback, and the no-role callback does nothing
     * here.
     */
    public void btnAddFriendClick(final View view) {
        final RoleListener roleListener = new RoleListener() {
            @Override
            public void onHaveRoleCallback() {
                Intent intent = new Intent(getActivity(),
                        ActFriendGroupAdd.class);
                intent.putExtra("model",1);
                startActivity(intent);
            }

            @Override
            public void onHaveNoRoleCallback() {}
        };
        RoleManager.getInstance(getActivity()).checkRole("ROSTER_ADD",getString(R.string.txt_not_role),roleListener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The keyboard is hidden for every item click, whichever list it came from.
        imm.hideSoftInputFromWindow(txtSearchFriend.getWindowToken(), 0);
        if(parent.getId()==R.id.gvOrgan){
            Node n=mOrganGridAdapter.getItem(position);
            // An item whose pid is the string "-10000" is ignored.
            if("-10000".equals(n.getPid())) return;
            // Tapping your own employee node does nothing; tapping another employee opens a single
            // chat. Tapping a department asks the server for its employees, and the resulting
            // EMPLOYEE_LOAD broadcast redraws the grid and closes the progress dialog.
            if(Node.NodeType.employee.equals(n.getNodeType())){
                if(n.getLoginName().equals(mBareID)) return;
                gotoChat(n.getLoginName(),n.getNodeName(),0);
            }else{
                showProgress(R.string.msg_get_employee);
                OrganNodeManager onm = OrganNodeManager.getInstance(getActivity());
                onm.loadEmployeeFromServer(FaFaCoreService.getService(), n, position, true);
            }
        } else if (parent.getId() == R.id.lvSearch || parent.getId() == R.id.lvSearch1){

            // The result adapter is null until the first matching SEARCH_END broadcast. Both
            // search lists share it, so a click reads from whichever list was filled last.
            if (mSearchResultAdapter != null){
                SearchResult sr = mSearchResultAdapter.getItem(position);
                if (sr != null){
                    Intent intent = new Intent(getActivity(), ActPersonalHome.class);
                    intent.putExtra("login_account", sr.getLoginAccount());
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Type 1 opens a group chat and any other value opens a single chat. The ID is reduced to its
     * bare address and split on commas. For example, "bob@host,pc/res" becomes "bob@host,pc" and
     * then ["bob@host","pc"], which gives chat_id "bob@host/pc" and chat_resource "pc". An ID
     * without a comma is passed unchanged as chat_id.
     */
    private void gotoChat(String chatId,String name,int type){
        Intent intent;
        if(type==1){
            intent = new Intent(getActivity(), ActChatGroup.class);
        }else{
            intent = new Intent(getActivity(), ActChatSingle.class);
        }
        String[] ids=StringUtils.parseBareAddress(chatId).split(",");
        intent.putExtra("chat_id",ids.length>1?String.format("%s/%s",ids[0],ids[1]):ids[0]);
        intent.putExtra("chat_name",name);
        if(ids.length>1){
            intent.putExtra("chat_resource",ids[1]);
        }
        startActivity(intent);
    }

    /**
     * mode_key is 10 by default. It becomes 11 only when PopupManager holds a ChatMeetingPopup for
     * this group whose isVoice is true.
     */
    private void openMeeting(String groupId){
        Intent intent = new Intent(getActivity(), ActMeeting.class);
        Popup obj = PopupManager.getInstance(getActivity()).findPopup(groupId,Popup.getType(ChatMeetingPopup.class));
        intent.putExtra("mode_key", 10);
        if (obj != null && obj instanceof ChatMeetingPopup) {
            ChatMeetingPopup info = (ChatMeetingPopup) obj;
            if (info.isVoice()) {
                intent.putExtra("mode_key", 11);
            }
        }
        intent.putExtra("chat_group_id", groupId);
        startActivity(intent);
    }

    /**
     * Reacts only to ACTION_UP. When a hardware keyboard is exposed, the box just takes focus.
     * Otherwise it takes focus and the soft keyboard is forced open. Returning false lets the
     * EditText still handle the touch itself, for example to place the cursor.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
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
        return false;
    }

    /**
     * Contact rows open a single chat using the contact's Chinese name. Chat-group rows whose
     * class is "discussgroup" or "meeting" open the meeting screen, and any other class opens a
     * group chat with no name.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        if(parent.getId()==R.id.explvContact){
            imm.hideSoftInputFromWindow(txtSearchFriend.getWindowToken(), 0);
            Contact contact = mContactAdapter
                    .getChild(groupPosition, childPosition);
            gotoChat(contact.getJid(),contact.getChName(),0);
        }else{
            GroupChatItems.Item item=mChatGroupListAdapter.getChild(groupPosition,childPosition);
            if("discussgroup".equals(item.getGroupClass())||"meeting".equals(item.getGroupClass())){
                openMeeting(item.getGroupId());
            }else gotoChat(item.getGroupId(),null,1);
        }
        return false;
    }

    /**
     * DragableSpace calls this on every screen move. The highlight, and the first-time
     * organisation load inside setImageViewFocus, run only when the screen actually changes.
     */
    @Override
    public void onChanged(int curScreen, int nextScreen) {
        imm.hideSoftInputFromWindow(txtSearchFriend.getWindowToken(), 0);
        if(curScreen!=nextScreen)
            setImageViewFocus(nextScreen);
    }

    /**
     * The menu is chosen by the current screen rather than by the view v, so menuInfo is cast to
     * the type that screen's list produces.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        imm.hideSoftInputFromWindow(txtSearchFriend.getWindowToken(), 0);
        String title;
        if(getCurrentScreen()==IDX_CONTACT){
            ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
            int type = ExpandableListView.getPackedPositionType(info.packedPosition);
            if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                // The header title is read from the row's displayed name rather than from the
                // Contact object.
                title = ((TextView) info.targetView
                        .findViewById(R.id.txtUserName1)).getText()
                        .toString();
                int groupPosition = ExpandableListView
                        .getPackedPositionGroup(info.packedPosition);
                int childPosition = ExpandableListView
                        .getPackedPositionChild(info.packedPosition);
                Contact contact = mContactAdapter.getChild(groupPosition,
                        childPosition);
                menu.setHeaderTitle(title);
                menu.add(0, MENU_CONTACT_INFO, 0, getString(R.string.personal_home));
                menu.add(0, MENU_CONTACT_CHAT, 0, "聊天");
                // The fixed helper account compared here gets neither the alias item nor the
                // delete item.
                if (!contact.getBareAddr()
                        .equals("helper@im.example"))
                    menu.add(0, MENU_CONTACT_SETNAME, 0,
                            "设置别名");
                if (!contact.getBareAddr()
                        .equals("helper@im.example"))
                    menu.add(0, MENU_CONTACT_DELETE, 0,
                            "删除联系人");
                // The subscribe-request item appears only when neither the contact nor
                // XmppPresenceListener reports a mutual subscription.
                if (!contact.isBoth()
                        && !XmppPresenceListener.getContactIsBoth(contact))
                    menu.add(0, MENU_CONTACT_SUBSCRIBE, 0, "请求认证");
                String group=mContactAdapter.getGroup(groupPosition).getGroupName();
                // Moving needs more than one group and is not offered for contacts in the partner
                // or device group.
                if (mContactAdapter.getGroupCount()>1&&!mGroupNameOuter.equals(group)&&!mMyDevice.equals(group))
                    menu.add(0, MENU_CONTACT_MOVETO, 0,
                            "移动到...");

            } else if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                title = ((TextView) info.targetView
                        .findViewById(R.id.txtGroupName)).getText()
                        .toString();
                // The default, partner and device groups get no header and no items, so they
                // cannot be deleted or renamed from here.
                if (!mGroupNameDefault.equals(title)
                        && !mGroupNameOuter.equals(title)
                        && !mMyDevice.equals(title)) {
                    menu.setHeaderTitle(title);
                    menu.add(0, MENU_CONTACTGROUP_DELETE, 0,
                            "删除分组");
                    menu.add(0, MENU_CONTACTGROUP_RENAME, 0,
                            "重命名");
                }
            }
        }else if(getCurrentScreen()==IDX_CHAT_GROUP){
            ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
            int itemType = ExpandableListView.getPackedPositionType(info.packedPosition);
            if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD){
                title = ((TextView) info.targetView.findViewById(R.id.txtChatGroupName))
                        .getText().toString();
                int groupPosition = ExpandableListView.getPackedPositionGroup(info.packedPosition);
                ChatGroupCluster chatGroupCluster = mChatGroupListAdapter.getGroup(groupPosition);
                menu.setHeaderTitle(title);
                // IM groups and circle groups get the same three item IDs with different labels.
                // Clusters of any other type get only the header.
                if (ChatGroupCluster.ChatGroupType.IM.equals(chatGroupCluster.getType())) {
                    menu.add(0, MENU_SHOW_GROUP_INFO, 0, getString(R.string.txt_show_group_info));
                    menu.add(0, MENU_SHOW_GROUP_MEMBER, 0, getString(R.string.txt_show_group_member));
                    menu.add(0, MENU_INVITE_MEMBER, 0, getString(R.string.txt_invite_group_member));
                } else if (ChatGroupCluster.ChatGroupType.CIRCLEGROUP.equals(chatGroupCluster.getType())) {
                    menu.add(0, MENU_SHOW_GROUP_INFO, 0, getString(R.string.txt_show_sns_info));
                    menu.add(0, MENU_SHOW_GROUP_MEMBER, 0, getString(R.string.txt_show_sns_member));
                    menu.add(0, MENU_INVITE_MEMBER, 0, getString(R.string.txt_invite_group_member));
                }
            }
        }else if(getCurrentScreen()==IDX_ORGANIZATION){
            // Department cells get no menu. The add-contact item is shown only for employees who
            // are neither an existing friend nor the current user.
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            if(mOrganGridAdapter.getItem(info.position).getNodeType()== Node.NodeType.dept)
                return;
            title = ((TextView) info.targetView.findViewById(R.id.txtUserName)).getText().toString();
            menu.setHeaderTitle(title);
            menu.add(0, MENU_EMPLOYEE_INFO, 0, "个人名片");
            Contact contact=ContactsManager.getInstance(getActivity())
                    .getFriend(mOrganGridAdapter.getItem(info.position).getLoginName());
            if(contact==null&&!mOrganGridAdapter.getItem(info.position).getLoginName().equals(mBareID))
                menu.add(0, MENU_EMPLOYEE_SUBSCRIBE, 0, "添加联系人");
        }
    }
    /**
     * These menu item IDs are distinct across all screens. onContextItemSelected still narrows the
     * dispatch by position type and current screen before switching on them.
     */
    private static final int MENU_CONTACT_INFO=0;
    private static final int MENU_CONTACT_CHAT=1;
    private static final int MENU_CONTACT_SETNAME=2;
    private static final int MENU_CONTACT_DELETE=3;
    private static final int MENU_CONTACT_SUBSCRIBE=4;
    private static final int MENU_CONTACT_MOVETO=5;
    private static final int MENU_CONTACTGROUP_DELETE=6;
    private static final int MENU_CONTACTGROUP_RENAME=7;
    private static final int MENU_CHATGROUP_CHAT=8;
    //组织机构人员快捷菜单
    private static final int MENU_EMPLOYEE_INFO=12;
    private static final int MENU_EMPLOYEE_SUBSCRIBE=13;
    private static final int MENU_SHOW_GROUP_INFO=14;
    private static final int MENU_SHOW_GROUP_MEMBER=15;
    private static final int MENU_INVITE_MEMBER=16;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Stays true, marking the selection as handled, in every branch except the fallback to
        // super.
        boolean isContinue = true;
        ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
        if (menuInfo instanceof ExpandableListView.ExpandableListContextMenuInfo) {
            ExpandableListView.ExpandableListContextMenuInfo mi = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
            int type = ExpandableListView.getPackedPositionType(mi.packedPosition);
            int groupPosition = ExpandableListView
                    .getPackedPositionGroup(mi.packedPosition);
            if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                // On the contact screen, any item is refused with an offline toast while XMPP is
                // disconnected, and returning true consumes the selection. A RemoteException from
                // the check is printed and the item still runs.
                if (getCurrentScreen() == IDX_CONTACT) {
                    try {
                        if (!FaFaCoreService.getService().isXmppConnected()) {
                            FaFaCoreService
                                    .displayToast(getResources().getString(
                                            R.string.msg_off_line));
                            return true;
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    int childPosition = ExpandableListView
                            .getPackedPositionChild(mi.packedPosition);
                    Contact contact;
                    switch (item.getItemId()) {
                        case MENU_CONTACT_INFO:
                            showUserInfo(mContactAdapter.getChild(groupPosition,
                                    childPosition).getJid());
                            break;
                        case MENU_CONTACT_SETNAME:
                            contact = mContactAdapter.getChild(groupPosition,
                                    childPosition);
                            new DialogReName(getActivity(),
                                    contact).create().show();
                            break;
                        case MENU_CONTACT_CHAT:
                            contact = mContactAdapter.getChild(groupPosition,
                                    childPosition);
                            gotoChat(contact.getJid(),contact.getChName(),0);
                            break;
                        case MENU_CONTACT_DELETE:
                            contact = mContactAdapter.getChild(groupPosition,
                                    childPosition);
                            new DialogDelete(getActivity(),
                                    contact).create().show();
                            break;
                        case MENU_CONTACT_SUBSCRIBE:
                            String jid = mContactAdapter.getChild(groupPosition,
                                    childPosition).getBareAddr();
                            // The subscribe presence carries a status of the form
                            // "nickname,eshortname,eshortname" built from the current user's
                            // StaffFull, e.g. "Li,Acme,Acme" for a user nicknamed Li whose
                            // eshortname is Acme.
                            StaffFull staff = StaffFullManager.getInstance(getActivity())
                                    .getCurrentStaffFull();
                            Presence presencePacket = new Presence(Presence.Type.subscribe);
                            presencePacket.setTo(jid);
                            presencePacket.setStatus(String.format(
                                    "%s,%s,%s", staff.getNickName(), staff.getEshortname(),
                                    staff.getEshortname()));
                            try {
                                FaFaCoreService.getService().sendPacket(presencePacket);
                                alertMessage(R.string.wait_moment);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            break;
                        case MENU_CONTACT_MOVETO:
                            contact = mContactAdapter.getChild(groupPosition, childPosition);
                            new DialogMove(getActivity(),contact).create().show();
                            break;
                        case MENU_CHATGROUP_CHAT:
                            GroupChatItems.Item gItem = mChatGroupListAdapter.getChild(groupPosition,childPosition);
                            gotoChat(gItem.getGroupId(), null, 1);
                            break;
                    }
                } else if (getCurrentScreen() == IDX_CHAT_GROUP) {
                    // The chat-group item is resolved from the packed position once, before the
                    // switch, and reused by all three actions.
                    GroupChatItems.Item groupItem = mChatGroupListAdapter.getChild(groupPosition,
                            ExpandableListView.getPackedPositionChild(mi.packedPosition));
                    switch (item.getItemId()) {
                        case MENU_SHOW_GROUP_INFO:
                            Intent intent = new Intent(getActivity(), ActGroupDetails.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("item", groupItem);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            break;
                        case MENU_SHOW_GROUP_MEMBER:
                            intent = new Intent(getActivity(), ActGroupMember.class);
                            intent.putExtra("groupid", groupItem.getGroupId());
                            // The member screen's group type comes from the item's class string.
                            // "circlegroup" maps to CIRCLEGROUP and anything else to IM.
                            if ("circlegroup".equals(groupItem.getGroupClass()))
                                intent.putExtra("grouptype", ChatGroupCluster.ChatGroupType.CIRCLEGROUP);
                            else intent.putExtra("grouptype", ChatGroupCluster.ChatGroupType.IM);
                            startActivity(intent);
                            break;
                        case MENU_INVITE_MEMBER:
                            intent = new Intent(getActivity(), ActInviteMember.class);
                            intent.putExtra("GroupId", groupItem.getGroupId());
                            startActivity(intent);
                            break;
                        default:
                            break;
                    }
                }
            } else if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                switch (item.getItemId()) {
                    case MENU_CONTACTGROUP_DELETE:
                        onMenuGroupDeleteClick(groupPosition);
                        break;
                    case MENU_CONTACTGROUP_RENAME:
                        // The rename dialog receives the row's group-name TextView itself rather
                        // than a ContactGroup.
                        TextView tv = (TextView) mi.targetView.findViewById(R.id.txtGroupName);
                        DialogRenameGroup dialog = new DialogRenameGroup(getActivity(),tv);
                        dialog.create().show();
                        break;
                }
            } else {
                // Positions that are neither a child nor a group go to the base implementation,
                // whose result is returned.
                isContinue = super.onContextItemSelected(item);
            }
        }else{
            // Any menu that did not come from an expandable list is treated as coming from the
            // organisation grid, and info.position indexes mOrganGridAdapter.
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            Node n=mOrganGridAdapter.getItem(info.position);
            switch (item.getItemId()){
                case MENU_EMPLOYEE_INFO:
                    showUserInfo(n.getLoginName());
                    break;
                case MENU_EMPLOYEE_SUBSCRIBE:
                    // DialogAddFriend receives the login name, the value of Utils.getPhone applied
                    // to Utils.getEmail of that login name, and the node name.
                    String emial=Utils.getPhone(Utils.getEmail(n.getLoginName()));
                    (new DialogAddFriend(getActivity(),n.getLoginName(),emial,n.getNodeName(),null)).create().show();
                    break;
            }
        }
        return isContinue;
    }

    private void showUserInfo(String userid){
        Intent intent = new Intent(getActivity(), ActPersonalHome.class);
        intent.putExtra("login_account", userid);
        startActivity(intent);
    }

    /**
     * Opens the profile editor for FaFa.getCurrentJid instead of the settings bare ID that the
     * avatar uses.
     */
    public void btnHeadImage(View v){
        imm.hideSoftInputFromWindow(txtSearchFriend.getWindowToken(), 0);
        Intent intent = new Intent(getActivity(), ActPersonInfo.class);
        intent.putExtra("login_account", FaFa.getCurrentJid());
        startActivity(intent);
    }
    /**
     * Refuses to run while offline. It then sends a FriendGroup delete IQ and changes local state
     * only when a reply without an error arrives. If the offline check throws RemoteException, the
     * trace is printed and the IQ is still sent.
     */
    private void onMenuGroupDeleteClick(final int groupPosition) {
        try {
            if (!FaFaCoreService.getService().isXmppConnected()) {
                alertMessage(R.string.msg_off_line);
                return;
            }
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        try {
            final ContactGroup cg = mContactAdapter.getGroup(groupPosition);
            FriendGroup iq = new FriendGroup();
            iq.setFrom(FaFa.getCurrentJid());
            iq.setType(IQ.Type.SET);
            // Copied into a final local so the response callback can match the roster group and
            // the database row by name.
            final String name=cg.getGroupName();
            iq.setOperType(FriendGroup.OperType.delete);
            iq.setGroupName(name);
            // The reply arrives through an IPacketReceiver binder stub, so the list refresh is
            // posted to the handler instead of touching views inside the callback.
            FaFaCoreService.getService().sendPacketWithResponse(iq,
                    new IPacketReceiver.Stub() {
                        public void onRecivePacket(Packet packet)
                                throws RemoteException {
                            try {
                                if (packet != null&&packet.getError()==null) {
                                    if (FaFaCoreService.getService().removeRosterGroup(
                                            name)) {
                                        ContactsManager cm = ContactsManager
                                                .getInstance(getActivity());
                                        // Adapter and manager group lists can differ by one. If
                                        // the manager holds one more group, the manager index is
                                        // shifted. For example, with 3 adapter groups and 4
                                        // manager groups, deleting adapter group 1 removes manager
                                        // group 2.
                                        if(mContactAdapter.getGroupCount()==cm.getGroups()
                                                .size()){
                                            cm.removeGroup(groupPosition);
                                        }else{
                                            cm.removeGroup(groupPosition+1);
                                        }
                                        // The local row for the group is removed only after the
                                        // server reply and the roster removal have both succeeded.
                                        SQLiteManager.getInstance(getActivity())
                                                .delete(ImContactGroupDao.class,
                                                        "groupname=?",
                                                        new String[]{name});
                                        Utils.sendMessage(handler,
                                                HDL_CONTACT_CHANGED);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Screens are compared by the literal values 0 and 2. Clearing the text fires the watcher's
     * empty branch, which restores the screen's list and hides its clear button. On the chat-group
     * screen the click does nothing.
     */
    public void btnClearClick(View v) {
        if(getCurrentScreen() == 0)
            txtSearchFriend.setText("");
        else if (getCurrentScreen() == 2)
            txtSearchFriend1.setText("");

    }
    private void expandView() {// 重新展开分类列表
        // Walks every contact group and toggles only those whose ListView state differs from
        // ContactGroup.isExpanded, so groups already in the right state are left untouched.
        ExpandableListView explv = (ExpandableListView) subViews[IDX_CONTACT];
        int cnt = mContactAdapter.getGroupCount();
        ContactGroup cg;

        for (int i = 0; i < cnt; i++) {
            cg = mContactAdapter.getGroup(i);
            if (cg != null && cg.isExpanded() != explv.isGroupExpanded(i)) {
                if (cg.isExpanded())
                    explv.expandGroup(i);
                else
                    explv.collapseGroup(i);
            }
        }
    }

    /**
     * Dispatches on the intent action. Chat-group actions only re-notify the adapter, while the
     * organisation actions drive a two-step load: DEPT_LOAD leads to an employee request for the
     * root, which then produces EMPLOYEE_LOAD.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.talnetra.www.action.CONTACT_CHANGED".equals(action)){
                mContactAdapter.notifyDataSetChanged();
                expandView();
            } else if("com.talnetra.www.action.MEETINGGROUP_ADD".equals(action)
                    ||"com.talnetra.www.action.CHATGROUP_CHANGED".equals(action)
                    ||"com.talnetra.www.action.REFRESH_MEETING_NUM".equals(action)
                    ||"com.talnetra.www.action.REFRESH_CIRCLE_LOGO".equals(action)){
                mChatGroupListAdapter.notifyDataSetChanged();
            }else if("com.talnetra.www.action.DEPT_LOAD".equals(action)){
                OrganNodeManager onm = OrganNodeManager.getInstance(getActivity());
                Node root=onm.getRoot();
                // With no root after the department load there is nothing to show, so the progress
                // dialog is closed and no employee request is made.
                if(root==null){
                    ((BaseFragmentActivity)getActivity()).closeProgress();
                    return;
                }
                // Position -1 and false are passed here, unlike onItemClick, which passes the
                // tapped position and true.
                onm.loadEmployeeFromServer(FaFaCoreService.getService(),root,-1,false);
            }else if("com.talnetra.www.action.EMPLOYEE_LOAD".equals(action)){
                // txtFol becomes the loaded node and txtPre its parent. When the parent is not
                // found, txtPre keeps its earlier text and tag.
                String rootid=intent.getStringExtra("rootid");
                OrganNodeManager onm = OrganNodeManager.getInstance(getActivity());
                Node n=onm.get(rootid);
                if(n!=null){
                    txtFol.setText(n.getNodeName());
                    txtFol.setTag(rootid);
                    n=onm.get(n.getPid());
                    if(n!=null){
                        txtPre.setText(n.getNodeName());
                        txtPre.setTag(n.getNodeID());
                    }
                }
                mOrganGridAdapter.clear();
                mOrganGridAdapter.initNode(rootid);
                mOrganGridAdapter.notifyDataSetChanged();
                // Marks the tree as loaded so later switches to the organisation screen stop
                // asking the server, and closes whichever progress dialog started the load.
                isOrganLoad=true;
                ((BaseFragmentActivity)getActivity()).closeProgress();
            }else if ("com.talnetra.www.XMPP.CONNECTION_CHANGED".equals(action)||
                    "com.talnetra.www.action.WAITING_FOR_NETWORK".equals(action)) {
                try {
                    if (FaFaCoreService.getService() != null) {
                        UILHelper.displayStaffImage(mBareID, imgHead, 0,
                                FaFaCoreService.getService().isXmppConnected());
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }else if("com.talnetra.www.action.STAFFFULL_REFRESH".equals(action)) {
                // Only a nonzero status redraws the avatar. A missing extra defaults to 0 and is
                // ignored.
                int status = intent.getIntExtra("status", 0);
                if (status != 0)
                    UILHelper.displayStaffImage(mBareID, imgHead, 0, true);
            }else if ("com.talnetra.www.action.CREATE_GROUP_SUCCESS".equals(action)) {
                mChatGroupListAdapter.notifyDataSetChanged();
            } else if ("com.talnetra.www.action.UPDATE_SELF_STAFF".equals(action)){
                mChatGroupListAdapter.notifyDataSetChanged();
                UILHelper.displayStaffImage(Utils.jidToBareAddr(mBareID),imgHead,0,true);
            } else if ("com.talnetra.www.activity.ActModifyPersonInfo.modify.name".equals(action)) {
                String name = intent.getStringExtra("modifyName");
                txtUserName.setText(name);
            }else if ("com.talnetra.www.action.SEARCH_END".equals(action)){

                // Results are applied only if the active search box still holds the searched text
                // and the search was started by this class. For example, a late result for "a"
                // arriving after the box reads "ab" is dropped. A result_type of 2 reveals the
                // clear button.
                String searchCondition = intent.getStringExtra("search_condition");
                String activityName = intent.getStringExtra("activity_name");
                int resultType = intent.getIntExtra("result_type", -1);

                if (getCurrentScreen()==IDX_CONTACT){
                    String content = txtSearchFriend.getText().toString();
                    if (content.equals(searchCondition) && ImFragment.class.getName().equals(activityName)){
                        List<SearchResult> list = intent.getParcelableArrayListExtra("search_result");
                        // A new adapter is created for every accepted result and replaces the
                        // shared field that onItemClick reads.
                        mSearchResultAdapter = new SearchResultAdapter(getActivity(), list);
                        lvSearch.setAdapter(mSearchResultAdapter);
                        if (resultType == 2)
                            btnClear.setVisibility(View.VISIBLE);
                    }
                }else if (getCurrentScreen() == IDX_ORGANIZATION){
                    String content = txtSearchFriend1.getText().toString();
                    if (content.equals(searchCondition) && ImFragment.class.getName().equals(activityName)){
                        List<SearchResult> list = intent.getParcelableArrayListExtra("search_result");
                        mSearchResultAdapter = new SearchResultAdapter(getActivity(), list);
                        lvSearch1.setAdapter(mSearchResultAdapter);
                        if (resultType == 2)
                            btnClear1.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    /**
     * Only onTextChanged acts. Every non-empty edit starts a new search tagged with this class
     * name, which SEARCH_END uses to match results back. Edits made while the chat-group screen is
     * showing are ignored.
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (s.length() > 0) {
                if (getCurrentScreen() == IDX_CONTACT) {
                    subViews[IDX_CONTACT].setVisibility(View.GONE);
                    lvSearch.setVisibility(View.VISIBLE);
                    btnClear.setVisibility(View.VISIBLE);
                    SearchManager.getInstance(getActivity()).search(s
                            .toString(), ImFragment.class.getName());
                } else if (getCurrentScreen() == IDX_ORGANIZATION) {
                    subViews[IDX_ORGANIZATION].setVisibility(View.GONE);
                    // The department breadcrumb is hidden along with the grid and comes back when
                    // the box is emptied.
                    llOrganNav.setVisibility(View.GONE);
                    lvSearch1.setVisibility(View.VISIBLE);
                    btnClear1.setVisibility(View.VISIBLE);
                    SearchManager.getInstance(getActivity()).search(s.toString(), ImFragment.class.getName());
                }
            } else {
                if (getCurrentScreen() == IDX_CONTACT) {
                    subViews[IDX_CONTACT].setVisibility(View.VISIBLE);
                    lvSearch.setVisibility(View.GONE);
                    btnClear.setVisibility(View.GONE);
                } else if (getCurrentScreen() == IDX_ORGANIZATION) {
                    subViews[IDX_ORGANIZATION].setVisibility(View.VISIBLE);
                    llOrganNav.setVisibility(View.VISIBLE);
                    lvSearch1.setVisibility(View.GONE);
                    btnClear1.setVisibility(View.GONE);
                }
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
     * Dispatches the IDs registered through setOnClick in initControl to their handlers.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnClear:
            case R.id.btnClear1:
                btnClearClick(v);
                break;
            case R.id.im_add_friend:
                btnAddFriendClick(v);
                break;
            case R.id.imgHead:
                btnHeadImage(v);
                break;
            case R.id.btnFriend:
            case R.id.btnGroup:
            case R.id.btnOrgan:
                btnSwitchScreenClick(v);
                break;
            case R.id.btnReload:
                btnReloadClick(v);
                break;
            case R.id.txtPre:
                txtPreClick();
                break;
            case R.id.txtFol:
                txtFolClick();
                break;
        }
    }
    /**
     * Asks for confirmation first. On confirm with the ORG_VIEW role, the grid, the manager's
     * nodes, the stored "department" version row and every department and employee row are cleared
     * before departments are requested again. The DEPT_LOAD and EMPLOYEE_LOAD broadcasts then
     * rebuild the grid.
     */
    public void btnReloadClick(View v){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示")
                .setMessage("是否重新加载组织机构？")
                .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        final OrganNodeManager onm = OrganNodeManager.getInstance(getActivity());
                        if(RoleManager.getInstance(getActivity()).checkRole("ORG_VIEW")){
                            mOrganGridAdapter.clear();
                            mOrganGridAdapter.notifyDataSetChanged();
                            showProgress(R.string.msg_get_employee);
                            onm.clear();
                            SQLiteManager sqm = SQLiteManager.getInstance(getActivity());
                            sqm.delete(VersionDao.class, "item=?", new String[]{"department"});
                            sqm.delete(DepartmentDao.class, null, (String[]) null);
                            sqm.delete(EmployeeDao.class, null, (String[]) null);

                            onm.loadDeptFromServer(FaFaCoreService.getService(), mBareID);
                        }else alertMessage(R.string.txt_not_role);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Moves up one level. The grid shows the children of txtPre's node, that node becomes txtFol
     * and its parent becomes txtPre. For example, viewing root>A>B, one click shows A with txtPre
     * root, and the next shows root with txtPre cleared, so further clicks do nothing.
     */
    private void txtPreClick(){
        String id=txtPre.getTag()==null?"":txtPre.getTag().toString();
        if(!TextUtils.isEmpty(id)){
            mOrganGridAdapter.clear();
            mOrganGridAdapter.initNode(id);
            mOrganGridAdapter.notifyDataSetChanged();
            OrganNodeManager onm = OrganNodeManager.getInstance(getActivity());
            Node n=onm.get(id);
            txtFol.setTag(id);
            if(n!=null) {
                txtFol.setText(n.getNodeName());
                n = onm.get(n.getPid());
                if (n != null) {
                    txtPre.setTag(n.getNodeID());
                    txtPre.setText(n.getNodeName());
                }else{
                    txtPre.setTag("");
                    txtPre.setText("");
                }
            }
        }
    }
    /**
     * Offers the departments that share the current department's parent, i.e. its siblings and
     * itself. The popup opens only if that list is non-empty.
     */
    private void txtFolClick(){
        String id=txtFol.getTag()==null?"":txtFol.getTag().toString();
        if(!TextUtils.isEmpty(id)){
            OrganNodeManager onm = OrganNodeManager.getInstance(getActivity());
            Node n=onm.get(id);
            if(n!=null){
                List<Node> list=onm.getDepts(n.getPid());
                if(list.size()>0){
                    showPopOrganSelect(list);
                }
            }
        }
    }

    private PopupWindow popOrgan;
    /**
     * A new popup is built on every call. Choosing a department changes txtFol and the grid but
     * leaves txtPre, since the choice has the same parent.
     */
    private void showPopOrganSelect(List<Node> data) {
        View view = View.inflate(getActivity(), R.layout.login_select_userid_popupwindow, null);
        ListView lv = (ListView) view.findViewById(R.id.lv);

        BaseAdapter adapter = new OrganSelectAdapter(getActivity(), data);
        lv.setAdapter(adapter);

        // The window is built around the list and then given the inflated layout that contains it
        // as content. It is sized 600 by 800 pixels and centred in the window that holds
        // txtUserName.
        popOrgan = new PopupWindow(lv, 600, 800);
        popOrgan.setContentView(view);
        view.setFocusableInTouchMode(true);
        popOrgan.setFocusable(true);
        popOrgan.showAtLocation(txtUserName, Gravity.CENTER, 0, 0);

        // A touch that reaches the container view outside the list closes the popup.
        popOrgan.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popOrgan.setFocusable(false);
                popOrgan.dismiss();
                return true;
            }
        });
        // Any key event, including back, closes the popup while it is showing and is consumed.
        popOrgan.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (popOrgan.isShowing()) {
                    popOrgan.dismiss();
                    return true;
                }
                return false;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Node n = (Node) parent.getAdapter().getItem(position);
                if (n != null) {
                    txtFol.setTag(n.getNodeID());
                    txtFol.setText(n.getNodeName());
                    mOrganGridAdapter.clear();
                    mOrganGridAdapter.initNode(n.getNodeID());
                    mOrganGridAdapter.notifyDataSetChanged();
                }
                popOrgan.dismiss();
            }
        });
    }
}
