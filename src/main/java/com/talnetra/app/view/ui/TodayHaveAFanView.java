/*
 * Shows a title and one FoundCollocationItemView per config entry of an MBFunFoundVo. setData
 * rebuilds the list each time it gets a non-null vo; a null vo leaves the last content in place.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.view.item.FoundCollocationItemView;
import com.talnetra.app.vo.MBFunFoundVo;
import com.talnetra.www.R;

/**
 * 今日有型列表
 */
public class TodayHaveAFanView extends LinearLayout implements IData {

	private MBFunFoundVo mbFunFoundVo;
	private TextView titleTxt;
	private LinearLayout collocationList;

	public TodayHaveAFanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(
				R.layout.u_view_today_have_a_fan, this);
		// init must run after the inflate, because findViewById only finds children once the
		// layout has been added to this view.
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
			// config must be non-null. Each call clears existing item views first, then adds
			// one item view per entry.
			collocationList.removeAllViews();
			for (int i = 0; i < mbFunFoundVo.config.length; i++) {
				// Each item is created in code with null attributes and given its one config entry
				// through setData, in array order.
				FoundCollocationItemView collocationItemView = new FoundCollocationItemView(
						getContext(), null);
				collocationItemView.setData(mbFunFoundVo.config[i]);
				collocationList.addView(collocationItemView);
			}
		}
	}
}
