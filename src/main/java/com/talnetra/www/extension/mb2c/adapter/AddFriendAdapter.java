/*
 * Shows pending friend requests, one row per ValidMessage, on top of SimpleBaseAdapter, which
 * supplies the data list, getItem and the view holder. Each row reads the request's flag to show
 * either the agree and refuse buttons or a result label. It also reads the request's ValidButton
 * list to fill the avatar and name and to tag each button with its ValidButton. This lets a single
 * listener set from outside tell the buttons and the requests apart by reading the tag.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.model.ValidButton;
import com.talnetra.www.model.ValidMessage;
import com.talnetra.www.model.commandreceiver.CommandReceiver;
import com.talnetra.www.model.commandreceiver.ReceiveAddfriendNeutralReceiver;
import com.talnetra.www.model.commandreceiver.ReceiveAddfriendPositiveReceiver;

import java.util.List;

public class AddFriendAdapter extends SimpleBaseAdapter<ValidMessage> {
	private View.OnClickListener onClickListener;
	
	public AddFriendAdapter(Context context, List<ValidMessage> data) {
		super(context, data);
	}
	
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
	
	public ValidMessage getVaildMessage(String guid){
		// List.indexOf compares with equals, so this finds the entry equal to a ValidMessage built
		// from the guid and returns null when there is none.
		int index = data.indexOf(new ValidMessage(guid));
		return index != -1 ? data.get(index) : null;
	}

	@Override
	public int getItemResource() {
		return R.layout.valid_new_friend_listview_item;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		CircleImageView imgHead = (CircleImageView) holder.getView(R.id.imgHead);
		TextView tvUserName = (TextView)holder.getView(R.id.tvUserName);
		TextView tvAgree = (TextView)holder.getView(R.id.tvAgree);
		TextView tvRefuse = (TextView)holder.getView(R.id.tvRefuse);
		TextView tvResult = (TextView)holder.getView(R.id.tvResult);
		ValidMessage validMessage = getItem(position);
		
		// Both buttons are shown by default on every bind because a recycled row may still carry
		// another request's result state.
		tvAgree.setVisibility(View.VISIBLE);
		tvRefuse.setVisibility(View.VISIBLE);
		tvResult.setVisibility(View.GONE);
		// 3: 已添加, 4: 已拒绝
		if (validMessage.getFlag() == 3L){
			tvAgree.setVisibility(View.GONE);
			tvRefuse.setVisibility(View.GONE);
			tvResult.setVisibility(View.VISIBLE);
			tvResult.setText("已添加");
		} else if (validMessage.getFlag() == 4L){
			tvAgree.setVisibility(View.GONE);
			tvRefuse.setVisibility(View.GONE);
			tvResult.setVisibility(View.VISIBLE);
			tvResult.setText("已拒绝");
		}
		
		// A positive receiver supplies the avatar and name and marks the agree button; a neutral
		// receiver marks the refuse button.
		List<ValidButton> list = validMessage.getVaildButtons();
		if (list != null && list.size() > 0){
			for (ValidButton validButton : list){
				CommandReceiver receiver = validButton.getReceiver();
				if (receiver instanceof ReceiveAddfriendPositiveReceiver){
					ReceiveAddfriendPositiveReceiver obj = (ReceiveAddfriendPositiveReceiver)receiver;
					UILHelper.displayStaffImage(obj.getBareAddress(),imgHead,0,true);
					tvUserName.setText(obj.getRemarkName());
					tvAgree.setTag(validButton);
				}
				if (receiver instanceof ReceiveAddfriendNeutralReceiver){
					tvRefuse.setTag(validButton);
				}
			}
		}
		tvAgree.setOnClickListener(onClickListener);
		tvRefuse.setOnClickListener(onClickListener);
		return convertView;
	}

}
