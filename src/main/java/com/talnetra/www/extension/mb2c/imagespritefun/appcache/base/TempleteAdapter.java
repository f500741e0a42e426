/*
 * Feeds a grid of ModuleInfo templates. Each getView call inflates a new mine_grid_item cell, with
 * no reuse. The cell height is half the grid's current width, and the thumbnail is loaded through
 * UILHelper at the MainSprite.sourceBitmapWidth size. The module id is stored as the cell's tag,
 * because getItem returns null and getItemId returns 0. addDatas appends to the caller's own list,
 * which the adapter keeps.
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView;
import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.imagespritefun.MainSprite;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.draftresult.ModuleInfo;

import java.util.ArrayList;
import java.util.List;

public class TempleteAdapter extends BaseAdapter {

    protected Context context;

    /**
     * Raw list shared with the caller; every element must be a ModuleInfo for getView's cast.
     */
    protected ArrayList datas;

    PullToRefreshGridView pullToRefreshGridView;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public TempleteAdapter(Context ctx, ArrayList<?> list, PullToRefreshGridView pullToRefreshGridView) {
        context = ctx;
        datas = list;
        this.pullToRefreshGridView = pullToRefreshGridView;
    }

    public void addDatas(List<?> list){
        // Does not call notifyDataSetChanged, so the grid shows the new entries only once the
        // caller refreshes it.
        datas.addAll(list);
    }

    @Override
    public int getCount() {
        return this.datas.size();
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup vg) {
        ModuleInfo moduleInfo = (ModuleInfo) this.datas.get(pos);
        int id = moduleInfo.getId();
        String bitmapUrl = moduleInfo.getThrumbnailUrl();

        FrameLayout imageLayout =(FrameLayout)LayoutInflater.from(context).inflate(R.layout.mine_grid_item, null);
        ImageView imageView = (ImageView)imageLayout.findViewById(R.id.image) ;

        // The width is read at bind time; a 720 px grid gives 360 px tall cells, and a grid not
        // yet laid out gives 0.
        int width = pullToRefreshGridView.getWidth();
        AbsListView.LayoutParams arLayoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT,
                width/2);
        imageLayout.setLayoutParams(arLayoutParams);
        // 设置加载图片
        if (bitmapUrl != null && bitmapUrl.length() > 5) {
            // The path must contain a dot. With a width of 300, "t/mod.jpg" is loaded as
            // "t/mod--300x300.png".
            bitmapUrl = bitmapUrl.substring(0, bitmapUrl.lastIndexOf("."));
            UILHelper.loadImageUrl(bitmapUrl + "--"+MainSprite.sourceBitmapWidth+"x"+MainSprite.sourceBitmapWidth+".png", imageView, 0);
        }
        // The int id is boxed to an Integer tag, which click handlers can read back from the cell.
        imageLayout.setTag(id);
        return imageLayout;
    }
}
