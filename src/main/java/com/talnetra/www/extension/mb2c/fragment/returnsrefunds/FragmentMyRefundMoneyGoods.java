/*
 * Hosts the refund and return lists as pages of a ViewPager fed by RefundFragmentAdapter. A
 * TabBarView placed in llTabs is bound to the pager, so the tabs and the swipes stay in step. The
 * fragment also sets the title and wires the back button.
 */
package com.talnetra.www.extension.mb2c.fragment.returnsrefunds;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.RefundFragmentAdapter;
import com.talnetra.www.view.TabBarView;

public class FragmentMyRefundMoneyGoods extends BaseFragment {
	private Button btnTop;
	private TextView lblTitle;
	private LinearLayout llTabs;
	private ViewPager viewPager;
	private RefundFragmentAdapter refundFragmentAdapter;

	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_fragment_refund_money_goods;
	}

	@Override
	protected void initialView() {
		lblTitle = (TextView) findViewById(R.id.lblTitle);
		btnTop = (Button) findViewById(R.id.btnTop);
		llTabs = (LinearLayout) findViewById(R.id.llTabs);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// The top button is hidden on this screen.
		btnTop.setVisibility(View.GONE);
		refundFragmentAdapter = new RefundFragmentAdapter(
				getChildFragmentManager(), getActivity()); // 页面为子Fragment，所以这里用子Fragment管理器
		viewPager.setAdapter(refundFragmentAdapter);
		TabBarView tabBarView = new TabBarView(getActivity());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The tab bar fills the whole llTabs container. It is bound to the pager only after the
		// pager has received its adapter.
		llTabs.addView(tabBarView, layoutParams);
		tabBarView.setViewPager(viewPager);
		lblTitle.setText("退款/退货");
		setOnClick(R.id.btnBack);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// Back closes the hosting activity rather than popping a fragment.
			getActivity().finish();
			break;
		}

	}
}
