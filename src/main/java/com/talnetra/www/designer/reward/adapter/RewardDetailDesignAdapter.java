/*
 * Binds RewardDesignBean rows for the recommended designer list on the reward detail screen. On
 * first inflation getView caches all nine child views of a row in a ViewHolder. On each bind it
 * only sets the visibility of the accept icon and the accept button from the bean's accept flag.
 * The list is held by reference, so it reflects the caller's changes once notifyDataSetChanged is
 * called.
 */
package com.talnetra.www.designer.reward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.designer.reward.bean.RewardDesignBean;

import java.util.List;

public class RewardDetailDesignAdapter extends BaseAdapter {
    /*
     * 用于悬赏详情中设计师列表数据
     */
    private Context mContext;
    private List<RewardDesignBean> mRewardDesignBeans;

    public RewardDetailDesignAdapter(Context context,
            List<RewardDesignBean> rewardDesignBeans) {
        mContext = context;
        mRewardDesignBeans = rewardDesignBeans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows rather than failing.
        return (mRewardDesignBeans != null && mRewardDesignBeans.size() > 0) ? mRewardDesignBeans
                .size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (mRewardDesignBeans != null && mRewardDesignBeans.size() > 0) ? mRewardDesignBeans
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return (mRewardDesignBeans != null && mRewardDesignBeans.size() > 0) ? position
                : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child lookups happen only here; later binds of a recycled row take the views from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.listivew_stylist_design_item, null);
            holder = new ViewHolder();
            holder.iv_avatar = (ImageView) convertView
                    .findViewById(R.id.avatar);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_accept = (ImageView) convertView
                    .findViewById(R.id.iv_accept);
            holder.iv_dress1 = (ImageView) convertView
                    .findViewById(R.id.iv_dress_one);
            holder.iv_dress2 = (ImageView) convertView
                    .findViewById(R.id.iv_dress_two);
            holder.iv_dress3 = (ImageView) convertView
                    .findViewById(R.id.iv_dress_three);
            holder.btn_accept = (Button) convertView
                    .findViewById(R.id.btn_accept);
            holder.btn_contact = (Button) convertView
                    .findViewById(R.id.btn_contact);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both views are reset before the check to clear state left by a recycled row; otherwise
        // an accepted row's icon could stay visible on a row that is not accepted.
        holder.iv_accept.setVisibility(View.GONE);
        // INVISIBLE keeps the button's space in the layout while GONE drops the icon's space, so
        // rows that are not accepted keep their button spacing but lose the icon's.
        holder.btn_accept.setVisibility(View.INVISIBLE);
        // For example, isAccept true shows both views; false leaves the icon gone and the button
        // hidden.
        if (mRewardDesignBeans.get(position).isAccept()) {
            holder.iv_accept.setVisibility(View.VISIBLE);
            holder.btn_accept.setVisibility(View.VISIBLE);
        }
        
        return convertView;
    }

    class ViewHolder {
        ImageView iv_avatar;
        ImageView iv_dress1;
        ImageView iv_dress2;
        ImageView iv_dress3;
        TextView tv_time;
        TextView tv_name;
        ImageView iv_accept;
        Button btn_accept;
        Button btn_contact;
    }

}
