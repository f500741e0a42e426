/*
 * Builds a dialog for setting a contact's alias, prefilled from the contact's getChName value. OK
 * with non-blank text renames the roster entry through the main service, then stores the new name
 * and its pinyin both on the given contact and on the contacts manager's copy, and broadcasts a
 * change. A second path requests the contact's vCard full name on a pool thread. It hands the
 * answer back through a Handler to the same rename step.
 */
package com.talnetra.www.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.IPacketReceiver;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.PinYinConverterUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.xmpp.packet.VCardIQ;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

public class DialogReName  extends AlertDialog.Builder {
	
	private Contact mContact;
	private Context mContext;
	private IFaFaMainService mService;
	private EditText mEditTextAlias;
	/**
	 * Bare address, used as the roster key for the rename and the manager lookup.
	 */
	private String bare;
	/**
	 * Full jid, used as the vCard target and, without a vCard name, as the source of the fallback
	 * name.
	 */
	private String toJid;
	
	public DialogReName(Context context,Contact contact) {
		super(context);
		toJid = contact.getJid();
		bare=contact.getBareAddr();
		this.mContact = contact;
		this.mContext = context;
		mService = FaFaCoreService.getService();
		final View textEntryView = LayoutInflater.from(context).inflate(R.layout.dialog_rename, null);
		setTitle("设置别名");
		setView(textEntryView);
		mEditTextAlias = (EditText)textEntryView.findViewById(R.id.renameDialogName);
		mEditTextAlias.setText(contact.getChName());
		setPositiveButton(R.string.dialog_rename_button_ok, new DialogClickListener());
		setNegativeButton(R.string.dialog_rename_button_cancle, new DialogClickListener());
	}
	
	class DialogClickListener implements DialogInterface.OnClickListener {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			
			if(which == DialogInterface.BUTTON_POSITIVE){
				String name = mEditTextAlias.getText().toString().trim();
				// Blank input only shows a toast; nothing is renamed.
				if(Utils.stringIsNull(name)){
					FaFaCoreService.displayToast("名字不能为空");
				}else{
					// A zero-length name switches to the vCard lookup, whose result later reaches
					// setNickName through the handler.
					if(name.length()==0){
						getVCard();
					}else
						setNickName(bare,name);
				}
			}
		}
	}

	
	/**
	 * 设置昵称
	 * @param name - 昵称
	 */
	private void setNickName(String bare,String name) {
	
		try {
			// The remote rename comes first. If it throws a RemoteException, the catch below skips
			// every local update.
			mService.renameRosterEntry(bare,name);
			// Pinyin is computed once and stored on both contact objects, so they carry the same
			// name and pinyin.
			String pinYin = PinYinConverterUtil.getPin(name, true);
			mContact.setChName(name);
			mContact.setPinYin(pinYin);
			
			// The manager keeps its own contact object, separate from mContact, so it is updated
			// and re-added explicitly.
			Contact contact = ContactsManager.getInstance(mContext).getMySelfFriend(bare);
			contact.setChName(name);
			contact.setPinYin(pinYin);
			ContactsManager.getInstance(mContext).add(contact);
			mContext.sendBroadcast(new Intent("com.talnetra.www.action.CONTACT_CHANGED"));
			
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	
	}
	/**
	 * Sends a GET vCard IQ for the bare address and waits for the response on the service
	 * callback. A valid VCardIQ reply posts message 1 carrying its fn value; any null, error or
	 * other packet type posts message 2.
	 */
	private void getVCard(){
        ThreadPoolHelper.execInCached(new Runnable() {
	        
	        @Override
	        public void run() {
		        
		        try {
					VCardIQ iq = new VCardIQ();
					iq.setType(IQ.Type.GET);
					iq.setFrom(FaFa.getCurrentJid());
					iq.setTo(StringUtils.parseBareAddress(toJid));
					// Only the "fn" attribute is requested, because only the full name is used.
					iq.setAttrs("fn");
					mService.sendPacketWithResponse(iq, new IPacketReceiver.Stub() {
						
						@Override
						public void onRecivePacket(Packet packet) throws RemoteException {
							try {
								if (packet != null && packet.getError() == null
										&& packet instanceof VCardIQ) {
									VCardIQ vc = (VCardIQ) packet;
									Utils.sendMessage(handler, 1, vc.getVcardItem().getFn());
									return;
								}
								Utils.sendMessage(handler, 2);
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
        });
	}
	
	/**
	 * Created at field initialisation, so it is bound to the Looper of the thread that builds the
	 * dialog. setNickName then runs there rather than on the binder callback thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 uses the vCard full name. Anything else falls back to the local part of
			// toJid via parseName.
			setNickName(bare, msg.what == 1 ? msg.obj.toString() : StringUtils.parseName(toJid));
		};
	};
}
