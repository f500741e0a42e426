/*
 * Renders one left-menu catalogue entry. The title shows the item's name, a line is coloured by
 * the item's selected flag, and the text turns bold when the item's id matches the oneLevelId of
 * the catalogue given to setCatalogue.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.CatalogueVo;

/**
 * 左侧菜单项
 */
public class CatalogueItemView extends LinearLayout implements ResponseSink {
	private TextView titleText;
	private CatalogueVo catalogue;
	public CatalogueItemView(Context context,AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.view_catalogue, this);
		initViews();
	}

	private void initViews(){
		this.titleText = (TextView)findViewById(R.id.textView1);
	}

	public void showSelected(){
		findViewById(R.id.line).setBackgroundResource(R.color.base_color);
	};

	public void showUnselected(){
		findViewById(R.id.line).setBackgroundResource(R.color.t_line1);
	};

	@Override
	public void bindHandler(Handler handler) {
	}

	/**
	 * Call this before deliver so the bold check has a catalogue to compare; without one, every
	 * title is drawn normal.
	 */
	public void setCatalogue(CatalogueVo catalogue){
		this.catalogue = catalogue;
	}

	@Override
	public void deliver(Object data) {
		// Null data leaves the view showing whatever it last held.
		if(data != null){
			CatalogueVo catalogueVo = (CatalogueVo)data;
			this.titleText.setText(catalogueVo.cate_name);
			if(catalogueVo.isSelete){
				showSelected();
			}else{
				showUnselected();
			}
			// Fake bold is set in both branches because a reused view keeps its paint from the
			// previous item.
			if(this.catalogue != null && this.catalogue.oneLevelId.equals(catalogueVo.id)){
				this.titleText.getPaint().setFakeBoldText(true);
			}else{
				this.titleText.getPaint().setFakeBoldText(false);
			}
		}
	}
}
