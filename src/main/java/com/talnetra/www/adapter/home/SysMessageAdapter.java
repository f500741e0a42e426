/*
 * Shows system messages as rows with sender avatar, name, formatted date, title and body, plus an
 * operate button when the message carries buttons. Messages live in a copy-on-write list filled
 * through the add and addAll overloads, none of which notify the view. Clicks on the button or on
 * the operate layout go to the listener given to the constructor, and both views carry the row's
 * BusinessMessage as their tag so that listener can tell which message was clicked.
 */
package com.talnetra.www.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.R;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.xmpp.packet.business.BusinessMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SysMessageAdapter extends BaseAdapter {
    private List<BusinessMessage> mData;
    private LayoutInflater mInflater;
    private View.OnClickListener mOnClickListener;

    /**
     * The listener is kept for the adapter's lifetime and attached to rows in getView.
     */
    public SysMessageAdapter(Context context, View.OnClickListener onClickListener) {
        super();
        mData = new CopyOnWriteArrayList<BusinessMessage>();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mOnClickListener = onClickListener;
    }

    public void add(BusinessMessage m) {
        mData.add(m);
    }

    public void add(int location, BusinessMessage m) {
        mData.add(location, m);
    }

    public void addAll(List<BusinessMessage> ms) {
        mData.addAll(ms);
    }

    /**
     * Inserts the whole list at location, keeping its order; for example addAll(0, ms) puts ms
     * ahead of the existing messages.
     */
    public void addAll(int location, List<BusinessMessage> ms) {
        mData.addAll(location, ms);
    }

    /**
     * Matches by the message's equals and returns -1 when no element is equal.
     */
    public int indexOf(BusinessMessage m) {
        return mData.indexOf(m);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public BusinessMessage getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusinessMessage bm = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.home_msg_item, null);
            holder.msgStaffHead = (CircleImageView) convertView.findViewById(R.id.msgStaffHead);
            holder.msgPostDate = (TextView) convertView.findViewById(R.id.msgPostDate);
            holder.msgStaffName = (TextView) convertView.findViewById(R.id.msgStaffName);
            holder.msgTitile = (TextView) convertView.findViewById(R.id.msgTitile);
            holder.msgContent = (TextView) convertView.findViewById(R.id.msgContent);
            holder.btnOperate = (Button) convertView.findViewById(R.id.btnOperate);
            holder.operateLayout = (LinearLayout) convertView.findViewById(R.id.operate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.msgPostDate.setText(SnsUtil.formatDate(bm.getMsgDate()));
        holder.msgStaffName.setText(bm.getSendername());
		// Only the caption trend-reply is renamed, to the Chinese label for a trend comment; any
		// other caption, null included, is shown as is.
		String title = "trend-reply".equals(bm.getCaption()) ? "动态评论" : bm.getCaption();
        holder.msgTitile.setText(title);

        // The avatar is keyed by the sender from getFrom(), while the name comes from
        // getSendername().
        UILHelper.displayStaffImage(bm.getFrom(), holder.msgStaffHead, R.drawable.public_head_person, true);

        SnsUtil.setContent(holder.msgContent, bm.getBody(), false);

        // The null check comes first so messages without a button list skip the size call; an
        // empty list hides the button like a null one.
        if (bm.getAllButtons()!=null&&bm.getAllButtons().size() > 0) {
            holder.btnOperate.setTag(bm);
            holder.operateLayout.setTag(bm);
            holder.btnOperate.setOnClickListener(mOnClickListener);
            holder.operateLayout.setOnClickListener(mOnClickListener);
            holder.btnOperate.setVisibility(View.VISIBLE);
        } else {
            holder.btnOperate.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder {
        CircleImageView msgStaffHead;
        TextView msgPostDate;
        TextView msgStaffName;
        TextView msgTitile;
        TextView msgContent;
        Button btnOperate;
        LinearLayout operateLayout;
    }
}
