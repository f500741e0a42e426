/*
 * Hosts the order list as five swipeable tabs (all, awaiting payment, awaiting shipment, awaiting
 * receipt, awaiting review) under a TabBarView indicator. initialView binds the views. onFillData
 * sets the title, shows the after-sales button, builds the indicator and the pager, and opens the
 * tab named by the key_order_state_index argument. Each tab page is a separate fragment that
 * SelectPagerAdapter creates from its class name.
 */
package com.talnetra.www.extension.mb2c.fragment.myorder;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.ChooseRefundGoodsActivity;
import com.talnetra.www.model.myapp.MyAppBundle;
import com.talnetra.www.view.TabBarView;
import com.talnetra.www.view.TabBarView.IconSelectListener;

public class FragmentMyOrderNew extends BaseFragment {
	
	public static MyAppBundle myAppBundle;
	private LinearLayout llTabs;
	private ViewPager pager;
	private TextView lblTitle;
	private Button btnTop;
	private SelectPagerAdapter adapter;
	private String orderIndex;
	
	private int[] tab_deliver = new int[] { R.drawable.u40_line,
			R.drawable.u40_line, R.drawable.u40_line, R.drawable.u40_line };

	private int tab_icons[] = { R.drawable.btn_allorder_normal,
			R.drawable.btn_waitpay_normal,
			R.drawable.btn_waitconsignment_normal,
			R.drawable.btn_waitreceipt_normal,
			R.drawable.btn_waitappraise_normal,

	};
	private int select_icons[] = { R.drawable.btn_allorder_pressed,
			R.drawable.btn_waitpay_pressed,
			R.drawable.btn_waitconsignment_pressed,
			R.drawable.btn_waitreceipt_pressed,
			R.drawable.btn_waitappraise_pressed };

	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_fragment_my_order_new;
	}

	@Override
	protected void initialView() {
		lblTitle  =(TextView) findViewById(R.id.lblTitle);
		btnTop = (Button) findViewById(R.id.btnTop);
		llTabs = (LinearLayout) findViewById(R.id.llTabs);
		pager = (ViewPager) findViewById(R.id.pager);
		setOnClick(R.id.btnBack);
		setOnClick(R.id.btnTop);
	}

	@Override
	protected void onFillData() {
		// The title from key_title replaces the layout's text only when it is non-empty.
		String title = getArguments().getString("key_title");
		if(!TextUtils.isEmpty(title)){
			lblTitle.setText(title);
		}
		btnTop.setVisibility(View.VISIBLE);
		btnTop.setText("售后");
		btnTop.setTextColor(getResources().getColor(R.color.white));
		orderIndex = getArguments().getString("key_order_state_index");
		// The indicator is created in code and added to llTabs so that it fills it. It draws a 3dp
		// line in select_ffde00 under the selected tab, with u40_line dividers between tabs.
		TabBarView mTabIndicator = new TabBarView(getActivity());
		mTabIndicator.setLineHeight((int)Utils.dipToPx(getActivity(), 3));
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llTabs.addView(mTabIndicator, layoutParams);
		mTabIndicator.setMode(TabBarView.Mode.BOTTOM_DRAWBLE);
		mTabIndicator.setLineColor(getResources().getColor(R.color.select_ffde00));
		mTabIndicator.setSelectTabTitleColor(getResources().getColor(R.color.c353535));
		mTabIndicator.setIsHaveTabDivider(true);
		mTabIndicator.setTabViewDividerLine(R.drawable.u40_line);
		// Every tab uses the huakuai drawable as its selection marker and returns 0 as its page
		// icon.
		mTabIndicator.setIconListener(new IconSelectListener() {

			@Override
			public void setSelectId(int position) {

			}

			@Override
			public int getSelectIconResId(int position) {
				return R.drawable.huakuai;
			}

			@Override
			public int getPageIconResId(int position) {
				return 0;
			}
		});
		// Uses the child fragment manager because the pages are nested inside this fragment.
		adapter = new SelectPagerAdapter(getChildFragmentManager());
		pager.setAdapter(adapter);
		mTabIndicator.setViewPager(pager);
		
		// Maps the state string to a page index: empty or ALL gives 0, WaitingPay 1, WaitingSend
		// 2, WaitingConfirm 3 and WaitingJudge 4. Any other value leaves the pager on the page it
		// already shows.
		if(TextUtils.isEmpty(orderIndex) || orderIndex.equals("ALL")){
			pager.setCurrentItem(0);
		}else if(orderIndex.equals("WaitingPay")){
			pager.setCurrentItem(1);
		}else if(orderIndex.equals("WaitingSend")){
			pager.setCurrentItem(2);
		}else if(orderIndex.equals("WaitingConfirm")){
			pager.setCurrentItem(3);
		}else if(orderIndex.equals("WaitingJudge")){
			pager.setCurrentItem(4);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			getActivity().finish();
			break;
		case R.id.btnTop:
			// The after-sales button opens ChooseRefundGoodsActivity with no extras.
			Intent intent =new Intent(getActivity(), ChooseRefundGoodsActivity.class);
			startActivity(intent);
			break;
		}

	}

	
	/*****
	 * 订单分页适配器
	 * *******
	 */
	private class SelectPagerAdapter extends FragmentPagerAdapter {

		/**
		 * tabTitle and fragments are parallel arrays, where entry n of each belongs to page n.
		 * getCount uses fragments.length, so both arrays must keep the same length and order.
		 */
		private String[] tabTitle = { "全部", "待付款", "待发货", "待收货", "待评价" };
		private String[] fragments = {FragmentAllorder.class.getName(),FragmentUnPayMent.class.getName(),
				FragmentUnShipMent.class.getName(),FragmentUnReceiverMent.class.getName(),
				FragmentUnAppraise.class.getName()};
		public SelectPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each page is instantiated from its class name with no arguments.
			// FragmentPagerAdapter calls this only when it holds no fragment for that position
			// yet.
			return Fragment.instantiate(getActivity(), fragments[position]);
		}

		@Override
		public int getCount() {
			return fragments.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitle[position];
		}
		
	}

}
