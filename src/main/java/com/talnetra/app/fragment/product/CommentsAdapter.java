/*
 * Builds the rows of the comments list, each a CommentItemView that is fed one CommentInfo and
 * reused through a holder stored as the view tag.
 */
package com.talnetra.app.fragment.product;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.CommentItemView;
import com.talnetra.app.vo.CommentInfo;

class CommentsAdapter extends BaseListAdapter{
	private LayoutInflater inflater;
	private Context context;
	
	public CommentsAdapter(ProductCommentsFragment fragment,Context context) {
		super(context);
		this.fragment=fragment;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CommentViewHolder();
			// A new row is created in code rather than inflated; the holder is attached as its tag
			// so later recycled calls can fetch it.
			convertView = new CommentItemView(context, null);
			viewHolder.itemView = (CommentItemView) convertView;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentViewHolder) convertView.getTag();
		}

		final CommentInfo comment = (CommentInfo) getItem(position);
		// For every row but the last, the footer is hidden when the following item has a non-empty
		// user_id and shown when that id is empty or null; for example, row 2 of 5 looks at item
		// 3.
		if (position < getCount() - 1) {
			CommentInfo nextComment = (CommentInfo) getItem(position + 1);
			if (!TextUtils.isEmpty(nextComment.user_id)) {
				viewHolder.itemView.setFooterVisible(false);
			} else {
				viewHolder.itemView.setFooterVisible(true);
			}
		}
		viewHolder.itemView.deliver(comment);
		return convertView;
	}
	
	final ProductCommentsFragment fragment;
}
