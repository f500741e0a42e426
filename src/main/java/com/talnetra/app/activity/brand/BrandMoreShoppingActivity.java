/*
 * Shows a brand's shopping list. It reads the "bid" and "brandname" extras, titles the bar with
 * the name and hands the id to BrandShoppingView. The title bar's text action is wired to a
 * listener that holds this activity.
 */
package com.talnetra.app.activity.brand;

import android.os.Bundle;
import android.view.View;

import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.view.ui.BrandShoppingView;
import com.talnetra.app.view.widget.TopTitleBarView;

public class BrandMoreShoppingActivity extends UBaseActivity implements View.OnClickListener {

	private TopTitleBarView titleBar;

	private String brandName;
	/**
	 * Package-visible and set from the "bid" extra in initViews.
	 */
	String brandId;

	private BrandShoppingView shoppingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_more_shopping);
		// initTitleBar must run first, since initViews sets the title on the title bar it
		// finds.
		initTitleBar();
		initViews();
	}

	@Override
	public void onClick(View v) {

	}

	public void initTitleBar() {
		titleBar = (TopTitleBarView) findViewById(R.id.title_bar);
		titleBar.setActionBtn0Visibility(View.GONE);
		titleBar.setActionText("更多", new BrandMoreShoppingClickListener(this));
	}

	public void initViews() {
		brandId = getIntent().getStringExtra("bid");
		brandName = getIntent().getStringExtra("brandname");
		titleBar.setTitle(brandName);
		shoppingView = (BrandShoppingView) findViewById(R.id.more_shopping_view);
		// The view receives only the brand id; the name is used only for the title.
		shoppingView.deliver(brandId);
	}
}
