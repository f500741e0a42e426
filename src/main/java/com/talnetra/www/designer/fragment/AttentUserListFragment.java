/*
 * Lets the user pick followed contacts from a paged, searchable list fetched from the
 * "GetUserConcern" HTTP call, shows each pick as a round avatar in a horizontal strip, and on
 * confirm either opens a chat or creates or extends a group. initialView reads the fragment
 * arguments to choose a mode: without arguments groupId stays empty and a new conversation is
 * made, with them the picks are invited into the given group. Pull-down, pull-up and the search
 * key all go through loadServiceData, which appends pages to the adapter. Taps go through addImage
 * and removeView, which keep selectedContact, the id-to-avatar map and the strip in step and
 * relabel the confirm button. Confirm runs loadJid on a pooled thread to turn ids into jids, then
 * createGroup (single chat, or new group plus inviteFriends and gotoChat) or btnSelectOK (invite
 * into the existing group).
 */
package com.talnetra.www.designer.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IMessageCallback;
import com.talnetra.www.IPacketReceiver;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.activity.chat.ActChatGroup;
import com.talnetra.www.activity.chat.ActChatSingle;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.ImChatGroupDao;
import com.talnetra.www.database.dao.ImMessageDao;
import com.talnetra.www.designer.adapter.AttentUserAdapter;
import com.talnetra.www.designer.manager.JidMananager;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.group.ActGroupList;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.ImAttentInfo;
import com.talnetra.www.extension.mb2c.model.UserConcernFilter;
import com.talnetra.www.manager.ChatGroupManager;
import com.talnetra.www.manager.ChatMessageManager;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.view.sns.ATImageView;
import com.talnetra.www.xmpp.packet.CreateGroupIQ;
import com.talnetra.www.xmpp.packet.GroupChatItems;
import com.talnetra.www.xmpp.packet.ImMessage;
import com.talnetra.www.xmpp.packet.InviteGroupMemberIQ;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttentUserListFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {

    /**
     * Paging state: pageIndex is 1-based and pageTotal is the server's total row count. More rows
     * exist while pageIndex * pageSize < pageTotal; with 40 rows, page 2 gives 30 < 40, so page 3
     * is requested.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private int pageTotal = 0;
    private PullToRefreshListView refreshListView;
    private AttentUserAdapter attentUserAdapter;
    private HorizontalScrollView hsHorizontal;
    private LinearLayout llContainer;
    private TextView lblTitle;
    /**
     * Maps a contact id to the avatar view added to llContainer, so removeView can find the view
     * to detach.
     */
    private Map<String, View> map;
    private Button btnTop;
    private ImageView ivSearch;
    private EditText searchText;
    private TextView nodataText;
    /**
     * Picked contacts in tap order. loadJid joins their ids in this order, and btnSelectOK pairs
     * entry i with jid lookup result i.
     */
    private List<UserConcernFilter> selectedContact;
    private RelativeLayout rlSelectGroup;
    /**
     * An empty groupId selects create mode. isInvite fills it from the arguments, and createGroup
     * overwrites it with the new group's id before the invites go out.
     */
    private String groupId = "";
    /**
     * Jid lookup results from the last confirm, read by createGroup, inviteFriends and
     * btnSelectOK.
     */
    private List<ImAttentInfo> imAttentInfos;

    /**
     * Members passed in under "userIdList" and handed to the adapter; it stays null when the
     * fragment has no arguments.
     */
    private List<ImAttentInfo> groupMenber;

    /**
     * Set by createGroup to the creator's nickname followed by each picked nickname, separated by
     * commas.
     */
    private String groupName;

    private View line;//分割线

    @Override
    protected int genRootViewResource() {
        return R.layout.fragment_attent_user_list_layout;
    }

    @Override
    protected void initialView() {
        super.initialView();
        refreshListView = (PullToRefreshListView) findViewById(R.id.lv);
        setOnClick(R.id.btnBack);
        llContainer = (LinearLayout) findViewById(R.id.llContainer);
        line = findViewById(R.id.select_group);
        hsHorizontal = (HorizontalScrollView) findViewById(R.id.horizontal);
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        btnTop = (Button) findViewById(R.id.btnTop);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        searchText = (EditText) findViewById(R.id.search_text);
        rlSelectGroup = (RelativeLayout) findViewById(R.id.rlSelectGroup);
        nodataText = (TextView) findViewById(R.id.nodata_text);
        // Must run after rlSelectGroup and line are found, because it hides them, and before the
        // adapter is built, because it sets groupMenber.
        isInvite();
        map = new HashMap<>();

        selectedContact = new ArrayList<>();
        attentUserAdapter = new AttentUserAdapter(getActivity(), groupMenber);
        refreshListView.setAdapter(attentUserAdapter);
        refreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase arg0) {
                        btnTop.setText(getResources().getString(R.string.mb2c_group_submit));
                        pageIndex = 1;
                        attentUserAdapter.clearData();
                        loadServiceData(null);
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase arg0) {
                        // Asks for the next page only while rows remain; otherwise it toasts that
                        // everything is shown and still has to end the pull indicator.
                        if (pageIndex * pageSize < pageTotal) {
                            pageIndex++;
                            loadServiceData(searchText.getText() == null ? null : searchText.getText().toString());
                        } else {
                            Toast.makeText(getActivity(), "数据已全部显示", Toast.LENGTH_SHORT).show();
                            // Posted rather than called directly, so the indicator is released on
                            // a later pass of the message loop and not inside the refresh
                            // callback.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshListView.onRefreshComplete();
                                }
                            }, 0);
                        }
                    }

                });
        refreshListView.setOnItemClickListener(this);
        btnTop.setOnClickListener(this);
        rlSelectGroup.setOnClickListener(this);
        hsHorizontal.setOnClickListener(this);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the IME search action starts a filtered reload from page 1 with a progress
                // dialog. Returning true consumes every editor action, not just search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageIndex = 1;
                    attentUserAdapter.clearData();
                    showProgress(R.string.app_data_loading);
                    // A null text becomes "", which loadServiceData treats as no filter, so no
                    // nickName parameter is sent.
                    String s = searchText.getText() == null ? "" : searchText.getText().toString();
                    loadServiceData(s);
                }
                return true;
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence ss, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence ss, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable ss) {
                // When the box is emptied, paging resets and the list is cleared. After 500 ms it
                // is put into the refreshing state, which brings back the unfiltered first page.
                if (ss == null || Utils.stringIsNull(ss.toString())) {
                    pageIndex = 1;
                    pageTotal = 0;
                    attentUserAdapter.clearData();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshListView.setRefreshing();
                        }
                    }, 500);
                }
            }
        });
    }

    @Override
    protected void onFillData() {
        super.onFillData();
        btnTop.setText(getResources().getString(R.string.mb2c_group_submit));
        // The title follows the mode: an empty groupId means a new conversation, otherwise
        // contacts are chosen for an existing group.
        if (Utils.stringIsNull(this.groupId)) {
            lblTitle.setText("创建新会话");
        } else {
            lblTitle.setText("选择联系人");
        }

        pageIndex = 1;
        pageTotal = 0;
        attentUserAdapter.clearData();
        // The first load is started through the widget's refreshing state after a 500 ms delay,
        // not by calling loadServiceData directly.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshListView.setRefreshing();
            }
        }, 500);

    }

    /**
     * 从参数中获得群聊的GroupId及群成员
     */
    private void isInvite() {
        // When any arguments are present the fragment is in invite mode. It reads the target group
        // and its current members, and hides the row that opens the group list together with its
        // divider.
        Bundle mBundle = this.getArguments();
        if (mBundle != null) {
            this.groupId = mBundle.getString("GroupId");
            this.groupMenber = mBundle.getParcelableArrayList("userIdList");
            rlSelectGroup.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the current user's LDAP uid, pageIndex and pageSize, plus nickName only when it is
     * non-empty. Result rows are appended to the adapter, so callers clear it first when starting
     * again from page 1.
     */
    public void loadServiceData(String nickName) {
        Mb2cHttpClientManager http = Mb2cHttpClientManager.getInstance();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", StaffFullManager.getInstance(getActivity()).getCurrentStaffFull().getLdapUid());
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        if (!Utils.stringIsNull(nickName)) {
            params.put("nickName", nickName);
        }
        http.asyncGetRelativeUrl("GetUserConcern", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // When isSuccess is false nothing is changed, but onFinish still ends the refresh
                // and closes progress.
                if (response.optBoolean("isSuccess")) {
                    JSONArray jsonArray;
                    try {
                        jsonArray = response.getJSONArray("results");
                        // An empty page leaves pageTotal as it was and only updates the
                        // empty-state view.
                        if (jsonArray == null || jsonArray.length() == 0) {
                            hintList();
                        } else {
                            pageTotal = response.optInt("total");
                            Gson gson = new Gson();
                            List<UserConcernFilter> jsonList = new ArrayList<>();
                            jsonList = gson.fromJson(response.optJSONArray(
                                            "results").toString(),
                                    new TypeToken<List<UserConcernFilter>>() {
                                    }.getType());
                            // The selected-id map is handed over before the rows are added, so the
                            // adapter can mark contacts already picked on earlier pages or
                            // searches.
                            attentUserAdapter
                                    .setSelectAttent(putSelectData(selectedContact));
                            attentUserAdapter
                                    .addData(jsonList);
                            hintList();
                        }
                    } catch (JSONException e) {
                        // A missing "results" array is only printed; onFinish still runs.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                // Both failure overloads, plain-text body and JSON body, show the same message.
                alertMessage(R.string.get_data_fail);
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                alertMessage(R.string.get_data_fail);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFinish() {
                // Runs after success or failure alike. It ends the pull indicator and closes the
                // progress dialog the search action may have opened.
                refreshListView.onRefreshComplete();
                closeProgress();
                super.onFinish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // A tap on the avatar strip hides the soft keyboard when the input method is active.
            case R.id.horizontal:    //隐藏键盘
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                break;
            case R.id.btnBack:
                getActivity().finish();
                break;
            case R.id.rlSelectGroup:
                // Opens the group list with a flag marking that it was reached from here.
                Intent in = new Intent(getActivity(), ActGroupList.class);
                in.putExtra("key_flag_group_chat_from", true);
                startActivity(in);
                break;
            case R.id.btnTop:
                // Confirm does nothing until at least one contact is picked.
                if (selectedContact != null && selectedContact.size() != 0) {
                    loadJid();
                }
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions from the list count the header rows added by the pull-to-refresh widget. With
        // one header, a tap at position 3 is adapter item 2.
        if (refreshListView.getRefreshableView().getHeaderViewsCount() > 0) {
            position = position
                    - refreshListView.getRefreshableView().getHeaderViewsCount();
        }
        UserConcernFilter concernFilter = attentUserAdapter.getItem(position);
        // The expanded flag serves as the selected flag. A selected row is deselected and its
        // avatar removed; an unselected one gets an avatar, and the adapter receives the updated
        // selection map.
        if (concernFilter.isExpanded()) {
            concernFilter.setExpanded(false);
            removeView(concernFilter);
            attentUserAdapter.removeData(concernFilter);
        } else {
            addImage(concernFilter);
            concernFilter.setExpanded(true);
            attentUserAdapter
                    .setSelectAttent(putSelectData(selectedContact));
        }
        attentUserAdapter.refreshData();
    }

    public void addImage(final UserConcernFilter concernFilter) {

        // Avatars are 40 dp squares with a 5 dp left gap, converted to pixels for the current
        // screen density.
        int width = (int) ATImageView.getDip(getActivity(), 40f);
        int height = (int) ATImageView.getDip(getActivity(), 40f);
        int leftMargin = (int) ATImageView.getDip(getActivity(), 5f);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                height);
        params.setMargins(leftMargin, 0, 0, 0);


        CircleImageView view = new CircleImageView(getActivity());

        view.setLayoutParams(params);
        // The view's tag carries the contact so its click listener can read it back without
        // holding the list position.
        view.setId(concernFilter.hashCode());
        view.setTag(R.id.InviteMemberContact, concernFilter);

        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping an avatar deselects it. Adapter rows with the same id have their flag
                // cleared, rows with an empty id raise an alert, and then the contact is removed
                // from the adapter selection and the strip.
                UserConcernFilter concernFilter = (UserConcernFilter) v.getTag(R.id.InviteMemberContact);

                String userId = concernFilter.getId();
                List<UserConcernFilter> concernFilters = attentUserAdapter.getAll();
                for (UserConcernFilter concerns : concernFilters) {
                    if (Utils.stringIsNull(concerns.getId())) {
                        alertMessage(concerns.getNickName() + "UserId为null");
                    } else if (concerns.getId().equals(userId)) {
                        concerns.setExpanded(false);
                    }
                }
                attentUserAdapter.addALL(concernFilters);
                attentUserAdapter.removeData(concernFilter);
                attentUserAdapter.notifyDataSetChanged();
                removeView(concernFilter);

            }
        });
        view.setImageResource(R.drawable.public_head_person);
        UILHelper.loadImageUrl(concernFilter.getHeadPortrait(), view,
                R.drawable.public_head_person);
        // The map is keyed by contact id. Adding to selectedContact before changeAtOk makes the
        // button show the new count.
        map.put(concernFilter.getId(), view);
        llContainer.addView(view);
        selectedContact.add(concernFilter);
        changeAtOk();
    }

    public void removeView(UserConcernFilter concernFilter) {
        // The avatar is found by contact id, and the selection entry is dropped before changeAtOk
        // recounts.
        selectedContact.remove(concernFilter);
        map.remove(concernFilter);
        View view = map.get(concernFilter.getId());
        llContainer.removeView(view);
        changeAtOk();
    }

    private void changeAtOk() {
        // While anything is picked, the button shows the count, so three picks read "确定(3)", and
        // the search icon is hidden. With zero picks the button is disabled and the icon comes
        // back.
        if (selectedContact.size() > 0) {
            btnTop.setText(String.format(
                    "确定(%s)",
                    selectedContact.size()));
            btnTop.setEnabled(true);
            ivSearch.setVisibility(View.GONE);
        } else {
            btnTop.setText(getString(R.string.mb2c_group_submit));
            btnTop.setEnabled(false);
            ivSearch.setVisibility(View.VISIBLE);

        }
        scrollToRigth(hsHorizontal);
    }

    private void scrollToRigth(final HorizontalScrollView scroll) {
        // Posted so the scroll runs after the strip has laid out a just-added avatar, keeping the
        // newest one in view.
        handler.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    /**
     * 将选中的联系人转换成JID，然后创建会话或邀请入群
     */
    private void loadJid() {
        // The progress dialog opens on the calling thread, and the id joining and jid lookup run
        // on the cached pool.
        showProgress("正在提交数据......");
        ThreadPoolHelper.execInCached(new Runnable() {
            @Override
            public void run() {

                // Ids are joined with commas in pick order, so picks "a" and "b" give "a,b".
                String userIds = "";
                // 数据组装
                for (int i = 0;
                     i < selectedContact.size(); i++) {
                    if (i == 0) {
                        userIds = selectedContact.get(i)
                                .getId();
                    } else {
                        userIds += "," + selectedContact.get(i)
                                .getId();
                    }
                }

                JidMananager jidMananager = new JidMananager();
                jidMananager.getJidByUserId(userIds,
                        new JidMananager.RefreshLintener() {
                            @Override
                            public void refresh(List<ImAttentInfo> imAttentInfo) {
                                // A null lookup result only closes the progress dialog. Otherwise
                                // groupId chooses between creating a conversation and inviting
                                // into the existing group.
                                if (imAttentInfo != null) {
                                    imAttentInfos = null;
                                    imAttentInfos = imAttentInfo;
                                    if (Utils.stringIsNull(groupId)) {
                                        createGroup();
                                    } else { //存在groupId，向已有群添加成员
                                        btnSelectOK();
                                    }
                                } else {
                                    closeProgress();
                                }
                            }
                        });
            }
        });
    }

    /**
     * 创建群聊
     */
    public void createGroup() {
        // Fewer than two jids opens a single chat with the first jid and the first picked
        // nickname. An empty result opens nothing.
        if (imAttentInfos.size() < 2) {//单聊
            if (imAttentInfos.size() != 0) {
                gotoChat(imAttentInfos.get(0).getFafa_jid(), selectedContact.get(0).getNickName(), 0);
            }
        } else {//群聊
            // For picks A and B by user Me, the name becomes "Me,A,B"; sendGroupMsg later strips
            // the part up to the first comma.
            groupName = StaffFullManager.getInstance(getActivity()).getCurrentStaffFull().getNickName();
            for (UserConcernFilter concernFilter : selectedContact) {
                groupName += "," + concernFilter.getNickName();
            }
            // 创建群聊
            CreateGroupIQ mCreateGroupIQ = new CreateGroupIQ();
            mCreateGroupIQ.setType(IQ.Type.SET);
            mCreateGroupIQ.setGroupName(groupName);
            mCreateGroupIQ.setGroupDesc(getResources().getString(R.string.mb2c_group_desc));
            mCreateGroupIQ.setGroupPost(getResources().getString(R.string.mb2c_group_notice));
            mCreateGroupIQ.setGroupClass("discussgroup");
            mCreateGroupIQ.setAddMemberMethod("0");
            try {
                // The group is created through the core service, and the reply arrives in this
                // receiver. Only a GroupChatItems packet with a non-null item list goes on to the
                // invites; anything else closes progress.
                FaFaCoreService.getService().sendPacketWithResponse(
                        mCreateGroupIQ, new IPacketReceiver.Stub() {
                            @Override
                            public void onRecivePacket(Packet packet)
                                    throws RemoteException {
                                if (packet != null
                                        && packet instanceof GroupChatItems) {
                                    List<GroupChatItems.Item> items = ((GroupChatItems) packet)
                                            .getItems();
                                    if (items == null) {
                                        closeProgress();
                                    } else {
                                        // 添加到群列表
                                        ChatGroupManager cg = ChatGroupManager
                                                .getInstance(getActivity());
                                        // The new group is added to the in-memory group manager
                                        // and saved to the database, and a CREATE_GROUP_SUCCESS
                                        // broadcast is sent.
                                        cg.addGroups(items);
                                        SQLiteManager sqLiteManager = SQLiteManager.getInstance(getActivity());
                                        sqLiteManager.save(ImChatGroupDao.class, items);
                                        // 发送广播可以刷新
                                        Intent intent = new Intent(
                                                "com.talnetra.www.action.CREATE_GROUP_SUCCESS");
                                        getActivity().sendBroadcast(intent);
                                        // With several items, groupId ends up as the last item's
                                        // id.
                                        for (GroupChatItems.Item item : items) {
                                            groupId = item.getGroupId();
                                        }
                                        inviteFriends();
                                    }
                                } else {
                                    closeProgress();
                                }
                            }
                        });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void inviteFriends() {
        // One invite is sent per looked-up jid. Empty jids are skipped, and the resource part is
        // cut at "/", so "u@host/r" becomes "u@host". Each invite's exception is printed, and the
        // loop moves on.
        for (ImAttentInfo attentInfo : imAttentInfos) {
            try {
                // 邀请好友
                InviteGroupMemberIQ mInviteGroupMemberIQ = new InviteGroupMemberIQ();
                mInviteGroupMemberIQ.setType(IQ.Type.SET);
                mInviteGroupMemberIQ.setGroupId(groupId);
                String jid = attentInfo.getFafa_jid();
                if (Utils.stringIsNull(jid)) {
                    continue;
                }
                mInviteGroupMemberIQ.setEmployeeId(jid.split("/")[0]);
                FaFaCoreService.getService().sendPacket(mInviteGroupMemberIQ);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        closeProgress();
        alertMessage("创建成功");
        // Clears the expanded flag on every contact held by ContactsManager.
        ContactsManager cm = ContactsManager.getInstance(getActivity());
        List<Contact> list = cm.getAll();
        for (Contact c : list) {
            c.setExpanded(false);
        }

        gotoChat(groupId, groupName, 1);
    }

    /**
     * Type 1 opens the group chat screen and any other value opens the single chat screen, passing
     * the id and display name. This screen then finishes, and for groups the invitation message is
     * sent afterwards.
     */
    private void gotoChat(String chatId, String name, int type) {
        Intent intent;
        if (type == 1) {
            intent = new Intent(getActivity(), ActChatGroup.class);
        } else {
            intent = new Intent(getActivity(), ActChatSingle.class);
        }
        intent.putExtra("chat_id", chatId); // jid
        intent.putExtra("chat_name", name); // 名字
        startActivity(intent);
        getActivity().finish();
        if (type == 1) {
            sendGroupMsg(chatId, name);
        }
    }

    /**
     * The text drops everything up to the first comma of name, which is the creator's own
     * nickname, so "Me,A,B" yields "Me 邀请A,B加入群聊". A name with no comma is kept whole.
     */
    private void sendGroupMsg(String chatId, String name) {
        final ImMessage cm = new ImMessage();
        Date d = new Date();
        cm.setMsgType(1);
        cm.setMsgText(StaffFullManager
                .getInstance(getActivity()).getCurrentStaffFull()
                .getNickName()
                + " 邀请"
                + name.substring(name.indexOf(",") + 1, name.length())
                + "加入群聊");
        // Flag "0" is set before sending and kept on success; on failure it becomes "4". Either
        // way the message is saved through ImMessageDao.
        cm.setFlag("0");
        cm.setMsgTime(d.getTime());

        cm.setFrom(FaFa.getCurrentBare());
        cm.setMsgBareId(chatId);
        cm.setFromName(StaffFullManager
                .getInstance(getActivity()).getCurrentStaffFull()
                .getNickName());
        cm.setSelf("1");
        PopupManager.getInstance(getActivity()).messageToPopup(cm, name,
                false);
        // The application context is captured here because the broadcast is sent from the send
        // callback, after this screen has finished.
        final Context appContext = getActivity().getApplicationContext();
        ChatMessageManager.sendMessage(cm, null, getActivity(),
                FaFaCoreService.getService(), new IMessageCallback.Stub() {
                    @Override
                    public void onSuccess() throws RemoteException {
                        cm.setFlag("0");
                        // On success the message's guid is removed from ChatMessageManager before
                        // it is saved and broadcast as ACTION_SEND_GROUP_MSG.
                        ChatMessageManager.remove(cm.getGuid());
                        SQLiteManager
                                .getInstance(FaFa.getApp())
                                .save(ImMessageDao.class, cm);
                        Intent intent = new Intent(
                                "com.jalvitia.fafa.extension.ACTION_SEND_GROUP_MSG");
                        intent.putExtra("group_msg", cm);
                        appContext.sendBroadcast(intent);
                    }

                    @Override
                    public void onFailure() throws RemoteException {
                        cm.setFlag("4");
                        SQLiteManager
                                .getInstance(FaFa.getApp())
                                .save(ImMessageDao.class, cm);
                    }
                });
    }

    /**
     * 在指定群中添加成员
     */

    public void btnSelectOK() {

        // Contact i is invited with jid i from the lookup, so the lookup must return one jid per
        // picked contact, in the same order. Nicknames collect with a trailing comma, such as
        // "A,B,".
        String name = "";
        for (int i = 0; i < selectedContact.size(); i++) {
            try {
                name += selectedContact.get(i).getNickName() + ",";
                InviteGroupMemberIQ mInviteGroupMemberIQ = new InviteGroupMemberIQ();
                mInviteGroupMemberIQ.setType(IQ.Type.SET);
                mInviteGroupMemberIQ.setGroupId(groupId);
                mInviteGroupMemberIQ.setEmployeeId(imAttentInfos.get(i).getFafa_jid());
                FaFaCoreService.getService().sendPacket(mInviteGroupMemberIQ);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        final ImMessage cm = new ImMessage();
        Date d = new Date();
        cm.setMsgType(1);
        cm.setMsgText(StaffFullManager
                .getInstance(getActivity()).getCurrentStaffFull()
                .getNickName()
                + " 邀请"
                + name.substring(0, name.lastIndexOf(","))
                + "加入群聊");
        cm.setFlag("0");
        cm.setMsgTime(d.getTime());

        cm.setFrom(FaFa.getCurrentBare());
        cm.setMsgBareId(groupId);
        cm.setFromName(StaffFullManager
                .getInstance(getActivity()).getCurrentStaffFull()
                .getNickName());
        cm.setSelf("1");

        // Here the ACTION_SEND_GROUP_MSG broadcast goes out before sending, while sendGroupMsg
        // broadcasts only on success.
        Intent intent = new Intent("com.jalvitia.fafa.extension.ACTION_SEND_GROUP_MSG");
        intent.putExtra("group_msg", cm);
        getActivity().sendBroadcast(intent);

        PopupManager.getInstance(getActivity()).messageToPopup(cm, groupName,
                false);
        ChatMessageManager.sendMessage(cm, null, getActivity(),
                FaFaCoreService.getService(), new IMessageCallback.Stub() {
                    @Override
                    public void onSuccess() throws RemoteException {
                        // Success and failure both save the message with their flag and then
                        // finish this screen.
                        cm.setFlag("0");
                        ChatMessageManager.remove(cm.getGuid());
                        SQLiteManager
                                .getInstance(FaFa.getApp())
                                .save(ImMessageDao.class, cm);
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure() throws RemoteException {
                        cm.setFlag("4");
                        SQLiteManager
                                .getInstance(FaFa.getApp())
                                .save(ImMessageDao.class, cm);
                        getActivity().finish();
                    }
                });
    }

    //将已选联系人列表转换为以Id为键的Map
    public Map<String, UserConcernFilter> putSelectData(List<UserConcernFilter> selectedContact) {
        // A null list gives a null map. When two picks share an id, the later one wins.
        Map<String, UserConcernFilter> map = null;
        if (selectedContact == null)
            return map;
        else
            map = new HashMap<>();
        for (int i = 0; i < selectedContact.size(); i++) {
            UserConcernFilter userConcernFilter = selectedContact.get(i);
            map.put(userConcernFilter.getId(), userConcernFilter);
        }
        return map;
    }

    public void hintList() {
        // The list and the empty-data text swap visibility depending on whether the adapter holds
        // any rows.
        attentUserAdapter.notifyDataSetChanged();//通知列表更新
        if (attentUserAdapter.isEmpty()) {
            refreshListView.setVisibility(View.GONE);
            nodataText.setVisibility(View.VISIBLE);
        } else {
            nodataText.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
        }
    }
}
