/*
 * Lists the PersonalCollocationInfoFilter entries of the personal centre, one row each with a
 * picture, a description and the favorite and shared counts. addData appends pages to a single
 * list created in the constructor, and rows reuse their views through the Hodler tag.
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
import com.talnetra.www.designer.bean.PersonalCollocationInfoFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-搭配
 */

public class PersonalCollocationInfoFilterAdapter extends BaseAdapter {
    private Context context;
    private List<PersonalCollocationInfoFilter> list;

    public PersonalCollocationInfoFilterAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<PersonalCollocationInfoFilter>();
    }

    /**
     * Appends under a lock on the list and does not notify, so the caller calls
     * notifyDataSetChanged afterwards. Duplicate entries are kept as given.
     */
    public void addData(List<PersonalCollocationInfoFilter> mPersonalCollocationInfoFilters){
        synchronized (list){
            list.addAll(mPersonalCollocationInfoFilters);
        }
    }


    /**
     * Returns the live list, not a copy, so edits made by the caller change what the adapter
     * shows.
     */
    public List<PersonalCollocationInfoFilter> getPersonalCollocationList(){
        return list;
    }

    @Override
    public int getCount() {
        // list is private and assigned only in the constructor, so this returns its size.
        return list == null ? 0 : list.size();
    }

    @Override
    public PersonalCollocationInfoFilter getItem(int position) {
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
            // Uses the same my_commodity layout as the shared-collocation and shared-product
            // adapters.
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
        PersonalCollocationInfoFilter personalCollocationInfoFilter = list.get(position);
        // The fourth argument passes the 300x300 size string to UILHelper, with default100 as the
        // placeholder.
        UILHelper.loadImageUrl(personalCollocationInfoFilter.getPictureUrl(), hodler.pictureUrl,R.drawable.default100,"300x300");
        hodler.description.setText(personalCollocationInfoFilter.getDescription());
        // String.valueOf turns each count into text. An int passed straight to setText would be
        // read as a string resource id.
        hodler.tv_favoriteCount.setText(String.valueOf(personalCollocationInfoFilter.getFavoriteCount()));
        hodler.tv_sharedCount.setText(String.valueOf(personalCollocationInfoFilter.getSharedCount()));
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
