/*
 * Fragment subclass that overrides only getLayoutId, returning 0.
 */
package com.talnetra.app.fragment.filter;

import com.talnetra.app.fragment.order.BaseFragment;

public class BrandFilterFragment extends BaseFragment {

	@Override
	protected int getLayoutId() {
		return 0;
	}
}
