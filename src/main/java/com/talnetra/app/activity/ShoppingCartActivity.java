/*
 * Hosts a ShopCartFragment in fragmentContainer and passes it the intent's "isShowBack" flag.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talnetra.app.R;
import com.talnetra.app.fragment.order.ShopCartFragment;

public class ShoppingCartActivity extends UBaseFragmentActivity {

	public LinearLayout contentLayout;
	
	private FrameLayout fragmentContainer;
	
	private boolean showBack;
	
	private void addCartFragment() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = new ShopCartFragment();
		Bundle bundle = new Bundle();
		// The fragment reads the flag under the same key the intent used.
		bundle.putBoolean("isShowBack", showBack);
		fragment.setArguments(bundle);
		fragmentTransaction.add(R.id.fragmentContainer, fragment);
		fragmentTransaction.show(fragment);
		fragmentTransaction.commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_cart);
		contentLayout = (LinearLayout) findViewById(R.id.ll_shop_cart);
		fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);
		// Defaults to true when the launching intent has no "isShowBack" extra.
		showBack = getIntent().getBooleanExtra("isShowBack", true);
		// The cart fragment is added on the first create only; recreation restores it.
		if (savedInstanceState == null) {
			addCartFragment();
		}
	}
	
}
