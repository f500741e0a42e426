/*
 * Binds StylistBean rows for a ListView: avatar resource, name, a preformatted design count and a
 * check icon chosen from the bean's checked flag. It keeps the caller's list, not a copy, so the
 * caller can change a bean and call notifyDataSetChanged to redraw. Rows are recycled through a
 * ViewHolder stored as the view's tag.
 */
package com.talnetra.www.designer.reward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.designer.reward.bean.StylistBean;

import java.util.List;

public class DressDesignAdapter extends BaseAdapter{
    /**
     * 悬赏成功中选择美差数据
     */
    private Context mContext;
    private List<StylistBean> mSyslists;
    public DressDesignAdapter(Context context, List<StylistBean> syslists) {
        mContext = context;
        mSyslists = syslists;
    }
    
    @Override
    public int getCount() {
        // A null list counts as empty and gives 0 rows; getItem returns null and getItemId returns
        // 0 in the same case.
        return (mSyslists != null&&mSyslists.size()>0) ? mSyslists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (mSyslists != null&&mSyslists.size()>0) ? mSyslists.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return (mSyslists != null&&mSyslists.size()>0) ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            // With a null root, layout attributes on the item layout's root element are not
            // applied to the inflated row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listivew_recommend_stylist_item, null);         
            holder = new ViewHolder();
            holder.iv_check=(ImageView) convertView.findViewById(R.id.iv_check);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.tv_name = (TextView) convertView.findViewById(R.id.owner_name);
            holder.tv_design_count=(TextView) convertView.findViewById(R.id.success_design_count);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.iv_avatar.setImageResource(mSyslists.get(position).getAvatar());;
        holder.tv_name.setText(mSyslists.get(position).getName());
        holder.tv_design_count.setText(mSyslists.get(position).getDesignCount());
        // Both branches set an icon because a recycled row may still show the other state's icon
        // from the row it last displayed.
        if(mSyslists.get(position).isChecked()==true){
        	holder.iv_check.setImageResource(R.drawable.check_36_36);
        }else{
        	holder.iv_check.setImageResource(R.drawable.box_false);
        }
        return convertView;
    }
    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder{
        ImageView iv_check;
        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_design_count;
    }

}
