/*
 * Hosts three collection pages in a ViewPager with a tab strip above it. CollectionPagerAdapter
 * builds each page's fragment by position and takes both the page count and the tab labels from
 * TAB_TITLES. The starting page comes from the intent extra, which is applied after the adapter is
 * set.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talnetra.app.R;
import com.talnetra.app.fragment.mycenter.FragmentCollectionBrand;
import com.talnetra.app.fragment.mycenter.FragmentCollectionSingerProduct;
import com.talnetra.app.fragment.mycenter.FragmentCollectionSpecialLike;
import com.talnetra.app.view.extend.tablayout.SmartTabLayout;
import com.talnetra.app.view.widget.TopTitleBarView;

/**
 * 我的收藏: liked products, brands and articles, one page each; the "selectedIndex" extra picks the
 * page shown first (0 products, 1 brands, 2 articles).
 */
public class MyCollectionActivity extends UBaseFragmentActivity {
    /**
     * Its length sets the page count to three, and each entry is the label of the tab at that
     * index.
     */
    static final String[] TAB_TITLES = {"\u5355\u54c1", "\u54c1\u724c", "\u8d44\u8baf"};

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);

        TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("\u6211\u7684\u6536\u85cf");
        titleBar.setActionBtn0Visibility(View.GONE);
        titleBar.setActionBtn1Visibility(View.GONE);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new CollectionPagerAdapter(getSupportFragmentManager()));
        // This must follow setAdapter, because the pager needs a page count; ViewPager also clamps
        // an out-of-range index to the nearest page.
        viewPager.setCurrentItem(getIntent().getIntExtra("selectedIndex", 0));
        SmartTabLayout tabLayout = (SmartTabLayout) findViewById(R.id.tab_layout);
        // The tab strip reads page titles from the pager's adapter, so the adapter must be set
        // first.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Being static, it holds no reference to the activity.
     */
    static class CollectionPagerAdapter extends FragmentPagerAdapter {
        CollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 1:
                    return new FragmentCollectionBrand();
                case 2:
                    return new FragmentCollectionSpecialLike();
                // Position 0, and any position not listed above, gets the products page.
                default:
                    return new FragmentCollectionSingerProduct();
            }
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }
}
