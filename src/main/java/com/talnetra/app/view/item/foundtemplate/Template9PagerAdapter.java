/*
 * Serves Template9's pageViews list to a ViewPager, using each page's own View as the key object.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class Template9PagerAdapter extends PagerAdapter {
	final Template9 owner;

	Template9PagerAdapter(Template9 owner) {
		this.owner = owner;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(owner.pageViews.get(position));
	}

	@Override
	public int getCount() {
		// Returns 0 while pageViews is still null.
		return owner.pageViews != null ? owner.pageViews.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each page is inserted at child index 0 and returned as the key, which lets
		// isViewFromObject match by identity.
		container.addView(owner.pageViews.get(position), 0);
		return owner.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
