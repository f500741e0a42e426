/*
 * Feeds group search results to a ListView, one row per GroupChatItems.Item with an icon, the
 * group name and a join button. The groups the user already has are read once from
 * ChatGroupManager when the adapter is built, and add and addAll skip any item whose group id
 * matches one of them; the list-taking constructor uses its list unfiltered. Changes run under
 * mLock and are followed by notifyDataSetChanged.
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
import com.talnetra.www.manager.ChatGroupManager;
import com.talnetra.www.xmpp.packet.GroupChatItems;

import java.util.ArrayList;
import java.util.List;

public class AddGroupListAdapter extends BaseAdapter
{
	private Context context;
	private List<GroupChatItems.Item> list;
	private final Object mLock = new Object();
	private final LayoutInflater inflater;
	private View.OnClickListener onClickListener;
	/**
	 * Snapshot from construction time; groups joined later are not excluded by add or addAll.
	 */
	private List<GroupChatItems.Item> groups;
	
	public AddGroupListAdapter(Context c)
	{
		context = c;
		list = new ArrayList<GroupChatItems.Item>();
		inflater = LayoutInflater.from(c);
		groups = ChatGroupManager.getInstance(c).getGroups();
	}
	public AddGroupListAdapter(Context c, List<GroupChatItems.Item> list)
	{
		context = c;
		this.list = list;
		inflater = LayoutInflater.from(c);
		groups = ChatGroupManager.getInstance(c).getGroups();
	}
	
	@Override
	public int getCount()
	{
		return list.size();
	}
	
	@Override
	public GroupChatItems.Item getItem(int position)
	{
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public void add(GroupChatItems.Item object)
	{
		synchronized (mLock)
		{
			// Compares through an Item built from the group id alone, so the match rests on how
			// Item defines equality.
			if(!groups.contains(new GroupChatItems.Item(object.getGroupId())))
			list.add(object);
			notifyDataSetChanged();
		}
	}
	
	public void addAll(List<GroupChatItems.Item> objects)
	{
		synchronized (mLock)
		{
			for (GroupChatItems.Item gc : objects) {
				if(!groups.contains(new GroupChatItems.Item(gc.getGroupId())))
				list.add(gc);
			}
			// Called once after the loop, even when every item was skipped.
			notifyDataSetChanged();
		}
	}
	
	public void remove(GroupChatItems.Item object)
	{
		synchronized (mLock)
		{
			list.remove(object);
			notifyDataSetChanged();
		}
	}
	
	public void clear()
	{
		synchronized (mLock)
		{
			list.clear();
			notifyDataSetChanged();
		}
	}
	
	public void setOnClickListener(View.OnClickListener onClickListener)
	{
		this.onClickListener = onClickListener;
	}
	
	class ViewHolder
	{
		ImageView groupChatHead;
		TextView groupChatName;
		Button groupAdd;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// Reads the list directly rather than through getItem; the ListView passes positions below
		// getCount.
		GroupChatItems.Item mChatInfo = list.get(position);
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.act_add_group_list_item, null);
			holder.groupChatHead = (ImageView) convertView.findViewById(R.id.groupChatHead);
			holder.groupChatName = (TextView) convertView.findViewById(R.id.groupChatName);
			holder.groupAdd = (Button) convertView.findViewById(R.id.im_add_group);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Group class "circlegroup" gets the circle icon; every other class gets the group icon.
		if(mChatInfo.getGroupClass().equals("circlegroup"))
			holder.groupChatHead.setImageDrawable(context.getResources().getDrawable(R.drawable.public_head_circle));
		 else 
			holder.groupChatHead.setImageDrawable(context.getResources().getDrawable(R.drawable.public_head_group));
		holder.groupChatName.setText(mChatInfo.getGroupName());
		// Stored as a string, e.g. "0" for the first row, so the shared click listener can look
		// the group up by position.
		holder.groupAdd.setTag(position+"");
		holder.groupAdd.setOnClickListener(onClickListener);
		return convertView;
	}
}
