/*
 * Builds a title bar from an inflated layout that holds a back icon and two tab labels acting as a
 * two-way switch. Tapping a label restyles both labels so the tapped one gets the yellow
 * background and the other gets the gray one. It then reports index 0 or 1 to the registered
 * OnSwitchListener. Tapping the back icon finishes the hosting activity. setTabIndex applies the
 * same styling from code, and the two text setters fill in the labels.
 */
package com.talnetra.app.view.uview;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;

public class ActionTitleBarLayout extends LinearLayout implements View.OnClickListener {

	/**
	 * Kept so onClick can finish the host; the back icon only works when this is a
	 * FragmentActivity, otherwise the cast throws ClassCastException.
	 */
	private Context mContext;
	private View layoutInflater;
	private TextView tv_index1,tv_index2;
	private ImageView backImageView;

	private OnSwitchListener onSwitchListener;

	public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
		this.onSwitchListener = onSwitchListener;
	}

	public ActionTitleBarLayout(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public ActionTitleBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	@TargetApi(11)
	public ActionTitleBarLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	/**
	 * Every constructor calls this, so the child views and click wiring exist before any setter is
	 * used. Inflating with this as parent and attach set to true puts the layout's children
	 * directly inside this bar.
	 */
	private void initView() {
		setOrientation(LinearLayout.HORIZONTAL);
		layoutInflater = LayoutInflater.from(mContext).inflate(R.layout.title_bar_layout, this, true);
		tv_index1 = (TextView) layoutInflater.findViewById(R.id.tv_title1);
		tv_index2 = (TextView) layoutInflater.findViewById(R.id.tv_title2);
		backImageView = (ImageView) layoutInflater.findViewById(R.id.activity_close);
		tv_index1.setOnClickListener(this);
		tv_index2.setOnClickListener(this);
		backImageView.setOnClickListener(this);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	/**
	 * dp转px
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.activity_close://返回按钮
				((FragmentActivity)mContext).finish();
				break;
			// The left label is always index 0 and the right is 1; the styling changes even when
			// no listener is set.
			case R.id.tv_title1://左
				setTitle1Style(v);
				if(onSwitchListener != null ){
					onSwitchListener.onSwitchClickListener(0);
				}
				break;
			case R.id.tv_title2://右
				setTitle2Style(v);
				if(onSwitchListener != null ){
					onSwitchListener.onSwitchClickListener(1);
				}
				break;
		}
	}

	private void setTitle1Style(View v){
		((TextView)v).setBackgroundResource(R.drawable.yellowleft);
		tv_index2.setBackgroundResource(R.drawable.grayright);
	}

	private void setTitle2Style(View v){
		((TextView) v).setBackgroundResource(R.drawable.yellowright);
		tv_index1.setBackgroundResource(R.drawable.grayleft);
	}

	/**
	 * Indexes other than 0 and 1 are ignored, and unlike a tap this does not call the
	 * OnSwitchListener.
	 */
	public void setTabIndex(int index){
		if(index == 0){
			setTitle1Style(tv_index1);
		}else if(index == 1){
			setTitle2Style(tv_index2);
		}
	}

	public void setTitle1Text(String string){
		tv_index1.setText(string);
	}

	public void setTitle2Text(String string){
		tv_index2.setText(string);
	}

	public interface OnSwitchListener{
		void onSwitchClickListener(int index);
	}

}
