/*
 * Shows a paged favorites screen for one user. initialView looks up the tab container and
 * ViewPager and copies the fragment arguments into fields. onFillData then builds a
 * FavoritesFragmentAdapter from some of those fields, attaches it to the ViewPager, and adds a
 * TabBarView bound to that pager into the tab container. onFillData uses the views and fields that
 * initialView sets, so initialView must run before it.
 */
package com.talnetra.www.extension.mb2c.fragment.shop;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.talnetra.www.R;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.FavoritesFragmentAdapter;
import com.talnetra.www.model.myapp.MyAppBundle;
import com.talnetra.www.view.TabBarView;

public class FragmentOtherShopTabFavorite extends BaseFragment {
    private LinearLayout other_shop_top_favorite_tab_layout;
    private ViewPager other_shop_top_favorite_viewPager;
    private MyAppBundle appBundle;
    private String uid;
    private boolean isMale;
    private boolean isMy;
    private String mBareID;
    private String name;
    private boolean chatType;
    private boolean isShared;

    private FavoritesFragmentAdapter adapter;

    @Override
    protected int genRootViewResource() {
        return R.layout.other_shop_tab_favorite;
    }

    @Override
    protected void initialView() {
        other_shop_top_favorite_tab_layout = (LinearLayout) findViewById(R.id.other_shop_top_favorite_tab_layout);
        other_shop_top_favorite_viewPager = (ViewPager) findViewById(R.id.other_shop_top_favorite_viewPager);

        // Every read below assumes the fragment was given an arguments Bundle; getArguments()
        // returns null otherwise and this first read throws. Missing boolean keys fall back to
        // false, and missing string keys give null.
        this.appBundle = getArguments().getParcelable("key_function_myappbundle");
        this.uid = getArguments().getString("userId");
        this.isMale = getArguments().getBoolean("ismale", false);
        this.isMy = getArguments().getBoolean("ismy", false);
        this.isShared = getArguments().getBoolean("isShared", false);
        this.mBareID = getArguments().getString("mBareID");
        this.name = getArguments().getString("name");
        this.chatType = getArguments().getBoolean("chatType", false);
    }

    @Override
    protected void onFillData() {
        // The child fragment manager makes the pager's page fragments children of this fragment
        // rather than of the activity. Of the arguments, only isShared, uid, mBareID, name and
        // chatType reach the adapter, and the fourth argument is fixed to false.
        adapter = new FavoritesFragmentAdapter(getChildFragmentManager(), getActivity(), isShared, false, uid,
                mBareID, name, chatType);
        other_shop_top_favorite_viewPager.setAdapter(adapter);

        TabBarView tabBarView = new TabBarView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tabBarView.setLineColor(getResources().getColor(R.color.select_ffde00));
        tabBarView.setMode(TabBarView.Mode.BOTTOM_DRAWBLE);
        tabBarView.setSelectTabTitleColor(getResources().getColor(R.color.search_listitem_black));
        tabBarView.setNormalTabTitleColor(getResources().getColor(R.color.search_listitem_gray));
        tabBarView.setViewPager(other_shop_top_favorite_viewPager);
        // Every tab gets the same selected-state drawable and a page icon of 0 whatever its
        // position, and the selection callback does nothing.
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
        // The MATCH_PARENT parameters make the bar fill the container in both directions.
        other_shop_top_favorite_tab_layout.addView(tabBarView, params);
    }
}
