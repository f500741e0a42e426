/*
 * Supplies the two tabs of a returns screen, refund money first and refund goods second. Each page
 * is created by fragment class name, and its title comes from the matching index of a parallel
 * array.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnetra.www.extension.mb2c.fragment.returnsrefunds.FragmentRefundGoods;
import com.talnetra.www.extension.mb2c.fragment.returnsrefunds.FragmentRefundMoney;

public class RefundFragmentAdapter extends FragmentPagerAdapter {
	
	/**
	 * Index i here must match index i in fragmetns; the page count comes from fragmetns, so a
	 * title array that is too short would throw ArrayIndexOutOfBoundsException.
	 */
	private String[] tabTitle = { "退款", "退货"};
	private String[] fragmetns = { FragmentRefundMoney.class.getName(),FragmentRefundGoods.class.getName()};
	private Context mContext;
	public static String uid;

	public RefundFragmentAdapter(FragmentManager fm, Context context) {
		super(fm);
		mContext = context;
		}

	@Override
	public Fragment getItem(int pos) {
		
		// Creates a fresh fragment by class name through its no-argument constructor.
		// FragmentPagerAdapter calls this only when it has no fragment cached for the position.
		return Fragment.instantiate(mContext, fragmetns[pos]);
	}

	@Override
	public int getCount() {
		return fragmetns.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabTitle[position];
	}

}
