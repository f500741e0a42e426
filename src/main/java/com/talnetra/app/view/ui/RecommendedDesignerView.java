/*
 * Shows a titled horizontal list of designer entries, followed by a right-aligned more button that
 * opens DesignerActivity. setData builds both views from the MBFunFoundVo and adds them to
 * collocationList. A null vo leaves the view unchanged.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.activity.DesignerActivity;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.view.item.LikeHorizontalView;
import com.talnetra.app.vo.MBFunFoundVo;
import com.talnetra.www.R;

/**
 * 推荐设计师列表
 */
public class RecommendedDesignerView extends LinearLayout implements IData {

	private MBFunFoundVo mbFunFoundVo;
	private TextView titleTxt;
	private LinearLayout collocationList;

	public RecommendedDesignerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(
				R.layout.u_view_recommended_designer, this);
		init();
	}

	private void init() {
		titleTxt = (TextView) findViewById(R.id.titleTxt);
		collocationList = (LinearLayout) findViewById(R.id.collocationList);
	}

	@Override
	public void setCallHandler(Handler doCall) {
	}

	@Override
	public void setData(Object vo) {
		if (vo != null) {
			mbFunFoundVo = (MBFunFoundVo) vo;
			titleTxt.setText(mbFunFoundVo.name);
			// A new strip is created on each call and handed the raw config array. Each non-null
			// call appends another strip and another more button after any added earlier.
			LikeHorizontalView horizontalView = new LikeHorizontalView(getContext(),null);
			horizontalView.deliver(mbFunFoundVo.config);
			collocationList.addView(horizontalView);
			
			LinearLayout moreTag = new LinearLayout(getContext());
			moreTag.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			moreTag.setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);
			ImageView imageView = new ImageView(getContext());
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			imageView.setImageResource(R.drawable.more_brand);
			imageView.setPadding(10, 10, 10, 10);
			moreTag.addView(imageView);
			collocationList.addView(moreTag);
			// The whole match-parent row takes the tap, not just the icon. The activity is started
			// from this view's context.
			moreTag.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getContext(),DesignerActivity.class);
					getContext().startActivity(intent);
				}
			});
		}
	}
}
