/*
 * Creates its presenter once in onCreate, attaches itself as the view on each onResume and
 * detaches in onDestroy; the activity must be of type V for the cast.
 */
package com.talnetra.app.base;

import android.os.Bundle;

import com.talnetra.app.activity.UBaseActivity;

public abstract class PresenterActivity<V, T extends Presenter<V>> extends UBaseActivity {

	public T presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = createPresenter();

	}

	@Override
	protected void onDestroy() {
		presenter.detachView();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		presenter.attachView((V) this);
	}

	public abstract T createPresenter();

}
