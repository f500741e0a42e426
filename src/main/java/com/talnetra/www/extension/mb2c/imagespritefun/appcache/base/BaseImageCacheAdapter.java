package com.talnetra.www.extension.mb2c.imagespritefun.appcache.base;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 编辑器里带图的列表：持有上下文与数据，图片经 ImageLoader 的内存/磁盘缓存显示。
 */
public abstract class BaseImageCacheAdapter extends BaseAdapter {

    protected Context context;

    protected ArrayList datas;

    public BaseImageCacheAdapter(Context ctx) {
        this(ctx, new ArrayList<Object>());
    }

    public BaseImageCacheAdapter(Context ctx, ArrayList<?> list) {
        context = ctx;
        datas = list;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 有缓存直接显示，没有则下载后缓存再显示。
     */
    public void checkCache(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
