/*
 * Title bar for choosing materials, hosted by ChooseMaterialActivity. After inflation it builds a
 * bottom, full-width dialog offering album and camera, shown from the setting view. It also wires
 * two tab views, category and meterial, that restyle each other and switch the activity's tab. The
 * setting view is hidden on the category tab and shown on the material tab, so once a tab has been
 * chosen the dialog is reachable only from the material tab.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.widget;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.ChooseMaterialActivity;

/**
 * 页面顶部标题栏布局
 * 
 */
public class ActionBarLayoutAdd extends LinearLayout {

	private Context ctx;

	/**
	 * Host activity, cast from the context in every constructor; any other host throws
	 * ClassCastException at construction.
	 */
	ChooseMaterialActivity chooseMaterialActivity;
	AlertDialog mDialog;
	TextView category;
	TextView meterial;

	public ActionBarLayoutAdd(Context context) {
		super(context);
		ctx = context;
		chooseMaterialActivity = (ChooseMaterialActivity) context;
	}

	public ActionBarLayoutAdd(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		chooseMaterialActivity = (ChooseMaterialActivity) context;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ActionBarLayoutAdd(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ctx = context;
		chooseMaterialActivity = (ChooseMaterialActivity) context;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 弹出层
		// 点击设置
		final LinearLayout layout = (LinearLayout) chooseMaterialActivity.getLayoutInflater().inflate(R.layout.material_source, null);
		mDialog = new AlertDialog.Builder(chooseMaterialActivity, R.style.dialog).create();
		DisplayMetrics dm = new DisplayMetrics();
		chooseMaterialActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen width, read once here and reused for every dialog show.
		final int width = dm.widthPixels;
		final Window win = mDialog.getWindow();
		WindowManager manager = win.getWindowManager();
		manager.getDefaultDisplay().getMetrics(dm);
		win.setGravity(Gravity.BOTTOM);
		win.setWindowAnimations(R.style.dialog_fade_out);

		findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				mDialog.show();
				// Set after show(), since the AlertDialog installs its own content on first show;
				// setLayout then makes the dialog full width.
				win.setContentView(layout);
				win.setLayout(width, LayoutParams.WRAP_CONTENT);
			}
		});

		bindBuilderEvent(layout);
		// 分类素材
		// 我的素材
		category = (TextView) findViewById(R.id.category);
		// This listener uses meterial, which is assigned a few lines below; that works because no
		// click can arrive before onFinishInflate returns.
		category.setOnClickListener(new View.OnClickListener() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onClick(View v) {
				TextView textView = (TextView) v;
				textView.setBackgroundColor(0xff000000);
				textView.setTextColor(0xffffffff);

				// The other tab gets the border background and black text, then its padding is set
				// again, because a new background drawable can reset a view's padding.
				meterial.setBackgroundResource(R.drawable.black_border);
				meterial.setTextColor(0xff000000);
				int padding = 10;
				padding = dip2px(getContext(), padding);
				meterial.setPadding(padding, padding, padding, padding);
				switchCategory();
			}
		});
		meterial = (TextView) findViewById(R.id.meterial);
		meterial.setOnClickListener(new View.OnClickListener() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onClick(View v) {
				TextView textView = (TextView) v;
				textView.setBackgroundColor(0xff000000);
				textView.setTextColor(0xffffffff);

				category.setBackgroundResource(R.drawable.black_border);
				category.setTextColor(0xff000000);
				int padding = 10;
				padding = dip2px(getContext(), padding);
				category.setPadding(padding, padding, padding, padding);
				switchMeterial();
			}
		});
	}

	/**
	 * 分类素材
	 */
	private void switchCategory() {

		// Index 0 is the category tab; the dialog trigger is hidden so that only the material tab
		// offers album or camera.
		chooseMaterialActivity.setTabSelection(0);
		// 弹框设置不可见
		findViewById(R.id.setting).setVisibility(View.INVISIBLE);
	}

	/**
	 * 我的素材
	 */
	private void switchMeterial() {
		// 显示弹框设置
		chooseMaterialActivity.setTabSelection(1);
		findViewById(R.id.setting).setVisibility(View.VISIBLE);
	}

	/**
	 * 根据分辨率将dp单位转成像素px
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
		// density 1.5 gives 15.5, which is cast to 15.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 新建绑定事件
	 * 
	 * @param dialogView
	 */
	private void bindBuilderEvent(LinearLayout dialogView) {
		dialogView.findViewById(R.id.album).setOnClickListener(buildListener);
		dialogView.findViewById(R.id.camera).setOnClickListener(buildListener);
		dialogView.findViewById(R.id.cancel).setOnClickListener(buildListener);
	}

	/**
	 * 弹出框按钮监听
	 */
	android.view.View.OnClickListener buildListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The dialog is hidden before dispatch, so cancel needs no case; hide keeps the dialog
			// for the next tap.
			mDialog.hide();
			switch (v.getId()) {
			case R.id.camera:
				chooseMaterialActivity.startCameraActivity();
				break;
			case R.id.album:
				chooseMaterialActivity.getAlbumBitmap();
				break;
			default:
				break;
			}
		}

	};

}
