/*
 * Shows a grid of category tiles, each an image plus a name, built from a list of
 * IndexPublicFieldsListVo that setData replaces as a whole. The constructor works out one square
 * size shared by every image from the screen width. getView inflates a row once, caches its image
 * and name views in a Hodler tag, and then sets the image URL, name and click handler again each
 * time the row is shown. Tapping an image logs a TCAgent event with the tapped position and opens
 * the category detail screen for the item's jump tid.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.utils.EventConstant;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.index.IndexPublicFieldsListVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotCategoryGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<IndexPublicFieldsListVo> indexPublicFieldsListVos;
    /**
     * Built once in the constructor and shared by every row's image, so all images get the same
     * size.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private Context mContext;

    public HotCategoryGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;

        indexPublicFieldsListVos = new ArrayList<>();

        // Half the screen width minus 20 dp; e.g. a 1080 px screen where dipToPx gives 60 px
        // yields 540 − 60 = 480, so each image is 480×480 px.
        int width = (AppConfig.screenWidth / 2 - UUtil.dipToPx(context, 20));
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(width, width);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
    }

    /**
     * set data
     */
    public void setData(List<IndexPublicFieldsListVo> indexPublicFieldsListVos) {
        // Keeps the caller's list itself rather than a copy, then redraws; the list must not be
        // null, since getCount calls size() on it.
        this.indexPublicFieldsListVos = indexPublicFieldsListVos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return indexPublicFieldsListVos.size();
    }

    @Override
    public IndexPublicFieldsListVo getItem(int position) {
        return indexPublicFieldsListVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Hodler hodler = null;
        // Only a freshly inflated row gets the shared size and a Hodler tag; recycled rows already
        // carry both.
        if (convertView == null) {
            hodler = new Hodler();
            convertView = inflater.inflate(R.layout.u_template_top_category_item, null);
            hodler.imageView = (ImageView) convertView.findViewById(R.id.u_template_top_category_item_image);
            hodler.nameView = (TextView) convertView.findViewById(R.id.u_template_top_category_item_name);
            hodler.imageView.setLayoutParams(layoutParams);
            convertView.setTag(hodler);
        } else {
            hodler = (Hodler) convertView.getTag();
        }

        final IndexPublicFieldsListVo item = getItem(position);

        String imgUrl = UUtil.getQiniuThumUrl(600, 0, item.img);

        ImageLoader.getInstance().displayImage(imgUrl,hodler.imageView, AppConfig.sampleImageOptions);

        hodler.nameView.setText(item.name);
        // The listener is set again on every bind so that a recycled image view opens the item now
        // at this position, not the one it showed before.
        hodler.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Integer> map = new HashMap<>();
                // The grid position goes into the event map under the key "index".
                map.put("index", position);
                TCAgent.onEvent(mContext, EventConstant.HOT_CATEGORY_ITEM_ONCLICK, item.jump.tid, map);
                ChangeActivityProxy.gotoCategoryDetailActivity(mContext, item.jump.tid, item.cate_img, item.name);
            }
        });

        return convertView;
    }

    /**
     * Holds the two child views found once at inflate time; stored as the row's tag so later binds
     * skip findViewById.
     */
    class Hodler {
        public ImageView imageView;
        public TextView nameView;
    }
}
