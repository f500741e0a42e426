/*
 * Title bar with two tab views, product comment and spec guide, on a ChooseProductSpecAndAppraise
 * host. Tapping one paints it white on black and gives the other a black border, black text and
 * re-applied 10 dp padding. It then tells the host to switch to tab 0 or 1.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.activity.ChooseProductSpecAndAppraise;

/**
 * 页面顶部标题栏布局
 * 
 */
public class ActionBarLayoutProductCommentAdd extends LinearLayout {

	private Context mContext;

	private ChooseProductSpecAndAppraise chooseProductSpecAndAppraise;
	private TextView tv_productComment;
	private TextView tv_SpecGuide;

	/**
	 * Stores only the context; the host field is set by the constructors that take attributes,
	 * which XML inflation uses, so tab switching depends on one of those.
	 */
	public ActionBarLayoutProductCommentAdd(Context context) {
		super(context);
		mContext = context;
	}

	public ActionBarLayoutProductCommentAdd(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		chooseProductSpecAndAppraise = (ChooseProductSpecAndAppraise) context;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ActionBarLayoutProductCommentAdd(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		chooseProductSpecAndAppraise = (ChooseProductSpecAndAppraise) context;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Both views are looked up before either listener is attached, since each listener
		// restyles the other view.
		tv_productComment = (TextView) findViewById(R.id.productcomment);
		tv_SpecGuide = (TextView) findViewById(R.id.specguide);
		
		tv_productComment.setOnClickListener(new View.OnClickListener() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onClick(View v) {
				TextView textView = (TextView) v;
				textView.setBackgroundColor(0xff000000);
				textView.setTextColor(0xffffffff);
				
				tv_SpecGuide.setBackgroundResource(R.drawable.black_border);
				tv_SpecGuide.setTextColor(0xff000000);
				int padding = 10;
				padding = dip2px(getContext(), padding);
				// Padding is re-applied after the background change because a new background
				// drawable can reset a view's padding.
				tv_SpecGuide.setPadding(padding, padding, padding, padding);
				switchProductComment();
			}
		});
		tv_SpecGuide.setOnClickListener(new View.OnClickListener() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onClick(View v) {
				TextView textView = (TextView) v;
				textView.setBackgroundColor(0xff000000);
				textView.setTextColor(0xffffffff);
				
				tv_productComment.setBackgroundResource(R.drawable.black_border);
				tv_productComment.setTextColor(0xff000000);
				int padding = 10;
				padding = dip2px(getContext(), padding);
				tv_productComment.setPadding(padding, padding, padding, padding);
				switchSpecGuide();
			}
		});
	}

	/**
	 * 根据分辨率将dp单位转成像素px
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dip2px(Context context, float dpValue) {
		// density is the pixels-per-dp factor; for example, 2.0 turns 10 dp into 20.5 before the
		// cast, giving 20 px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Index 0 is paired with the product comment view, and index 1 with the spec guide view.
	 */
	private void switchProductComment() {
		chooseProductSpecAndAppraise.setTabSelection(0);
	}

	private void switchSpecGuide() {
		chooseProductSpecAndAppraise.setTabSelection(1);
	}

}
