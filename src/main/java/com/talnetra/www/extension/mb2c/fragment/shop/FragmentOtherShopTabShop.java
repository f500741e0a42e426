/*
 * Builds a three-tab pager for viewing another user's shop. initialView looks up the tab container
 * and ViewPager. onFillData lists the three page fragments by class name with matching titles,
 * reads the user id and nickname from the arguments, and hands all of it to a
 * FragmentOtherShopAdapter on the pager. It then adds a TabBarView bound to that pager. onFillData
 * depends on the views found in initialView, so initialView must run first.
 */
package com.talnetra.www.extension.mb2c.fragment.shop;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.talnetra.www.R;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.FragmentOtherShopAdapter;
import com.talnetra.www.view.TabBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 他人店铺
 *
 */
public class FragmentOtherShopTabShop extends BaseFragment {
    private List<String> fragments;// fragment集合
    private List<String> tabTitle;// tabBarView标签集合

    private FragmentOtherShopAdapter mFragmentOtherShopAdapter;// Adapter
    private LinearLayout other_shop_tabs_layout;
    private ViewPager other_shop_viewPager;

    private String userId;//用户ID
    private String userName;//好友名字

    @Override
    protected void onFillData() {
        super.onFillData();

        // Both lists are filled in the same order with three entries each, so index 0, 1 and 2 in
        // fragments line up with the same index in tabTitle; adding or reordering a page means
        // changing both lists together.
        fragments = new ArrayList<String>();
        tabTitle = new ArrayList<String>();
        fragments.add(FragmentOtherShopTabShopContent.class.getName());
        fragments.add(FragmentOtherShopTabShopShareCollaction.class.getName());
        fragments.add(FragmentOtherShopTabShopShareProduct.class.getName());

        tabTitle.add("原创");
        tabTitle.add("分享搭配");
        tabTitle.add("分享单品");

        // The arguments Bundle must be present, since getArguments() returns null otherwise and
        // the next line throws; a missing key just leaves the field null.
        Bundle bundle = getArguments();
        userId = bundle.getString("userId");
        userName = bundle.getString("key_nickname_shopdoor");

        // Passing the child fragment manager ties the page fragments to this fragment rather than
        // to the activity.
        mFragmentOtherShopAdapter = new FragmentOtherShopAdapter(
                getChildFragmentManager(), getActivity(), userId, userName, tabTitle, fragments);
        other_shop_viewPager.setAdapter(mFragmentOtherShopAdapter);

        TabBarView tabBarView = new TabBarView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tabBarView.setLineColor(getResources().getColor(R.color.select_ffde00));
        tabBarView.setMode(TabBarView.Mode.BOTTOM_DRAWBLE);
        tabBarView.setSelectTabTitleColor(getResources().getColor(R.color.search_listitem_black));
        tabBarView.setNormalTabTitleColor(getResources().getColor(R.color.search_listitem_gray));
        tabBarView.setViewPager(other_shop_viewPager);
        // All three tabs share one selected-state drawable and a page icon of 0, and selection
        // changes are ignored.
        tabBarView.setIconListener(new TabBarView.IconSelectListener() {

            @Override
            public int getSelectIconResId(int position) {
                return R.drawable.huakuai;
            }

            @Override
            public int getPageIconResId(int position) {
                return 0;
            }

            @Override
            public void setSelectId(int arg1) {
            }
        });
        other_shop_tabs_layout.addView(tabBarView, params);
    }

    @Override
    protected void initialView() {
        super.initialView();

        other_shop_tabs_layout = (LinearLayout) findViewById(R.id.other_shop_tabs_layout);
        other_shop_viewPager = (ViewPager) findViewById(R.id.other_shop_viewPager);
    }

    @Override
    protected int genRootViewResource() {
        return R.layout.fragment_other_shop_shop;
    }

}
