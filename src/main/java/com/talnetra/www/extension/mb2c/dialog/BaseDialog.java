/*
 * Provides a base dialog that inflates a layout chosen by the subclass, keeps the dialog open on
 * outside touches, sizes the window to 80% of the screen width, and then lets the subclass bind
 * its views. The head, content and button setters do nothing here, so each subclass overrides the
 * ones its layout supports.
 */
package com.talnetra.www.extension.mb2c.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.talnetra.www.R;

/**
 * 自定义基础类的dialog
 * 
 */
public abstract class BaseDialog extends Dialog {

	/**
	 * Kept for subclasses; it is assigned before the layout is inflated.
	 */
	protected Context context;

	/**
	 * genViewResource and initialView run inside this constructor, before subclass field
	 * initializers run, so any subclass field assigned in initialView must have no initializer, or
	 * it would be reset once this constructor returns.
	 */
	public BaseDialog(Context context) {
		super(context, R.style.Customdialog_theme);
		this.context = context;
		setContentView(genViewResource());
		Window window = getWindow();
		setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams params = window.getAttributes();
		// Width is 80% of the screen width in pixels, truncated: a 1080 px wide screen gives 864.
		params.width = (int) (getScreenWidth(context) * 0.8);
		window.setAttributes(params);
		initialView();
	}

	/**
	 * 页面中的组件初始化
	 */
	protected abstract void initialView();

	/**
	 * 返回该view的资源id
	 * 
	 * @return
	 */
	protected abstract int genViewResource();

	protected void setDialogHead(String head) {

	}

	protected void setDialogContent(String content) {

	}

	/**
	 * 设置取消按钮
	 * 
	 * @param text
	 *            显示文本内容
	 * @param onClickListener
	 *            点击事件监听
	 */
	public void setLeftButton(CharSequence text,
			android.view.View.OnClickListener onClickListener) {

	}

	/**
	 * 设置确定按钮
	 * 
	 * @param text
	 *            显示文本内容
	 * @param onClickListener
	 *            点击事件监听
	 */
	public void setRightButton(CharSequence text,
			android.view.View.OnClickListener onClickListener) {

	}

	@SuppressWarnings({ "deprecation", "unused" })
	private int getScreenHeight(Context context) {
		DisplayMetrics dis = context.getResources().getDisplayMetrics();
		return dis.heightPixels;
	}

	@SuppressWarnings({ "deprecation" })
	private int getScreenWidth(Context context) {
		DisplayMetrics dis = context.getResources().getDisplayMetrics();
		return dis.widthPixels;
	}

}
