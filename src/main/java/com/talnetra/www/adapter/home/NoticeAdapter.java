/*
 * Shows business notices as rows with a sender name, formatted date, collapsible body and an
 * origin label. Messages go into a copy-on-write list through the add, addAll and clear methods,
 * which lets writers change the list while readers iterate a snapshot; none of them notify the
 * view, so callers follow with notifyDataSetChanged. getView sets every field on each call, so a
 * recycled row shows only the current message.
 */
package com.talnetra.www.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.view.UCollapsibleTextView;
import com.talnetra.www.xmpp.packet.business.BusinessMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NoticeAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<BusinessMessage> mBusinessMessages;
    /**
     * Read once from resources in the constructor and reused for every row whose caption is an
     * all-staff one.
     */
    private final String mOrgCircleName;

    public NoticeAdapter(Context context) {
        super();
        mBusinessMessages = new CopyOnWriteArrayList<BusinessMessage>();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mOrgCircleName = context.getResources().getString(R.string.txt_name_org_circle);
    }

    public void add(BusinessMessage bm) {
        mBusinessMessages.add(bm);
    }

    public void add(int location, BusinessMessage bm) {
        // Inserts at location; a location below zero or above the current size throws
        // IndexOutOfBoundsException.
        mBusinessMessages.add(location, bm);
    }

    public void addAll(List<BusinessMessage> bms) {
        mBusinessMessages.addAll(bms);
    }

    public void clear() {
        mBusinessMessages.clear();
    }

    @Override
    public int getCount() {
        return mBusinessMessages.size();
    }

    @Override
    public BusinessMessage getItem(int position) {
        return mBusinessMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        BusinessMessage bm = getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.act_notice_list_item, null);
            viewHolder.txtStaffName = (TextView) convertView.findViewById(R.id.txtStaffName);
            viewHolder.txtPostDate = (TextView) convertView.findViewById(R.id.txtPostDate);
            viewHolder.txtContent = (UCollapsibleTextView) convertView.findViewById(R.id.txtContent);
            viewHolder.txtFrom = (TextView) convertView.findViewById(R.id.txtFrom);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The type must be non-null, since equals is called on it; broadcast rows show the manager
        // label instead of the sender's name.
        if(bm.getType().equals("broadcast")){
            viewHolder.txtStaffName.setText(FaFa.getApp().getString(R.string.txt_manager));
        }else{
            viewHolder.txtStaffName.setText(bm.getSendername());
        }
        viewHolder.txtPostDate.setText(SnsUtil.formatDate(bm.getMsgDate()));

        viewHolder.txtContent.setText(bm.getBody());
        String s = bm.getCaption();
        // The constants come first in equals so a null caption reaches the else branch, which
        // shows no text; the two all-staff captions, announcement and notice, are replaced by the
        // organisation circle name.
        if ("全体公告".equals(s) || "全体通知".equals(s)) {
            viewHolder.txtFrom.setText(mOrgCircleName);
        } else {
            viewHolder.txtFrom.setText(s);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView txtStaffName;
        TextView txtPostDate;
        UCollapsibleTextView txtContent;
        TextView txtFrom;
    }
}
