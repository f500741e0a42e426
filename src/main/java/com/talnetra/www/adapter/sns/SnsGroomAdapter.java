package com.talnetra.www.adapter.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.model.sns.Staff;

import java.util.List;

/**
 * 推荐圈子资料页里的活跃成员：头像在上、昵称在下。
 */
public class SnsGroomAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<Staff> staffs;

	public SnsGroomAdapter(Context context, List<Staff> staffs) {
		this.inflater = LayoutInflater.from(context);
		this.staffs = staffs;
	}

	@Override
	public int getCount() {
		return staffs.size();
	}

	@Override
	public Staff getItem(int position) {
		return staffs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sns_groom_item, parent, false);
		}
		Staff staff = getItem(position);
		ImageView head = (ImageView) convertView.findViewById(R.id.ivHead);
		head.setImageResource(R.drawable.public_head_person);
		UILHelper.displayImageSmall(staff.getPhotoPathSmall(), head, R.drawable.public_head_person, true);
		((TextView) convertView.findViewById(R.id.tvName)).setText(staff.getNickName());
		return convertView;
	}
}
