/*
 * Renders a list of comments, each row with the commenter's avatar, nickname, time and text. The
 * list comes from the constructor and can be swapped with setAllData. getCount and getItem treat a
 * null list as empty. Each row's avatar gets its own click listener, which opens the commenter's
 * shop through Utils.toOtherShop.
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
import com.talnetra.www.extension.mb2c.model.WxCollocationComment;

import java.util.List;

public class CollocationCommentAdapter extends BaseAdapter {

	private Context mContext;

	private List<WxCollocationComment> allData;

	public CollocationCommentAdapter(Context context, List<WxCollocationComment> allData) {
		this.mContext = context;
		this.allData = allData;
	}

	public List<WxCollocationComment> getAllData() {
		return allData;
	}

	public void setAllData(List<WxCollocationComment> allData) {
		this.allData = allData;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never asked to bind a row from it.
		return allData == null ? 0 : allData.size();
	}

	@Override
	public Object getItem(int position) {
		return allData == null ? null : allData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.collocation_comm_item, null);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.commName=(TextView)convertView.findViewById(R.id.commName);
			holder.commTime= (TextView)convertView.findViewById(R.id.commTime);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WxCollocationComment comment = allData.get(position);
		holder.content.setText(comment.getContent());
		
		String commTime = comment.getCommCreateTime();
		// A null nickname becomes "", so the length check below cannot throw.
		String commName = comment.getNickName() == null ? "" : comment.getNickName();
		holder.commName.setText(commName);
		// Names longer than six characters are cut to their first six plus "...", so an
		// eight-character name shows six characters and then "...". getNickName() is non-null
		// here, because only a non-null name can be that long.
		if(commName.length()>6){
			holder.commName.setText((comment.getNickName()).substring(0, 6)+"...");
		}
		// If the time is null, the time text is not set at all.
		if(commTime!=null){
			// A time string containing "Date" goes through Utils.unixTimeToString, and any other
			// string goes through Utils.toDateString.
			if(commTime.contains("Date")){
				commTime = Utils.unixTimeToString(commTime);
			}else{
				commTime = Utils.toDateString(commTime);
			}
			holder.commTime.setText(commTime);
		}
		// Made final so the click listener below can capture it. A null user id becomes "".
		final String shopUserId = comment.getUserId() == null ? "" : comment.getUserId();
		// Resets the avatar to the default head before the optional load, so a recycled row never
		// shows the previous commenter's picture when this comment has no portrait.
		holder.avatar.setImageResource(R.drawable.public_head_person);
		if(!Utils.stringIsNull(comment.getHeadPortrait()))
            UILHelper.loadImageUrl(comment.getHeadPortrait(),holder.avatar,R.drawable.public_head_person);
		// A new listener is attached on every bind and replaces the old one, so a tap always opens
		// the shop for the comment now in this row. The same id is passed as both arguments.
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.toOtherShop(mContext, shopUserId, shopUserId);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		ImageView avatar;
		TextView commName;
		TextView commTime;
		TextView content;
	}

}
