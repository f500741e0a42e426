/*
 * Lists product comments in one of two modes fixed at construction: every comment, or only the
 * first limitCount (default 3). All edits go to allData, but in the limited mode the list view
 * reads limitData. limitData is rebuilt from allData only when notifyDataSetChanged or refreshData
 * runs, so callers must notify after adding or removing for the shown rows to change. getView
 * fills each row with the author's name, text, formatted time and avatar, and gives the avatar a
 * click handler built from the comment's openId.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.CommentFilter;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentAdapter extends BaseAdapter {

	private Context mContext;
	private int limitCount = 3;// 只有在没开启显示全部的情况下才有用
	private List<CommentFilter> allData;
	private List<CommentFilter> limitData;
	private boolean isShowAll;
	private LayoutInflater inflater;
	private View.OnClickListener onClickListener;
	public ProductCommentAdapter(Context context,boolean isShowAll) {
		mContext = context;
		limitData = new ArrayList<CommentFilter>();
		allData = new ArrayList<CommentFilter>();
		inflater = LayoutInflater.from(mContext);
		this.isShowAll = isShowAll;
	}
	
	/**
	 * The new limit takes effect at the next notifyDataSetChanged in the limited mode.
	 */
	public void setShowCount(int limitNum){
		this.limitCount = limitNum;
	}

	public void setOnclickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
	
	/**
	 * Returns the backing list itself, so changes made through it skip the lock and reach
	 * limitData only at the next notify.
	 */
	public List<CommentFilter> getAll(){
		return allData;
	}

	public void add(CommentFilter commentFilter) {
		synchronized (allData) {
			this.allData.add(commentFilter);
		}
	}

	public void add(int index,CommentFilter commentFilter) {
		synchronized (allData) {
			this.allData.add(index, commentFilter);
		}
	}

	public void addAll(List<CommentFilter> commentFilters) {
		synchronized (allData) {
			this.allData.addAll(commentFilters);
		}
	}

	public void remove(int position) {
		synchronized (allData) {
			this.allData.remove(position);
		}
	}

	/**
	 * Both lists are emptied, so the limited mode shows nothing even before a notify.
	 */
	public void clear() {
		synchronized (allData) {
			this.allData.clear();
		}
		synchronized (limitData) {
			this.limitData.clear();
		}
	}

	/**
	 * 给出如果是有限制刷新数据。数据必须从allData中拷贝到limitData中
	 */
	@Override
	public void notifyDataSetChanged() {
		// Copying before super.notifyDataSetChanged makes getCount and getItem read the new
		// limitData when the view refreshes.
		if (!isShowAll)
		refreshData();
		super.notifyDataSetChanged();
	}
	
	/**
	 * Copies up to limitCount items in order: with limitCount 3 and five comments it copies items
	 * 0 to 2, and with 0 it copies none. A negative limit never equals i, so every item is copied.
	 */
	public void refreshData(){
		limitData.clear();
		int count = allData.size();
		for (int i = 0; i < count; i++) {
			if(i==limitCount)break;
			limitData.add(allData.get(i));
		}
	}

	@Override
	public int getCount() {
		return isShowAll ? allData.size() : limitData.size();
	}

	@Override
	public CommentFilter getItem(int position) {
		// getItem reads the same list as getCount, so in the limited mode positions count within
		// limitData.
		return isShowAll ? allData.get(position) : limitData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.collocation_comm_item, null);
			viewHolder = new ViewHolder();
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			viewHolder.commName = (TextView) convertView.findViewById(R.id.commName);
			viewHolder.commTime = (TextView) convertView.findViewById(R.id.commTime);
			viewHolder.content	= (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final CommentFilter comment = getItem(position);
		
		viewHolder.commName.setText(comment.getNickName());
		viewHolder.content.setText(comment.getContent());
		String date = comment.getCreateDate();
		// A date containing "Date" is formatted by Utils.unixTimeToString, and any other by
		// Utils.toDateString; a null date leaves the time view unchanged.
		if(date != null){
			if(date.contains("Date")) {
				date = Utils.unixTimeToString(date);
			} else {
				date = Utils.toDateString(date);
			}
			viewHolder.commTime.setText(date);
		}
		
		// 设置头像标签
		viewHolder.avatar.setTag(comment.getOpenId());
		// The listener captures this row's comment, so a recycled avatar acts for the comment now
		// bound; openId is passed as both arguments.
		viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Utils.toOtherShop(mContext, comment.getOpenId(), comment.getOpenId());
			}
		});

		// 获取头像图片
		UILHelper.loadImageUrl(comment.getHeadPortrait(), viewHolder.avatar, R.drawable.public_head_person);
		
		return convertView;
	}
	
	public class ViewHolder {
		ImageView avatar;
		TextView commName;
		TextView commTime;
		TextView content;
	}
	
}
