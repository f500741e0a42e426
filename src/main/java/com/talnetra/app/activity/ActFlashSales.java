/*
 * Shows flash-sale categories as swipeable tabs. loadIntentData parses a JSON list of ShopCateList
 * from the "data" extra, and initViews binds the title bar, pager and tab strip. setupTabs then
 * builds one FlashSalesFragment per category and opens the tab that matches the stored entry type.
 * The call order matters because setupTabs reads cateList and the views set by the first two
 * steps. With no categories, the pager gets no adapter.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.fragment.FlashSalesFragment;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.tablayout.SmartTabLayout;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.activitynew.ShopCateList;

import java.util.ArrayList;
import java.util.List;

public class ActFlashSales extends UBaseFragmentActivity{
	
	List<Fragment> fragments;
	List<String> titles;
	
	private TopTitleBarView titleBar;
	
	/*指示栏*/
	private LinearLayout tabContainer;
	private ViewPager viewPager;
	private SmartTabLayout tabLayout;

	private List<ShopCateList> cateList;
	
	private void loadIntentData() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle!=null) {
			String json = bundle.getString("data");
			if (!TextUtils.isEmpty(json)) {
				Gson gson = new Gson();
				// ActFlashSalesTypeToken supplies the generic List type that Gson needs. A missing
				// or empty "data" string leaves cateList null.
				this.cateList = gson.fromJson(json, new ActFlashSalesTypeToken(this).getType());
			}
		}
	}
	
	private void initViews() {
		titleBar = (TopTitleBarView) findViewById(R.id.titlebar);
		tabContainer = (LinearLayout) findViewById(R.id.tab_container);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
		titleBar.setTitle(AppConfig.flashSalesTitle);
		titleBar.setActionText("规则",new FlashSalesRuleListener(this));
	}

	private void setupTabs(){	
		fragments = new ArrayList<Fragment>();
		titles = new ArrayList<String>();
		int position = 0;
		if(cateList != null && cateList.size() != 0){
			EntryType entryType = PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class);
			String value = entryType.getValue();
			// The flash type defaults to 1 when the stored entry value is empty; otherwise the
			// value is parsed as an int. For example, "3" selects the category whose id is "3".
			int flashType = 1;
			if(!UUtil.isEmptyOrNull(value)){
				flashType = Integer.valueOf(value);
			}
			// A single category hides the tab strip, since there is nothing to switch between.
			if(cateList.size() == 1){
				tabContainer.setVisibility(View.GONE);
			} 
			// fragments and titles are filled in step, so entry i of each belongs to cateList
			// entry i.
			for(int i=0;i<cateList.size();i++){
				ShopCateList shop = cateList.get(i);
				FlashSalesFragment fragment = new FlashSalesFragment();
				Bundle bundle = new Bundle();
				bundle.putString("type", shop.id);
				fragment.setArguments(bundle);
				fragments.add(fragment);
				titles.add(shop.name);
				// position stays 0 when no id matches; if several ids match, the last one wins.
				if(shop.id.equals(String.valueOf(flashType))){
					position = i;
				}
			}
			FlashSalesPagerAdapter adapter = new FlashSalesPagerAdapter(this, getSupportFragmentManager()); 
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(position);
			tabLayout.setViewPager(viewPager);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_flash_sales);
		
		loadIntentData();
		initViews();
		setupTabs();
	}
	
}
