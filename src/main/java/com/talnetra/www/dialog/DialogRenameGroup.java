/*
 * Builds a dialog for renaming a contact group whose label is read from a TextView. OK first
 * checks the XMPP connection through the main service, then sends a FriendGroup rename IQ. Only
 * when the server answers without error does it rename the roster group. On that success it
 * renames the group in the contacts manager, updates the stored group rows and broadcasts a
 * contact-changed intent, in that order.
 */
package com.talnetra.www.dialog;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.talnetra.www.xmpp.packet.FriendGroup;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

public class DialogRenameGroup extends AlertDialog.Builder {
	
	OnDialogListener onDialogListener;

	private Context mContext;
	private IFaFaMainService mService;
	private EditText mEditTextAlias;
	private TextView tvGroupName;
	
	public void setOnDialogListener(OnDialogListener onDialogListener) {
		this.onDialogListener = onDialogListener;
	}
	
	public DialogRenameGroup(Context context, TextView tv) {
		super(context);
		final View textEntryView = LayoutInflater.from(context).inflate(R.layout.dialog_rename, null);
		setTitle(tv.getText());
		setView(textEntryView);
		String text = tv.getText().toString();
		mContext = context;
		tvGroupName = tv;
		mService = FaFaCoreService.getService();
		mEditTextAlias = (EditText)textEntryView.findViewById(R.id.renameDialogName);
		// Only the text before the first "[" is edited, so a label "Team[x]" shows "Team". A label
		// without "[" is used whole.
		mEditTextAlias.setText(text.split("\\[")[0]);
		setPositiveButton(R.string.dialog_rename_button_ok, new DialogClickListener());
		setNegativeButton(R.string.dialog_rename_button_cancle, new DialogClickListener());
	}
	
	class DialogClickListener implements DialogInterface.OnClickListener {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			
			if(which == DialogInterface.BUTTON_POSITIVE){
				// Derived the same way from the TextView at click time. It must match the group
				// name the server and roster already hold.
				final String oldName = tvGroupName.getText().toString().split("\\[")[0];
				// Taken as typed, without trimming.
				final String newName = mEditTextAlias.getText().toString();
				try {
					// When offline the dialog shows a toast and sends nothing. If the check itself
					// throws, the rename still goes ahead.
					if(!mService.isXmppConnected()){
						FaFaCoreService.displayToast(mContext.getResources().getString(R.string.msg_off_line));
						return ;
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				if(Utils.stringIsNull(newName)){
					Utils.showMsg(mContext, "组名为空", false);
				}else{
					try {
						// SET request carrying both the original and the new group name.
						FriendGroup iq = new FriendGroup();
						iq.setType(IQ.Type.SET);
						iq.setFrom(FaFa.getCurrentJid());
						iq.setOperType(FriendGroup.OperType.rename);
						iq.setGroupNameOrg(oldName);
						iq.setGroupName(newName);
						mService.sendPacketWithResponse(iq, new IPacketReceiver.Stub() {
							
							@Override
							public void onRecivePacket(Packet packet) throws RemoteException {
								try {
									// The local steps run only after an error-free server reply,
									// and only if renameRosterGroup returns true.
									if (packet != null && packet.getError() == null) {
										if(mService.renameRosterGroup(oldName,newName)){
											ContactsManager.getInstance(mContext).renameGroup(oldName,newName);
											ContentValues cv =new ContentValues();
											cv.put("groupname", newName);
											// Rewrites every stored group row whose groupname
											// equals the old name.
											SQLiteManager.getInstance(mContext).update(ImContactGroupDao.class, cv,"groupname=?", new  String[]{oldName});
											mContext.sendBroadcast(new Intent("com.talnetra.www.action.CONTACT_CHANGED"));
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
			}
		}
	}

}
