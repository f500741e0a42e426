/*
 * Feeds an animated expandable list where each group is one brand pavilion and each group has
 * exactly one child row. The group row shows the pavilion's brand image and an up or down arrow.
 * The child row stacks a banner area, a column of clickable style images and a brand grid. Data
 * arrives through setData and is read by position on every bind. Child views are also kept in an
 * LruCache keyed by group and child position, so a child can be reused even when the list passes
 * no recycled view.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.CustomGridView;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.AdvertisingView;
import com.talnetra.app.view.uview.AnimatedExpandableListView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.NewBrandPavilionVo;
import com.talnetra.app.vo.StyleVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BrandElistAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private static final String TAG = BrandElistAdapter.class.getSimpleName();

    private Context context;

    private final int WC;
    private int brandImgWidth;
    private List<NewBrandPavilionVo> newBrandPavilionVos = new ArrayList<NewBrandPavilionVo>();    //港下的所有数据
    private LayoutInflater layoutInflater;
    private GridBrandAdapter gridBrandAdapter;
    private LruCache<Long, View> vcache;
    private int curId = 0;

    public BrandElistAdapter(Context context, String cid) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Fixed pixel height for each style image in the child row, derived from 60 dp.
        WC = UUtil.dip2px(context, 60);
        // One third of the screen width after 20 dp are taken off.
        brandImgWidth = (AppConfig.screenWidth - UUtil.dip2px(context, 20)) / 3;

        gridBrandAdapter = new GridBrandAdapter(context);
        // 子视图缓存，大小按可用内存计算
        long maxMemory = Runtime.getRuntime().maxMemory();
        // The default LruCache counts one per entry, so this is a count of views, not bytes; with
        // a maxMemory of 268435456 it allows 16777216 cached views.
        int cacheSize = (int)maxMemory/8/2;
        vcache = new LruCache<Long, View>(cacheSize);
    }

    public void setData(List<NewBrandPavilionVo> newBrandPavilionVoList) {
        // The contents are copied into the adapter's own list, so later changes to the caller's
        // list are not seen; a null argument throws from addAll.
        newBrandPavilionVos.clear();
        newBrandPavilionVos.addAll(newBrandPavilionVoList);

        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored: the last group answers with its fixed_list and every other
        // group with its brand_list.
        if(groupPosition == newBrandPavilionVos.size()-1){
            return newBrandPavilionVos.get(groupPosition).fixed_list;
        }else {
            return newBrandPavilionVos.get(groupPosition).brand_list;
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition * groupPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Log.i("xxxxxxxxx","getRealChildView="+groupPosition+"*********************");
        NewBrandPavilionVo newBrandPavilionVo = newBrandPavilionVos.get(groupPosition);
        ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            // 按组和子项位置缓存视图
            long key = ((long)groupPosition << 32) + childPosition;
            View view = vcache.get(key);
            // A cached view is reused only if it still carries its holder; otherwise a fresh view
            // is inflated and cached under the same key.
            if (view != null && view.getTag() != null) {
                // View already exists, so reuse it
                childHolder = (ChildHolder) view.getTag();
                convertView = view;
            }  else {
                // Create a new View
                convertView =
                    layoutInflater.inflate(R.layout.elist_child_item, parent, false);

                childHolder.bannerViewPage = (LinearLayout) convertView.findViewById(R.id.bannerViewPage);
                childHolder.gridView = (CustomGridView) convertView.findViewById(R.id.gv);
                childHolder.styleLayout = (LinearLayout) convertView.findViewById(R.id.styleLayout);
                vcache.put(key, convertView);
                Log.d(TAG, "getRealChildView: " + groupPosition + " " + childPosition + " No Cache!");
            }
            convertView.setTag(childHolder);
        }else{
            childHolder = (ChildHolder) convertView.getTag();
        }
        // Cached and recycled views still hold the last group's content, so every part below is
        // rebound on each call.
        MBFunTempBannerVo[] branners =  newBrandPavilionVo.banner;
        if(branners != null){
            // Old banner views are removed first so they don't pile up; a new banner view is built
            // on every bind.
            childHolder.bannerViewPage.removeAllViews();
            childHolder.bannerViewPage.setVisibility(View.VISIBLE);
            // More than one banner uses MoreAdvertisingView, and a single or empty array uses
            // AdvertisingView.
            if(branners.length>1){
                MoreAdvertisingView advertisingView = new MoreAdvertisingView(context,null);
                advertisingView.setData(branners);
                childHolder.bannerViewPage.addView(advertisingView);
            }else {
                AdvertisingView advertisingView =new AdvertisingView(context,null);
                advertisingView.setData(branners);
                childHolder.bannerViewPage.addView(advertisingView);
            }
        }else{
            childHolder.bannerViewPage.setVisibility(View.GONE);
        }

        final List<StyleVo> styles = newBrandPavilionVo.fixed_list;
        // Cleared even when there are no styles, so a row reused from another group shows none of
        // that group's images.
        childHolder.styleLayout.removeAllViews();
        if(styles != null && styles.size() > 0){
            for (int i = 0; i < styles.size(); i++) {
                final StyleVo styleVo = styles.get(i);
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                String url = UUtil.getQiniuThumUrlPng(600,0,styleVo.img);
                ImageLoader.getInstance().displayImage(url, iv, AppConfig.sampleImageOptions);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WC);
                iv.setLayoutParams(layoutParams);
                // Each listener captures its own final styleVo, so a tap opens the pavilion for
                // the image that was tapped.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChangeActivityProxy.gotoBrandPavilionActivity(context,styleVo.id,styleVo.name);
                    }
                }) ;
                childHolder.styleLayout.addView(iv);
            }
        }

        // The grid adapter is made once per child view and then only gets new data on later binds.
        if (childHolder.gridView.getAdapter() == null) {
            childHolder.gridView.setAdapter(new GridBrandAdapter(context));
        }
        GridBrandAdapter childGridAdapter = (GridBrandAdapter) childHolder.gridView.getAdapter();
        childGridAdapter.setCid(newBrandPavilionVos.get(groupPosition).id);
        childGridAdapter.setDatas(newBrandPavilionVo.brand_list);

        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Each group always has exactly one child, which holds the banner, styles and grid
        // together.
        return 1;
    }

    @Override
    public NewBrandPavilionVo getGroup(int groupPosition) {
        return newBrandPavilionVos.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return newBrandPavilionVos.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHodler groupHodler = null;
        Log.i("xxxxxxxxx","groupPosition="+groupPosition);
        if (convertView == null) {
            groupHodler = new GroupHodler();
            convertView = layoutInflater.inflate(R.layout.u_brand_group_layout, parent, false);
            groupHodler.brand_image = (ImageView) convertView.findViewById(R.id.brand_image);
            groupHodler.directioImg = (ImageView) convertView.findViewById(R.id.directioImg);
            convertView.setTag(groupHodler);
        } else {
            groupHodler = (GroupHodler) convertView.getTag();
        }
        String brand_img = null;
        // When brand_img is empty the URL stays null, so the loader gets no address for this row.
        if(!UUtil.isNull(newBrandPavilionVos.get(groupPosition).brand_img)){
            brand_img = UUtil.getQiniuThumUrl(600, 0, newBrandPavilionVos.get(groupPosition).brand_img);

        }
        ImageLoader.getInstance().displayImage(brand_img, groupHodler.brand_image, AppConfig.sampleImageOptions);
        // The arrow points up while the group is open and down while it is closed.
        if (isExpanded) {
            groupHodler.directioImg.setImageResource(R.drawable.arrow_top);
        } else {
            groupHodler.directioImg.setImageResource(R.drawable.arrow_bottom);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Group ids are their positions, so they stay stable only while setData keeps the same
        // order.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    class GroupHodler {
        ImageView brand_image;
        ImageView directioImg;
    }

    class ChildHolder {
        LinearLayout bannerViewPage;
        LinearLayout styleLayout;
        CustomGridView gridView;
    }
}
