/*
 * Shows review entries, one row each, with the author, the text and a star rating. The child views
 * are cached in a ViewHolder kept as the row's tag. Changes to the list lock on mData, and none of
 * them calls notifyDataSetChanged.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.model.CommentFilter;

import java.util.ArrayList;
import java.util.List;

public class CommentFilterAdapter extends BaseAdapter {

	private List<CommentFilter> mData;
	private LayoutInflater mInflater;
	private Context mContext;

	public CommentFilterAdapter(Context context) {
		this.mContext = context;
		this.mData = new ArrayList<CommentFilter>();
		this.mInflater = LayoutInflater.from(mContext);
	}

	public void addCommentFilter(CommentFilter cFilter) {
		synchronized (mData) {
			this.mData.add(cFilter);
		}
	}

	public void addCommentFilters(List<CommentFilter> filters) {
		synchronized (mData) {
			this.mData.addAll(filters);
		}
	}

	/**
	 * Same result as getItem, but read under the list lock.
	 */
	public CommentFilter getCommentFilter(int positon) {
		synchronized (mData) {
			return this.mData.get(positon);
			}
	}

	public void clear() {
		synchronized (mData) {
			mData.clear();
		}
	}

	/**
	 * Removes the first entry equal to filter by its equals method; when there is no match the
	 * list is left unchanged.
	 */
	public void remveCommentFilter(CommentFilter filter) {
		synchronized (mData) {
			mData.remove(filter);
		}
	}

	/**
	 * Removes by index and shifts later entries down by one; an index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public void remveCommentFilter(int position) {
		synchronized (mData) {
			mData.remove(position);
		}
	}

	@Override
	public int getCount() {
		return this.mData.size();
	}

	@Override
	public CommentFilter getItem(int position) {
		return this.mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// A new row is inflated and its views looked up once, then kept in the tag for recycling.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.mb2c_lv_item_comment_filter, null);
			viewHolder.txtCommentName = (TextView) convertView
					.findViewById(R.id.txtCommentName);
			viewHolder.txtCommentDate = (TextView) convertView
					.findViewById(R.id.txtCommentDate);
			viewHolder.txtContent = (TextView) convertView
					.findViewById(R.id.txtContent);
			viewHolder.rtbStatisfactionIndex = (RatingBar) convertView
					.findViewById(R.id.rtbStatisfactionIndex);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CommentFilter commentFilter = getItem(position);
		// For a null entry the recycled row keeps whatever text and rating it showed before.
		if (commentFilter != null) {
			viewHolder.txtCommentName.setText(commentFilter.getCreateUser());
			viewHolder.txtContent.setText(commentFilter.getContent());
			// The satisfaction index sets how many stars are filled.
			viewHolder.rtbStatisfactionIndex.setRating(commentFilter
					.getStatisfactionIndex());
		}

		return convertView;
	}

	/**
	 * Holds the looked-up views of one review row.
	 */
	class ViewHolder {
		TextView txtCommentName; // 评论名
		TextView txtCommentDate; // 评论日期
		TextView txtContent; // 评论内容
		RatingBar rtbStatisfactionIndex;
	}
}
