/*
 * Supplies list rows for the replies of one conversation. Callers set the conversation with
 * setConv, then add, replace or remove replies, and every mutator locks the reply list.
 * notifyDataSetChanged filters the list in place before telling the view. getView binds each
 * reply's author photo, date, content, attachments and source into a recycled row, and tags views
 * with the reply for the shared click listener.
 */
package com.talnetra.www.activity.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.model.sns.Conversation;
import com.talnetra.www.model.sns.Reply;
import com.talnetra.www.model.sns.Staff;
import com.talnetra.www.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SnsConvChildAdapterNew extends BaseAdapter
{
	private LayoutInflater mInflater;
	private List<Reply> replys;
	/**
	 * Must be set before notifyDataSetChanged or getView, because both compare replies against its
	 * creator.
	 */
	private Conversation conv;
	private Context mContext;
	private View.OnClickListener onClickListener;
	
	public SnsConvChildAdapterNew(Context context)
	{
		init(context);
	}
	
	private void init(Context context)
	{
		init(context, new ArrayList<Reply>());
	}
	
	private void init(Context context, List<Reply> replys)
	{
		this.mContext=context;
		this.replys = replys;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setConv(Conversation conv)
	{
		this.conv = conv;
	}
	
	public void addReply(Reply conv)
	{
		synchronized (replys)
		{
			replys.add(conv);
		}
	}
	
	public void addReplys(List<Reply> convs)
	{
		synchronized (replys)
		{
			replys.addAll(convs);
		}
	}
	
	/**
	 * Puts newConvs first, then appends old replies while the total stays at or under 30. For
	 * example, 25 new and 10 old give i = 26..30 for five old replies, and 31 stops the loop,
	 * leaving 30. With 30 or more new replies, no old ones are kept and the new ones are not
	 * trimmed.
	 */
	public void addNewReplys(List<Reply> newConvs)
	{
		// The copy is taken before clear, so the previous replies survive being overwritten.
		List<Reply> old = new ArrayList<Reply>(replys);
		synchronized (replys)
		{
			replys.clear();
			replys.addAll(newConvs);
			int i = replys.size();
			for(Reply rep:old)
			{
				i++;
				if(i > 30)break;
				replys.add(rep);
			}
		}
	}
	
	public Reply getReply(int positon)
	{
		synchronized (replys)
		{
			return replys.get(positon);
		}
	}
	
	public void clear()
	{
		synchronized (replys)
		{
			replys.clear();
		}
	}
	
	public void removeReply(Reply conv)
	{
		synchronized (replys)
		{
			replys.remove(conv);
		}
	}
	
	public void removeReply(int position)
	{
		synchronized (replys)
		{
			replys.remove(position);
		}
	}
	
	public void removeReplys(List<Reply> repls)
	{
		synchronized (replys)
		{
			replys.removeAll(repls);
		}
	}
	
	public void setOnClickListener(View.OnClickListener onClickListener)
	{
		this.onClickListener = onClickListener;
		
	}

	@Override
	public void notifyDataSetChanged()
	{
		// keep only the replies addressed to the conversation's creator
		List<Reply> list = new ArrayList<Reply>();
		for(Reply reply : replys)
		{
			reply.getReplyStaffObj();
			if(conv.getCreateStaff().equals(reply.getReplyTo()))
			{
				list.add(reply);
			}
		}
		// The filter is destructive: excluded replies are removed from the adapter, not merely
		// hidden, so a later notify cannot bring them back.
		replys.clear();
		replys.addAll(list);
		super.notifyDataSetChanged();
	}
	
	@Override
	public void notifyDataSetInvalidated()
	{
		super.notifyDataSetInvalidated();
	}
	
	@Override
	public int getCount()
	{
		return replys.size();
	}

	@Override
	public Reply getItem(int position)
	{
		return replys.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are positions, so they shift when replies are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Reply reply = replys.get(position);
		Staff staff = reply.getReplyStaffObj();
		ViewHolder viewHolder;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.sns_conv_child_item_new, null);
			viewHolder.childStaffHead = (ImageView)convertView.findViewById(R.id.convinfo_child_staff_head);
			viewHolder.childCreateStaff = (TextView)convertView.findViewById(R.id.convinfo_child_createStaff);
			viewHolder.childPostDate = (TextView)convertView.findViewById(R.id.convinfo_child_postDate);
			viewHolder.childContent = (TextView)convertView.findViewById(R.id.convinfo_child_content);
			viewHolder.childAttach = (FlowLayout)convertView.findViewById(R.id.convinfo_child_attach);
			viewHolder.childFrom = (TextView)convertView.findViewById(R.id.convinfo_child_from);
			viewHolder.childConv = (ImageButton)convertView.findViewById(R.id.convinfo_child_conv);
			viewHolder.llComment = (LinearLayout) convertView.findViewById(R.id.llComment);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Reset on every bind because rows are recycled; otherwise a comment panel shown for one
		// reply would stay visible for the next.
		viewHolder.llComment.setVisibility(View.GONE);
		UILHelper.displayHeadImage(staff.getPhotoPath(), viewHolder.childStaffHead, 0, true);
		// Replies added since the last notify have not been filtered yet; a row for one that fails
		// the check shows the comment panel instead of the author name.
		if(conv.getCreateStaff().equals(reply.getReplyTo()))
		{
			viewHolder.childCreateStaff.setText(staff.getNickName());
		}else{
			viewHolder.llComment.setVisibility(View.VISIBLE);
		}
		viewHolder.childPostDate.setText(SnsUtil.formatDate(reply.getReplyDate()));
		SnsUtil.setContent(viewHolder.childContent, reply.getReplyContent(),true);
		SnsUtil.setAttach(mContext, reply.getAttachs(), viewHolder.childAttach);
		viewHolder.childFrom.setText(reply.getComeFrom());
		// The button and the content both carry the reply as their tag, so a click handler can
		// tell which reply was tapped; only the content gets onClickListener here.
		viewHolder.childConv.setTag(reply);
		viewHolder.childContent.setOnClickListener(onClickListener);
		viewHolder.childContent.setTag(reply);
		return convertView;
	}
	
	private TextView genTextView()
	{
		TextView textView = new TextView(mContext);
		textView.setTextSize(16);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(llp);
		return textView;
	}
	
	/**
	 * Kept in each row's tag so that recycled rows skip the findViewById lookups.
	 */
	private static class ViewHolder
	{
		ImageView childStaffHead;
		TextView childCreateStaff;
		TextView childPostDate;
		TextView childContent;
		FlowLayout childAttach;
		TextView childFrom;
		ImageButton childConv;
		LinearLayout llComment;
	}
}
