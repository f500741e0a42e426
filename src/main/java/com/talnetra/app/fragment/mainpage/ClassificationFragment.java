/*
 * Builds a three-page category screen: pavilion, brands and dynamics pages in a ViewPager whose
 * tab strip sits inside the top title bar. initViews finds the views, creates the pages and then
 * attaches the title-bar click handler. Visibility changes of this fragment are passed to
 * whichever page is current, and TypePayload events from EventBus switch the pager to a given page
 * index.
 */
package com.talnetra.app.fragment.mainpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.talnetra.app.R;
import com.talnetra.app.fragment.ClassificationPavilionFragment;
import com.talnetra.app.fragment.DynamicsFragment;
import com.talnetra.app.fragment.brand.BrandsFragment;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.payload.Payload;
import com.talnetra.app.payload.TypePayload;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.view.extend.tablayout.SmartTabLayout;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ClassificationFragment extends BaseFragment {

    private TopTitleBarView titleBar;
    private ViewPager viewPager;

    /**
     * fragments and titles are filled in pairs, so index i of both describes the same page; keep
     * them aligned when adding a page.
     */
    ArrayList<Fragment> fragments;
    ArrayList<String> titles;
    private View.OnClickListener titleClickListener = new ClassificationClickListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBar = (TopTitleBarView) findView(R.id.top_title_bar);
        viewPager = (ViewPager) findView(R.id.viewpager);
        initLayout();
        setupTabs();
        titleBar.setRightTxtClickListener(titleClickListener);
    }

    private void initLayout() {
    }

    private void setupTabs() {
        fragments = new ArrayList<Fragment>();
        titles = new ArrayList<String>();

        ClassificationPavilionFragment categoryPavilionFragment = new ClassificationPavilionFragment();
        fragments.add(categoryPavilionFragment);
        titles.add(getResources().getString(R.string.category_pavilion_text));

        BrandsFragment brandsFragment = new BrandsFragment();
        fragments.add(brandsFragment);
        titles.add(getResources().getString(R.string.brands_text));

        DynamicsFragment dynamicsFragment = new DynamicsFragment();
        fragments.add(dynamicsFragment);
        titles.add(getResources().getString(R.string.dynamics_text));

        // Uses the child fragment manager because the pages are nested inside this fragment.
        ClassificationPagerAdapter adapter = new ClassificationPagerAdapter(this, this.getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page alive at once: from page 0, both page 1
        // and page 2 stay in range.
        viewPager.setOffscreenPageLimit(2);
        // The header is inflated without a parent; the tab strip is bound to the pager before the
        // view is handed to the title bar.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.head_view_category, null);
        SmartTabLayout smartTabLayout = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
        smartTabLayout.setViewPager(viewPager);
        titleBar.setCustomView(view);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
         /// 显示到前台以后，默认值记入统计
        TCAgent.onEvent(getContext(),StatEvents.categoryClick);
        if (viewPager != null) {
            // Only the current page is told it is visible. viewPager is null until initViews has
            // run, which the check covers.
            Fragment fragment = fragments.get(viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.setUserVisibleHint(true);
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (viewPager != null) {
            Fragment fragment = fragments.get(viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.setUserVisibleHint(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The payload type is used directly as a page index (0 pavilion, 1 brands, 2 dynamics),
     * matching the order in setupTabs. Events that arrive before the pager exists are ignored.
     */
    public void onEventMainThread(Payload payload){
        if(payload instanceof TypePayload){
            if(viewPager != null){
                int type = ((TypePayload) payload).type;
                viewPager.setCurrentItem(type);
            }

        }
    }
}
