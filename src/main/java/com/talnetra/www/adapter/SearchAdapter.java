/*
 * Lists friend search results, each with a photo, nickname, short name and an add button. Each row
 * checks the full contact list from ContactsManager for the result's jid. A row already present
 * gets a disabled button; any other row gets a button whose click sends a friend request for the
 * FriendInfo stored in the button's tag. genAddFriendDialog builds a confirmation dialog showing
 * account and name, and both of its buttons only close it.
 */
package com.talnetra.www.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.FriendInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List<FriendInfo> friendInfos;
	private Context context;
	private ContactsManager cm;
	
	public SearchAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		friendInfos = new ArrayList<FriendInfo>();
		cm = ContactsManager.getInstance(context);
	}
	
	public void clearData(){
		friendInfos.clear();
	}
	
	public void addData(List<FriendInfo> infos){
		friendInfos.addAll(infos);
	}

	@Override
	public int getCount() {
		// The list is created in the constructor, but a null list would still count as zero rows.
		return friendInfos==null?0:friendInfos.size();
	}

	@Override
	public FriendInfo getItem(int position) {
		return friendInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Hodler hodler;
		if(convertView == null){
			hodler = new Hodler();
			convertView = inflater.inflate(R.layout.act_org_search_list_item, null);
			hodler.imgHead = (CircleImageView) convertView.findViewById(R.id.imgHead);
			hodler.txtUserName = (TextView) convertView.findViewById(R.id.txtUserName);
			hodler.txtSignature = (TextView) convertView.findViewById(R.id.txtSignature);
			hodler.btnAdd = (Button) convertView.findViewById(R.id.btnAdd);
			convertView.setTag(hodler);
		}else{
			hodler = (Hodler) convertView.getTag();
		}
		
		FriendInfo friendInfo = getItem(position);
		UILHelper.displayHeadImage(friendInfo.getPhotoPathBig(), hodler.imgHead, R.drawable.public_head_person, false);
		
		// String concatenation turns a null nickname or short name into the text "null" instead of
		// throwing.
		hodler.txtUserName.setText(""+friendInfo.getNickName());
		hodler.txtSignature.setText(""+friendInfo.getEshortname());
		
		// Membership uses Contact equality against a new Contact built from the result's jid. The
		// whole contact list is fetched again for every row drawn.
		if(cm.getAllContacts().contains(new Contact(friendInfo.getJid()))){
			hodler.btnAdd.setText("已添加");
			// A disabled button sends no clicks, so a listener left on a recycled row has no
			// effect here.
			hodler.btnAdd.setEnabled(false);
		}else{
			// The FriendInfo goes on the button tag, so the shared click code reads the current
			// row's item rather than a captured position.
			hodler.btnAdd.setTag(friendInfo);
			hodler.btnAdd.setText("添加");
			hodler.btnAdd.setEnabled(true);
			hodler.btnAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final FriendInfo info = (FriendInfo) v.getTag();
					
					// Sends the request with the jid only, passing empty strings for the other two
					// arguments.
					cm.addFriend(info.getJid(), "", "");
					
				}
			});
		}
		
		return convertView;
	}
	
	private void genAddFriendDialog(FriendInfo info){
		View view = inflater.inflate(R.layout.dialog_add_friend, null);
		TextView tvAccount = (TextView) view.findViewById(R.id.tvAccount);
		TextView tvName = (TextView) view.findViewById(R.id.tvName);
		Button btnCommit = (Button) view.findViewById(R.id.btnCommit);
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		
		tvAccount.setText(info.getLoginAccount());
		tvName.setText(info.getNickName());
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// show() displays the built dialog, and setContentView then replaces its content with the
		// inflated layout. The buttons found above therefore belong to the dialog now on screen.
		final Dialog dialog = builder.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		
		btnCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	class Hodler{
		CircleImageView imgHead;
		TextView txtUserName, txtSignature;
		Button btnAdd;
	}
}
