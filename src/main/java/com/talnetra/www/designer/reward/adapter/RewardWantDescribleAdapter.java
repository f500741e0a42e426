/*
 * Binds a list of RewardWantBean records into list rows, switching between two row layouts with
 * the reward_type flag. When reward_type is 0, each row shows its status text. Any other value
 * hides the status and instead shows an accept marker and an accepted/unaccepted label. getView
 * inflates the row layout only when no recycled view is offered, caching the child views in a
 * ViewHolder stored as the view's tag. On every call it fills name, time, formatted money, accept
 * count and a gender-dependent indicator from the bean at that position.
 */
package com.talnetra.www.designer.reward.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.designer.reward.bean.RewardWantBean;

import java.util.List;

/**
 *@description 请求者和接受请求者的adapter
 */
public class RewardWantDescribleAdapter extends BaseAdapter {
	private Context mContext;
	private List<RewardWantBean> mRewardWantBeans;
	/**
	 * The setter does not call notifyDataSetChanged, so rows already on screen keep their current
	 * layout until they are bound again.
	 */
	public void setRewardType(int reward_type) {
		this.reward_type = reward_type;
	}
	/**
	 * getView tests only for 0; any other value, not just 1, selects the receiver layout.
	 */
	private int reward_type = 0;	//0代表请求者的活动，1代表接受者的活动
	public int getRewardType() {
		return reward_type;
	}

	public RewardWantDescribleAdapter(Context mContext,List<RewardWantBean> mRewardWantBeans) {
		this.mContext = mContext;
		this.mRewardWantBeans = mRewardWantBeans;
	}
	
	@Override
	public int getCount() {
		// Null and empty lists both report 0 rows, so the list never asks getView for a row when
		// there is no data.
		return (null != mRewardWantBeans && mRewardWantBeans.size()>0) ? mRewardWantBeans.size() :0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; otherwise the bean at that position.
		return (null != mRewardWantBeans && mRewardWantBeans.size() >0) ? mRewardWantBeans.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row position itself serves as the id, so ids are not stable if the list is
		// reordered.
		return (null != mRewardWantBeans && mRewardWantBeans.size() >0) ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled row already carries its ViewHolder as a tag, so the findViewById lookups run
		// only once per inflated row.
		if(null == convertView){
			// Inflating with a null parent means the root's layout parameters from the XML are not
			// applied against the list.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_view_reward, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_avatar = (ImageView)convertView.findViewById(R.id.avatar);
			viewHolder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
			viewHolder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
			viewHolder.tv_money = (TextView)convertView.findViewById(R.id.tv_money);
			viewHolder.tv_describle = (TextView)convertView.findViewById(R.id.tv_describle);
			viewHolder.tv_status = (TextView) convertView.findViewById(R.id.reward_status);
			viewHolder.tv_accept_count = (TextView)convertView.findViewById(R.id.accept_num);
			viewHolder.iv_accept = (ImageView)convertView.findViewById(R.id.iv_accept);
			viewHolder.btn_accept_unaccept = (TextView)convertView.findViewById(R.id.btn_accept_unaccept);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		viewHolder.tv_name.setText(mRewardWantBeans.get(position).getName());
		viewHolder.tv_time.setText(mRewardWantBeans.get(position).getTime());
		// The bean's money value is passed as a format argument to the view_reward_money string
		// resource; the accept count below is formatted the same way.
		viewHolder.tv_money.setText(mContext.getResources().getString(R.string.view_reward_money,mRewardWantBeans.get(position).getMoney()));
		viewHolder.tv_accept_count.setText(mContext.getResources().getString(R.string.view_reward_accept_count, mRewardWantBeans.get(position).getAcceptCount()));
		
		if(reward_type == 0){
			viewHolder.tv_status.setVisibility(View.VISIBLE);
			viewHolder.tv_status.setText(mRewardWantBeans.get(position).getStatus());
		}else{
			// INVISIBLE rather than GONE keeps the status slot's space, so row layout is the same
			// in both modes.
			viewHolder.tv_status.setVisibility(View.INVISIBLE);
		}
		viewHolder.tv_describle.setText(mRewardWantBeans.get(position).getDesrible());
		
		Drawable drawable = null;
		// Only the exact value "f" selects the first indicator; every other gender value selects
		// the checked variant.
		if(mRewardWantBeans.get(position).getGender().equals("f")){
			drawable = mContext.getResources().getDrawable(R.drawable.reward_step_indicator);
		}else{
			drawable = mContext.getResources().getDrawable(R.drawable.reward_step_indicator_checked);
		}
		// setCompoundDrawables draws using the drawable's own bounds, so without explicit bounds
		// the indicator would have zero size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		viewHolder.tv_describle.setCompoundDrawables(drawable, null, null, null);
		
		// Reset to GONE on every bind because a recycled row may still show the marker from a
		// previous bean.
		viewHolder.iv_accept.setVisibility(View.GONE);
		if(mRewardWantBeans.get(position).isAccept() && reward_type != 0){
			viewHolder.iv_accept.setVisibility(View.VISIBLE);
		}
		
		// Same reset as the marker above, so recycled rows do not keep a label from the other
		// mode.
		viewHolder.btn_accept_unaccept.setVisibility(View.GONE);
		if(reward_type != 0){
			//接受者的悬赏活动
			viewHolder.btn_accept_unaccept.setVisibility(View.VISIBLE);
			if(mRewardWantBeans.get(position).isAccept()){
				//设置为接受状态
				viewHolder.btn_accept_unaccept.setText(convertView.getResources().getString(R.string.accepted));
			}else{
				//设置为未接受状态
				viewHolder.btn_accept_unaccept.setText(convertView.getResources().getString(R.string.unaccepted));
			}
		}
		return convertView;
	}

	/**
	 * Holds the row's child views so recycled rows skip the lookups.
	 */
	class ViewHolder{
		ImageView iv_avatar;
		TextView tv_time;
		TextView tv_name;
		TextView tv_money;
		TextView tv_describle;
		TextView tv_status;
		TextView tv_accept_count;
		ImageView iv_accept;
		TextView btn_accept_unaccept;
	}
}
