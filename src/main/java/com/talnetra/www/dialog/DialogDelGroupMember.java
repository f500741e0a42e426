/*
 * Asks the user to confirm removing a group member. On the positive button it sends a
 * DeleteGroupMember SET request built from the item's fields. Only an IQ reply of type RESULT
 * triggers a DELETE_GROUP_MEMBER broadcast that carries the item; any other reply is ignored.
 */
package com.talnetra.www.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.RemoteException;

import com.talnetra.www.FaFa;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.IPacketReceiver;
import com.talnetra.www.R;
import com.talnetra.www.xmpp.packet.DeleteGroupMember;
import com.talnetra.www.xmpp.packet.GroupMemberItems;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

public class DialogDelGroupMember extends AlertDialog.Builder {
    private IFaFaMainService mService;
    private GroupMemberItems.Item item;

    public DialogDelGroupMember(Context context, GroupMemberItems.Item item, IFaFaMainService mService) {
        super(context);
        this.item = item;
        this.mService = mService;
        setTitle("群成员删除");
        setMessage("您确定要删除成员" + item.getMemberNick() + "吗？");
        DialogClickListener dc = new DialogClickListener();
        setPositiveButton(R.string.dialog_rename_button_ok, dc);
        setNegativeButton(R.string.dialog_rename_button_cancle, dc);
    }

    class DialogClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            // -1 is DialogInterface.BUTTON_POSITIVE; the negative button (-2) takes no action.
            if (which == -1) {
                // Every member field of the item is copied into the request, not just the group
                // and member ids.
                DeleteGroupMember delIQ = new DeleteGroupMember();
                delIQ.setType(IQ.Type.SET);
                delIQ.setGroupId(item.getGroupId());
                delIQ.setMemberId(item.getMemberId());
                delIQ.setMemberNick(item.getMemberNick());
                delIQ.setMemberNote(item.getMemberNote());
                delIQ.setMemberRole(item.getMemberRole());
                try {
                    mService.sendPacketWithResponse(delIQ, new IPacketReceiver.Stub() {
                        @Override
                        public void onRecivePacket(Packet pkt) throws RemoteException {
                            if (pkt != null && pkt instanceof IQ) {
                                // Types are compared as strings, so an ERROR reply produces no
                                // broadcast and no message.
                                String resultType = ((IQ) pkt).getType().toString();
                                if (IQ.Type.RESULT.toString().equals(resultType)) {
                                    Intent i = new Intent("com.talnetra.www.action.DELETE_GROUP_MEMBER");
                                    // The item is cast to Parcelable for the extra, so it must
                                    // implement Parcelable or the callback throws.
                                    i.putExtra("item", (android.os.Parcelable) item);
                                    FaFa.getApp().sendBroadcast(i);
                                }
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
