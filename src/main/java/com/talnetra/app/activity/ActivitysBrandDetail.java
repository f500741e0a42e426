/*
 * Shows one promotion's detail screen: a banner, a countdown and one tab per brand, each tab
 * backed by its own brand fragment in a shared frame. onCreate runs initViews and then initData.
 * initData reads the intent extras, works out the seconds until the given time, runs the countdown
 * task once and requests the brand list through a callback that holds this activity. setBrands
 * builds the tabs and fragments in one loop, so tabViews and brandFragments share indices and each
 * tab's tag is its fragment's index. EventBus registration follows onResume and onPause, so
 * onEvent is only delivered while the activity is in the foreground.
 */
package com.talnetra.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.fragment.ActivitysBrandDetailFragment;
import com.talnetra.app.payload.ToggleHolder;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.BrandInfo;
import com.talnetra.www.widget.DragTopLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

//活动详情页面
public class ActivitysBrandDetail extends UBaseFragmentActivity implements View.OnClickListener {

    private TopTitleBarView titleBar;
    private DragTopLayout dragLayout;
    TextView infoText;// 活动时间
    private TextView couponButton;
    private ImageView bannerImage;// 活动图片
    private FrameLayout fragmentContainer;
    private LinearLayout brandTabLayout;
    /**
     * Holders for the tab views, kept in the same order as brandFragments; selectTab walks this
     * list by index.
     */
    private List<BrandTabViewHolder> tabViews;
    private String activityId = "";// 活动id
    /**
     * Page number sent with the brand request; nothing here changes it from 1.
     */
    private int page = 1;

    LoadingDialog loadingDialog;
    List<ActivitysBrandDetailFragment> brandFragments;


    private FragmentTransaction transaction;

    /**
     * Expects a non-empty list, because the first fragment is selected right after the loop. For
     * three brands, the tabs get tags 0, 1 and 2, and brandFragments holds three fragments in that
     * same order.
     */
    public void setBrands(final List<BrandInfo> list) {

        //品牌 Tab
        for (int i = 0; i < list.size(); i++) {
            View tabView = createTabView(list.get(i).branD_NAME);
            tabView.setTag(i);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set in the loop is the index into both tabViews and brandFragments.
                    int position = (Integer) v.getTag();

                    //设置选中
                    selectTab(position);
                    showFragment(brandFragments.get(position));
                }
            });
            brandTabLayout.addView(tabView);

            addBrandFragment(list.get(i));
        }

        //默认第一个选中
        ActivitysBrandDetailFragment brandFragment = brandFragments.get(0);
        selectTab(0);
        showFragment(brandFragment);
    }

    private View createTabView(String tabText) {
        BrandTabViewHolder holder = new BrandTabViewHolder(this);

        // Inflated without a parent; setBrands attaches the tab later through
        // brandTabLayout.addView.
        View tabView = getLayoutInflater().inflate(R.layout.car2, null);
        holder.titleView = ((TextView) tabView.findViewById(R.id.car2_title));
        holder.subtitleView = ((TextView) tabView.findViewById(R.id.car2_subtitle));
        holder.titleView.setText(tabText);
        tabViews.add(holder);

        return tabView;
    }

    /**
     * 设置 Tab 选中
     *
     * @param selected
     */
    void selectTab(int selected) {
        // Only the selected tab's subtitle is visible; every other one is GONE, so it takes up no
        // space.
        for (int i = 0; i < tabViews.size(); i++) {
            BrandTabViewHolder holder = tabViews.get(i);
            if (i == selected) {
                holder.subtitleView.setVisibility(View.VISIBLE);
            } else {
                holder.subtitleView.setVisibility(View.GONE);
            }
        }
    }

    void showFragment(Fragment fragment) {
        // A fragment not yet added replaces whatever is in the frame, and the step goes on the
        // back stack so Back returns to the previous brand. Exceptions from the commit are
        // swallowed, which leaves the old fragment showing.
        if (!fragment.isAdded()) {
            try {
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.activitys_frame, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            } catch (Exception e) {
                // 忽略提交失败
            }
        } else {
            transaction.show(fragment);
        }
    }

    /**
     * 添加品牌页面
     *
     * @param brandInfo
     */
    private void addBrandFragment(BrandInfo brandInfo) {
        ActivitysBrandDetailFragment brandFragment = new ActivitysBrandDetailFragment();
        Bundle bundle = new Bundle();
        // Each fragment gets its brand code and the promotion id through its arguments bundle.
        bundle.putString("brandId", brandInfo.branD_CODE);

        bundle.putString("activitysId", activityId);

        brandFragment.setArguments(bundle);

        brandFragments.add(brandFragment);
    }


    public void initViews() {
        titleBar = (TopTitleBarView) findViewById(R.id.activitys_top_bar);
        dragLayout = (DragTopLayout) findViewById(R.id.dl);
        infoText = (TextView) findViewById(R.id.activitys_time);// 活动时间
        couponButton = (TextView) findViewById(R.id.activitys_coupon);// 领取优惠券
        fragmentContainer = (FrameLayout) findViewById(R.id.activitys_frame);
        brandTabLayout = (LinearLayout) findViewById(R.id.activitys_brand_layout);// 品牌选择Tab
        bannerImage = (ImageView) findViewById(R.id.activitys_bg);// 活动海报图片
        // 图片拉伸
        bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);

        couponButton.setOnClickListener(this);

        loadingDialog = new LoadingDialog(this, getString(R.string.msg_loading));
        loadingDialog.setCancelable(false);

        dragLayout.setOverDrag(true);
        // The banner area starts expanded.
        dragLayout.openTopView();
    }

    public void initData() {
        tabViews = new ArrayList<BrandTabViewHolder>();
        brandFragments = new ArrayList<ActivitysBrandDetailFragment>();

        // activityId must be a numeric string, because loadBrands parses it with Integer.parseInt.
        activityId = getIntent().getStringExtra("activityId");
        String startTime = getIntent().getStringExtra("time");
        String url = getIntent().getStringExtra("url");
        titleBar.setTitle(getIntent().getStringExtra("name"));

        ImageLoader.getInstance().displayImage(url, bannerImage, AppConfig.sampleImageOptions);

        try {

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis((new Date()).getTime());

            // Formatting now and parsing it back drops the milliseconds, so both times compared
            // below have whole-second precision.
            String now = format.format(cal.getTime());

            // 格式化成想要的样子
            startTime = UUtil.formatTimestamp(startTime, false);

            Date startDate = format.parse(now);
            long startTimestamp = startDate.getTime();

            // The given time was reformatted by UUtil.formatTimestamp just above. It must come out
            // in the yyyy-MM-dd HH:mm:ss pattern; otherwise the ParseException is caught and
            // remainingSeconds stays 0.
            Date endDate = format.parse(startTime);
            long endTimestamp = endDate.getTime();
            // Seconds from now until the given time. For example, now 10:00:00 and a start of
            // 10:05:00 gives (300000 ms) / 1000 = 300; a time already past gives a negative value.
            remainingSeconds = (endTimestamp - startTimestamp) / 1000;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Called directly, so the first run happens synchronously, before the brand request is
        // sent.
        timerTask.run();

        loadBrands();
    }

    /**
     * 加载所有品牌
     */
    public void loadBrands() {
        // The dialog was made non-cancelable in initViews.
        loadingDialog.show();
        ApiClient.getPlatFormBasicInfo(Integer.parseInt(activityId), page, new ActivitysBrandListCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activitys_coupon:// 领取优惠券
                Bundle bundle = new Bundle();
                bundle.putString("activityId",activityId);
                Intent intent = new Intent(this,ReceiveFanCouponActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    Handler handler = new Handler();
    long remainingSeconds;
    /**
     * Built in a field initializer, so it already exists when onCreate calls initData, which runs
     * it.
     */
    Runnable timerTask = new ActivityCountdownTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activitys_detail);

        initViews();
        initData();
    }

    public void onEvent(ToggleHolder toggle) {
        // ToggleHolder events posted on the default EventBus switch the drag layout's touch mode.
        dragLayout.setTouchMode(toggle.visible);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

}
