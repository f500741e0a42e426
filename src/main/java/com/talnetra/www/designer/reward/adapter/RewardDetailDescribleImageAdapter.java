/*
 * Shows a grid of images from a list of drawable resource ids, one ImageView per cell. Cell views
 * are reused through a ViewHolder kept in the tag. The list belongs to the caller, so additions
 * appear after notifyDataSetChanged.
 */
package com.talnetra.www.designer.reward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talnetra.www.R;

import java.util.List;

public class RewardDetailDescribleImageAdapter extends BaseAdapter {
    /*
     * 用于悬赏详情中的图片描述
     */
    private Context mContext;
    private List<Integer> mPics;

    public RewardDetailDescribleImageAdapter(Context context, List<Integer> pics) {
        mContext = context;
        mPics = pics;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero cells, and getItem then returns null.
        return (mPics != null && mPics.size() > 0) ? mPics.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (mPics != null && mPics.size() > 0) ? mPics.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return (mPics != null && mPics.size() > 0) ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.listivew_item_reward_detail_design, null);
            holder = new ViewHolder();
            holder.iv_avatar = (ImageView) convertView
                    .findViewById(R.id.avatar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each Integer is unboxed and used directly as a drawable resource id.
        holder.iv_avatar.setImageResource(mPics.get(position));

        return convertView;
    }

    class ViewHolder {
        ImageView iv_avatar;
    }

}
