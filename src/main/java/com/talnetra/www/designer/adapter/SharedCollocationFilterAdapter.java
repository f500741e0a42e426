/*
 * Lists the SharedCollocationFilter entries of the personal centre's shared-collocation section.
 * Each row shows a picture, a description and the favorite and shared counts. addData appends
 * pages to a list created in the constructor, and rows reuse their views through the Hodler tag.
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
import com.talnetra.www.designer.bean.SharedCollocationFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-分享搭配
 */

public class SharedCollocationFilterAdapter extends BaseAdapter {
    private Context context;
    private List<SharedCollocationFilter> list;

    public SharedCollocationFilterAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<SharedCollocationFilter>();
    }

    /**
     * Appends under a lock on the list without notifying, so the caller must call
     * notifyDataSetChanged for new pages to appear. Entries are added as given, duplicates
     * included.
     */
    public void addData(List<SharedCollocationFilter> mSharedCollocationFilters){
        synchronized (list){
            list.addAll(mSharedCollocationFilters);
        }
    }


    /**
     * Returns the live list, not a copy, so any change the caller makes alters the rows shown.
     */
    public List<SharedCollocationFilter> getSharedCollocationList(){
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Declared to return Object, so callers cast the result to SharedCollocationFilter.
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
            // Inflates the my_commodity layout with a null parent, so the inflater does not apply
            // layout parameters from its root element.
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
        SharedCollocationFilter sharedCollocationFilter = list.get(position);
        // Passes the 300x300 size string and the default100 placeholder to UILHelper for the
        // picture.
        UILHelper.loadImageUrl(sharedCollocationFilter.getPictureUrl(),hodler.pictureUrl,R.drawable.default100,"300x300");
        hodler.description.setText(sharedCollocationFilter.getDescription());
        // String.valueOf makes each count text before setText, so a numeric count is never read as
        // a string resource id.
        hodler.tv_favoriteCount.setText(String.valueOf(sharedCollocationFilter.getFavoriteCount()));
        hodler.tv_sharedCount.setText(String.valueOf(sharedCollocationFilter.getSharedCount()));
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
