/*
 * Feeds friend search results to a ListView, one row per FriendInfo with a name, a label, an
 * avatar and an add button. Contacts are read once from ContactsManager when the adapter is built,
 * and add and addAll skip any result whose bare address matches one of them; the list-taking
 * constructor keeps the given list without that check. Each change runs under mLock and ends with
 * notifyDataSetChanged. One click listener serves every row's button, which finds its row through
 * the position stored as the button's tag.
 */
package com.talnetra.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.FriendInfo;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;

public class AddFriendListAdapterNew extends BaseAdapter {
	private Context context;
	private List<FriendInfo> list;
	private final Object mLock = new Object();
	private final LayoutInflater inflater;
	private View.OnClickListener onClickListener;
	/**
	 * Snapshot taken in the constructor; contacts added later are not excluded by add or addAll.
	 */
	private List<Contact> contacts;
	/**
	 * Chooses which label fills the second text line of each row; false unless setDesigner is
	 * called.
	 */
	private boolean designer;
	
	public AddFriendListAdapterNew(Context c) {
		context = c;
		list = new ArrayList<FriendInfo>();
		inflater = LayoutInflater.from(c);
		contacts = ContactsManager.getInstance(c).getAll();
	}
	
	/**
	 * The given list becomes the backing store itself, so add, remove and clear also change the
	 * caller's list.
	 */
	public AddFriendListAdapterNew(Context c, List<FriendInfo> list) {
		context = c;
		this.list = list;
		inflater = LayoutInflater.from(c);
		contacts = ContactsManager.getInstance(c).getAll();
	}
	public void setDesigner(boolean designer){
		this.designer = designer;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public FriendInfo getItem(int position) {
		return list.get(position);
	}
	
	/**
	 * Matches through a FriendInfo built from the jid alone, so the result rests on how FriendInfo
	 * defines equality; null when nothing matches.
	 */
	public FriendInfo getItem(String jid) {
		int index = list.indexOf(new FriendInfo(jid));
		if(index == -1 || index >= list.size())
			return null;
		return list.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void add(FriendInfo object) {
		synchronized (mLock) {
			String jid = Utils.jidToBareAddr(object.getJid());
			// Results already among the snapshot contacts are dropped silently, yet the view is
			// still notified.
			if(!contacts.contains(new Contact(jid))) list.add(object);
			notifyDataSetChanged();
		}
	}

	public void addAll(List<FriendInfo> objects) {
		synchronized (mLock) {
			for (FriendInfo f : objects) {
				String jid = Utils.jidToBareAddr(f.getJid());
				if(!contacts.contains(new Contact(jid))) list.add(f);
			}
			notifyDataSetChanged();
		}
	}

	public void remove(FriendInfo object) {
		synchronized (mLock) {
			list.remove(object);
			notifyDataSetChanged();
		}
	}

	public void clear() {
		synchronized (mLock) {
			list.clear();
			notifyDataSetChanged();
		}
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
	
	class ViewHolder {
		TextView friendName;
		TextView friendOrgName;
		Button btnAddFrind;
		ImageView friendHead;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		FriendInfo item = getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.act_addfriend_list_item, null);
			holder.friendName     = (TextView) convertView.findViewById(R.id.friendName);
			holder.friendOrgName  = (TextView) convertView.findViewById(R.id.friendOrgName);
			holder.btnAddFrind     = (Button) convertView.findViewById(R.id.im_add_friend);
			holder.friendHead	  = (ImageView) convertView.findViewById(R.id.friendHead);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reset to the add state first, since a recycled row may still show another friend's added
		// state.
		holder.btnAddFrind.setText(context.getString(R.string.lbl_add));
		holder.btnAddFrind.setEnabled(true);
		// Unlike add, this asks ContactsManager on every draw, so a friend added after
		// construction shows as added here.
		Contact contact = ContactsManager.getInstance(context).getFriend(item.getJid());
		if(contact != null){
			holder.btnAddFrind.setText(context.getString(R.string.txt_added));
			holder.btnAddFrind.setEnabled(false);
		}
		holder.friendName.setText(context.getResources().getString(R.string.lbl_name) + 
				":" + item.getNickName());
		if(designer){
			holder.friendOrgName.setText(context.getResources().getString(R.string.mb2c_txt_designer));
		}else{
			holder.friendOrgName.setText(context.getResources().getString(R.string.mb2c_txt_gz));
		}
		// The listener reads this string tag, e.g. "3" for the fourth row, to know which item was
		// clicked.
		holder.btnAddFrind.setTag(position+"");
		holder.btnAddFrind.setOnClickListener(onClickListener);
		// Placeholder first, so a recycled row does not keep the previous avatar while the new
		// image loads.
		holder.friendHead.setImageResource(R.drawable.public_head_person);
		UILHelper.displayStaffImage(StringUtils.parseBareAddress(item.getJid()), holder.friendHead, 0, true);
		return convertView;
	}
}
