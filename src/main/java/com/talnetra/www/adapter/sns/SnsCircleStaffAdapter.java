/*
 * Shows the members of a circle, each with a photo, nickname, a subtitle and a follow button. The
 * button's label depends on whether SnsManager already lists the member's login account as
 * followed. Which field fills the subtitle is fixed at construction by isInner. Staff are appended
 * with addStaff or addListStaff, and each row's position reaches the click listener as a String
 * tag on the button.
 */
package com.talnetra.www.adapter.sns;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.activity.sns.SnsCheckCircleStaff;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.model.sns.StaffFull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SnsCircleStaffAdapter extends BaseAdapter {
    private List<StaffFull> listStaff;
    /**
     * Typed as the SnsCheckCircleStaff activity, but used here only as a Context for inflating
     * views and for getting the SnsManager.
     */
    private SnsCheckCircleStaff mContext;
    private LayoutInflater mInflater;
    private SnsManager sm;
    private boolean isInner; //是否为企业圈
    private View.OnClickListener onClickListener;

    public SnsCircleStaffAdapter(SnsCheckCircleStaff context, boolean isInner) {
        mContext = context;
        // A CopyOnWriteArrayList lets getView read the list while another thread adds to it
        // without a ConcurrentModificationException. Each write copies the backing array.
        listStaff = new CopyOnWriteArrayList<StaffFull>();
        mInflater = LayoutInflater.from(mContext);
        sm = SnsManager.getInstance(context);
        this.isInner = isInner;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void addStaff(StaffFull staff) {
        synchronized (listStaff) {
            listStaff.add(staff);
        }
    }

    public void addListStaff(List<StaffFull> list) {
        synchronized (listStaff) {
            listStaff.addAll(list);
        }
    }

    public void clear() {
        synchronized (listStaff) {
            listStaff.clear();
        }
    }

    @Override
    public int getCount() {
        return listStaff.size();
    }

    @Override
    public StaffFull getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        return position >= getCount() ? null : listStaff.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        StaffFull staff = listStaff.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.act_sns_item_circle_staff, null);
            holder.staffHead = (ImageView) convertView.findViewById(R.id.circle_head);
            holder.staffName = (TextView) convertView.findViewById(R.id.staff_name);
            holder.enterpraseName = (TextView) convertView.findViewById(R.id.staff_ename);
            holder.isAttention = (Button) convertView.findViewById(R.id.isAttention);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The default head drawable is set first, so a recycled row drops the previous member's
        // photo before the new one loads.
        holder.staffHead.setImageResource(R.drawable.public_head_person);
        UILHelper.displayHeadImage(staff.getPhotoPath(), holder.staffHead, 0, true);
        holder.staffName.setText(staff.getNickName());
        // Enterprise circles show the member's enterprise short name, and other circles show the
        // department name.
        if (isInner)
            holder.enterpraseName.setText(staff.getEshortname());
        else
            holder.enterpraseName.setText(staff.getDeptName());
        // The position is stored as a String, e.g. "3" for the fourth row, so the listener must
        // parse it rather than cast it to Integer.
        holder.isAttention.setTag(position + "");
        // Follow state is read from SnsManager on every bind, so after a follow or unfollow only
        // notifyDataSetChanged is needed to flip the label.
        if (sm.containsAtten(staff.getLoginAccount())) {
            holder.isAttention.setText("取消关注");
        } else {
            holder.isAttention.setText("关注");
        }
        if (onClickListener != null) {
            holder.isAttention.setOnClickListener(onClickListener);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView staffHead; //头像
        TextView  staffName; //名称
        TextView  enterpraseName; //备注  内置群显示 企业名称，外置圈显示 部门
        Button    isAttention;    //是否关注
    }
}
