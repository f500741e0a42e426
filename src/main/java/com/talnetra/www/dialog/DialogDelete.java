/*
 * Asks the user to confirm deleting a friend. On the positive button it dismisses the dialog and
 * runs the removal on a cached thread pool. The steps run in order: remove the roster entry, send
 * a SET DeleteFriendIQ to the friend's bare address, delete the friend locally through Utils, drop
 * any chat popup for that address, then broadcast a delete-friend action. An exception in any step
 * skips all later steps and is only printed.
 */
package com.talnetra.www.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.Utils;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.popup.ChatPopup;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.xmpp.packet.contact.DeleteFriendIQ;

import org.jivesoftware.smack.packet.IQ;

public class DialogDelete extends AlertDialog.Builder {
    private Contact uInfo;
    private IFaFaMainService mService;

    public DialogDelete(Context context, Contact uInfo) {
        super(context);
        mContext = context;
        this.uInfo = uInfo;
        // The service is fetched once at construction and reused by the background task.
        mService = FaFaCoreService.getService();
        setTitle("好友删除");
        setMessage("您确定要删除好友" + uInfo.getChName() + "吗？");
        DialogClickListener dl = new DialogClickListener();
        setPositiveButton(R.string.dialog_rename_button_ok, dl);
        setNegativeButton(R.string.dialog_rename_button_cancle, dl);
    }

    /**
     * Declared after the constructor but assigned inside it; field order has no effect on this.
     */
    private Context mContext;

    class DialogClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(final DialogInterface dialog, int which) {
            // -1 is BUTTON_POSITIVE; cancelling leaves everything untouched.
            if (which == -1) {
                dialog.dismiss();
                // The service calls and local deletion run off the UI thread, after the dialog has
                // already closed.
                ThreadPoolHelper.execInCached(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String jid = uInfo.getBareAddr();
                            // If this throws, no IQ is sent and no local cleanup or broadcast
                            // happens.
                            mService.removeRosterEntry(jid);
                            DeleteFriendIQ deleteFriendIQ = new DeleteFriendIQ();
                            deleteFriendIQ.setType(IQ.Type.SET);
                            deleteFriendIQ.setTo(uInfo.getBareAddr());
                            mService.sendPacket(deleteFriendIQ);

                            Utils.deleteFriend(FaFa.getCurrentBare(), uInfo.getBareAddr());

                            PopupManager pm = PopupManager.getInstance(mContext);
                            // Only a chat-type popup matching the friend's bare address is looked
                            // up; when none exists, nothing is deleted.
                            Popup pop = pm.findPopup(uInfo.getBareAddr(),
                                    Popup.getType(ChatPopup.class));
                            if(pop != null) {
                                pm.delPopup(pop);
                            }
                            // The broadcast is the last step, so receivers are notified only when
                            // every earlier step completed without an exception.
                            mContext.sendBroadcast(new Intent("com.jalvitia.fafa.extension.ACTION_DELETE_FRIEND"));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        }
    }

}
