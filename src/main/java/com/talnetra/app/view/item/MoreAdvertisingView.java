/*
 * Builds an auto-scrolling, looping banner carousel from an array of banner records, with one
 * indicator bar per banner. setData stores the array and calls initView, which builds the pages,
 * the bars and the adapter, then starts a timer. The page list holds a copy of the last banner
 * first and a copy of the first banner last, so a swipe past either end lands on a copy.
 * onPageSelected maps that copy to its real page, and onPageScrollStateChanged jumps there without
 * animation once scrolling stops. A background timer advances mCurrentPagePosition every three
 * seconds and posts to handler; attaching to and detaching from the window restart and stop that
 * timer.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 多幅广告view
 */
public class MoreAdvertisingView extends LinearLayout implements IData,ViewPager.OnPageChangeListener {
    protected   ViewPager view_pager_fragment0;

    protected   ViewGroup mPointViewGroup;

    /*--------------------------------------------------------View相关-----------------------------------------------------------------------*/

    protected   ArrayList<View> mViewPagerList;

    /**
     * Shared by initPagerAdapter and the window callbacks, each of which shuts down or checks the
     * previous timer before creating another.
     */
    protected   ScheduledExecutorService scheduledExecutorService;

    private MBFunTempBannerVo [] pics;
    /**
     * Pager position of the first real banner; position 0 holds the copy of the last banner.
     */
    protected final static int FIRST_ITEM_INDEX = 1;

    /**
     * Index of the highlighted indicator bar, counted among real banners only; it starts at 0 to
     * match the bar that addPoint highlights for index 0.
     */
    protected int mCurrentIndex ;

    /**
     * Set by onPageSelected so the next idle state performs one non-animated jump to
     * mCurrentPagePosition.
     */
    protected boolean mIsChanged = false;

    /**
     * Current pager position including the leading copy, so real banners occupy 1..n; written by
     * onPageSelected and by the timer thread.
     */
    protected int mCurrentPagePosition=FIRST_ITEM_INDEX;

    /**
     * True while the pager is in scroll state 1 (dragging), which makes the timer skip its step.
     */
    protected boolean isBrank = false;
    public MoreAdvertisingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_more_advertising, this);
        init();
    }

    private void init() {

        view_pager_fragment0 = (ViewPager) findViewById(R.id.view_pager_fragment0);
        mPointViewGroup = (ViewGroup)findViewById(R.id.point_layout);

    }
    /**
     * For n banners this adds n + 2 pages in the order last, 0..n-1, first; with n = 3 the pager
     * holds banners [2, 0, 1, 2, 0]. Indicator bars are added only for the n real banners.
     */
    protected void initView(){

        mViewPagerList = new ArrayList<View>();
        addView(pics.length-1);
        for (int i = 0; i < pics.length; i++) {
            addView(i);
            addPoint(i);
        }
        addView(0);
        initPagerAdapter();
    }

    protected void initPagerAdapter(){

        PagerAdapter pagerAdapter = new ViewPagerAdapter();
        view_pager_fragment0.setAdapter(pagerAdapter);
        view_pager_fragment0.setOnPageChangeListener(this);
        // Starts on position 1, the first real banner, without animation.
        view_pager_fragment0.setCurrentItem(mCurrentPagePosition ,false);

        // Shutting down an earlier timer keeps a repeated setData from leaving two timers that
        // both advance the pager.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        // 创建一个ScheduledExecutorService，使得任务可以延时(delay)或周期(period)执行
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // 每隔3000毫秒执行一下任务
        scheduledExecutorService.scheduleAtFixedRate(new ViewPagerTask(), 3, 3, TimeUnit.SECONDS);
    }

    /**
     * Appends one ImageView for banner pIndex; the same banner is appended twice when it also
     * serves as an end copy.
     */
    protected void addView( final int pIndex){

        final ImageView imageView = new ImageView(getContext());
        mViewPagerList.add(imageView);
        // The thumbnail URL is derived from the screen width and the banner's img_width string; a
        // value Integer.parseInt cannot read throws NumberFormatException here.
        String imageUrl=UUtil.getQiniuThumUrl(AppConfig.screenWidth, Integer.parseInt(pics[pIndex].img_width) ,pics[pIndex].img);
        ImageLoader.getInstance().displayImage(imageUrl, imageView, AppConfig.rgbImageOptions);

        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // pIndex is captured per view, so both copies of a banner open the same jump
                // target.
                BannerJump. bannerJump(getContext(), pics[pIndex].jump_type, pics[pIndex].tid,pics[pIndex].id,pics[pIndex].is_h5,pics[pIndex].url,pics[pIndex].name,true,pics[pIndex].img);
            }
        });
        // Every call overwrites the pager's size, so the last call in initView, addView(0),
        // decides it: the pager height becomes the first banner's img_height times
        // AppConfig.screenScale.
        ViewGroup.LayoutParams advertising_view_params = view_pager_fragment0.getLayoutParams();
        advertising_view_params.width = AppConfig.screenWidth;
        advertising_view_params.height = (int)(Integer. parseInt(pics[pIndex].img_height)*AppConfig.screenScale);
        view_pager_fragment0.setLayoutParams(advertising_view_params);
    }

    /**
     * 添加观察点
     */
    protected void addPoint(final int pIndex) {
        // Each bar is 20dp by 2dp with 5px side margins; bar 0 starts in the highlight colour and
        // the others in the plain one.
        TextView pointImageView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UUtil.dip2px(getContext(), 20), UUtil.dip2px(getContext(), 2));
        layoutParams.setMargins(5, 0, 5, 0);
        pointImageView.setLayoutParams(layoutParams );
        pointImageView.setBackgroundResource(R.color. c11);
        if(pIndex == 0){
            pointImageView.setBackgroundResource(R.color. c_000000);
        }
        mPointViewGroup.addView(pointImageView);
    }


    /**
     * 设置焦点
     * @param positon
     */
    protected void setCurrentDot(final int positon){

        // Converts a pager position to a bar index: position 1 becomes bar 0, position 3 bar 2. It
        // returns without changes when the index is out of range or already highlighted, so the
        // old bar is reset only when a new one is lit.
        final int pPosition = positon-FIRST_ITEM_INDEX;
        if (pPosition < 0 || pPosition > mViewPagerList.size() - 1 || mCurrentIndex == pPosition) {
            return;
        }
        mPointViewGroup.getChildAt(pPosition).setBackgroundResource(R.color. c_000000);
        mPointViewGroup.getChildAt(mCurrentIndex).setBackgroundResource(R.color. c11);
        mCurrentIndex = pPosition;
    }

    @Override
    public void onPageScrollStateChanged(int pState) {
        // Once a swipe or timer step has settled, a pending change from onPageSelected is applied
        // with smooth scroll off, so landing on an end copy swaps to the matching real page with
        // no visible movement.
        if (pState == ViewPager.SCROLL_STATE_IDLE) {
            if (mIsChanged) {
                mIsChanged = false;
                view_pager_fragment0.setCurrentItem(mCurrentPagePosition ,false);
            }
        }else if(1== pState){
            isBrank = true;
        }else{
            isBrank= false;
        }
    }




    @Override
    public void onPageScrolled(int pPosition, float pPositionOffset,
                               int pPositionOffsetPixels) {
    }


    @Override
    public void onPageSelected(int pPosition) {
        mIsChanged= true;

        // With n = 3 the positions are 0..4: position 4, the copy of the first banner, maps to 1;
        // position 0, the copy of the last, maps to 3; positions 1..3 map to themselves.
        if (pPosition > pics.length) {
            mCurrentPagePosition = FIRST_ITEM_INDEX;
        } else if (pPosition < FIRST_ITEM_INDEX) {
            mCurrentPagePosition = pics.length;
        } else {
            mCurrentPagePosition = pPosition;
        }

        setCurrentDot(mCurrentPagePosition);
    }

    @Override
    public void setCallHandler(Handler handler) {

    }
    @Override
    public void setData(Object vo) {
        // Null or empty arrays are ignored, so no pages are built and no timer starts; the cast
        // expects an array of MBFunTempBannerVo.
        if(vo!=null && ((MBFunTempBannerVo[])vo).length > 0){
            pics = (MBFunTempBannerVo[])vo;
            initView();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer only once pages exist and no running timer is present, as after a
        // detach has shut it down.
        if (mViewPagerList != null && (scheduledExecutorService == null || scheduledExecutorService.isShutdown())) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            scheduledExecutorService.scheduleAtFixedRate(new ViewPagerTask(), 3, 3, TimeUnit.SECONDS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        // Dropping queued messages stops a page change already posted by the timer from running
        // after the view has left the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }



    private class ViewPagerAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            // Reports 0 pages until initView has built the list.
            return (mViewPagerList!=null)?mViewPagerList.size():0;
        }
        @Override
        public boolean isViewFromObject(View pView, Object pObject) {
            return pView == pObject;
        }
        @Override
        public void destroyItem(ViewGroup container, int position,Object object) {
            container.removeView( mViewPagerList.get(position));
        }
        @Override
        public Object instantiateItem(ViewGroup container, int pPosition) {
            // Pages are prebuilt, so the view itself serves as the page key that isViewFromObject
            // compares by identity.
            container.addView(mViewPagerList.get(pPosition) ,0);
            return  mViewPagerList.get(pPosition);
        }
    }
    private class ViewPagerTask implements Runnable {
        @Override
        public void run() {
            //1.判断用户的手势状态是否为"空闲"
            if(!isBrank){
                // Runs on the timer's thread. The modulo keeps the position inside the page list;
                // with 5 pages, position 3 steps to 4, and the resulting onPageSelected maps 4
                // back to 1.
                mCurrentPagePosition = (mCurrentPagePosition + 1) % mViewPagerList.size();
                handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
            }

        }

    }


    /**
     * A Handler created without a looper binds to the looper of the thread that constructs the
     * view, so the pager is moved on that thread, not on the timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            view_pager_fragment0.setCurrentItem(mCurrentPagePosition);
        }
    };

}
