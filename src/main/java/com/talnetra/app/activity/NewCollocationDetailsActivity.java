/*
 * Shows collocation details in a swipeable pager and offers a title-bar popup menu to share,
 * delete or report the collocation on the current page. onCreate runs initData, which builds
 * collocationIds from the id-list extra or from a single cid or mbfunId, wires the ViewPager to
 * CollocationDetailsPagerAdapter and records currentFragment; swipes keep currentFragment in step.
 * initTitleBar then builds the title bar and the popup, whose two items reach onClick. The second
 * item picks delete or report through showConfirmDialog, and both requests send the id at the
 * pager's current position. The banner field, once set, drives sharing, the delete-or-report
 * choice and the love icon.
 */
package com.talnetra.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.activity.mainpage.MainActivity;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.fragment.NewCollocationDetailsFragment;
import com.talnetra.app.nav.ShareHelper;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.PromPlatComDtlFilter;

import java.util.ArrayList;

/**
 * 搭配详情Activity
 */
public class NewCollocationDetailsActivity extends UBaseFragmentActivity implements OnClickListener {
    static final String TAG = NewCollocationDetailsActivity.class.getSimpleName();

    String shareUserId;// 分享人ID

    String activityId;// 活动ID

    String cid;// 搭配Id

    ArrayList<PromPlatComDtlFilter> infoList;

    String condition; // 搭配条件

    String mbfunId; // 专题界面id

    /**
     * Ids shown by the pager in page order; indexOfCollocation and the delete and report requests
     * index into it.
     */
    String[] collocationIds;// 搭配id列表

    /**
     * Data for the shown collocation; sharing shows a toast instead while this is null, and
     * updateLoveIcon reads it without a check.
     */
    MBFunTempBannerVo banner;

    private TopTitleBarView titleBar;
    private PopupWindow popupWindow;
    private TextView firstMenuItem; // 分享
    TextView secondMenuItem; // 删除/举报

    /**
     * Target of the love button; set in initData and on each page selection.
     */
    Fragment currentFragment; // 当前的详情fragment

    /**
     * Built in initData as a CollocationDetailsHandler bound to this activity.
     */
    Handler handler;

    private ViewPager viewPager;
    CollocationDetailsPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collocation_detail);
        initData();
        initTitleBar();
    }

    /**
     * Reads the extras, normalizes the ids into collocationIds, then builds the pager and opens it
     * on the page that matches cid.
     */
    public void initData() {
        Intent intent = getIntent();
        this.shareUserId = intent.getStringExtra("shareUserId");
        this.activityId = intent.getStringExtra("activityId");
        cid = intent.getStringExtra("cid");
        infoList = intent.getParcelableArrayListExtra("infos");
        this.condition = intent.getStringExtra("condition");
        mbfunId = intent.getStringExtra("mbfun_Id");
        collocationIds = intent.getStringArrayExtra("collocation_id_list");

        handler = new CollocationDetailsHandler(this);

        // With none of the three ids supplied, setup stops here: viewPager and pagerAdapter
        // stay null, but titleBar is still found so initTitleBar can use it.
        if (cid == null && collocationIds == null && mbfunId == null) {
            titleBar = (TopTitleBarView) this.findViewById(R.id.title_bar);
            return;
        }

        // With no id-list extra, a one-element array holds cid, or mbfunId when cid is null; for
        // example, cid "a" alone gives ["a"] and page 0.
        if (collocationIds == null) {
            collocationIds = new String[1];
            if (cid != null) {
                collocationIds[0] = cid;
            } else if (mbfunId != null) {
                collocationIds[0] = mbfunId;
            }
        }

        titleBar = (TopTitleBarView) this.findViewById(R.id.title_bar);
        viewPager = (ViewPager) this.findViewById(R.id.viewpager);

        pagerAdapter = new CollocationDetailsPagerAdapter(this, this.getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);

        // With ids ["x","y","z"] and cid "y" the index is 1; a null cid, or one missing from the
        // list, opens page 0.
        int index = indexOfCollocation(cid);

        viewPager.setCurrentItem(index);
        // Set directly so the love button has a target before any swipe happens.
        currentFragment = pagerAdapter.getFragment(index);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currentFragment pointing at the visible page's fragment.
            currentFragment = pagerAdapter.getFragment(position);
        }
    };

    /**
     * Puts the given icon on action button 2; a tap runs the love action on the current fragment,
     * but only once UserHelper.checkLogin passes.
     */
    private void setRightButtonIcon(int resId) {
        this.titleBar.setActionBtn2Icon(resId, new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (UserHelper.checkLogin(NewCollocationDetailsActivity.this, true)) {
                    refreshDetailFragment();
                }
            }
        });
        titleBar.setActionBtn2Visibility(View.VISIBLE);
    }

    /**
     * Does nothing when no fragment is current or when it is not a NewCollocationDetailsFragment.
     */
    final void refreshDetailFragment() {
        if (currentFragment != null && currentFragment instanceof NewCollocationDetailsFragment) {
            NewCollocationDetailsFragment fragment = (NewCollocationDetailsFragment) currentFragment;
            fragment.onLikeClick();
        }
    }

    /**
     * 显示确认对话框（删除、举报）
     * type: 0-删除确认
     * type: 1-举报确认
     * @param type
     */
    public void showConfirmDialog(final int type) {
        final GeneralDialog dialog = new GeneralDialog(this);

        dialog.isTitleShow(false);
        dialog.setStyle(1);
        // A type other than 0 or 1 leaves the content empty, and the positive button then only
        // dismisses the dialog.
        String content = "";
        if (type == 0) {
            content = "\u786e\u5b9a\u8981\u5220\u9664\u8be5\u642d\u914d\uff1f";
        } else if (type == 1) {
            content = "\u786e\u5b9a\u8981\u4e3e\u62a5\u8be5\u642d\u914d\uff1f";
        }
        dialog.setContent(content);
        dialog.setPositiveButton("\u786e\u5b9a", new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // This guard also covers the path where initData returned early, which leaves
                // collocationIds null.
                if (collocationIds == null || collocationIds.length < 1) {
                    return;
                }
                if (type == 0) {
                    deleteCollocation(dialog);
                } else if (type == 1) {
                    reportCollocation(dialog);
                }
            }
        });
        dialog.setNegativeButton("\u53d6\u6d88", new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Linear search over collocationIds, which must already be built. A one-element array returns
     * 0 without comparing, and no match also returns 0.
     */
    int indexOfCollocation(String collocationId) {
        if (collocationIds.length == 1) {
            return 0;
        }
        for (int i = 0; i < collocationIds.length; i++) {
            if (collocationIds[i].equals(collocationId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 删除搭配
     */
    void deleteCollocation(GeneralDialog dialog) {
        // Sends the id of the visible page.
        ApiClient.delCollocation(UserHelper.getUnicoToken(), collocationIds[viewPager.getCurrentItem()], new CollocationPublishCallback(this, dialog));
    }

    /**
     * 举报搭配
     */
    void reportCollocation(GeneralDialog dialog) {
        // Uses the same visible-page id as deletion; "1" is passed to the complaint API as given.
        ApiClient.addComplaint(UserHelper.getUnicoToken(), collocationIds[viewPager.getCurrentItem()], "1", new CollocationDeleteCallback(this, dialog));
    }

    /**
     * Hides the popup if it is showing, otherwise drops it below the tapped view; popupWindow must
     * already exist, so initTitleBar has to have run.
     */
    void togglePopup(View v) {
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        } else {
            this.popupWindow.showAsDropDown(v);
        }
    }

    /**
     * Action button 1 shows AppConfig.badgeCount, and onResume refreshes it.
     */
    public void initTitleBar() {

        this.titleBar.setTitle("\u642d\u914d");
        this.titleBar.setActionBtn1Num(AppConfig.badgeCount);
        this.titleBar.setActionBtn1Visibility(View.VISIBLE);

        this.titleBar.setRightDotIcon(R.drawable.action_bar_dot, new OnClickListener() {

            @Override
            public void onClick(View v) {
                NewCollocationDetailsActivity.this.togglePopup(v);
            }
        });
        // Inflated with no parent; the popup sizes itself to its content through WRAP_CONTENT.
        View v = LayoutInflater.from(this).inflate(R.layout.collocation_detail_popup_menu, null);
        this.popupWindow = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A background drawable together with the focusable and outside-touchable flags lets a
        // touch outside the popup dismiss it.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        firstMenuItem = (TextView) v.findViewById(R.id.first_menu_item); // 分享
        // Both menu items send their clicks to this activity's onClick, which switches on the view
        // id.
        firstMenuItem.setOnClickListener(this);
        secondMenuItem = (TextView) v.findViewById(R.id.second_menu_item); // 删除
        secondMenuItem.setOnClickListener(this);

        this.titleBar.setActionBtn0Icon(R.drawable.action_bar_view, new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                // The main screen opens whatever the badge count; it gets the "main" extra.
                if (AppConfig.badgeCount > 0) {
                    intent = new Intent(NewCollocationDetailsActivity.this, MainActivity.class);
                } else {
                    intent = new Intent(NewCollocationDetailsActivity.this, MainActivity.class);
                }
                intent.putExtra("main", MainActivity.class.getSimpleName());
                startActivity(intent);
            }
        });

    }

    /**
     * is_love above zero selects the collocation_love icon, anything else collocation_unlove;
     * banner must be loaded first.
     */
    protected void updateLoveIcon() {
        if (banner.is_love > 0) {
            setRightButtonIcon(R.drawable.collocation_love);
        } else {
            setRightButtonIcon(R.drawable.collocation_unlove);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_menu_item: // 分享
                if (banner != null) {
                    ShareHelper.shareCollocation(NewCollocationDetailsActivity.this, banner);
                } else {
                    UUtil.showToast(NewCollocationDetailsActivity.this, "\u6570\u636e\u672a\u52a0\u8f7d\u5b8c\u6210");
                }

                this.popupWindow.dismiss();
                break;
            case R.id.second_menu_item: // 删除/举报
                // Delete is offered only when banner is loaded, a user id exists and it equals the
                // designer's user_id; every other case, including a null banner, falls to report.
                if (banner != null && UUtil.getCurrentUserId() != null && UUtil.getCurrentUserId().equals(banner.designer.user_id)) { // 删除
                    showConfirmDialog(0);
                } else { // 举报
                    showConfirmDialog(1);
                }
                // The popup closes after either item, whichever dialog or toast follows.
                this.popupWindow.dismiss();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge count may change while another screen is in front, so it is read again on each
        // resume.
        titleBar.setActionBtn1Num(AppConfig.badgeCount);
    }

}
