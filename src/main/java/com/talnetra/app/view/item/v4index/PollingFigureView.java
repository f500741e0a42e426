/*
 * Carousel variant of MoreAdvertisingView that is fed a List of IndexPublicFieldsListVo instead of
 * a banner array. It keeps the parent's n+2 page layout, dots, scheduler and scroll handling. It
 * overrides only page building, image loading, delivery and page selection, so that these read
 * items rather than banners.
 */
package com.talnetra.app.view.item.v4index;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.index.IndexPublicFieldsListVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PollingFigureView extends MoreAdvertisingView{

    //banner数据
    List<IndexPublicFieldsListVo> items;
    
    public PollingFigureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void createPages(){
        
        // items must be non-empty, because the copies at size-1 and 0 are loaded unconditionally.
        pageViews = new ArrayList<View>();
        //最后一页添加在第一页之前
        loadBanner(items.size() - 1);
        for (int i = 0; i < items.size(); i++) {
            loadBanner(i);   
            addDot(i);
        }
        //第一页放在最后
        loadBanner(0);
        
        startCarousel();
    }
    
    /**
     * 加载图片
     */
    @Override
    protected void loadBanner(int index){
        ImageView imageView = new ImageView(getContext());
        pageViews.add(imageView);
        int height = 0;
        
        // An empty img_height falls back to 436 scaled by screenScale, e.g. 436 * 1.5 = 654. A
        // given value is parsed and used unscaled, and a non-numeric one throws
        // NumberFormatException.
        if (TextUtils.isEmpty(items.get(index).img_height)) {
            height = (int) (436 * AppConfig.screenScale);    //默认高度
        }else {
            height = Integer.parseInt(items.get(index).img_height);
        }
        
        String url = UUtil.getThumbUrl(AppConfig.screenWidth, height, items.get(index).img);
        
        ImageLoader.getInstance().displayImage(url, imageView, AppConfig.defaultImageOptions);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        
        imageView.setOnClickListener(new PollingFigureClickListener(this, index));
        
        // As in the parent, the last call wins, so the pager takes item 0's height.
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.width = AppConfig.screenWidth;
        layoutParams.height = height;
        viewPager.setLayoutParams(layoutParams);
    }

    @Override
    public void deliver(Object data) {
        if(data != null){
            items = (List<IndexPublicFieldsListVo>) data;
            createPages();
        }
    }
    
    @Override
    public void onPageSelected(int currentIndex) {
        pendingReset= true;
        
        // Uses the same edge mapping as the parent, bounded by items.size(): the copy after the
        // last item maps to 1, and the copy before the first maps to size.
        if (currentIndex > items.size()) {
            currentPage = 1;  
         } else if (currentIndex < 1) {
             currentPage = items.size();  
         } else {  
             currentPage = currentIndex; 
         }  
        setCurrentDot(currentPage);
    }
}
