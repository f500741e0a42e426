package com.talnetra.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.model.sns.Staff;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 邀请圈子/群组成员的列表：每行头像、昵称和勾选框；勾选按成员账号记，翻页、搜索后仍保持。
 */
public class InviteCircleMemberAdapter extends BaseAdapter {

	private List<Staff> mData = new CopyOnWriteArrayList<Staff>();
	private Set<String> checked = new HashSet<String>();
	private LayoutInflater inflater;

	public InviteCircleMemberAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void addAll(List<Staff> list) {
		mData.addAll(list);
	}

	public void clear() {
		mData.clear();
	}

	public void addChecked(Staff staff) {
		checked.add(staff.getLoginAccount());
	}

	public void removeChecked(Staff staff) {
		checked.remove(staff.getLoginAccount());
		notifyDataSetChanged();
	}

	public void clearAllChecked() {
		checked.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Staff getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Staff staff = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.invite_group_member_item, null);
			holder = new ViewHolder();
			holder.ivHead = (ImageView) convertView.findViewById(R.id.ivHead);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.cbBox = (CheckBox) convertView.findViewById(R.id.cbBox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(staff.getNickName());
		holder.cbBox.setChecked(checked.contains(staff.getLoginAccount()));
		holder.ivHead.setImageResource(R.drawable.public_head_person);
		UILHelper.displayImageSmall(staff.getPhotoPathSmall(), holder.ivHead, R.drawable.public_head_person, true);
		return convertView;
	}

	public class ViewHolder {
		ImageView ivHead;
		TextView tvName;
		public CheckBox cbBox;
	}
}
