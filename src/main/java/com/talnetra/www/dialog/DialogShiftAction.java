/*
 * Builds the confirmation dialog for an incoming online-consultation shift request and sends the
 * answer as an IQ packet. The constructor reads the current staff nickname, shows it in the
 * prompt, and gives both buttons the same click listener. That listener builds a SET-type
 * ShiftActionIQ on a pooled background thread, addressed from the current JID to the requester,
 * with action "accept" for the positive button and "reject" for any other button. The reply also
 * carries the request's chat target and the nickname.
 */
package com.talnetra.www.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.listener.OnDialogListener;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.xmpp.packet.ShiftActionExtension;
import com.talnetra.www.xmpp.packet.ShiftActionIQ;

import org.jivesoftware.smack.packet.IQ;

public class DialogShiftAction extends AlertDialog.Builder{
	private TextView shiftDialog;
	private final ShiftActionExtension pre;
	OnDialogListener oDialogListener;
	private String from;
	private IFaFaMainService mService;
	private String nickName="";
	/**
	 * The JID is read once, when the builder is created, so a later change of the current JID is
	 * not reflected in the reply.
	 */
	private String crrutJid=FaFa.getCurrentJid();
	public DialogShiftAction(Context context,ShiftActionExtension pre,String from,IFaFaMainService mService) {
		super(context);
		// Assumes a current staff record exists; its nickname fills both the prompt text and the
		// reply packet.
		nickName = StaffFullManager.getInstance(context).getCurrentStaffFull().getNickName();
		this.pre=pre;
		this.from=from;
		this.mService=mService;
		View textEntryView = LayoutInflater.from(context).inflate(R.layout.dialog_shift_action, null);
		setTitle("在线咨询");
		setView(textEntryView);
		shiftDialog = (TextView) textEntryView.findViewById(R.id.shiftDialog);
		shiftDialog.setText(nickName+"申请在线咨询请求?");
		setPositiveButton(R.string.dialog_shift_button_ok, new DialogClickListener());
		setNegativeButton(R.string.dialog_shift_button_cancle, new DialogClickListener());
	}
	
	public void setOnDialogListener(OnDialogListener onDialogListener) {
		this.oDialogListener = onDialogListener;
	}
	
	class DialogClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the positive button accepts; the negative button and any other which value send
			// "reject".
			if (which==DialogInterface.BUTTON_POSITIVE) {
				// Sending runs on the cached pool, off the UI thread. Exceptions are only printed,
				// so the dialog closes whether or not the packet went out.
				ThreadPoolHelper.execInCached(new Runnable() {

					@Override
					public void run() {
						try {
							ShiftActionIQ sh=new ShiftActionIQ();
							sh.setType(IQ.Type.SET);
							sh.setFrom(crrutJid);
							sh.setTo(from);
							sh.setAction("accept");
							// The chat target is copied from the received extension, so accept and
							// reject both name the same chat as the request.
							sh.setChatTo(pre.getChatTo());
							sh.setNickName(nickName);
							mService.sendPacket(sh);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

			}
			else {
				ThreadPoolHelper.execInCached(new Runnable() {

					@Override
					public void run() {
						try {
							ShiftActionIQ sh=new ShiftActionIQ();
							sh.setType(IQ.Type.SET);
							sh.setFrom(crrutJid);
							sh.setTo(from);
							sh.setAction("reject");
							sh.setChatTo(pre.getChatTo());
							sh.setNickName(nickName);
							mService.sendPacket(sh);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}
}
