/*
 * Header row with a title, a subtitle, a divider between them and a clickable "more" area. The
 * setters show a text view only for a non-empty string and keep the previous text otherwise, then
 * recompute the divider, which appears only when both stored strings are non-empty. Clicks on the
 * more area go to the listener set through setClickListener, if any; deliver and bindHandler do
 * nothing.
 */
package com.talnetra.app.view.item.v420index;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ViewUtils;

/**
 * 	首页标题模块 
 */
public class HeaderTitlesModule extends LinearLayout implements View.OnClickListener, ResponseSink{

	private TextView titleView;
	private TextView dividerView;
	private TextView subtitleView;
	private LinearLayout moreContainer;
	private OnMoreClickListener clickListener;
	
	private View rootView;
	private String title;
	private String subtitle;

	public HeaderTitlesModule(Context context) {
		super(context);
		initViews();
	}
	
	public HeaderTitlesModule(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	private void initViews(){
		// The layout is inflated into this view itself, and both constructors run this, so the
		// fields are set before any setter is called.
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_headertitles_module, this);
		titleView = (TextView) ViewUtils.findView(rootView, R.id.titleView);
		dividerView = (TextView) ViewUtils.findView(rootView, R.id.dividerView);
		subtitleView = (TextView) ViewUtils.findView(rootView, R.id.subtitleView);
		moreContainer = (LinearLayout) ViewUtils.findView(rootView, R.id.container);
		moreContainer.setOnClickListener(this);
	}

	@Override
	public void bindHandler(Handler handler) {
	}
	
	public void setClickListener(OnMoreClickListener clickListener){
		this.clickListener = clickListener;
	}

	@Override
	public void deliver(Object t) {
	}
	
	public void setTitle(String title){
		// An empty or null title is ignored, so a title once shown cannot be cleared through this
		// method.
		if(titleView != null){
			if(!UUtil.isEmptyOrNull(title)){
				this.title = title;
				titleView.setText(title);
				titleView.setVisibility(View.VISIBLE);
				updateDividerVisibility();
			}
		}
	}
	
	/** 设置更多按钮是否可见 */
	public void setMoreVisible(boolean visible){
		// GONE also gives up the area's layout space.
		moreContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	/** 
	 * 设置副标题
	 */
	public void setSubtitle(String subtitle){
		if(subtitleView != null){
			if(!UUtil.isEmptyOrNull(subtitle)){
				this.subtitle = subtitle;
				subtitleView.setText(subtitle);
				subtitleView.setVisibility(View.VISIBLE);
				updateDividerVisibility();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// With no listener set, the click is dropped.
		if(clickListener != null){
			clickListener.onMoreClick(v);
		}
	}
	
	private void updateDividerVisibility(){
		// For example, a title with no subtitle leaves the divider GONE.
		boolean dividerVisible = !UUtil.isEmptyOrNull(title) && !UUtil.isEmptyOrNull(subtitle) && !UUtil.isEmptyOrNull(title) && !UUtil.isEmptyOrNull(subtitle);
		dividerView.setVisibility(dividerVisible ? View.VISIBLE : View.GONE);
	}

}
