/*
 * Lets the user rename a group chat and pushes the new name to the server, the local group cache
 * and the chat list. initialView looks up the views, and onFillData then reads the group item from
 * the arguments and wires the hint and keyboard behaviour, so initialView must run first. Commit
 * validates the text and sends a SET UpdateGroupInfoIQ on a cached pool thread. The reply is
 * handled via the handler. On a RESULT reply it renames the cached group, retitles and saves the
 * matching chat popup, and returns the new name to the calling activity before finishing.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.PopupDao;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.manager.ChatGroupManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.model.popup.ChatGroupPopup;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.xmpp.packet.GroupChatItems;
import com.talnetra.www.xmpp.packet.UpdateGroupInfoIQ;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

/**
 * 修改群名称
 *
 */

public class FragmentModifyGroupName extends BaseFragment {

    /**
     * Input for the new name; while it has no focus its hint shows the current group name.
     */
    private EditText etGroupName;
    private Button btnCommit;

    /**
     * Set in initialView and used by the root touch listener to hide the soft keyboard.
     */
    protected InputMethodManager inputMethodManager;

    /**
     * Group being renamed, taken from the "key_group_item" argument; it supplies the id sent to
     * the server and the name used as hint and for the unchanged check.
     */
    private GroupChatItems.Item item;



    @Override
    protected int genRootViewResource() {
        return R.layout.fragment_modify_group_name;
    }


    @Override
    protected void initialView() {
        super.initialView();

        etGroupName = (EditText) findViewById(R.id.etGroupName);
        btnCommit = (Button) findViewById(R.id.btnCommit);

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Both buttons are routed to onClick below.
        setOnClick(R.id.btnBack);
        setOnClick(R.id.btnCommit);

    }



    @Override
    protected void onFillData() {
        super.onFillData();

        ((TextView) findViewById(R.id.lblTitle)).setText("修改群聊名称");

        // The host must put a Parcelable under "key_group_item"; every later use of item assumes
        // it is present.
        item = getArguments().getParcelable("key_group_item");

        etGroupName.setHint(item.getGroupName());
        etGroupName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hint is blanked while editing and restored when focus leaves, so an empty field
                // still shows the current name.
                if (hasFocus) {
                    etGroupName.setHint("");
                } else {
                    etGroupName.setHint(item.getGroupName());
                }
            }

        });

        //整个布局的点击监听
        root.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Any touch on the layout hides the keyboard and moves focus to root, which takes
                // focus from the edit text and so brings its hint back.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(etGroupName.getWindowToken(), 0);
                }
                root.setFocusable(true);
                root.setFocusableInTouchMode(true);
                root.requestFocus();

                // Returning false leaves the touch unconsumed, so normal touch handling continues.
                return false;
            }
        });
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnBack: {
                getActivity().finish();
                break;
            }
            case R.id.btnCommit: {
                btnCommit(v);
                break;
            }
            default:

                break;
        }
    }



    /**
     * 提交群名称修改
     *
     * @param v
     */
    private void btnCommit(View v) {
        // Trimmed, so " Team " counts as unchanged when the current name is "Team".
        final String name = etGroupName.getText().toString().trim();

        // Either check fails locally with a message and no request is sent.
        if (Utils.stringIsNull(name)) {
            alertMessage("群名称不能为空");
        } else if (name.equals(item.getGroupName())) {
            alertMessage("群名称未修改");
        } else {
            // Button stays disabled while the request is in flight, blocking double submits; the
            // UI callback re-enables it whatever the outcome.
            v.setEnabled(false);
            showProgress(getString(R.string.txt_data_upload), true);

            final UpdateGroupInfoIQ mUpdateGroupInfoIQ = new UpdateGroupInfoIQ();
            mUpdateGroupInfoIQ.setType(IQ.Type.SET);
            mUpdateGroupInfoIQ.setGroupId(item.getGroupId());
            mUpdateGroupInfoIQ.setGroupName(name);
            mUpdateGroupInfoIQ.setGroupClass("discussgroup");

            ThreadPoolHelper.execInCached(new Runnable() {
                @Override
                public void run() {
                    Packet result = null;
                    try {
                        // This call blocks this worker thread until the server replies or the
                        // service gives up; the reply is handled on the UI thread. A null or
                        // non-IQ reply is treated as no success and the screen stays open.
                        result = FaFaCoreService.getService().sendPacketWithResult(mUpdateGroupInfoIQ);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // Copied into a final local so the UI-thread Runnable can capture it.
                    final Packet packet = result;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // instanceof is already false for null; the activity check skips the
                            // update if the fragment was detached while waiting.
                            if (packet != null && packet instanceof IQ && getActivity() != null) {
                                IQ.Type type = ((IQ) packet).getType();
                                //服务器返回结果
                                if (IQ.Type.RESULT.toString().equals(type.toString())) {
                                    //修改缓存的群名称
                                    GroupChatItems.Item group = ChatGroupManager.getInstance(getActivity()).getGroup(item.getGroupId());
                                    // Updates the cached group object in place, and the next call
                                    // tells listeners that this group changed.
                                    group.setGroupName(name);
                                    //刷新群列表
                                    ChatGroupManager.getInstance(getActivity()).notifyGroupChanged(item.getGroupId());

                                    //更新message中群聊名称
                                    PopupManager pm = PopupManager.getInstance(getActivity());
                                    // Only a chat-group popup with this group id is touched; if
                                    // one exists its title is changed, the list refreshed and the
                                    // row saved to the database.
                                    Popup pop = pm.findPopup(item.getGroupId(), Popup.getType(ChatGroupPopup.class));
                                    if (pop != null) {
                                        pop.setContentTitle(name);
                                        pm.notifyDataSetChanged();
                                        SQLiteManager.getInstance(getActivity()).save(PopupDao.class, pop);
                                    }

                                    // The caller reads the new name from "key_group_name" with
                                    // RESULT_OK.
                                    Intent intent = new Intent();
                                    intent.putExtra("key_group_name", name);
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    getActivity().finish();
                                }
                            }

                            // Reached on success, failure and detachment alike, so the dialog
                            // always closes.
                            closeProgress();
                            btnCommit.setEnabled(true);
                        }
                    });
                }
            });
        }
    }



}
