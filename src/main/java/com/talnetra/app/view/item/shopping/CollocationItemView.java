/*
 * Cart item variant for pairing recommendations: it reuses CartItemView's constructor and content
 * setup but inflates its own layout. It leaves setupViews empty, and after the parent's deliver it
 * also runs bindContentItem.
 */
package com.talnetra.app.view.item.shopping;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.talnetra.app.R;
import com.talnetra.app.view.item.CartItemView;

/**
 * 搭配推荐 产品
 */
public class CollocationItemView extends CartItemView {

			public CollocationItemView(Context context, Handler btnListener,
					AttributeSet attrs, Object data, int index) {
				super(context, btnListener, attrs, data, index);
			}

			@Override
			protected void initLayout() {
				LayoutInflater.from(getContext()).inflate(R.layout.collocation_item_view, this);
				initContentViews();
			}


			@Override
			public void deliver(Object data) {
				super.deliver(data);
				bindContentItem();
			}

			@Override
			protected void setupViews() {

			}
			@Override
			protected void initContentViews() {
				super.initContentViews();
			}
}
