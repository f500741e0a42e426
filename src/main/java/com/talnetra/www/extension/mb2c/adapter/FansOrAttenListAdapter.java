/*
 * Backs a list of users where each row shows a display name, a following count, a follower count
 * and a follow/unfollow button. Rows are added or removed through methods on the backing list that
 * do not refresh the view, so the caller must call notifyDataSetChanged afterwards. Tapping a
 * row's button asks AttentionManager to add or cancel the follow, choosing which id to send by
 * flag. On success it flips the item's concerned state, refreshes the list and sends an
 * ACTION_ATTENT broadcast.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.talnetra.www.extension.mb2c.model.UserConcernFilter;
import com.talnetra.www.manager.AttentionManager;

import java.util.ArrayList;
import java.util.List;

public class FansOrAttenListAdapter extends BaseAdapter{
	/**
	 * Incremented once per getView call and never reset.
	 */
	int count = 0;
	
	private Context mContext;
	private List<UserConcernFilter> myAttenList;
	
	private View.OnClickListener onClickListener;
	/**
	 * Selects the id sent to AttentionManager: 0 sends the item's userId, any other value sends
	 * its concernId.
	 */
	private int flag;
	private boolean isSelf;
	private boolean showConcernBtn;

	public FansOrAttenListAdapter(Context context,int flag,boolean isSelf) {
		mContext = context;
		myAttenList = new ArrayList<UserConcernFilter>();
		this.flag = flag;
		this.isSelf = isSelf;
		this.showConcernBtn = false;
	}
	
	/**
	 * Runs the three-argument constructor first, then replaces its default of false for
	 * showConcernBtn.
	 */
	public FansOrAttenListAdapter(Context context,int flag,boolean isSelf,boolean showConcernBtn) {
		this(context, flag, isSelf);
		this.showConcernBtn = showConcernBtn;
	}
	
	public void setOnclickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * Only appends; the ListView sees the new rows after the caller calls notifyDataSetChanged.
	 */
	public void addAllAtten(List<UserConcernFilter> list){
		synchronized (myAttenList) {
			myAttenList.addAll(list);
		}
	}

	public void addAtten(UserConcernFilter attent){
		synchronized (myAttenList) {
			myAttenList.add(attent);
		}
	}
	
	/**
	 * Uses List.remove(Object), so only the first element equal to attent is dropped, and nothing
	 * happens if none matches.
	 */
	public void removeAtten(UserConcernFilter attent){
		synchronized (myAttenList) {
			myAttenList.remove(attent);
		}
	}
	
	/**
	 * Like the add and remove methods, this leaves the refresh to the caller.
	 */
	public void clearData(){
		myAttenList.clear();
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return myAttenList.size();
	}

	@Override
	public UserConcernFilter getItem(int position) {
		return myAttenList.get(position);
	}

	/**
	 * The id is the position, so a row's id changes whenever rows before it are removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when there is no recycled view; its child views are cached in a
		// ViewHolder stored as the view's tag so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mb2c_listview_show_fans, null);
			holder = new ViewHolder();
			holder.ivHead = (ImageView) convertView.findViewById(R.id.ivHead);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
			holder.tvAttendQty = (TextView) convertView.findViewById(R.id.tvAttendQty);
			holder.btnAdd = (Button) convertView.findViewById(R.id.btnAdd);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		final UserConcernFilter attent = getItem(position);
		// The nickname is preferred, and the user name is shown when Utils.stringIsNull reports
		// the nickname as null.
		if(!Utils.stringIsNull(attent.getNickName())){
			holder.tvName.setText(attent.getNickName());
		}else{
			holder.tvName.setText(attent.getUserName());
		}
		// %s takes the count through String.valueOf, so a count of 12 gives "关注12".
		holder.tvDesc.setText(String.format("关注%s", attent.getConcernCount()));
		holder.tvAttendQty.setText(String.format("粉丝%s", attent.getConcernedCount()));

		// The background is recomputed on every bind because recycled rows keep the previous
		// item's drawable.
		holder.btnAdd.setBackgroundResource(attent.isConcerned()?R.drawable.cancel_assistance:R.drawable.add_assistant);
		
		UILHelper.loadImageUrl(attent.getHeadPortrait(), holder.ivHead, R.drawable.public_head_person);
		
		// 添加助手
		holder.btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(attent.isConcerned()){//已经关注过，取消关注
					AttentionManager.getInstance().cacelAttention(flag==0?attent.getUserId():attent.getConcernId(), new AttentionManager.CancelRefresh() {
						@Override
						public void cancelCallBack(boolean isSuccess) {
							// On failure nothing changes, so the button keeps its current look.
							if(isSuccess){
								attent.setConcerned(false);
								// Refreshing reruns getView, which swaps the button background to
								// match the new state.
								notifyDataSetChanged();
								mContext.sendBroadcast(new Intent("com.talnetra.www.action.ACTION_ATTENT"));//广播关注状态变化
							}
						}
					});
				}else{//没有关注过，现在去关注
					AttentionManager.getInstance().addAttention(flag==0?attent.getUserId():attent.getConcernId(), new AttentionManager.AttenRefresh() {

						@Override
						public void attenCallBack(boolean isSuccess) {
							if(isSuccess){
								attent.setConcerned(true);
								notifyDataSetChanged();
								mContext.sendBroadcast(new Intent("com.talnetra.www.action.ACTION_ATTENT"));//广播关注状态变化
							}
						}
					});
				}
			}
		});
		
		count++;
		return convertView;
	}
	
	class ViewHolder {
		ImageView ivHead;
		TextView tvName;
		TextView tvDesc;
		TextView tvAttendQty;
		Button btnAdd;
	}
}
