/*
 * Support-library fragment base that inflates its layout once from a subclass-supplied resource
 * and reuses that view whenever the view is recreated. Subclass hooks run in a fixed order:
 * initialView right after the first inflation, then onFillData once, after the activity is
 * created. Clicks and handler messages go to overridable no-op hooks. Progress and alert requests
 * are forwarded only when the host is a BaseFragmentActivity and otherwise do nothing. Activity
 * starts swallow their exceptions, and any result that carries data is re-sent as a broadcast.
 */
package com.talnetra.www.extension;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.www.activity.BaseFragmentActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	protected View root;
	/**
	 * The handler reaches the fragment only through a WeakReference, so queued messages hold no
	 * strong reference to it.
	 */
	protected Handler handler = new WeakHandler(this);
	/**
	 * Set on the first onActivityCreated, so onFillData runs once per instance even if the
	 * callback fires again.
	 */
	private boolean isFill = false;

	public BaseFragment() {
		// Guarantees a non-null arguments bundle, so subclasses can put and read values without a
		// null check.
		if (getArguments() == null) setArguments(new Bundle());
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the first call inflates and runs initialView; later calls reuse root, keeping its
		// view state.
		if (root == null) {
			root = inflater.inflate(genRootViewResource(), container, false);
			initialView();
		}
		// A reused root may still sit in its old container; Android throws IllegalStateException
		// when adding a view that already has a parent, so it is detached first.
		ViewGroup parent = ((ViewGroup) root.getParent());
		if (null != parent) {
			parent.removeView(root);
		}
		// The default null keeps the params produced by inflation; a subclass override replaces
		// them on every call.
		if (customLayoutParams() != null) {
			root.setLayoutParams(customLayoutParams());
		}
		return root;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!isFill) {
			isFill = true;
			onFillData();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// After detach, the base Fragment's private child-manager field is cleared by
			// reflection; if the field is missing or not writable, the error is rethrown
			// unchecked.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected ViewGroup.LayoutParams customLayoutParams() {
		return null;
	}

	protected void initialView() {

	}

	protected void onFillData() {

	}

	protected abstract int genRootViewResource();

	/**
	 * Searches only inside root, so it returns null before the first onCreateView.
	 */
	public final View findViewById(int id) {
		return root != null ? root.findViewById(id) : null;
	}

	protected void onHandlerMessage(Message msg) {

	}

	protected void setOnClick(int id) {
		// An id that is not found in root is ignored, not reported.
		if (findViewById(id) != null) findViewById(id).setOnClickListener(this);
	}

	protected void setOnClick(View v) {
		if (v != null) v.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public final void startActivity(Intent intent) {
		// Failures such as ActivityNotFoundException are printed and dropped, so callers never see
		// an exception from this call.
		try {
			super.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void startActivityForResult(Intent intent, int requestCode) {
		try {
			super.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected final void showProgress(String txt, boolean mOutsideTouchable) {
		// When the host is not a BaseFragmentActivity, no progress is shown and nothing reports
		// it.
		if (getActivity() != null && getActivity() instanceof BaseFragmentActivity) {
			((BaseFragmentActivity) getActivity()).showProgress(txt, mOutsideTouchable);
		}
	}

	protected final void showProgress(int resId, boolean mOutsideTouchable) {
		if (getActivity() != null && getActivity() instanceof BaseFragmentActivity) {
			((BaseFragmentActivity) getActivity()).showProgress(getString(resId), mOutsideTouchable);
		}
	}

	protected final void showProgress(int resId) {
		// The activity check guards getString, which needs the fragment to be attached.
		if (getActivity() != null) showProgress(getString(resId));
	}

	protected final void showProgress(String txt) {
		if (getActivity() != null && getActivity() instanceof BaseFragmentActivity) {
			((BaseFragmentActivity) getActivity()).showProgress(txt);
		}
	}

	protected final void closeProgress() {
		if (getActivity() != null && getActivity() instanceof BaseFragmentActivity) {
			((BaseFragmentActivity) getActivity()).closeProgress();
		}
	}

	protected final void alertMessage(int resId) {
		if (getActivity() != null) alertMessage(getString(resId));
	}

	/**
	 * The format arguments fill the resource's placeholders; for example, "%d items" with 3 gives
	 * "3 items".
	 */
	protected final void alertMessage(int resId, Object... formatArgs) {
		if (getActivity() != null) alertMessage(getString(resId, formatArgs));
	}

	protected final void alertMessage(String txt) {
		if (getActivity() != null && getActivity() instanceof BaseFragmentActivity) {
			((BaseFragmentActivity) getActivity()).alertMessage(txt);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are not rebroadcast. Because putExtras runs after the two codes are
		// put, an extra in data named requestCode or resultCode overrides them.
		if (data != null) {
			Intent intent = new Intent("com.talnetra.www.action.ACTION_ACTIVITY");
			intent.putExtra("requestCode", requestCode);
			intent.putExtra("resultCode", resultCode);
			intent.putExtras(data);
			getActivity().sendBroadcast(intent);
		}
	}

	/**
	 * Routes messages to onHandlerMessage on the fragment it was created with.
	 */
	private static class WeakHandler extends Handler {
		private final WeakReference<BaseFragment> mActivity;

		public WeakHandler(BaseFragment act) {
			mActivity = new WeakReference<>(act);
		}

		@Override
		public void handleMessage(Message msg) {
			// If the fragment has been collected, act is null and the call below throws inside the
			// try, where the exception is printed and dropped like any other exception from
			// onHandlerMessage.
			BaseFragment act = mActivity.get();
			super.handleMessage(msg);
			try {
				act.onHandlerMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
