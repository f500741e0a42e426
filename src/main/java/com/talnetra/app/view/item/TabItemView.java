/*
 * Shows a tab's name and marks the tab selected or unselected from a delivered banner value.
 * showSelected and showUnselected change the underline's visibility and the text color together.
 * deliver chooses one of them from the banner's flag.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.MBFunTempBannerVo;

/**
 * tab项
 * 
 */
public class TabItemView extends RelativeLayout implements ResponseSink {

	public TabItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.tab_item, this);
		initViews();
	}

	private TextView nameText;
	private View selectedLine;

	private void initViews() {
		nameText = (TextView) findViewById(R.id.name);
		selectedLine = findViewById(R.id.selected_line);
	}

	public void showSelected() {
		selectedLine.setVisibility(VISIBLE);
		nameText.setTextColor(getResources().getColor(R.color.item_jg));
	}

	public void showUnselected() {
		// INVISIBLE, unlike GONE, keeps the line's space, so the layout does not shift when the
		// selection changes.
		selectedLine.setVisibility(INVISIBLE);
		nameText.setTextColor(getResources().getColor(R.color.item_content));
	}

	@Override
	public void bindHandler(Handler handler) {

	}

	@Override
	public void deliver(Object data) {
		if (data != null) {
			MBFunTempBannerVo banner = (MBFunTempBannerVo) data;
			nameText.setText(banner.name);
			// Only 0 counts as unselected; any other value selects the tab.
			if (banner.is_seleted == 0) {
				showUnselected();
			} else {
				showSelected();
			}
		}
	}

}
