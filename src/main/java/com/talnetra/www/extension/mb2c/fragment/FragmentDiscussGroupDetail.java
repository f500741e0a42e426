/*
 * Shows and edits one discussion group's detail screen: a grid of member tiles, a pin-to-top
 * switch, group renaming, chat-record actions, and leaving or dissolving the group. The group
 * descriptor and chat id come from the fragment arguments in onFillData. The member list is first
 * shown from the local database and then replaced by a server reply from loadMember.
 * GroupMemberAdapter appends "add" and, for the creator, "del" sentinel tiles whose buttons route
 * back into onClick. Member removal and group exit send XMPP IQ packets through FaFaCoreService
 * off the UI thread and post results back through handler. PopupManager and SQLiteManager hold the
 * chat-list entry that the pin, clear and exit actions change.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IMessageCallback;
import com.talnetra.www.IPacketReceiver;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.activity.chat.ActChatGroup;
import com.talnetra.www.activity.chat.ActChatRecord;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.GroupMemberDao;
import com.talnetra.www.database.dao.ImMessageDao;
import com.talnetra.www.database.dao.PopupDao;
import com.talnetra.www.database.dao.VersionDao;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.designer.activity.ActAttentUserList;
import com.talnetra.www.designer.manager.JidMananager;
import com.talnetra.www.designer.sharedinfo.SharedinfoActivity;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.ActCode;
import com.talnetra.www.extension.mb2c.activity.ActModifyGroupName;
import com.talnetra.www.extension.mb2c.activity.Mb2cActUserCenter;
import com.talnetra.www.extension.mb2c.activity.group.ActDiscussGroupDetail;
import com.talnetra.www.extension.mb2c.dialog.DialogSure;
import com.talnetra.www.extension.mb2c.model.ImAttentInfo;
import com.talnetra.www.manager.ChatGroupManager;
import com.talnetra.www.manager.ChatMessageManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.popup.ChatGroupPopup;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.view.FaFaGridView;
import com.talnetra.www.xmpp.packet.DeleteGroupMember;
import com.talnetra.www.xmpp.packet.GroupChatItems;
import com.talnetra.www.xmpp.packet.GroupMemberItems;
import com.talnetra.www.xmpp.packet.ImMessage;
import com.talnetra.www.xmpp.packet.UpdateGroupInfoIQ;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 讨论组详情
 *
 */
public class FragmentDiscussGroupDetail extends BaseFragment implements
        AdapterView.OnItemClickListener {
    /**
     * Request code passed to startActivityForResult in btnMoidfyGroupName and matched again in
     * onActivityResult; any other request code is ignored there.
     */
    private static final int FLAG_MODIFY_GROUP_NAME = 0;
    private TextView lblTitle;
    private FaFaGridView gvContactList;
    private GroupMemberAdapter adapter;
    private SQLiteManager sqm;
    /**
     * Group descriptor read from the arguments in onFillData; its creator decides which tiles and
     * messages appear, and its group id keys every member query, packet and database row used
     * here.
     */
    private GroupChatItems.Item item;
    /**
     * Chat id from the arguments; it keys the ChatGroupPopup lookups for pinning, renaming and
     * clearing, and is handed to the chat record screen.
     */
    private String mChatId;
    private TextView tvGroupName;
    private LinearLayout llGroupName;
    private Button btnReceiveMsg, btnMsgTop,btnTop;
    private PopupManager pm;
    /**
     * Member info returned by the jid lookup started in onFillData; it stays null until that
     * lookup succeeds, and btnInviteGroupMember does nothing while it is null.
     */
    private List<ImAttentInfo> imAttentInfos;

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_act_discussgroup_detail;
    }

    @Override
    protected void initialView() {
        // Binds the layout views and click targets; the top button is hidden here, so only the
        // message-pin switch is usable on this screen.
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        gvContactList = (FaFaGridView) findViewById(R.id.gvContactList);
        tvGroupName = (TextView) findViewById(R.id.tvGroupName);
        btnReceiveMsg = (Button) findViewById(R.id.btnReceiveMsg);
        btnMsgTop = (Button) findViewById(R.id.btnMsgTop);
        btnTop = (Button) findViewById(R.id.btnTop);
        btnTop.setVisibility(View.GONE);
        gvContactList.setOnItemClickListener(this);
        setOnClick(R.id.btnBack);
        setOnClick(R.id.btnReceiveMsg);
        setOnClick(R.id.btnMsgTop);
        setOnClick(R.id.tvClearChatRecord);
        setOnClick(R.id.btnExit);
        setOnClick(R.id.rlChatGroupRecord);
        setOnClick(R.id.rlScanner);
        // The receiver registered here is unregistered in onDestroy; both sides use the same
        // action string, so changing one requires changing the other.
        IntentFilter filter = new IntentFilter("com.jalvitia.fafa.extension.ACTION_GROUP_MEMBER_INFO_CHANAGE");
        getActivity().registerReceiver(mReceiver, filter);
    }

    /**
     * Updates a member's nickname in the grid when another screen broadcasts a changed StaffFull;
     * members not shown in the grid and broadcasts without a "staff" extra are ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.jalvitia.fafa.extension.ACTION_GROUP_MEMBER_INFO_CHANAGE".equals(intent.getAction())) {
                StaffFull staff = intent.getParcelableExtra("staff");
                if (staff != null) {
                    // Looks the member up by the staff's jid, so only a tile whose member id
                    // matches that jid is renamed; the change is in memory only and is not written
                    // back to the database.
                    GroupMemberItems.Item member = adapter.get(staff.getFafaJid());
                    if (member != null) {
                        member.setMemberNick(staff.getNickName());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity can already be detached when the fragment is destroyed; skipping the
        // unregister in that case avoids a null dereference.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
    }

    @Override
    protected void onFillData() {
        lblTitle.setText("群聊信息");
        // Both argument keys must be present: item is dereferenced at once for the group name, and
        // mChatId is used for the popup lookup below.
        item = getArguments().getParcelable("key_discuss_group_info");
        mChatId = getArguments().getString("chat_id");
        tvGroupName.setText(item.getGroupName());
        adapter = new GroupMemberAdapter();
        sqm = SQLiteManager.getInstance(getActivity());
        pm = PopupManager.getInstance(getActivity());
        gvContactList.setAdapter(adapter);

        // The switch shows as on only when a popup exists and its sort order is exactly 10000, the
        // same value btnSetMsgTop writes when pinning.
        Popup pop = pm.findPopup(mChatId, Popup.getType(ChatGroupPopup.class));
        if (pop != null && pop.getSortOrder() == 10000) {
            btnMsgTop.setBackgroundResource(R.drawable.btn_open);
        } else {
            btnMsgTop.setBackgroundResource(R.drawable.btn_close);
        }
        // Only the creator gets a click handler on the name row; the creator jid is reduced to its
        // bare address before comparing with the current user's bare jid.
        if (FaFa.getCurrentBare().equals(StringUtils.parseBareAddress(item.getGroupCreator()))) {
            setOnClick(R.id.llGroupName);
        }
        // Cached members are shown at once so the grid is not empty while loadMember waits for the
        // server reply, which later replaces this list.
        List<GroupMemberItems.Item> list = (List<GroupMemberItems.Item>) sqm.query(GroupMemberDao.class, "group_id=?", new String[]{item.getGroupId()});
        adapter.addAll(list);
        adapter.notifyDataSetChanged();
        loadMember(item.getGroupId());
        showProgress("正在获取群成员信息");
        // The jid lookup runs on a cached pool thread with the cached list, not the server list;
        // the progress shown above is closed in its refresh callback whether it succeeds or fails.
        ThreadPoolHelper.execInCached(new Runnable() {
            @Override
            public void run() {
                getUserIdByJid(list);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.btnDel:
                btnDelGroupMember();
                break;
            case R.id.btnAdd:
                btnInviteGroupMember();
                break;
            case R.id.btnMsgTop:
                btnSetMsgTop();
                break;
            case R.id.llGroupName:
                btnMoidfyGroupName(v);
                break;
            case R.id.rlScanner:
                // 接下来进入二维码界面
                btnGroupCode();
                break;
            case R.id.tvClearChatRecord:
                btnClearChatRecord();
                break;
            case R.id.rlChatGroupRecord:
                btnChatGroupRecord();
                break;
            case R.id.btnExit:
                btnRemoveMemberDialog();
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful rename result is handled; the new name is also stored in item so the
        // next rename screen and later popup titles start from it.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FLAG_MODIFY_GROUP_NAME:
                    String groupName = data.getStringExtra("key_group_name");
                    tvGroupName.setText(groupName);
                    item.setGroupName(groupName);
                    break;
            }
        }
    }

    /**
     * 修改群名称
     */
    private void btnMoidfyGroupName(View v) {
        Intent intent = new Intent(getActivity(), ActModifyGroupName.class);
        // The item is cast to Parcelable so the rename screen receives the current group
        // descriptor, including any name set earlier by onActivityResult.
        intent.putExtra("key_group_item", (Parcelable) item);
        startActivityForResult(intent, FLAG_MODIFY_GROUP_NAME);
    }

    /**
     * chat record
     */
    private void btnChatGroupRecord() {
        Intent intent = new Intent(getActivity(), ActChatRecord.class);
        intent.putExtra("chat_id", mChatId);
        startActivity(intent);
    }

    private void btnGroupCode() {
        Intent intent = new Intent(getActivity(), ActCode.class);
        startActivity(intent);

    }

    /**
     * 邀请群成员
     */
    private void btnInviteGroupMember() {
        // Invitation waits until the member info lookup has filled imAttentInfos, so the invite
        // screen can be given the current members' ids.
        if (imAttentInfos != null) {
            Intent intent = new Intent(getActivity(), ActAttentUserList.class);
            Bundle bundle = new Bundle();
            bundle.putString("GroupId", item.getGroupId());
            bundle.putParcelableArrayList("userIdList", (ArrayList<? extends Parcelable>) imAttentInfos);
            intent.putExtras(bundle);
            startActivity(intent);

            // Leaving for the invite screen also turns off delete mode, so the grid comes back
            // without the remove icons.
            if (adapter.getShowDel()) {
                adapter.setShowDel(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 删除群成员
     */
    private void btnDelGroupMember() {
        // Toggles delete mode; notifyDataSetChanged redraws every member tile, showing or hiding
        // its remove icon according to the new flag.
        if (adapter.getShowDel()) {
            adapter.setShowDel(false);
        } else {
            adapter.setShowDel(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void createModifyGroupNameDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.mb2c_dialog_modify_groupname, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        final EditText etInput = (EditText) view.findViewById(R.id.etInput);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        Button btnSubmit = (Button) view.findViewById(R.id.btnSubmit);

        // The dialog is shown first and its content replaced afterwards, since the window that
        // setContentView and the window flags act on exists once show has run.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Clearing FLAG_ALT_FOCUSABLE_IM together with the always-visible soft input mode lets the
        // keyboard open for the EditText inside an AlertDialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        tvTitle.setText("群聊名称");
        etInput.setText(item.getGroupName());
        Utils.setTextSelection(etInput);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The trimmed input is checked in three steps: an empty name shows an error and
                // keeps the dialog open, an unchanged name just closes it, and only a new name
                // sends an UpdateGroupInfoIQ.
                final String name = etInput.getText().toString().trim();
                if (Utils.stringIsNull(name)) {

                    alertMessage("群名称不能为空");
                } else if (name.equals(item.getGroupName())) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    showProgress(getString(R.string.txt_data_upload));
                    UpdateGroupInfoIQ mUpdateGroupInfoIQ = new UpdateGroupInfoIQ();
                    mUpdateGroupInfoIQ.setType(IQ.Type.SET);
                    mUpdateGroupInfoIQ.setGroupId(item.getGroupId());
                    mUpdateGroupInfoIQ.setGroupName(name);
                    // 固定传的内容
                    mUpdateGroupInfoIQ.setGroupClass("discussgroup");
                    try {
                        // The response callback changes the label through handler because it
                        // touches a view, while the group cache, broadcast and popup updates run
                        // directly in the callback.
                        FaFaCoreService.getService().sendPacketWithResponse(mUpdateGroupInfoIQ, new IPacketReceiver.Stub() {
                            @Override
                            public void onRecivePacket(Packet packet) throws RemoteException {
                                if (packet != null && packet instanceof IQ) {
                                    IQ.Type type = ((IQ) packet).getType();
                                    // Success is decided by comparing the reply's IQ type with
                                    // RESULT as strings; any other type leaves the name unchanged
                                    // everywhere.
                                    if (IQ.Type.RESULT.toString().equals(type.toString())) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                tvGroupName.setText(name);
                                            }
                                        });
                                        // The cached group, other listeners via broadcast, and the
                                        // chat-list popup, both in memory and in the database,
                                        // receive the new name, so each place showing it stays in
                                        // step.
                                        GroupChatItems.Item group = ChatGroupManager.getInstance(getActivity()).getGroup(item.getGroupId());
                                        group.setGroupName(name);
                                        Intent intent = new Intent("com.jalvitia.fafa.extension.mb2caction.ACTION_DISCUSSGROUP_CHANGE");
                                        intent.putExtra("key_discuss_group_name_modify", name);
                                        getActivity().sendBroadcast(intent);

                                        // 同时修改保存在popup表里的
                                        PopupManager pm = PopupManager.getInstance(getActivity());
                                        Popup pop = pm.findPopup(mChatId, Popup.getType(ChatGroupPopup.class));
                                        if (pop != null) {
                                            pop.setContentTitle(name);
                                            pm.notifyDataSetChanged();
                                            SQLiteManager.getInstance(getActivity()).save(PopupDao.class, pop);
                                        }
                                    }
                                }
                                // Progress is closed for every reply, successful or not, but not
                                // when sending throws RemoteException, since the catch below does
                                // not close it.
                                closeProgress();
                            }
                        });
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        DisplayMetrics dis = getActivity().getResources().getDisplayMetrics();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.anim.in_alpha); // 添加动画
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Sizes the dialog from the screen, e.g. a 1080 by 1920 display gives a window of 720 by
        // 480 pixels.
        attributes.width = dis.widthPixels * 2 / 3;
        attributes.height = dis.heightPixels / 4;
        window.setAttributes(attributes);
    }

    /**
     * 显示移除成员提示框
     */
    private void btnRemoveMemberDialog() {
        final DialogSure dialog = new DialogSure(getActivity());
        // The creator is compared with the current bare jid without parseBareAddress, and the
        // result only chooses between the dissolve and the leave prompt; the action sent is the
        // same.
        if (FaFa.getCurrentBare().equals(item.getGroupCreator())) {
            dialog.setTipMsg("确定解散该群吗?");
        } else {
            dialog.setTipMsg("确定退出该群吗?");
        }
        dialog.setLeftButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dimissDialog();
                // Leaving removes the current user, so no adapter item is passed and isFinish
                // makes the success path close the group screens instead of editing the grid.
                btnRemoveGroupMember(item.getGroupId(), null, FaFa.getCurrentBare(), true);
            }
        });
        dialog.setRightButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dimissDialog();
            }
        });
    }

    /**
     * Holds the views of one grid cell; only the fields for that cell's view type are set, and
     * getViewTypeCount keeps recycled views within one type.
     */
    private class ViewHolder {
        CircleImageView head;
        TextView tvName;
        ImageButton btnDel;
        ImageButton btnAdd;
        ImageView ivDel;
    }

    /**
     * 移除群成员
     */
    private void btnRemoveGroupMember(final String groupId, final GroupMemberItems.Item item, final String memberId, final boolean isFinish) {
        // Without a 3G or Wi-Fi connection nothing is sent and no progress dialog is shown.
        if (!Utils.has3gOrWifi(getActivity())) {
            alertMessage(getString(R.string.txt_waiting_for_network));
        } else {
            showProgress("正在提交数据");
            final DeleteGroupMember mDeleteGroupMember = new DeleteGroupMember();
            mDeleteGroupMember.setType(IQ.Type.SET);
            mDeleteGroupMember.setGroupId(groupId);
            mDeleteGroupMember.setMemberId(memberId);

            // sendPacketWithResult waits for the reply, so it runs on a pool thread and hands the
            // outcome to handler for the UI work.
            ThreadPoolHelper.execInCached(new Runnable() {
                @Override
                public void run() {
                    Packet result = null;
                    try {
                        result = FaFaCoreService.getService().sendPacketWithResult(mDeleteGroupMember);
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
                    final Packet packet = result;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Success requires a reply with no error and a fragment still
                            // attached; on a null reply, an error or a detached fragment nothing
                            // changes except closing the progress.
                            if (packet != null && packet.getError() == null && getActivity() != null) {
                                // Leaving the group deletes its popup from memory and the
                                // database, broadcasts the change, and finishes the open detail
                                // and group chat activities.
                                if (isFinish) {
                                    SQLiteManager sm = SQLiteManager.getInstance(getActivity());
                                    Popup pop = pm.findPopup(groupId, Popup.getType(ChatGroupPopup.class));
                                    if (pop != null) {
                                        pm.delPopup(pop);
                                        pm.notifyDataSetChanged();
                                        sm.delete(PopupDao.class, "id=? and type=?", new String[]{groupId, Popup.getType(ChatGroupPopup.class)});
                                    }
                                    Intent intent = new Intent("com.jalvitia.fafa.extension.mb2caction.ACTION_DISCUSSGROUP_CHANGE");
                                    getActivity().sendBroadcast(intent);
                                    // Activities are matched by class name against
                                    // FaFa.getActivitys(), so every open instance of either screen
                                    // is finished, not just the host of this fragment.
                                    for (Activity act : FaFa.getActivitys()) {
                                        if (act.getClass().getName().equals(ActDiscussGroupDetail.class.getName()) || act.getClass().getName().equals(ActChatGroup.class.getName())) {
                                            act.finish();
                                        }
                                    }
                                } else {
                                    // Removing another member updates the grid, posts a system
                                    // notice to the group, and deletes that member's cached row so
                                    // the next cached load no longer shows them.
                                    adapter.remove(item);
                                    adapter.notifyDataSetChanged();
                                    sendGroupMsg(item);
                                    SQLiteManager.getInstance(getActivity()).delete(GroupMemberDao.class, "group_id=? and employee_id=?", new String[]{groupId, memberId});
                                }
                            }
                            closeProgress();
                        }
                    });
                }
            });
        }
    }

    private void sendGroupMsg(GroupMemberItems.Item groupItem) {
        // 发送一个系统消息
        final ImMessage cm = new ImMessage();
        Date d = new Date();
        cm.setMsgType(1);
        cm.setMsgText(groupItem.getMemberNick() + " 被移出了群聊");
        cm.setFlag("0");
        cm.setMsgTime(d.getTime());
        cm.setFrom(FaFa.getCurrentBare());
        cm.setMsgBareId(item.getGroupId());
        cm.setFromName(StaffFullManager.getInstance(getActivity()).getCurrentStaffFull().getNickName());
        cm.setSelf("1");
        // The notice is put into the chat-list popup before sending, so the list updates even
        // while delivery is pending.
        pm.messageToPopup(cm, item.getGroupName(), false);
        ChatMessageManager.sendMessage(cm, null, getActivity(), FaFaCoreService.getService(), new IMessageCallback.Stub() {
            @Override
            public void onSuccess() throws RemoteException {
                cm.setFlag("0");
                ChatMessageManager.remove(cm.getGuid());
                SQLiteManager.getInstance(FaFa.getApp()).save(ImMessageDao.class, cm);
            }

            @Override
            public void onFailure() throws RemoteException {
                cm.setFlag("4");
                SQLiteManager.getInstance(FaFa.getApp()).save(ImMessageDao.class, cm);
            }
        });
    }

    private void btnSetMsgTop() {
        // Cycles the pin state: no popup creates one, a sort order of 10000 unpins to 0, and any
        // other value pins to 10000.
        Popup pop = pm.findPopup(mChatId, Popup.getType(ChatGroupPopup.class));
        if (pop == null) {
            pop = new ChatGroupPopup(mChatId, Popup.getType(ChatGroupPopup.class));
            pop.setDate(System.currentTimeMillis());
            pop.setOperationTime(System.currentTimeMillis());
            pop.setContentTitle(item.getGroupName());
            // A newly created popup gets sort order 9999 and the button image is not changed; only
            // a later press with 10000 or other values flips the image.
            pop.setSortOrder(9999);
            pm.addPopup(pop);
        } else {
            if (pop.getSortOrder() == 10000) {
                pop.setSortOrder(0);
                // Unpinning restores the operation time to the popup's own date, while pinning
                // stamps the current time.
                pop.setOperationTime(pop.getDate());

                btnMsgTop.setBackgroundResource(R.drawable.btn_close);
            } else {
                pop.setSortOrder(10000);
                pop.setOperationTime(System.currentTimeMillis());
                btnMsgTop.setBackgroundResource(R.drawable.btn_open);
            }
        }
        // The manager is notified first so open lists resort, then the popup is persisted so the
        // state survives a restart.
        pm.notifyDataSetChanged();
        sqm.save(PopupDao.class, pop);
    }

    /**
     * 清空包含群聊在内的聊天页面
     */
    private void btnClearChatRecord() {
        final DialogSure dialog = new DialogSure(this.getActivity());
        dialog.setTipMsg("确定要删除群的聊天记录吗?");
        dialog.setLeftButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dimissDialog();
                // 发送广播
                getActivity().sendBroadcast(new Intent("com.talnetra.www.action.CHATRECORD_DELETE"));
                // 同时修改在pm里的数据(只是修改数据，不是修改数据库)
                PopupManager pm = PopupManager.getInstance(getActivity());
                // Only an existing popup is removed; with none the broadcast alone asks other
                // screens to delete the records.
                Popup p = pm.findPopup(mChatId, Popup.getType(ChatGroupPopup.class));
                if (p != null) {
                    pm.delPopup(p);
                    pm.notifyDataSetChanged();
                }
            }
        });
        dialog.setRightButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dimissDialog();
            }
        });
    }

    /**
     * Fetches the member list from the server; with no reply, an error reply or another packet
     * type, the cached list stays on screen.
     */
    private void loadMember(final String groupId) {
        GroupMemberItems disco = new GroupMemberItems(groupId);
        disco.setType(IQ.Type.GET);
        try {
            FaFaCoreService.getService().sendPacketWithResponse(disco, new IPacketReceiver.Stub() {

                @Override
                public void onRecivePacket(Packet packet) throws RemoteException {
                    if (packet != null && packet.getError() == null && packet instanceof GroupMemberItems) {
                        GroupMemberItems gMemberItems = (GroupMemberItems) packet;
                        String version = gMemberItems.getVersion();
                        Iterator<GroupMemberItems.Item> it = gMemberItems.getItems();
                        final List<GroupMemberItems.Item> list = new ArrayList<GroupMemberItems.Item>();
                        // Cached rows for the group are deleted before the new list is saved, so
                        // members no longer in the reply vanish from the database.
                        sqm.delete(GroupMemberDao.class, "group_id=?", new String[]{groupId});
                        while (it.hasNext()) {
                            GroupMemberItems.Item mItem = it.next();
                            list.add(mItem);
                        }
                        sqm.save(GroupMemberDao.class, list);
                        // The member list version from the reply is stored under "groupmember"
                        // plus the group id, e.g. "groupmemberg1" for group "g1".
                        VersionDao.saveVersion(sqm, "groupmember" + groupId, version);
                        // Adapter changes are posted to handler so the grid data is replaced and
                        // redrawn on the UI thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.clear();
                                adapter.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Backs the member grid; data holds real members followed by the "add" sentinel and, for the
     * creator, the "del" sentinel appended in notifyDataSetChanged.
     */
    public class GroupMemberAdapter extends BaseAdapter {
        public static final int DATA_ITEM_TYPE = 0;
        public static final int ADD_VIEW_ITEM_TYPE = 1;
        public static final int DEL_VIEW_ITEM_TYPE = 2;
        private LayoutInflater inflater = LayoutInflater.from(getActivity());
        private List<GroupMemberItems.Item> data = new ArrayList<GroupMemberItems.Item>();
        private boolean isShowDel;

        public void setShowDel(boolean isShowDel) {
            this.isShowDel = isShowDel;
        }

        public boolean getShowDel() {
            return isShowDel;
        }

        public List<GroupMemberItems.Item> getAll() {
            return data;
        }

        /**
         * Finds a member through indexOf with an Item built from the jid, so the match follows
         * Item's equals; an absent jid returns null.
         */
        public GroupMemberItems.Item get(String jid) {
            int index = data.indexOf(new GroupMemberItems.Item(jid));
            return index != -1 ? data.get(index) : null;
        }

        /**
         * Replaces the whole list under the data lock; sentinels are dropped too until the next
         * notifyDataSetChanged adds them again.
         */
        public void addAll(List<GroupMemberItems.Item> list) {
            synchronized (data) {
                data.clear();
                data.addAll(list);
            }
        }

        /**
         * Skips items already present according to indexOf, so the list holds no duplicates by
         * Item equality.
         */
        public void add(GroupMemberItems.Item item) {
            synchronized (data) {
                if (data.indexOf(item) == -1)
                    data.add(item);
            }
        }

        public void remove(int position) {
            synchronized (data) {
                data.remove(position);
            }
        }

        public void remove(GroupMemberItems.Item item) {
            synchronized (data) {
                data.remove(item);
            }
        }

        public void clear() {
            synchronized (data) {
                data.clear();
            }
        }

        /**
         * Every redraw request first makes sure the sentinel tiles exist, so callers never add
         * them themselves; because they are appended, they end up after the members.
         */
        public void notifyDataSetChanged() {
            if (FaFa.getCurrentBare().equals(item.getGroupCreator())) {
                genAddDelView();
            }else{
                genAddView();
            }
            super.notifyDataSetChanged();
        }

        /**
         * The creator gets both an "add" and a "del" tile; each is appended only when indexOf
         * finds no equal item, so repeated calls do not duplicate them.
         */
        private void genAddDelView() {
            // 创建者看到的情况下，会增加按钮
            GroupMemberItems.Item item = new GroupMemberItems.Item();
            item.setMemberId("add");
            if (data.indexOf(item) == -1)
                data.add(item);
            GroupMemberItems.Item delItem = new GroupMemberItems.Item();
            delItem.setMemberId("del");
            if (data.indexOf(delItem) == -1)
                data.add(delItem);
        }

        private void genAddView() {
            GroupMemberItems.Item item = new GroupMemberItems.Item();
            item.setMemberId("add");
            if (data.indexOf(item) == -1)
                data.add(item);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public GroupMemberItems.Item getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The view type decides which layout is inflated and which holder fields are filled,
            // so the two must stay consistent with getItemViewType.
            int type = getItemViewType(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                if (type == DATA_ITEM_TYPE) {
                    convertView = inflater.inflate(R.layout.mb2c_discuss_group_member_item, null);
                    holder.head = (CircleImageView) convertView.findViewById(R.id.head);
                    holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                    holder.ivDel = (ImageView) convertView.findViewById(R.id.ivDel);
                } else if (type == ADD_VIEW_ITEM_TYPE) {
                    convertView = inflater.inflate(R.layout.mb2c_discuss_add_item, null);
                    holder.btnAdd = (ImageButton) convertView.findViewById(R.id.btnAdd);
                } else if (type == DEL_VIEW_ITEM_TYPE) {
                    convertView = inflater.inflate(R.layout.mb2c_discuss_del_item, null);
                    holder.btnDel = (ImageButton) convertView.findViewById(R.id.btnDel);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (type == DATA_ITEM_TYPE) {
                final GroupMemberItems.Item item = getItem(position);
                holder.tvName.setText(item.getMemberNick());
                // The remove icon shows in delete mode on every tile except the current user's
                // own, matching the self-removal check in onItemClick.
                if (isShowDel && !FaFa.getCurrentBare().equals(Utils.jidToBareAddr(item.getMemberId()))) {
                    holder.ivDel.setVisibility(View.VISIBLE);
                } else {
                    holder.ivDel.setVisibility(View.GONE);
                }
                // The avatar comes from the cached staff row's photo path when one exists for the
                // member jid; otherwise it is loaded by jid with the default head image as
                // placeholder.
                StaffFull staffFull = (StaffFull) SQLiteManager.getInstance(getActivity()).querySingle(WeStaffDao.class, "fafa_jid=?", new String[]{item.getMemberId()});
                if (staffFull != null) {
                    UILHelper.loadImageUrl(staffFull.getPhotoPath(), holder.head, R.drawable.public_head_person);
                } else {
                    UILHelper.displayStaffImage(item.getMemberId(), holder.head, R.drawable.public_head_person, true);
                }

            } else if (type == ADD_VIEW_ITEM_TYPE) {
                // Add and del tiles forward button clicks to the fragment's onClick, where the
                // btnAdd and btnDel ids start invitation and toggle delete mode.
                holder.btnAdd.setOnClickListener(FragmentDiscussGroupDetail.this);
            } else if (type == DEL_VIEW_ITEM_TYPE) {
                holder.btnDel.setOnClickListener(FragmentDiscussGroupDetail.this);
            }
            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            GroupMemberItems.Item item = getItem(position);
            // Types are chosen by the member id alone, e.g. "add" gives ADD_VIEW_ITEM_TYPE, "del"
            // gives DEL_VIEW_ITEM_TYPE, and any real jid gives DATA_ITEM_TYPE.
            return "add".equals(item.getMemberId()) ? ADD_VIEW_ITEM_TYPE : "del".equals(item.getMemberId()) ? DEL_VIEW_ITEM_TYPE : DATA_ITEM_TYPE;
        }

        @Override
        public int getViewTypeCount() {
            // Three types let the grid recycle each tile only into a cell of the same type, so the
            // holder fields read in getView are always the ones set.
            return 3;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final GroupMemberItems.Item item = adapter.getItem(position);
        // In delete mode a tap asks to remove the member; otherwise it opens their profile.
        if (adapter.getShowDel()) {// 删除成员
            final String bareid = Utils.jidToBareAddr(item.getMemberId());
            // The member id is reduced to a bare address before comparing, so the current user
            // cannot remove themselves whatever resource the id carries.
            if (FaFa.getCurrentBare().equals(bareid)) {
                alertMessage("不允许删除自己!");
                return;
            }

            final DialogSure dialog = new DialogSure(getActivity());
            dialog.setTipMsg("确定要移除该成员吗");
            dialog.setRightButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dimissDialog();
                }
            });
            dialog.setLeftButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dimissDialog();
                    // The bare address is sent as the member id, and the item is passed so the
                    // success path can remove it from the grid and name it in the notice.
                    btnRemoveGroupMember(item.getGroupId(), item, bareid, false);
                }
            });
        } else {// 查看用户信息
            // Tapping one's own tile opens the user center, matched on the full jid of the current
            // staff; any other member opens the shared info screen for that id.
            String fafaJid = StaffFullManager.getInstance(getActivity()).getCurrentStaffFull().getFafaJid();
            if(fafaJid.equals(item.getMemberId())){
                Intent intent = new Intent(getActivity(), Mb2cActUserCenter.class);
                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), SharedinfoActivity.class);
                intent.putExtra("userId", item.getMemberId());
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * 获取群成员userId
     *
     * @param items
     */
    private void getUserIdByJid(List<GroupMemberItems.Item> items) {
        // Joins the member ids with commas, e.g. ids "a" and "b" give "a,b"; an empty list leaves
        // the string empty.
        String jids = "";
        for (GroupMemberItems.Item item : items) {
            if (Utils.stringIsNull(jids)) {
                jids = item.getMemberId();
            } else {
                jids = jids + "," + item.getMemberId();
            }
        }
        JidMananager jidMananager = new JidMananager();
        // The refresh callback stores the lookup result or reports failure on null, and closes the
        // progress shown in onFillData in either case.
        jidMananager.getJidByFafaJid(jids, new JidMananager.RefreshLintener() {
            @Override
            public void refresh(List<ImAttentInfo> imAttentInfo) {
                if (imAttentInfo != null) {
                    imAttentInfos = imAttentInfo;
                } else {
                    alertMessage("获取群成员信息失败");
                }
                closeProgress();
            }
        });
    }
}
