/*
 * Pager adapter that serves the owner's prebuilt pageViews by position. Each page view is itself
 * the item object: it is added on instantiate and removed on destroy, and the count is 0 until
 * pageViews exists.
 */
package com.talnetra.app.view.item.v420index;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class ImagePagerAdapter extends PagerAdapter
{
	final IndexMoreAdvertisingView owner;
	ImagePagerAdapter(IndexMoreAdvertisingView indexBanner){
		owner = indexBanner;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(owner.pageViews.get(position));
	}
	
	@Override
	public int getCount() {
		return (null != owner.pageViews) ? owner.pageViews.size() : 0;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(owner.pageViews.get(position), 0);
		return owner.pageViews.get(position);
	}
	
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
