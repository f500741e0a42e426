/*
 * On click, posts the selected coupon to the EventBus in a CouponUserFilterHolder if a coupon is
 * selected. It then finishes the hosting activity in either case.
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.payload.CouponUserFilterHolder;

import de.greenrobot.event.EventBus;

class RedPackageClickListener implements View.OnClickListener
{
	final FragmentRedPackage fragment;
	
	RedPackageClickListener(FragmentRedPackage fragment)
	{
		this.fragment = fragment;
	}
	
	public void onClick(View v) 
	{
		if(fragment.selectedCoupon != null)
		{
			EventBus.getDefault().post(new CouponUserFilterHolder(fragment.selectedCoupon));
		}
		fragment.getActivity().finish();
	}
}
