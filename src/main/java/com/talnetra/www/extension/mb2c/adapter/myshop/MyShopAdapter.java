/*
 * Shows the shop's collocation sets as rows holding the favorite count and picture of each set's
 * CollocationFilter. Sets are appended with addCollocation and taken out with
 * clearCurrentCollocation or clear. Callers must refresh the view after any of these, since none
 * calls notifyDataSetChanged.
 */
package com.talnetra.www.extension.mb2c.adapter.myshop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.CollocationFilter;
import com.talnetra.www.extension.mb2c.model.WxCollocationSetFilter;

import java.util.ArrayList;
import java.util.List;

public class MyShopAdapter extends BaseAdapter {
    private List<WxCollocationSetFilter> wxCollocationSetFilters;

    private Context mContext;

    public MyShopAdapter(Context mContext){
        this.mContext=mContext;
        wxCollocationSetFilters=new ArrayList<WxCollocationSetFilter>();
    }

    /**
     * Appends the given sets to the end, so page loads accumulate; a null list throws.
     */
    public void addCollocation(List<WxCollocationSetFilter> wxList){
        synchronized (wxCollocationSetFilters){
            wxCollocationSetFilters.addAll(wxList);
        }
    }

    /**
     * Removes every held set that equals any element of wxList by WxCollocationSetFilter.equals,
     * not by position, so duplicates of a matched set are removed too.
     */
    public void clearCurrentCollocation(List<WxCollocationSetFilter>wxList){
        synchronized (wxCollocationSetFilters){
            wxCollocationSetFilters.removeAll(wxList);
        }
    }

    public void clear(){
        synchronized (wxCollocationSetFilters){
            wxCollocationSetFilters.clear();
        }
    }

    @Override
    public int getCount() {
        return wxCollocationSetFilters.size();
    }

    @Override
    public WxCollocationSetFilter getItem(int position) {
        return wxCollocationSetFilters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The inflated row is reused through the holder saved in its tag when the list passes
            // a recycled view.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myshop, null);
            holder = new ViewHolder();
            holder.like=(TextView) convertView.findViewById(R.id.myshop_like);
            holder.image=(ImageView) convertView.findViewById(R.id.myshop_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WxCollocationSetFilter wxCollocationSetFilter=getItem(position);
        // getCollocationInfo must be non-null, since both the count and the picture URL are read
        // from it.
        CollocationFilter collocationFilter=wxCollocationSetFilter.getCollocationInfo();
        // The count is turned into a String first, because setText with an int would look it up as
        // a string resource id.
        holder.like.setText(""+collocationFilter.getFavoriteCount());
        // default100 is the placeholder image used for the picture.
        UILHelper.loadImageUrl(collocationFilter.getPictureUrl(), holder.image, R.drawable.default100);
        return convertView;
    }


    class ViewHolder{
        TextView like;
        ImageView image;
        TextView time;
    }

}
