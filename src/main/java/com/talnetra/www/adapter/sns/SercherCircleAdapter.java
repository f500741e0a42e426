/*
 * Backs the list of circles found by search, where each row shows a circle's logo, name and staff
 * count plus a join button. Circles come in and go out through the add, remove and clear methods,
 * which lock on the list but never call notifyDataSetChanged, so the caller must call it
 * afterwards. getView binds each row through a ViewHolder stored in the row's tag. The button
 * carries its row position as an Integer tag, so the listener given to setOnClickListener can find
 * the circle with getItem.
 */
package com.talnetra.www.adapter.sns;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.model.sns.RecomCircle;

import java.util.ArrayList;
import java.util.List;

public class SercherCircleAdapter extends BaseAdapter {
    /**
     * Starts empty and is changed only through the add, remove and clear methods below.
     */
    private List<RecomCircle> circles; //朋友圈列表
    private Context mContext;
    private LayoutInflater mInflater;
    private View.OnClickListener onClickListener; //关注点击事件

    /**
     * 构造方法
     * @param context
     */
    public SercherCircleAdapter(Context context) {
        mContext = context;
        circles = new ArrayList<RecomCircle>();
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * [关注]点击事件
     * @param onClickListener
     */
    public void setOnClickListener(View.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    /**
     * 添加一个朋友圈
     * @param circle
     */
    public void addRecomCircle(RecomCircle circle) {
        synchronized (circles) {
            circles.add(circle);
        }
    }

    /**
     * 添加多个朋友圈
     * **/
    public void addRecomCircles(List<RecomCircle> cirs) {
        synchronized (circles) {
            circles.addAll(cirs);
        }
    }

    /**
     * 清空数组
     */
    public void clear() {
        synchronized (circles) {
            circles.clear();
        }
    }

    /**
     * 删除指定朋友圈
     */
    public void remove(int position){
        synchronized (circles) {
            circles.remove(position);
        }
    }

    /**
     * 删除指定朋友圈
     */
    public void remove(RecomCircle cls){
        synchronized (circles) {
            circles.remove(cls);
        }
    }

    @Override
    public int getCount() {return circles.size();}

    @Override
    public RecomCircle getItem(int position) {
        // Positions at or past the end give null instead of an exception, e.g. getItem(5) on a
        // five-item list returns null.
        return getCount() <= position ? null : circles.get(position);
    }

    @Override
    public long getItemId(int position) {return position;}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Unlike getItem, this indexes the list directly, so it relies on the ListView asking only
        // for positions below getCount.
        final RecomCircle rccl = circles.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.act_sercher_circle_item, null);
            viewHolder.headImage = (ImageView) convertView.findViewById(R.id.circle_head);
            viewHolder.name = (TextView) convertView.findViewById(R.id.circle_name);
            viewHolder.num = (TextView) convertView.findViewById(R.id.circle_num);
            viewHolder.addBtn = (Button) convertView.findViewById(R.id.add_circle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The bitmap from SnsManager.getRes replaces a recycled row's previous logo at once. It is
        // also wrapped as the placeholder drawable handed to UILHelper while the logo path loads.
        Bitmap bit = SnsManager.getRes(mContext, rccl.getCircleId(), null);
        viewHolder.headImage.setImageBitmap(bit);
        UILHelper.displayHeadImage(rccl.getLogoPath(),viewHolder.headImage,new BitmapDrawable(bit),true);
        viewHolder.name.setText(rccl.getCircleName());
        viewHolder.num.setText(rccl.getStaffNum());
        // The boxed position is what the click listener reads back through getTag to know which
        // row was pressed.
        viewHolder.addBtn.setTag(Integer.valueOf(position));
        // When no listener has been set, the button keeps whatever listener it already had.
        if (onClickListener != null)
            viewHolder.addBtn.setOnClickListener(onClickListener);
        return convertView;
    }

    private static class ViewHolder {
        ImageView headImage; //头像
        TextView  name;      //名称
        TextView  num;       //成员数量
        Button    addBtn;    //加入按钮
    }
}
