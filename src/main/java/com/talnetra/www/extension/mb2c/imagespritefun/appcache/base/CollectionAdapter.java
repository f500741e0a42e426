/*
 * Feeds a grid of CollocationInfo entries, showing a thumbnail and a delete icon in each cell.
 * Cells are reused through a static ViewHolder kept on the view tag. Each thumbnail path is
 * rewritten to a "--SIZExSIZE.png" variant and loaded with UILHelper. The adapter keeps the
 * caller's list itself, so outside changes to that list show up after the next refresh.
 * setEditMode switches the delete icons on or off for every cell by triggering a rebind.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.appcache.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.CollocationInfo;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends BaseAdapter {

    protected Context context;

    /**
     * Raw list shared with the caller; every element must be a CollocationInfo for getView's cast.
     */
    protected ArrayList datas;

    private LayoutInflater inflater;

    /**
     * Pixel value used both as the cell height and in the size suffix of each image URL.
     */
    private int imageSize;

    private boolean isEditMode;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public CollectionAdapter(Context ctx, ArrayList<?> list, int imageSize) {
        this.context = ctx;
        datas = list;
        this.imageSize = imageSize;
        inflater = LayoutInflater.from(context);
    }

    public void addCollocations(List<CollocationInfo> collocationInfos){
        // Locks on the list itself. getCount and getView read it without this lock, so the lock
        // only excludes other code that synchronizes on the same list.
        synchronized (datas) {
            datas.addAll(collocationInfos);
        }
    }


    @Override
    public int getCount() {
        return this.datas.size();
    }

    @Override
    public Object getItem(int pos) {
        return this.datas.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so ids change when entries are inserted before it.
        return pos;
    }

    static class ViewHolder {
        private ImageView imageView;
        private ImageView delView;
    }

    @Override
    public View getView(int pos, View view, ViewGroup vg) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflate child views from a pre-designed layout.
            viewHolder = new ViewHolder();

            view =  inflater.inflate(R.layout.mine_grid_item, null);
            viewHolder.imageView = (ImageView)view.findViewById(R.id.image);
            viewHolder.delView = (ImageView)view.findViewById(R.id.delete_img);
            // Cells fill the column width and are imageSize pixels tall.
            AbsListView.LayoutParams arLayoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT,
                    imageSize);
            view.setLayoutParams(arLayoutParams);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)view.getTag();
        }


        CollocationInfo collocationInfo = (CollocationInfo)this.datas.get(pos);
        String bitmapUrl = collocationInfo.getThrumbnailUrl();


        // Shown in edit mode and hidden otherwise, so recycled cells follow the current mode.
        if(isEditMode){
            viewHolder.delView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.delView.setVisibility(View.GONE);
        }
        // 设置加载图片
        if (bitmapUrl != null && bitmapUrl.length() > 5) {
            // The path must contain a dot. With imageSize 200, "x/y/look.jpg" becomes
            // "x/y/look--200x200.png".
            bitmapUrl = bitmapUrl.substring(0, bitmapUrl.lastIndexOf("."));
            bitmapUrl = bitmapUrl + "--"+imageSize+"x"+imageSize+".png";
            UILHelper.loadImageUrl(bitmapUrl, viewHolder.imageView, 0);
        }
        return view;
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        // Rebinds the visible cells so each delete icon picks up the new mode.
        notifyDataSetChanged();
    }

}
