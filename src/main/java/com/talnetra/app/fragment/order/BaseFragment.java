package com.talnetra.app.fragment.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Base of the shop's fragments: inflates getLayoutId(), runs the view and data set-up hooks once the
 * view exists, tells the fragment when it is shown or hidden (tab, pager page, hide/show), loads
 * lazily on the first showing and again when a refresh was asked for while hidden, and keeps a
 * main-thread handler and a loading dialog.
 */
public abstract class BaseFragment extends Fragment {

	private View rootView;
	private FragmentHandler handler;
	private SweetAlertDialog loadingDialog;
	private boolean shown;
	private boolean loaded;
	private boolean needRefresh;

	protected int getLayoutId() {
		return 0;
	}

	protected int getLayoutResId() {
		return getLayoutId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getLayoutId() returns 0 by default, so a subclass must override one of the two to return
		// a real layout.
		rootView = inflater.inflate(getLayoutResId(), container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are found first, then adapters set, then data loaded; later hooks may rely on the
		// earlier ones.
		initViews();
		initAdapter();
		onInitView();
		initFragment();
		onViewReady();
		initData();
		onInitData();
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		// Returns null before onCreateView. The cast is not checked, so a wrong type fails where
		// the result is used.
		return rootView == null ? null : (T) rootView.findViewById(id);
	}

	/** Main-thread handler whose messages reach handleMessage while the fragment lives. */
	public Handler getHandler() {
		// Created lazily on the main looper. It holds the fragment weakly, so pending messages do
		// not keep it alive; onDestroy drops them.
		if (handler == null) {
			handler = new FragmentHandler(this);
		}
		return handler;
	}

	/** Messages of getHandler(); passes them to handleMessage. */
	protected void dispatchMessage(Message msg) {
		handleMessage(msg);
	}

	protected void handleMessage(Message msg) {
	}

	protected void initViews() {
	}

	/** Runs right after initViews: the fragment sets its list's adapter here. */
	protected void initAdapter() {
	}

	protected void onInitView() {
	}

	protected void initFragment() {
	}

	protected void onViewReady() {
	}

	protected void initData() {
	}

	protected void onInitData() {
	}

	/** Runs on the first showing, and on a showing after setNeedRefresh(true). */
	protected void onLazyLoad() {
	}

	/** Runs on the first showing of the fragment's view, before onLazyLoad. */
	protected void onFirstVisible() {
	}

	/** Runs with onLazyLoad: the page is shown and wants (re)loading. */
	protected void onUserVisible() {
	}

	protected void onVisible() {
	}

	protected void onInvisible() {
	}

	protected void onFragmentVisible() {
	}

	protected void onFragmentInvisible() {
	}

	protected void onPageResume() {
	}

	protected void onPageShow() {
	}

	protected void onPageHide() {
	}

	protected void onPageHidden() {
	}

	/** Runs on each showing: the page checks here whether what it shows is missing or stale. */
	protected void onLoadFinished() {
	}

	protected void onReload() {
	}

	protected void trackPageView() {
	}

	/** Statistics of a showing. */
	protected void trackScreen() {
	}

	protected void resetAndLoad() {
	}

	/** Clicks of the views that a subclass listens to; subclasses handle their own ids. */
	public void onClick(View v) {
	}

	/** Asks for a load the next time the fragment is shown. */
	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	@Override
	public void onResume() {
		super.onResume();
		updateShown();
	}

	@Override
	public void onPause() {
		super.onPause();
		updateShown();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		updateShown();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		updateShown();
	}

	private void updateShown() {
		// Shown means all four hold: resumed, not hidden, the pager's visible hint, and a created
		// view. setUserVisibleHint may arrive before the view exists.
		boolean now = isResumed() && !isHidden() && getUserVisibleHint() && rootView != null;
		// Hooks fire only on a change. Repeated calls, such as onResume right after
		// setUserVisibleHint, do not fire them twice.
		if (now == shown) {
			return;
		}
		shown = now;
		if (now) {
			onVisible();
			onFragmentVisible();
			onPageShow();
			onPageResume();
			trackPageView();
			trackScreen();
			onLoadFinished();
			onReload();
			// onFirstVisible runs only on the first showing of a view. The flags are reset before
			// onLazyLoad, so a setNeedRefresh(true) made during the load still counts for the next
			// showing.
			if (!loaded || needRefresh) {
				if (!loaded) {
					onFirstVisible();
				}
				loaded = true;
				needRefresh = false;
				onLazyLoad();
				onUserVisible();
			}
		} else {
			onInvisible();
			onFragmentInvisible();
			onPageHide();
			onPageHidden();
		}
	}

	public void initLoadingView(String text, boolean cancelable) {
		if (loadingDialog == null) {
			// One dialog is reused; its text and cancelable flag are updated on every call.
			loadingDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
		}
		loadingDialog.setTitleText(text);
		loadingDialog.setCancelable(cancelable);
	}

	public void showLoadingDialog(String text, boolean cancelable) {
		initLoadingView(text, cancelable);
		// A fragment that is not added gets no dialog, and a showing dialog is not shown again.
		if (isAdded() && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public void showLoadingDialog(String text) {
		showLoadingDialog(text, true);
	}

	public void showLoading(String text) {
		showLoadingDialog(text, true);
	}

	public void showProgress() {
		showLoadingDialog(null, true);
	}

	public void showProgress(String text) {
		showLoadingDialog(text, true);
	}

	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void dismissProgress() {
		dismissLoading();
	}

	public void hideProgress() {
		dismissLoading();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// a new view is empty: the next showing loads again
		loaded = false;
		dismissLoading();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// A null token removes every pending message and callback.
			handler.removeCallbacksAndMessages(null);
		}
	}

	private static class FragmentHandler extends Handler {
		private final WeakReference<BaseFragment> fragmentRef;

		FragmentHandler(BaseFragment fragment) {
			super(Looper.getMainLooper());
			fragmentRef = new WeakReference<BaseFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			BaseFragment fragment = fragmentRef.get();
			if (fragment != null) {
				fragment.dispatchMessage(msg);
			}
		}
	}
}
