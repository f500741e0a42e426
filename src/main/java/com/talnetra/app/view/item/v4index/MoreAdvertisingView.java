/*
 * Looping image carousel over an array of banners: the ViewPager holds n+2 pages (a copy of the
 * last banner, the n banners, then a copy of the first), with one dot per banner. A single-thread
 * scheduler runs AutoScrollTask every three seconds; the task advances currentPage and posts to
 * AdvertisingHandler, which turns the pager. onPageSelected maps an edge copy to its real page and
 * sets pendingReset. Once scrolling goes idle, the pager jumps there without animation, so the
 * loop looks endless.
 */
package com.talnetra.app.view.item.v4index;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 顶部轮播图
 */
public class MoreAdvertisingView extends LinearLayout implements ViewPager.OnPageChangeListener,ResponseSink{

    protected ViewPager viewPager;
    protected TextView titleView;
    protected ViewGroup dotContainer;

    //viewpager页面
    protected ArrayList<View> pageViews;
    
    //当前图片
    protected int currentPage = 1;
    //当前圆点
    protected int currentDot;
    /**
     * Raised by onPageSelected and cleared on idle, so the unanimated jump off an edge copy waits
     * until the swipe ends.
     */
    protected boolean pendingReset = false;
    
    MBFunTempBannerVo[] banners;
    
    /**
     * Replaced by each startCarousel call and shut down on detach; onAttachedToWindow restarts
     * only a scheduler that was shut down.
     */
    protected ScheduledExecutorService scheduler;
    Handler handler = new AdvertisingHandler(this);
    /**
     * Set on scroll state 1 (dragging) and cleared only on state 2 (settling); AutoScrollTask
     * skips its tick while it is true.
     */
    protected boolean dragging = false;
    int skipCount = 1; //拖动后跳过一次自动翻页
    
    public MoreAdvertisingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.moreadvertising_content, this);
        findViews();
    }

    private void findViews(){
        viewPager = (ViewPager) findViewById(R.id.more_advertising_cv);
        dotContainer = (ViewGroup) findViewById(R.id.more_advertising);
        titleView = (TextView) findViewById(R.id.title);
    }
    
    /**
     * banners needs at least one entry, because indices length-1 and 0 are loaded unconditionally.
     * For example, 3 banners give the pages [b2, b0, b1, b2, b0] and three dots, and currentPage 1
     * shows b0.
     */
    protected void createPages(){

        pageViews = new ArrayList<View>();
        dotContainer.removeAllViews();
        currentDot = 0;
        currentPage = 1;
        //最后一页添加在第一页之前
        loadBanner(banners.length - 1);
        for (int i = 0; i < banners.length; i++) {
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
    protected void loadBanner(int index){
        ImageView imageView = new ImageView(getContext());
        pageViews.add(imageView);
        
        // img_width and img_height are parsed with Integer.parseInt, so a non-numeric value throws
        // NumberFormatException out of deliver.
        String url = UUtil.getThumbUrl(AppConfig.screenWidth, Integer.parseInt(banners[index].img_width), banners[index].img);
        ImageLoader.getInstance().displayImage(url, imageView, AppConfig.defaultImageOptions);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        
        // The listener takes the banner index, so an edge copy opens the same banner as the page
        // it copies.
        imageView.setOnClickListener(new AdvertisingClickListener(this, index));
        
        // The pager size is reset on every load, so the closing loadBanner(0) leaves it at banner
        // 0's img_height times screenScale, e.g. 300 * 1.5 = 450 px.
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.width = AppConfig.screenWidth;
        layoutParams.height = (int) (Integer.parseInt(banners[index].img_height) * AppConfig.screenScale);
        viewPager.setLayoutParams(layoutParams);
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scheduler != null && scheduler.isShutdown()) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.scheduleAtFixedRate(new AutoScrollTask(this), 3, 3, TimeUnit.SECONDS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scheduler != null) {
            // Stops further runs of the task once the view leaves the window.
            scheduler.shutdownNow();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void bindHandler(Handler handler) {
        
    }

    @Override
    public void deliver(Object data) {
        if(data != null){
            banners = (MBFunTempBannerVo[]) data;
            createPages();
        }
    }
    
    protected void startCarousel(){
        AdvertisingPagerAdapter page = new AdvertisingPagerAdapter(this);
        viewPager.setAdapter(page);
        viewPager.setOnPageChangeListener(this);
        
        viewPager.setCurrentItem(currentPage, false);
        // Any running scheduler is stopped first so that repeated deliveries don't stack tasks;
        // the new one fires after 3 s and then every 3 s.
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        scheduler = Executors.newSingleThreadScheduledExecutor();           
        scheduler.scheduleAtFixedRate(new AutoScrollTask(this), 3, 3, TimeUnit.SECONDS); 
    }
    
    /**
     * 添加圆点
     */
    protected void addDot(int index){
        TextView dot = new TextView(getContext());
        // Dots are 20 dp by 2 dp with 5 px side margins; dot 0 starts gray to match currentDot 0.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UUtil.dip2px(getContext(), 20), UUtil.dip2px(getContext(), 2));
        layoutParams.setMargins(5, 0, 5, 0);
        dot.setLayoutParams(layoutParams);
        dot.setBackgroundResource(R.drawable.index_dot_white);
        if(index == 0){
            dot.setBackgroundResource(R.drawable.index_dot_gray);
        }
        dotContainer.addView(dot);
    }
    
    @Override
    public void onPageScrollStateChanged(int state){        
        // State 0 is idle, 1 is dragging and 2 is settling; on idle, a pending reset snaps the
        // pager, e.g. from page n+1 back to page 1.
        if(state==0){  
            
            if (pendingReset){
                pendingReset = false;
                viewPager.setCurrentItem(currentPage, false);
            }
        //由滑动切换导致    
        }else if(1==state){  
            dragging = true;
            skipCount = 0;
            
        }else{  
            dragging = false;  
        }  
    }
    
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        
    }

    @Override
    public void onPageSelected(int currentIndex) {
        pendingReset= true;
        
        // With 3 banners, selecting page 4 (the copy of the first) sets currentPage to 1, and
        // selecting page 0 sets it to 3.
        if (currentIndex > banners.length) {
            currentPage = 1;  
         } else if (currentIndex < 1) {
             currentPage = banners.length;  
         } else {  
             currentPage = currentIndex; 
         }  
        setCurrentDot(currentPage);
    }
    
    /**
     * 修改显示圆点位置
     */
    protected void setCurrentDot(int position){
        // Page numbers 1..n become dot indices 0..n-1. The new dot turns gray and the old one
        // white, and a dot that is already current is left alone.
        position -= 1;
        if(position >= 0 && position <= pageViews.size() - 1){
            if(currentDot != position){
                dotContainer.getChildAt(position).setBackgroundResource(R.drawable.index_dot_gray);
                dotContainer.getChildAt(currentDot).setBackgroundResource(R.drawable.index_dot_white);
                
                currentDot = position;
            }
        }
    }
    
}
