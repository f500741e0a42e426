/*
 * Feeds an expandable list with the user's chat groups, split into three fixed clusters: ordinary
 * groups, circle groups, and discussion or meeting groups. The constructor creates the clusters
 * once and fixes their order. initData refills them from ChatGroupManager, routing each item by
 * its group class string, and then sorts each cluster. notifyDataSetChanged reruns that refill
 * before the base notification, so callers refresh by notifying rather than by editing clusters.
 * getGroupView draws each cluster header; getChildView picks an avatar per group class through
 * SnsManager lookups and UILHelper loading.
 */
package com.talnetra.www.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.manager.ChatGroupManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.model.ChatGroupCluster;
import com.talnetra.www.model.sns.Circle;
import com.talnetra.www.model.sns.Group;
import com.talnetra.www.xmpp.packet.GroupChatItems;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupListAdapter extends BaseExpandableListAdapter{
	private Context mContext;
	private List<ChatGroupCluster> mData;
	private LayoutInflater mLayoutInflater;
	//群类
	private ChatGroupCluster mGroupIM;
	//圈子类
	private ChatGroupCluster mGroupCircle;
	//会议类
	private ChatGroupCluster mGroupMetting;
	
	/**
	 * The order in which clusters are added to mData is the header order: ordinary groups at
	 * position 0, circle groups at 1, meetings at 2.
	 */
	public ChatGroupListAdapter(Context context){
		this.mContext = context;
		this.mData = new ArrayList<ChatGroupCluster>();
		this.mLayoutInflater = LayoutInflater.from(context);
		this.mGroupIM = new ChatGroupCluster(ChatGroupCluster.ChatGroupType.IM);
		this.mGroupCircle = new ChatGroupCluster(ChatGroupCluster.ChatGroupType.CIRCLEGROUP);
		this.mGroupMetting = new ChatGroupCluster(ChatGroupCluster.ChatGroupType.MEET);

		//分组
		mData.add(mGroupIM);
		mData.add(mGroupCircle);
		mData.add(mGroupMetting);
		
		//初始化分类数据
		initData();
	}
	
	/**
	 * Clearing first lets this run on every refresh without duplicating items. A class of
	 * "circlegroup" goes to circles, "discussgroup" or "meeting" goes to meetings, and anything
	 * else, including a null class, lands in the ordinary cluster.
	 */
	private void initData(){
		this.mGroupIM.clear();
		this.mGroupCircle.clear();
		this.mGroupMetting.clear();

		ChatGroupManager cgm = ChatGroupManager.getInstance(mContext);
		List<GroupChatItems.Item> list = cgm.getGroups();
		for (GroupChatItems.Item item : list) {
			if("circlegroup".equals(item.getGroupClass())){
				mGroupCircle.add(item);
			}else if("discussgroup".equals(item.getGroupClass()) || "meeting".equals(item.getGroupClass())){
				mGroupMetting.add(item);
			}else{
				mGroupIM.add(item);
			}
		}
		
		//对分类数据排序
		mGroupIM.sort();
		mGroupCircle.sort();
		mGroupMetting.sort();
	}
	
	/**
	 * Refilling before super keeps counts and children current when the list asks for them during
	 * the redraw that super triggers.
	 */
	@Override
	public void notifyDataSetChanged() {
		initData();
		super.notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return mData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mData.get(groupPosition).getCount();
	}

	@Override
	public ChatGroupCluster getGroup(int groupPosition) {
		return mData.get(groupPosition);
	}

	@Override
	public GroupChatItems.Item getChild(int groupPosition, int childPosition) {
		return mData.get(groupPosition).getData(childPosition);
	}

	/**
	 * Ids are just positions; hasStableIds returning false matches this, since a refresh can shift
	 * items between positions.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if(convertView == null){
			holder = new GroupViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.act_im_explv_group_item, null);
			holder.imgExpand = (ImageView) convertView.findViewById(R.id.imgExpand);
			holder.txtGroupName = (TextView) convertView.findViewById(R.id.txtGroupName);
			holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
			convertView.setTag(holder);
		}else{
			holder = (GroupViewHolder) convertView.getTag();
		}
		
		ChatGroupCluster info = mData.get(groupPosition);
		// The header icon reflects the expand state passed in by the list on every bind, so
		// recycled headers never keep a stale icon.
		if(isExpanded){
			holder.imgExpand.setImageResource(R.drawable.home_niddle_open);
		}else{
			holder.imgExpand.setImageResource(R.drawable.home_middle_close);
		}
		holder.txtGroupName.setText(info.getChatGroupName());
		// The child count shows in brackets, e.g. a cluster with 4 groups reads "[4]".
		holder.txtCount.setText(String.format("[%s]", info.getCount()));
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ChildViewHolder holder;
		if(convertView == null){
			holder = new ChildViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.act_im_chatgroup_child_item_1, null);
			holder.chatGoupHead = (ImageView) convertView.findViewById(R.id.imgStatus);
			holder.meetingStatus = (ImageView)convertView.findViewById(R.id.meeting_status);
			holder.txtChatGroupName = (TextView) convertView.findViewById(R.id.txtChatGroupName);
			convertView.setTag(holder);
		}else{
			holder = (ChildViewHolder) convertView.getTag();
		}
		
		GroupChatItems.Item item = mData.get(groupPosition).getData(childPosition);
		Bitmap res = null;
		// Hidden by default because a recycled row may still show the indicator from an earlier
		// meeting row.
		holder.meetingStatus.setVisibility(View.GONE);
		SnsManager sm = SnsManager.getInstance(mContext);
		if("circlegroup".equals(item.getGroupClass())){
			Circle c = sm.getCircleByGroupId(item.getGroupId());
			// A known circle gets its icon from SnsManager.getRes; an unknown one gets the default
			// out-of-circle icon with corners rounded at radius 5.
			if (c != null) {
				res = SnsManager.getRes(mContext, c.getCircleId(), c.getEnterpriseNo());
			}else{
				res = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.public_icon_out_circle);
				res = Utils.getRoundedCornerBitmap(res, 5);
			}
			
			// Without a big logo URL, the local bitmap stays and a display task is prepared keyed
			// by group id; otherwise the logo URL is loaded with that bitmap as placeholder.
			if(c == null || Utils.stringIsNull(c.getLogoPathBig())){
				holder.chatGoupHead.setImageBitmap(res);
				UILHelper.prepareDisplayTaskFor(holder.chatGoupHead,item.getGroupId());
			}else{
				holder.chatGoupHead.setImageBitmap(res);
				UILHelper.displayHeadImage(c.getLogoPathBig(), holder.chatGoupHead, new BitmapDrawable(res), true);
			}

		}else if("discussgroup".equals(item.getGroupClass()) || "meeting".equals(item.getGroupClass())){
			holder.chatGoupHead.setImageResource(R.drawable.public_head_group);
			
			holder.chatGoupHead.setImageResource(R.drawable.public_head_group);
			// The meeting head is the image left showing for both discussion and meeting rows.
			holder.chatGoupHead.setImageResource(R.drawable.public_head_meeting);
			// A null start flag hides the indicator; only "1" shows the
			// indicator.
			if("1".equals(item.getIsStart())){
				holder.meetingStatus.setVisibility(View.VISIBLE);
			} else {
				holder.meetingStatus.setVisibility(View.GONE);
			}
		}else{
			holder.chatGoupHead.setImageResource(R.drawable.public_head_group);
			// The default group head is set first so a recycled row never shows another group's
			// photo while this one loads.
			Group g = sm.getGroup(item.getGroupId());
			if(g == null || Utils.stringIsNull(g.getGroupPhotoPath())){
				UILHelper.prepareDisplayTaskFor(holder.chatGoupHead, item.getGroupId());
			}else{
				UILHelper.displayHeadImage(g.getGroupPhotoPath(), holder.chatGoupHead, R.drawable.public_head_group, true);
			}
		}
		holder.txtChatGroupName.setText(item.getGroupName());
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	private static class ChildViewHolder{
		ImageView chatGoupHead;
		ImageView meetingStatus;
		TextView txtChatGroupName;
	}
	
	private static class GroupViewHolder{
		ImageView imgExpand;
		TextView txtGroupName;
		TextView txtCount;
	}

}
