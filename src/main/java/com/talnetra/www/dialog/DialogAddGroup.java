/*
 * Builds an alert dialog that asks for a new contact group name and checks it locally before
 * sending a friend-group "add" request through the main service. Local state changes only after
 * the server answers without an error. In that case the code creates the roster group, records it
 * in the contact manager and the database, and broadcasts a contact-change intent. The constructor
 * inflates the layout and attaches one inner listener to both buttons, and that listener acts only
 * on the positive button.
 */
package com.talnetra.www.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.IPacketReceiver;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.ImContactGroupDao;
import com.talnetra.www.listener.OnDialogListener;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.model.ContactGroup;
import com.talnetra.www.xmpp.packet.FriendGroup;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

public class DialogAddGroup extends AlertDialog.Builder {
    OnDialogListener onDialogListener;
    /**
     * Reserved group name loaded from resources in the constructor; if the user types it, the add
     * is silently skipped.
     */
    private final String mOuterGroupName;
    private Context mContext;
    private IFaFaMainService mService;
    private EditText mEditText;
    /**
     * Second reserved name, checked in the same way as mOuterGroupName.
     */
    private final String mDefaultGroupName;

    public DialogAddGroup(Context context, IFaFaMainService mService) {
        super(context);
        this.mContext = context;
        this.mService = mService;
        LayoutInflater factory = LayoutInflater.from(context);
        final View textEntryView = factory.inflate(R.layout.dialog_addgroup, null);
        setTitle("添加用户组");
        setView(textEntryView);
        mEditText = (EditText) textEntryView.findViewById(R.id.addgroupDialogName);
        // Both buttons share one listener instance; the negative button has no effect because
        // onClick only handles BUTTON_POSITIVE.
        setPositiveButton(R.string.dialog_rename_button_ok, new DialogClickListener());
        setNegativeButton(R.string.dialog_rename_button_cancle, new DialogClickListener());

        mDefaultGroupName = context.getResources().getString(R.string.txt_friend_home);
        mOuterGroupName = context.getResources().getString(R.string.txt_friend_partner);
    }

    public void setOnDialogListener(OnDialogListener listener) {
        this.onDialogListener = listener;
    }

    class DialogClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            if (which == AlertDialog.BUTTON_POSITIVE) {
                // The network check comes first, so no request is built while offline; the user
                // sees a waiting-for-network toast and nothing else happens.
                if (!Utils.has3gOrWifi(mContext)) {
                    FaFaCoreService.displayToast(mContext.getResources().getString(R.string.txt_waiting_for_network));
                    return;
                }

                final String name = mEditText.getText().toString();
                // An empty name is rejected with a message before the reserved-name and duplicate
                // checks run.
                if (Utils.stringIsNull(name)) {
                    Utils.showMsg(mContext, "组名为空", false);
                    return;
                }

                // The reserved names return without any message, unlike the empty or duplicate
                // cases.
                if (mDefaultGroupName.equals(name) || mOuterGroupName.equals(name)) {
                    return;
                }

                // Duplicates are detected only against the groups held by ContactsManager; the
                // server is not consulted here.
                if (ContactsManager.getInstance(mContext).getGroup(name) != null) {
                    Utils.showGravityMsg(mContext, String.format("组[%s]已存在! ", name), false, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    return;
                }

                try {
                    FriendGroup iq = new FriendGroup();
                    iq.setType(IQ.Type.SET);
                    iq.setFrom(FaFa.getCurrentJid());
                    iq.setOperType(FriendGroup.OperType.add);
                    iq.setGroupName(name);
                    // The callback runs when the server answers. If createRosterGroup returns
                    // false, nothing is added to the manager or database and no broadcast is sent.
                    mService.sendPacketWithResponse(iq, new IPacketReceiver.Stub() {
                        @Override
                        public void onRecivePacket(Packet pkt) throws RemoteException {
                            try {
                                if (pkt != null && pkt.getError() == null) {
                                    if (mService.createRosterGroup(name)) {
                                        ContactsManager.getInstance(mContext).addGroup(name);
                                        SQLiteManager.getInstance(mContext).save(ImContactGroupDao.class, new ContactGroup(name));
                                        mContext.sendBroadcast(new Intent("com.talnetra.www.action.CONTACT_CHANGED"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
