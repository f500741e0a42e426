/*
 * Title bar that, once inflated, builds a bottom-anchored, full-width dialog from
 * R.layout.dynamic_setting and shows it when the setting view is tapped. Each dialog button goes
 * through buildListener, which hides the dialog and hands the action to the host MainSprite. Every
 * constructor casts its context to MainSprite, so the view works only inside that activity.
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

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.imagespritefun.MainSprite;

/**
 * 页面顶部标题栏布局
 * 
 */
public class ActionBarLayout extends LinearLayout {

	private Context ctx;

	/**
	 * The host activity; every constructor sets it, and it is used both to build the dialog and to
	 * receive the button actions.
	 */
	MainSprite sprite;
	AlertDialog mDialog;

	public ActionBarLayout(Context context) {
		super(context);
		ctx = context;
		sprite = (MainSprite) context;
	}

	public ActionBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		sprite = (MainSprite) context;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ActionBarLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ctx = context;
		sprite = (MainSprite) context;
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
		final LinearLayout layout = (LinearLayout) sprite.getLayoutInflater().inflate(R.layout.dynamic_setting, null);
		mDialog = new AlertDialog.Builder(sprite, R.style.dialog).create();
		DisplayMetrics dm = new DisplayMetrics();
		sprite.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen width in pixels, captured once at inflation and reused on every tap.
		final int width = dm.widthPixels;
		final Window win = mDialog.getWindow();
		WindowManager manager = win.getWindowManager();
		manager.getDefaultDisplay().getMetrics(dm);
		win.setGravity(Gravity.BOTTOM);
		win.setWindowAnimations(R.style.dialog_fade_out);

		findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				mDialog.show();
				// The content and size are set after show(), because an AlertDialog installs its
				// own layout when first shown and would replace this one; setLayout then stretches
				// the dialog to the screen width.
				win.setContentView(layout);
				win.setLayout(width, LayoutParams.WRAP_CONTENT);
			}
		});

		// buildListener is a field initializer, so it already exists when this call binds it.
		bindBuilderEvent(layout);
	}

	/**
	 * 新建绑定事件
	 * 
	 * @param dialogView
	 */
	private void bindBuilderEvent(LinearLayout dialogView) {
		dialogView.findViewById(R.id.save).setOnClickListener(buildListener);
		dialogView.findViewById(R.id.publish).setOnClickListener(buildListener);
		dialogView.findViewById(R.id.open).setOnClickListener(buildListener);
		dialogView.findViewById(R.id.create_new).setOnClickListener(buildListener);
		dialogView.findViewById(R.id.cancel).setOnClickListener(buildListener);
	}

	/**
	 * 弹出框按钮监听
	 */
	android.view.View.OnClickListener buildListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The dialog is hidden before dispatch, so cancel needs no case of its own; hide keeps
			// the dialog for the next tap.
			mDialog.hide();
			switch (v.getId()) {
			// 保存到草搞箱
			case R.id.save:
				sprite.saveSpriteInfo(v);
				break;
			// 发表
			case R.id.publish:
				sprite.getCollocationConfigData();
				sprite.publicProduct(v);
				break;
			// 打开
			case R.id.open:
				sprite.showThumbActivity(v);
				break;
			// 新建按钮
			case R.id.create_new:
				sprite.createNewCollocation(v);
				break;
			default:
				break;
			}
		}
	};
}
