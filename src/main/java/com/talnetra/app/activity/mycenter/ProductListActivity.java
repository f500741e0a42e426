/*
 * Shows a user's products in four swipeable tabs, one ProductListFragment per category: all, men,
 * women and lifestyle. onCreate binds the views first. It then sets the title from whose products
 * these are and where the screen was opened from, and finally builds the pager. Each fragment gets
 * the launching intent's extras plus its own "key_type".
 */
package com.talnetra.app.activity.mycenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseFragmentActivity;
import com.talnetra.app.fragment.mycenter.ProductListFragment;
import com.talnetra.app.view.extend.tablayout.SmartTabLayout;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.UserVo;

import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends UBaseFragmentActivity {
	private TopTitleBarView titleBar;
	private ViewPager viewPager;
	private ProductListPagerAdapter pagerAdapter;
	private SmartTabLayout tabLayout;

	private String userId;
	List<Fragment> fragments;
	List<String> tabTitles;
	/**
	 * Comes from the "isFromPage" extra, default 0. The value 3 retitles the screen for used
	 * products and hides the filter button.
	 */
	public int fromPage = 0;

	private void initViews() {
		titleBar = (TopTitleBarView) findViewById(R.id.title_bar);
		viewPager = (ViewPager)findViewById(R.id.product_list_pager);
		tabLayout = (SmartTabLayout)findViewById(R.id.product_list_tab_layout);
	}
	
	private void initTitleBar() {
		userId = getIntent().getStringExtra("UserId");
		fromPage = getIntent().getIntExtra("isFromPage",0);
		titleBar.setActionBtn0Icon(R.drawable.title_product_filter, new ProductListClickListener(this));

		UserVo vo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		String productArray = "";
		// Needs the "UserId" extra and a stored user record. The filter button stays visible only
		// when the id is the stored user's own and fromPage is not 3. The fromPage check runs
		// afterwards and also overrides the title.
		if(!userId.equals(vo.getUserId())) {
			productArray = "Ta的商品";
			titleBar.setActionBtn0Visibility(View.GONE);
		}else {
			titleBar.setActionBtn0Visibility(View.VISIBLE);
			productArray = "我的商品";
		}

		if(fromPage == 3){
			productArray = "使用过的商品";
			titleBar.setActionBtn0Visibility(View.GONE);
		}

		titleBar.setTitle(productArray);
	}

	private void initPager() {
		fragments = new ArrayList<Fragment>();
		tabTitles = new ArrayList<String>();

		ProductListFragment allFragment = new ProductListFragment();
		Bundle allBundle = getIntent().getExtras();
		// Each tab's arguments are the intent extras with "key_type" set to that tab's category
		// value.
		allBundle.putString("key_type", EntryType.ALL.getValue());
		allFragment.setArguments(allBundle);
		tabTitles.add(EntryType.ALL.getTitle());

		ProductListFragment menFragment = new ProductListFragment();
		Bundle menBundle = getIntent().getExtras();
		menBundle.putString("key_type", EntryType.MEN.getValue());
		menFragment.setArguments(menBundle);
		tabTitles.add(EntryType.MEN.getTitle());

		ProductListFragment womenFragment = new ProductListFragment();
		Bundle womenBundle = getIntent().getExtras();
		womenBundle.putString("key_type", EntryType.WOMEN.getValue());
		womenFragment.setArguments(womenBundle);
		tabTitles.add(EntryType.WOMEN.getTitle());

		ProductListFragment lifestyleFragment = new ProductListFragment();
		Bundle lifestyleBundle = getIntent().getExtras();
		lifestyleBundle.putString("key_type", EntryType.LIFESTYLE.getValue());
		lifestyleFragment.setArguments(lifestyleBundle);
		tabTitles.add(EntryType.LIFESTYLE.getTitle());

		// Fragments are added in the same order as tabTitles, so index i in each list describes
		// the same tab.
		fragments.add(allFragment);
		fragments.add(menFragment);
		fragments.add(womenFragment);
		fragments.add(lifestyleFragment);

		pagerAdapter = new ProductListPagerAdapter(this, getSupportFragmentManager());
		// A limit of 3 with four pages keeps every tab alive once built, so switching tabs does
		// not recreate fragments.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(pagerAdapter);
		tabLayout.setViewPager(viewPager);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_list);

		initViews();
		initTitleBar();
		initPager();
	}

}
