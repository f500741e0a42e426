/*
 * Builds the home page header: a looping carousel of promotion images with indicator dots, a grid
 * of brands and a slogan title, each filled by its own asynchronous request. addHeadView inflates
 * the layout and starts the three loads, and ininHeadView clears the dots and the brand grid and
 * runs the same loads again. The carousel list pFs is shared by the pager adapter, the page-change
 * callback and the click listener, and the pager reports an effectively endless count so that any
 * position maps to an item by modulo. A Timer ticks every two seconds and passes the next position
 * to a main-thread Handler; a touch move stops it and lifting the finger restarts it.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.activity.HomePageActivityProductActivity;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.designer.fragment.RightFragment;
import com.talnetra.www.designer.util.AndroidUtil;
import com.talnetra.www.designer.util.Tools;
import com.talnetra.www.extension.mb2c.activity.ActBrandItem;
import com.talnetra.www.extension.mb2c.activity.ActBrandList;
import com.talnetra.www.extension.mb2c.activity.ActTopic;
import com.talnetra.www.extension.mb2c.activity.Mb2cActCollocationsDetail;
import com.talnetra.www.extension.mb2c.adapter.ActionAdapter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.BSParamFilter;
import com.talnetra.www.extension.mb2c.model.BrandFilter;
import com.talnetra.www.extension.mb2c.model.PromotionFilter;
import com.talnetra.www.view.FaFaGridView;
import com.talnetra.www.view.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页头部 HeadView
 */
public class HomeHeadView implements ViewPager.OnPageChangeListener {
    /**
     * Pager position that the next timer tick sends to the handler; the timer thread increments it
     * and onPageSelected resets it to the page on screen.
     */
    private int select;
    /**
     * Null whenever autoplay is stopped, which is how startLoop avoids scheduling a second timer.
     */
    private Timer timer;

    private Context context;
    private TextView title;

    private ImageView[] imageViews; // 引导点集合
    private LinearLayout dotslayout; // 引导点外层布局

    private MyViewPager viewPager;
    private MyPagerAdapter pagerAdapter;
    private FaFaGridView gridView;
    private ActionAdapter brandAdapter;

    /**
     * Sent as PageIndex and PageSize with the carousel request only; the brand request uses
     * neither.
     */
    private int pageIndex = 1;// 当前页
    private int pageSize = 15;// 每页显示条数
    /**
     * Starts as an empty list so the adapter's size check and the modulo in instantiateItem have a
     * list to read before any data arrives.
     */
    private List<PromotionFilter> pFs = new ArrayList<PromotionFilter>(); // ViewPage换图用的数据
    /**
     * Stays null until a brand load succeeds, so grid clicks before then are ignored except for
     * the fixed eighth cell.
     */
    private List<BrandFilter> brandFilters; // 品牌数据源

    /**
     * The context is used for inflation, image views, toasts and starting activities.
     */
    public HomeHeadView(Context context) {
        super();
        this.context = context;
    }

    /**
     * Must run before ininHeadView or initViewPage, because it assigns the views and the initial
     * empty brand adapter they use.
     */
    public View addHeadView() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.mb2c_fragment_head_switch, null);
        // 初始化
        gridView = (FaFaGridView) view.findViewById(R.id.gridview);
        dotslayout = (LinearLayout) view.findViewById(R.id.dotslayout);
        viewPager = (MyViewPager) view.findViewById(R.id.imgsVP);
        title = (TextView) view.findViewById(R.id.home_title);
        RelativeLayout galleryLayout = (RelativeLayout) view
                .findViewById(R.id.gallery_layout);
        // The gallery is almost square, 40 pixels shorter than the screen width, e.g. 1080 wide
        // gives a height of 1040.
        int screenWidth = AndroidUtil.getScreenWidth(context);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, screenWidth - 40);
        galleryLayout.setLayoutParams(params);
        // 加载数据
        brandAdapter = new ActionAdapter(context);
        gridView.setAdapter(brandAdapter);
        gridView.setOnItemClickListener(actionGridViewOnitemClick);
        // The three requests run independently and each fills its own part of the header when it
        // answers, in any order.
        loadActivity();
        loadServiceBrand();
        loadSlogan();
        return view;

    }

    /**
     * 初始化HeadView
     */
    public void ininHeadView() {
        // Old dots are removed first because initViewPage appends a new set for every successful
        // carousel load.
        dotslayout.removeAllViews();
        brandAdapter.clearData();
        loadActivity();
        loadServiceBrand();
        loadSlogan();
    }


    /**
     * 网络获取slogan
     */
    public void loadSlogan(){
        // LOG_TITLE selects which parameter record the server returns as the slogan.
        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("code", "LOG_TITLE");
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("BSParamFilter", map, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(final int statusCode, final Header[] headers, final JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // optBoolean yields false when the flag is missing, so such a response is ignored
                // like a failed one.
                if (response.optBoolean("isSuccess")) {
                    JSONArray results = response.optJSONArray("results");
                    if (results == null || results.length() == 0) {
                        return;
                    }
                    Gson gson = new Gson();
                    List<BSParamFilter> filters = gson.fromJson(results.toString(), new TypeToken<List<BSParamFilter>>() {}.getType());
                    // Takes the first result as the slogan. A missing or empty results array
                    // leaves the title as it is.
                    BSParamFilter bsParamFilter = filters.get(0);
                    String slogan = bsParamFilter.getValue();
                    title.setText(slogan + "");
                }

            }

            // Failures of the slogan request only defer to the base handler and leave the current
            // title shown.
            @Override
            public void onFailure(final int statusCode, final Header[] headers, final String responseString, final Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable, final JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable, final JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    public void loadActivity() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("PageIndex", pageIndex);
        map.put("PageSize", pageSize);

        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("BSCarouselFilter", map, new JsonHttpResponseHandler() {
            public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // On a successful response the whole carousel list is replaced; an empty result
                // keeps the previous images and timer running.
                if (response.optBoolean("isSuccess")) {
                    Gson gson = new Gson();
                    List<PromotionFilter> promotionFilter = gson.fromJson(response.optJSONArray("results").toString(),
                            new TypeToken<List<PromotionFilter>>() {
                            }.getType());
                    // initViewPage is only reached with at least one item, which keeps the modulo
                    // in onPageSelected from dividing by zero.
                    if (null != promotionFilter && promotionFilter.size() > 0) {
                        pFs = promotionFilter;
                        initViewPage(promotionFilter);
                    }

                }
            }

            // Left empty so nothing extra happens when the request ends.
            public void onFinish() {

            }
        });
    }

    /**
     * 品牌列表
     */
    public void loadServiceBrand() {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("PageIndex", 1);
        map.put("PageSize", 0x8);
        // The brand list request is sent without query parameters.
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl(
                "BrandFilter",
                null,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        if (response.optBoolean("isSuccess")) {
                            Gson gson = new Gson();
                            brandFilters = gson.fromJson(response
                                            .optJSONArray("results").toString(),
                                    new TypeToken<List<BrandFilter>>() {
                                    }.getType());

                            // A new adapter is installed rather than updating the old one, so the
                            // one built in addHeadView or cleared in ininHeadView is dropped here.
                            brandAdapter = new ActionAdapter(context, brandFilters);
                            gridView.setAdapter(brandAdapter);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,
                                throwable);
                        // Every failure variant shows the same get-data-error message.
                        Utils.showMsg(context,
                                context.getString(R.string.txt_get_data_error),
                                true);

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONArray errorResponse) {
                        super.onFailure(statusCode, headers, throwable,
                                errorResponse);
                        Utils.showMsg(context,
                                context.getString(R.string.txt_get_data_error),
                                true);

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable,
                                errorResponse);
                        Utils.showMsg(context,
                                context.getString(R.string.txt_get_data_error),
                                true);
                    }

                });

    }

    AdapterView.OnItemClickListener actionGridViewOnitemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The eighth cell (position 7) always opens the full brand list instead of a single
            // brand, whatever data sits at that position.
            if (7 == position) {
                context.startActivity(new Intent(context, ActBrandList.class));
            } else {
                // The same id and branD_NAME keys are used by the BRAND branch of the carousel
                // click listener.
                if (null != brandFilters) {
                    Intent intent = new Intent(context, ActBrandItem.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",
                            brandFilters.get(position).getId());
                    bundle.putString("branD_NAME", brandFilters.get(position).getBrandName());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

            }
        }
    };

    /**
     * 初始化ViewPage页面
     */
    public void initViewPage(List<PromotionFilter> p) {
        // 所设置的高，是1.0和1.2之间
        int screenWidth = AndroidUtil.getScreenWidth(context);
        // Height is 12/11 of the screen width, e.g. 1100 pixels wide gives 1200 high.
        int vpheight = (int) (screenWidth * 12 / 11.0);
        imageViews = new ImageView[p.size()];
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, vpheight);
        // One dot per carousel item; the first gets the selected background and the rest the
        // normal one.
        for (int i = 0; i < p.size(); i++) {
            ImageView iv = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = initParams();
            if (i == 0) {
                iv.setBackgroundResource(R.drawable.dot_selecte);
            } else {
                iv.setBackgroundResource(R.drawable.dot_normal);
            }
            imageViews[i] = iv;
            dotslayout.addView(iv, layoutParams);
        }
        // ViewPage动态设置宽 高
        viewPager.setLayoutParams(params);
        pagerAdapter = new MyPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        draw_Point(0);
        // With several items the pager starts at size times 100, e.g. 5 items gives 500, which is
        // item 0 by modulo and leaves room to swipe backwards; a single item stays at 0.
        if (pFs.size() > 1) {
            viewPager.setCurrentItem(pFs.size() * 100, false);
            select = pFs.size() * 100;
        } else {
            viewPager.setCurrentItem(0, false);
        }
        viewPager.setOnPageChangeListener(this);
        // Dragging stops autoplay and releasing restarts it, so the timer does not move the page
        // under the user's finger.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        startLoop();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        stopLoop();
                        break;
                }
                // Returning false lets the pager still receive the event and handle the swipe
                // itself.
                return false;
            }
        });
        startLoop();
    }

    /**
     * 引导点的布局参数
     */
    private LinearLayout.LayoutParams initParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.rightMargin = 10;
        layoutParams.leftMargin = 10;
        layoutParams.topMargin = 5;
        layoutParams.bottomMargin = 5;
        return layoutParams;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        // Resetting select makes the timer continue from the page the user swiped to; the dot
        // index is the position modulo the list size, e.g. 503 with 5 items lights dot 3.
        select = viewPager.getCurrentItem();
        draw_Point(index % pFs.size());
    }

    /**
     * 绘制小点
     */
    private void draw_Point(int index) {
        // Every dot first gets the dot_selecte image, then the one at index gets dot_normal.
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setImageResource(R.drawable.dot_selecte);
        }
        // Guards against an index beyond the dots, since the dots come from the list passed to
        // initViewPage.
        if (imageViews.length > index) {
            imageViews[index].setImageResource(R.drawable.dot_normal);
        }
    }

    /**
     * 循环播放
     */
    public void startLoop() {
        // Calling this while a timer exists does nothing, so repeated touch releases never stack
        // timers.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer's own thread, so it only sends a message and
                    // leaves the page change to the handler on the main thread.
                    Message message = handler.obtainMessage();
                    message.what = 2;
                    message.arg1 = select;
                    handler.sendMessage(message);
                    // The position is sent first and then advanced, so each tick sends the value
                    // reached by the previous one.
                    select++;
                }
            }, 2000, 2000);
        }
    }

    /**
     * 停止播放
     */
    public void stopLoop() {
        // A cancelled Timer cannot be scheduled again, so it is dropped and startLoop builds a
        // fresh one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Handler接收回调
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // What value 2 marks an autoplay tick carrying the target pager position in arg1.
            if (message.what == 2) {
                viewPager.setCurrentItem(message.arg1);
            }
        }
    };

    /**
     * ViewPage 适配器
     */
    private class MyPagerAdapter extends PagerAdapter {

        /**
         * Integer.MAX_VALUE lets the user and the timer keep moving forward; instantiateItem maps
         * every position back onto pFs by modulo.
         */
        @Override
        public int getCount() {
            // 如果需要循环，则放回极限个数的View，若不需要循环，则返回viewList.size()
            return Integer.MAX_VALUE;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page when the data set changes instead
            // of reusing old images.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 每个View Item的设置
            ImageView imageView = null;
            int size = pFs.size();
            // With no items nothing is added and null is returned.
            if (size == 0) {
                return imageView;
            }
            // E.g. with 4 items, position 401 shows item 1.
            int current = position % pFs.size();
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            PromotionFilter p = pFs.get(current);
            // The listener keeps the item index and a reference to the list as it is now, so a
            // later reload that replaces pFs does not change what this image opens.
            imageView.setOnClickListener(new ImageOnclickListener(current, pFs));
            UILHelper.loadImageUrl(p.getPictureUrl(),
                    imageView, R.drawable.default100, "600x600");
            ((ViewPager) container).addView(imageView);
            return imageView;
        }

        /**
         * Removes the view added in instantiateItem, so only the pages the pager keeps alive stay
         * in memory.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
             container.removeView((View)object);
        }
    }


    /**
     * Opens the screen that matches the carousel item's type; types other than the four handled
     * ones do nothing when tapped.
     */
    private class ImageOnclickListener implements View.OnClickListener {
        private int pos;
        private List<PromotionFilter> mFilters;

        public ImageOnclickListener(int pos, List<PromotionFilter> mFilters) {
            this.pos = pos;
            this.mFilters = mFilters;
        }

        public void onClick(View v) {
            // Topic pages also receive the top URL held by RightFragment and the item's picture
            // URL.
            if (mFilters.get(pos).getType().equals("TOPIC")) {// 根据type进行跳转到那个页面
                Bundle b = new Bundle();
                b.putString("type", String.valueOf(mFilters.get(pos).getTypeId()));
                b.putString("title", mFilters.get(pos).getName());
                b.putString("key_top_url", RightFragment.topUrl);
                b.putString("imageUrl", mFilters.get(pos).getPictureUrl());
                Intent intent = new Intent(context, ActTopic.class);
                intent.putExtras(b);
                context.startActivity(intent);
            } else if (mFilters.get(pos).getType().equals("COLLOCATION")) {// 跳转到搭配详细页
                String collocationId = String.valueOf(mFilters.get(pos).getTypeId());
                String name = mFilters.get(pos).getName();
                Bundle bundle = new Bundle();
                bundle.putString("IDS", collocationId);
                // The collocation detail is opened with a share id of "0" and the item's type id
                // as IDS.
                bundle.putString("shareid", "0");
                Tools.jump(context,
                        Mb2cActCollocationsDetail.class, bundle);
            } else if (mFilters.get(pos).getType().equals("PROMOTION")) {// 促销
                String activityId = String.valueOf(mFilters.get(pos).getTypeId());
                String name = mFilters.get(pos).getName();
                Intent intent = new Intent(context, HomePageActivityProductActivity.class);
                intent.putExtra("activity.id", activityId);
                intent.putExtra("activity.name", name);
                context.startActivity(intent);
            } else if (mFilters.get(pos).getType().equals("BRAND")) {// 品牌
                String brandId = mFilters.get(pos).getTypeId();
                String name = mFilters.get(pos).getName();
                Intent intent = new Intent(context, ActBrandItem.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", brandId);
                bundle.putString("branD_NAME", name);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }

}
