/*
 * Builds a dialog that shows a contact's current group and offers a spinner of groups to move the
 * contact into. The constructor fills the spinner once from the contacts manager's groups.
 * Pressing OK reads the spinner choice and, when it differs from the current group, asks the main
 * service on a cached pool thread to move the roster entry. On success it updates the contact and
 * broadcasts a contact-changed intent.
 */
package com.talnetra.www.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.listener.OnDialogListener;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.ContactGroup;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;

public class DialogMove  extends AlertDialog.Builder {
	
	OnDialogListener oDialogListener;
	/**
	 * Replaced in the constructor by the contact's group name. It is the source group passed to
	 * moveRosterEntry and the value the selection is compared against.
	 */
	private String name="未分组";
	private IFaFaMainService mService;
	private Contact mContact;
	private Context mContext;
	private final Spinner spinner;
	
	public DialogMove(Context context,Contact contact) {
		super(context);
		this.mContact = contact;
		this.mContext = context;
		// Fetched once at construction and later used from the pool thread started by the OK
		// button.
		mService = FaFaCoreService.getService();
		final View textEntryView = LayoutInflater.from(context).inflate(R.layout.dialog_movefriend, null);
		setTitle("添加用户组");
		setView(textEntryView);
		TextView tView = (TextView)textEntryView.findViewById(R.id.moveFriendDialogTvName);
		this.spinner = (Spinner) textEntryView.findViewById(R.id.moveFriendDialogGroupName);
		this.name = contact.getGroupName();
		tView.setText("当前组:"+name);
		setPositiveButton(R.string.dialog_rename_button_ok, new DialogClickListener());
		setNegativeButton(R.string.dialog_rename_button_cancle, new DialogClickListener());
		
		List<String> list = new ArrayList<String>();
		String outer = context.getResources().getString(R.string.txt_friend_partner);
		String mMyDevice = context.getResources().getString(R.string.group_mydevice);
		String eno = contact.getEno();
		String curEno = StringUtils.parseEno(FaFa.getCurrentJid());
		// Iterates over a new list built from the manager's groups rather than over the manager's
		// own collection.
		List<ContactGroup> cgs = new ArrayList<ContactGroup>(ContactsManager.getInstance(context).getGroups());
		for (ContactGroup cg : cgs) {
			String gn = cg.getGroupName();
			// Skips the my-device and partner groups. It adds groups only when the contact's eno
			// equals the eno parsed from the current user's jid, so for any other contact the list
			// stays empty and OK moves nothing. The current group is not filtered out here.
			if(!gn.equals(mMyDevice)&&curEno.equals(eno)&&!gn.equals(outer))
				list.add(cg.getGroupName());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}
	
	
	public void setOnDialogListener(OnDialogListener onDialogListener) {  
        oDialogListener = onDialogListener;  
    } 
	
	
	class DialogClickListener implements DialogInterface.OnClickListener {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			
			if(which == DialogInterface.BUTTON_POSITIVE){
				// With an empty list getSelectedItem() returns null, so nothing is moved.
				final Object selected = spinner.getSelectedItem();
				final String newGroup = selected == null ? null : selected.toString();
				
				// Picking the group the contact is already in does nothing.
				if(newGroup != null && !name.equals(newGroup)){
					ThreadPoolHelper.execInCached(new Runnable() {
						
						@Override
						public void run() {
							
							try {
								// Only a true result updates the local contact. A false result or
								// a RemoteException leaves the contact and its group unchanged.
								if(mService.moveRosterEntry(mContact.getBareAddr(), name, newGroup)){
									mContact.setGroupName(newGroup);
									mContact.setPropertyChanged(false);
									// Listeners for this action can reload contacts after the
									// move.
									mContext.sendBroadcast(new Intent("com.talnetra.www.action.CONTACT_CHANGED"));
								}
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		}
	}

}
