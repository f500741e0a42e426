/*
 * Feeds the default background pictures to the list in DefaultBgListActivity. setPictures replaces
 * the whole list, and getView binds one thumbnail per row. getView shows the selection mark only
 * on the row whose img equals the activity's requestUrl. Each image load gets a
 * DefaultBgImageLoadingListener that resizes the row once the bitmap arrives.
 */
package com.talnetra.app.activity.mycenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ViewUtils;
import com.talnetra.app.vo.DefautPictureVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DefaultBgAdapter extends BaseAdapter {
    final DefaultBgListActivity activity;
    /**
     * setPictures copies into this list, so later changes to the caller's list do not reach the
     * adapter.
     */
    private List<DefautPictureVo> pictures = new ArrayList();

    public DefaultBgAdapter(DefaultBgListActivity activity) {
        super();
	this.activity = activity;
    }

    public DefautPictureVo getPicture(int index) {
        return this.pictures.get(index);
    }

    public List<DefautPictureVo> getPictures() {
        return this.pictures;
    }

    public void setPictures(List<DefautPictureVo> l) {
        this.pictures.clear();
        this.pictures.addAll(l);
        notifyDataSetInvalidated();
    }

    public int getCount() {
        if (this.pictures == null) {
            return 0;
        }
        return this.pictures.size();
    }

    public Object getItem(int position) {
        return getPicture(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup parent) {
        final DefautPictureVo picVo = this.pictures.get(position);
        DefaultBgViewHolder holder;
        // Rows are recycled: a new view and holder are built only when no view is passed in.
        // Otherwise the holder kept in the view's tag is reused.
        if (view == null) {
            holder = new DefaultBgViewHolder(this.activity);
            view = View.inflate(this.activity, 2130903308, null);
            holder.pictureView = (ImageView) ViewUtils.findView(view, R.id.bg_image);
            holder.selectedView = (ImageView) ViewUtils.findView(view, R.id.selected);
            view.setTag(holder);
        } else {
            holder = (DefaultBgViewHolder) view.getTag();
        }
        // An empty requestUrl marks no row. The GONE branch also clears a mark left visible on a
        // recycled row.
        if (TextUtils.isEmpty(this.activity.requestUrl) || !picVo.img.equals(this.activity.requestUrl)) {
            holder.selectedView.setVisibility(View.GONE);
        } else {
            holder.selectedView.setVisibility(View.VISIBLE);
            holder.selectedView.setImageResource(2130838117);
        }
        ImageLoader.getInstance().displayImage(UUtil.getThumbUrl(600, 0, picVo.img), holder.pictureView, AppConfig.sampleImageOptions, new DefaultBgImageLoadingListener(this,holder));
        return view;
    }
}
