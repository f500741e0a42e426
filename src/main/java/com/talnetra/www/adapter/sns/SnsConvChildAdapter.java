/*
 * Lists the replies under a conversation. Each row shows the replier's photo, a header naming the
 * replier (and the person replied to, if any), a formatted date, the content, attachments and
 * source, plus a button tagged with its Reply. Replies are either appended with addReply and
 * addReplys, or merged by addNewReplys, which puts the fresh replies first and keeps as many older
 * ones as fit in a total of 30. All mutators lock on the replies list and none of them refreshes
 * the view, so callers follow them with notifyDataSetChanged.
 */
package com.talnetra.www.adapter.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.model.sns.Reply;
import com.talnetra.www.model.sns.Staff;
import com.talnetra.www.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SnsConvChildAdapter extends BaseAdapter {
	private List<Reply> replys;
	private Context mContext;
	private LayoutInflater mInflater;
	private View.OnClickListener onClickListener;

	public SnsConvChildAdapter(Context context) {
		init(context);
	}

	/**
	 * The given list is kept by reference, not copied.
	 */
	public SnsConvChildAdapter(Context context, List<Reply> replys) {
		init(context, replys);
	}

	private void init(Context context) {
		init(context, new ArrayList<Reply>());
	}

	private void init(Context context, List<Reply> replys) {
		mContext = context;
		this.replys = replys;
		mInflater =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
	}

	public void addReply(Reply conv) {
		synchronized (replys) {
			replys.add(conv);
		}
	}

	public void addReplys(List<Reply> convs) {
		synchronized (replys) {
			replys.addAll(convs);
		}
	}

	/**
	 * The snapshot is taken before the lock, so it reflects the list as it was when the call
	 * started.
	 */
	public void addNewReplys(List<Reply> newConvs) {
		List<Reply> old = new ArrayList<Reply>(replys);
		synchronized (replys) {
			replys.clear();
			replys.addAll(newConvs);
			// Example: with 25 new and 10 old replies, count starts at 25. The values 26 to 30
			// admit five old replies and 31 stops the loop, for 30 in all. With 35 new replies no
			// old one is kept and nothing is trimmed, leaving 35.
			int count = replys.size();
			// Old replies are not checked against the new ones, so a reply present in both lists
			// appears twice.
			for(Reply reply:old){
				if(++count > 30){//旧回复只补到总数上限为止
					break;
				}
				replys.add(reply);
			}
		}
	}

	public Reply getReply(int positon) {
		synchronized (replys) {
			return replys.get(positon);
		}
	}

	public void clear() {
		synchronized (replys) {
			replys.clear();
		}
	}

	public void removeReply(Reply conv) {
		synchronized (replys) {
			replys.remove(conv);
		}
	}

	public void removeReply(int position) {
		synchronized (replys) {
			replys.remove(position);
		}
	}

	public void removeReplys(List<Reply> repls) {
		synchronized (replys) {
			replys.removeAll(repls);
		}
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * Both overrides only delegate to BaseAdapter.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		return replys.size();
	}

	@Override
	public Reply getItem(int position) {
		return replys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		Reply reply = replys.get(position);
		// The replier's Staff object supplies the photo and the nickname, so each Reply is
		// expected to carry one.
		Staff staff = reply.getReplyStaffObj();
		if (convertView == null) {
			viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.sns_conv_child_item, null);
				viewHolder.childStaffHead = (ImageView) convertView.findViewById(R.id.convinfo_child_staff_head);
				viewHolder.childCreateStaff = (TextView) convertView.findViewById(R.id.convinfo_child_createStaff);
				viewHolder.childPostDate = (TextView) convertView.findViewById(R.id.convinfo_child_postDate);
				viewHolder.childContent = (TextView) convertView.findViewById(R.id.convinfo_child_content);
				viewHolder.childAttach =  (FlowLayout)convertView.findViewById(R.id.convinfo_child_attach);
				viewHolder.childFrom =  (TextView)convertView.findViewById(R.id.convinfo_child_from);
				viewHolder.childConv = (ImageButton) convertView.findViewById(R.id.convinfo_child_conv);
				convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		UILHelper.displayHeadImage(staff.getPhotoPath(), viewHolder.childStaffHead, 0, true);
		// With no reply-to nickname, the header is just the replier's name and a colon; otherwise
		// it names both the replier and the target.
		if(Utils.stringIsNull(reply.getReplyToNickname())){
			viewHolder.childCreateStaff.setText(staff.getNickName() + ":");
		}else {
			viewHolder.childCreateStaff.setText(staff.getNickName() + "对" + reply.getReplyToNickname() + "说:");
		}
		viewHolder.childPostDate.setText(SnsUtil.formatDate(reply.getReplyDate()));
		SnsUtil.setContent(viewHolder.childContent, reply.getReplyContent(), true);
		SnsUtil.setAttach(mContext, reply.getAttachs(), viewHolder.childAttach);
		viewHolder.childFrom.setText(reply.getComeFrom());
		// The Reply itself is the tag, so the listener can act on the clicked reply directly. The
		// listener is applied even when it is null, which clears any listener the recycled row
		// had.
		viewHolder.childConv.setTag(reply);
		viewHolder.childConv.setOnClickListener(onClickListener);
		viewHolder.childConv.setTag(reply);
		return convertView;
	}

	private static class ViewHolder {
		ImageView childStaffHead; //头像
		TextView childCreateStaff;//CreateStaff
		TextView childPostDate; //发布时间
		TextView childContent; //发布内容
		FlowLayout childAttach; //附件
		TextView childFrom; //来自。。
		ImageButton childConv;

	}
}
