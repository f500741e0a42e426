/*
 * Hosts three pages (projects, collocations and the user's friends page) in a ViewPager whose tab
 * strip sits in the title bar. Visibility hints from the parent are passed to whichever page is
 * current. A PagePayload switches pages and, for the first page, also selects a sub-tab inside it.
 */
package com.talnetra.app.fragment.mainpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.talnetra.app.R;
import com.talnetra.app.fragment.CollocationModelFragment;
import com.talnetra.app.fragment.NewAttentionFragment;
import com.talnetra.app.fragment.message.ProjectTitleFragment;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.payload.Payload;
import com.talnetra.app.payload.PagePayload;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.view.extend.tablayout.SmartTabLayout;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class InspirationFragment extends BaseFragment {

    private ViewPager viewPager;
    private TopTitleBarView titleBar;

    /**
     * Page order matters: index 0 must stay a ProjectTitleFragment, because onEventMainThread
     * casts it. pageTitles holds each page's title at the same index.
     */
    ArrayList<Fragment> pages;
    ArrayList<String> pageTitles;
    private OnClickListener backClickListener = new InspirationFragmentClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered without an isRegistered check, so onCreate must run only once per onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setTitleBarListener() {
        titleBar.setRightBtnClick(new InspirationActionClickListener(this));
    }

    private void setupPages() {
        this.pages = new ArrayList<Fragment>();
        this.pageTitles = new ArrayList<String>();

        ProjectTitleFragment fragProject = new ProjectTitleFragment();
        this.pages.add(fragProject);
        pageTitles.add(getResources().getString(R.string.inspi_project));

        CollocationModelFragment fragCollo = new CollocationModelFragment();
        this.pages.add(fragCollo);
        pageTitles.add(getResources().getString(R.string.inspi_collo));

        NewAttentionFragment fragFriends = new NewAttentionFragment();
        fragFriends.setArguments(new Bundle()); // 空参数: 登录用户自己的主页
        this.pages.add(fragFriends);
        pageTitles.add(getResources().getString(R.string.inspi_friend));

        InspirationPagerAdapter adapter = new InspirationPagerAdapter(this, getChildFragmentManager());
        this.viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page alive from any position; from page 0,
        // pages 1 and 2 are both within two.
        this.viewPager.setOffscreenPageLimit(2);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_tab_widget, null);
        SmartTabLayout tabLayout = (SmartTabLayout) view.findViewById(R.id.fulltabs);
        // The tab strip is bound to the pager before being placed in the title bar as its custom
        // view.
        tabLayout.setViewPager(viewPager);
        this.titleBar.setCustomView(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inspiration;
    }

    @Override
    protected void initData() {
        super.initData();

        this.titleBar = (TopTitleBarView) findView(R.id.titleBar);
        this.titleBar.setRightBtnClick(this.backClickListener);
        this.viewPager = (ViewPager) findView(R.id.pager);

        setTitleBarListener();
        // Needs titleBar and viewPager, which are found above.
        setupPages();
    }

    @Override
    protected void trackPageView() {
        super.trackPageView();
        TCAgent.onEvent(getActivity(), StatEvents.inspirationClick);

        // 设置用户可见
        if (viewPager != null) {
            // Only the page currently shown is told it is visible; the others keep their hints.
            Fragment frag = this.pages.get(viewPager.getCurrentItem());
            if (frag != null)
                frag.setUserVisibleHint(true);
        }
    }

    @Override
    protected void onPageHidden() {
        super.onPageHidden();
        // 设置用户不可见
        if (viewPager != null) {
            // Mirrors trackPageView so the current page learns it is hidden.
            Fragment frag = this.pages.get(viewPager.getCurrentItem());
            if (frag != null)
                frag.setUserVisibleHint(false);
        }
    }

    public void onEventMainThread(Payload payload) {
        if (payload instanceof PagePayload && (this.viewPager != null)) {
            int pageIndex = ((PagePayload) payload).pageIndex;
            this.viewPager.setCurrentItem(pageIndex);
            if (pageIndex == 0) {
                // pageSize carries the sub-tab index; for pageIndex 0 and pageSize 2, the project
                // page opens with selectTab(2).
                int subIndex = ((PagePayload) payload).pageSize;
                ProjectTitleFragment frag = (ProjectTitleFragment) this.pages.get(viewPager.getCurrentItem());
                frag.selectTab(subIndex);
            }
        }
    }
}
