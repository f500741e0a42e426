/*
 * Adapter that lists the user's discussion groups. Overriding notifyDataSetChanged makes each
 * refresh reload mData from ChatGroupManager, keeping only groups whose class is "discussgroup".
 * notifyDataSetChangedNew refreshes without reloading, so the rows it shows are those placed by
 * addAll and clear. Writes to mData take a lock on the list, but getCount, getItem and getView
 * read it without the lock. Each row shows a fixed group icon and the group name; the member count
 * is formatted but hidden.
 */
package com.talnetra.www;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.manager.ChatGroupManager;
import com.talnetra.www.xmpp.packet.GroupChatItems.Item;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends BaseAdapter{
	private Context context;
	/**
	 * View-type codes 0 to 3, chosen from the member count in getItemViewType.
	 */
	private static final int FLAG_SHOW_1 = 0;
	private static final int FLAG_SHOW_2 = 1;
	private static final int FLAG_SHOW_3 = 2;
	private static final int FLAG_SHOW_4 = 3;
	/**
	 * Caches a row's child views in the row's tag, so a recycled row skips findViewById.
	 */
	class Hodler{
		TextView nameView;
		CircleImageView imageView;
		CircleImageView imgHead1;
		CircleImageView imgHead2;
		CircleImageView imgHead3;
		CircleImageView imgHead4;
		TextView tvMemberNum;
	}
	private List<Item> mData;
	private LayoutInflater inflater;
	public GroupListAdapter(Context context) {
		super();
		this.context = context;
		this.mData = new ArrayList<Item>();
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public void notifyDataSetChanged() {
		// The lock keeps the clear-and-refill in initData from interleaving with addAll or clear.
		synchronized (mData) {
			initData();
			super.notifyDataSetChanged();
		}
	}
	
	public void notifyDataSetChangedNew(){
		super.notifyDataSetChanged();
	}
	
	/**
	 * Appends with no duplicate check, so adding the same item twice shows it twice.
	 */
	public void addAll(List<Item> list){
		synchronized (mData) {
			mData.addAll(list);
		}
	}
	
	public void clear() {
		synchronized (mData) {
			mData.clear();
		}
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}
	
	@Override
	public Item getItem(int position) {
		return mData.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever the list is reordered.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		Item item = mData.get(position);
		Hodler holder = null;
		if (convertView == null) {
			holder = new Hodler();
			view = inflater.inflate(R.layout.act_im_chatgroup_child_item_1, null);
			holder.imageView = (CircleImageView) view.findViewById(R.id.imgStatus);
			holder.nameView = (TextView) view.findViewById(R.id.txtChatGroupName);
			holder.tvMemberNum = (TextView) view.findViewById(R.id.tvMemberNum);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (Hodler) view.getTag();
		}
		
		// Visibility is reset on every bind because a recycled row may come from any earlier
		// position.
		holder.tvMemberNum.setVisibility(View.GONE);
		holder.imageView.setBackgroundResource(R.drawable.public_head_group);
		holder.nameView.setText(item.getGroupName());
		holder.tvMemberNum.setText(String.format("(%d)", item.getMemberNum()));
		
		return view;
	}

	@Override
	public int getItemViewType(int position) {
		Item item = getItem(position);
		// Trace: 3 members gives 1, 4 gives 2, any count below 3 (including zero or negative)
		// gives 0, and 5 or more gives 3.
		if(item.getMemberNum() == 3){
			return FLAG_SHOW_2;
		}else if(item.getMemberNum() == 4){
			return FLAG_SHOW_3;
		}else if(item.getMemberNum() < 5){
			return FLAG_SHOW_1;
		}
		return FLAG_SHOW_4;

	}
	
	private void initData(){
		// Everything is cleared first, so items added earlier through addAll are dropped on
		// reload.
		mData.clear();
		ChatGroupManager cgm = ChatGroupManager.getInstance(context);
		List<Item> list = cgm.getGroups();
		for (Item item : list) {
			if("discussgroup".equals(item.getGroupClass())){
				mData.add(item);
			}
		}
	}
	
	public List<Item> getItems(){
		// Returns the adapter's own list, not a copy, so a caller's changes alter what the adapter
		// shows.
		return mData;
	}
}
