/*
 * Lists the SharedProductFilter entries of the personal centre's shared-product section. Each row
 * shows a product picture, the product name and the favorite and shared counts. Pages are appended
 * with addData to one list made in the constructor, and rows reuse their views through the Hodler
 * tag.
 */
package com.talnetra.www.designer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.designer.bean.SharedProductFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-分享单品
 */

public class SharedProductFilterAdapter extends BaseAdapter {
    private Context context;
    private List<SharedProductFilter> list;

    public SharedProductFilterAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<SharedProductFilter>();
    }

    /**
     * Adds the page under a lock on the list; nothing notifies the view, so the caller calls
     * notifyDataSetChanged once the page is in.
     */
    public void addData(List<SharedProductFilter> mSharedProductFilters){
        synchronized (list){
            list.addAll(mSharedProductFilters);
        }
    }


    /**
     * Hands out the live list, not a copy; the caller's changes alter what the rows show.
     */
    public List<SharedProductFilter> getSharedProductList(){
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns a plain Object, so callers cast it to SharedProductFilter.
        return list.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Hodler hodler;
        if(convertView == null){
            hodler = new Hodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_commodity,null);
            hodler.pictureUrl = (ImageView) convertView.findViewById(R.id.pictureUrl);
            hodler.description = (TextView) convertView.findViewById(R.id.description);
            hodler.iv_favoriteCount = (ImageView) convertView.findViewById(R.id.iv_favoriteCount);
            hodler.tv_favoriteCount = (TextView) convertView.findViewById(R.id.tv_favoriteCount);
            hodler.iv_sharedCount = (ImageView) convertView.findViewById(R.id.iv_sharedCount);
            hodler.tv_sharedCount = (TextView) convertView.findViewById(R.id.tv_sharedCount);
            convertView.setTag(hodler);
        }else {
            hodler = (Hodler) convertView.getTag();
        }
        SharedProductFilter collectProductFilter = list.get(position);
        UILHelper.loadImageUrl(collectProductFilter.getPictureUrl(), hodler.pictureUrl,R.drawable.default100,"300x300");
        // The product name, not a description field, fills the description view of the shared
        // layout.
        hodler.description.setText(collectProductFilter.getProName());
        // The favorite count comes from getFavoritCount, and String.valueOf turns both counts into
        // text so that setText never reads a number as a resource id.
        hodler.tv_favoriteCount.setText(String.valueOf(collectProductFilter.getFavoritCount()));
        hodler.tv_sharedCount.setText(String.valueOf(collectProductFilter.getSharedCount()));
        return convertView;
    }
    class  Hodler{
        private ImageView pictureUrl;
        private TextView description;
        private ImageView iv_favoriteCount;
        private TextView tv_favoriteCount;
        private ImageView iv_sharedCount;
        private TextView tv_sharedCount;
    }
}
