/*
 * Renders one third-level catalogue row: deliver writes the CatalogueVo name and bolds the text
 * when its id equals threeLevelId of the catalogue given through setCatalogue. Unlike the
 * fourth-level row, deliver never touches the icon. showSelected and showUnselected swap it
 * between two drawables only when a caller invokes them.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.CatalogueVo;

public class CatalogueThreeLevelItemView extends RelativeLayout implements
		ResponseSink {

	private TextView titleText;
	private ImageView iconView;

	/**
	 * Selection compared by threeLevelId; null means no row is bold.
	 */
	private CatalogueVo selectedCatalogue;

	public CatalogueThreeLevelItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				R.layout.listitem_three_level_catalogue, this);
		bindViews();
	}

	private void bindViews() {
		titleText = (TextView) findViewById(R.id.three_level_text);
		iconView = (ImageView) findViewById(R.id.three_level_icon);
	}

	public void showSelected() {
		iconView.setImageResource(R.drawable.ic_close_blue);
	}

	public void showUnselected() {
		iconView.setImageResource(R.drawable.ic_add_blue);
	}

	@Override
	public void bindHandler(Handler handler) {
	}

	public void setCatalogue(CatalogueVo catalogue) {
		selectedCatalogue = catalogue;
	}

	@Override
	public void deliver(Object object) {
		if (object != null) {
			CatalogueVo vo = (CatalogueVo) object;
			titleText.setText(vo.cate_name);
			TextPaint tp = titleText.getPaint();
			// Both branches write the flag, since a recycled view's paint would otherwise keep the
			// earlier item's bold state.
			if (selectedCatalogue != null
					&& selectedCatalogue.threeLevelId.equals(vo.id)) {
				tp.setFakeBoldText(true);
			} else {
				tp.setFakeBoldText(false);
			}
		}
	}
}
