/*
 * Renders one fourth-level catalogue row from the CatalogueVo passed to deliver. The name goes
 * into the text, and the icon follows the item's own isSelete flag. The text is bold only when the
 * item's id equals fourLevelId of the catalogue given earlier through setCatalogue, so
 * setCatalogue must be called before deliver for bolding to reflect the current selection.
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

public class CatalogueFourLevelItemView extends RelativeLayout implements ResponseSink {

	private TextView titleText;
	private ImageView iconView;

	/**
	 * Current selection, used only to decide bolding; while it is null no row is bold.
	 */
	private CatalogueVo selectedCatalogue;

	public CatalogueFourLevelItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.listitem_four_level_catalogue, this);
		bindViews();
	}

	private void bindViews() {
		titleText = (TextView) findViewById(R.id.text);
		iconView = (ImageView) findViewById(R.id.icon);
	}

	public void showSelected() {
		iconView.setImageResource(R.drawable.ic_mb_fun_recommend);
	}

	public void showUnselected() {
		iconView.setImageResource(R.drawable.circle_shade_17x17);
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
			// Concatenating with "" makes a null name show as the text "null" rather than passing
			// null to setText.
			titleText.setText("" + vo.cate_name);
			TextPaint tp = titleText.getPaint();
			if (vo.isSelete) {
				showSelected();
			} else {
				showUnselected();
			}
			// The flag is set in both branches because the paint belongs to a view that may be
			// reused for another item, and it would otherwise keep the previous row's bolding.
			if (selectedCatalogue != null && selectedCatalogue.fourLevelId.equals(vo.id)) {
				tp.setFakeBoldText(true);
			} else {
				tp.setFakeBoldText(false);
			}
		}
	}
}
