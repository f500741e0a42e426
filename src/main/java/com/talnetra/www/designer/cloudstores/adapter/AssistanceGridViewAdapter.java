/*
 * Binds user statistics into grid cells: avatar, nickname, level, collocation count and concerned
 * count, plus a follow or unfollow button. The list changes only through the synchronized append,
 * remove and clear methods. None of these call notifyDataSetChanged, so the caller must. A button
 * press goes through attend, which calls AttentionManager. On success attend flips the row's
 * isAttant in place, redraws and sends message 1 to the handler supplied by the owner.
 */
package com.talnetra.www.designer.cloudstores.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.designer.cloudstores.bean.UserStatisticsFilter;
import com.talnetra.www.manager.AttentionManager;
import com.talnetra.www.manager.SettingsManager;

import java.util.ArrayList;
import java.util.List;

public class AssistanceGridViewAdapter extends BaseAdapter{
	private List<UserStatisticsFilter> mData;
	private Context mContext;
	/**
	 * Points at the holder of the cell bound most recently; getView reassigns it on every call, so
	 * it carries no state between rows.
	 */
	private ViewHolder holder;
	/**
	 * Receives what 1 after each successful follow or unfollow.
	 */
	private Handler mHandler;

	public AssistanceGridViewAdapter(Context context,Handler mHandler) {
		super();
		this.mContext = context;
		mData=new ArrayList<UserStatisticsFilter>();
		this.mHandler=mHandler;
	}
	
	/**
	 * 追加数据
	 * 
	 * @param assistanceBeans
	 */
	public void addUserStatisticsFilterObject(List<UserStatisticsFilter> assistanceBeans) {
		// Locks on the list itself so that append, remove and clear do not interleave with one
		// another; getCount, getItem and getView read without the lock.
		synchronized (mData) {
			mData.addAll(assistanceBeans);
		}
	}
	
	/**
	 * 清除指定数据
	 * 
	 * @param orderList
	 */
	public void clearCurrentListObject(List<UserStatisticsFilter> orderList) {
		synchronized (mData) {
			// removeAll drops every element equal to any element of the given list, so all
			// duplicates of a match go too.
			mData.removeAll(orderList);
		}
	}
	
	/**
	 * 清空数据
	 */
	public void clear() {
		synchronized (mData) {
			mData.clear();
		}
	}
	
	@Override
	public int getCount() {
		// A null or empty list gives 0, and getItem and getItemId then return null and 0 for any
		// position.
		return (mData!=null&&mData.size()>0)?mData.size():0;
	}

	@Override
	public Object getItem(int pos) {
		return (mData!=null&&mData.size()>0)?mData.get(pos):null;
	}

	@Override
	public long getItemId(int pos) {
		// The id is simply the position.
		return (mData!=null&&mData.size()>0)?pos:0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.gridview_item_cloudstore_assistance, null);
			holder = new ViewHolder();
			holder.iv_avatar = (ImageView) convertView
					.findViewById(R.id.iv_avatar);
			holder.btn_cloud_level = (TextView) convertView
					.findViewById(R.id.btn_cloud_level);
			holder.tv_nickname = (TextView) convertView
					.findViewById(R.id.tv_nickname);
			holder.iv_checked = (Button) convertView
					.findViewById(R.id.iv_checked);
			holder.iv_unchecked = (Button) convertView
					.findViewById(R.id.iv_unchecked);
			holder.tv_cloud_collection_num = (TextView) convertView
					.findViewById(R.id.tv_collection_num);
			holder.tv_cloud_fans_num = (TextView) convertView
					.findViewById(R.id.tv_cloud_fans_num);
			holder.tv_cloud_signate = (TextView) convertView
					.findViewById(R.id.tv_cloud_signate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners are set again on each bind because each closure captures this row's item.
		// Without that, a recycled cell would act on the row it showed before.
		final UserStatisticsFilter userStatistics=mData.get(pos);
		UILHelper.loadImageUrl(userStatistics.getHeadPortrait(), holder.iv_avatar, R.drawable.default100);
		holder.tv_nickname.setText(userStatistics.getNickName());//昵称
		// For example, level 3 shows as "V3". The counts are turned into text by concatenating
		// them with "".
		holder.btn_cloud_level.setText("V" + userStatistics.getUserLevel());//级别
		holder.tv_cloud_collection_num.setText("" + userStatistics.getCollocationCount());//收藏数
		holder.tv_cloud_fans_num.setText("" + userStatistics.getConcernedCount());//粉丝数/关注
		//点击关注/取消关注
		 if(userStatistics.getUserId().equals(SettingsManager.getSettingsManager(mContext).getUserId())){//不显示自己
			 holder.iv_checked.setVisibility(View.GONE);
			 holder.iv_unchecked.setVisibility(View.GONE);
		 }else if(userStatistics.getIsAttant()==1){//0=未关注，1=已经关注
			 holder.iv_checked.setVisibility(View.GONE);
			 holder.iv_unchecked.setVisibility(View.VISIBLE);
			 holder.iv_unchecked.setOnClickListener(new View.OnClickListener() {//取消关注
				 
				@Override
				public void onClick(View v) {
					attend(false,userStatistics.getUserId(),userStatistics);
				}
			});
		 }else{//关注
			 holder.iv_checked.setVisibility(View.VISIBLE);
			 holder.iv_unchecked.setVisibility(View.GONE);
			 holder.iv_checked.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					attend(true,userStatistics.getUserId(),userStatistics);
				}
			});
		 }
		return convertView;
	}
	
	class ViewHolder {
		ImageView iv_avatar;
		TextView btn_cloud_level;
		TextView tv_nickname;
		TextView tv_cloud_signate;
		Button  iv_checked,iv_unchecked;
		TextView tv_cloud_collection_num;
		TextView tv_cloud_fans_num;
	}
	
	private void attend(final boolean isAtten,final String concernId,final UserStatisticsFilter userStatics){
		// true adds a follow and false cancels one. On failure the callback does nothing, so the
		// row and its button stay as they were.
		if(isAtten)
		AttentionManager.getInstance().addAttention(concernId, new AttentionManager.AttenRefresh() {
			
			@Override
			public void attenCallBack(boolean bool) {
				if(bool){
					Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
					// Changing the item in place lets the redraw swap the visible button without
					// reloading data.
					userStatics.setIsAttant(1);
					notifyDataSetChanged();
					mHandler.sendEmptyMessage(1); 
				}
			}
		});
		else
			AttentionManager.getInstance().cacelAttention(concernId, new AttentionManager.CancelRefresh() {//取消关注
				
				@Override
				public void cancelCallBack(boolean bool) {
					if (bool) {
						Toast.makeText(mContext, "取消关注成功", Toast.LENGTH_SHORT).show();
						userStatics.setIsAttant(0);
						notifyDataSetChanged();
						mHandler.sendEmptyMessage(1); 
					}
				}
			});
	}	
}
