/*
 * Shows one child row of a category list: its name, a check image chosen by the item's isSelete
 * flag, and bold text when the item's id equals fourLevelId of the catalogue given to
 * setSelectedData. Call setSelectedData before setData, or the bold state cannot reflect that
 * catalogue.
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

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.vo.CatalogueVo;
import com.talnetra.www.R;

public class ThreeLevelChildItem extends RelativeLayout implements IData{

	private TextView nameView;
	private ImageView selectedView;
	private CatalogueVo defautCata;
	public ThreeLevelChildItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.u_three_level_child_item, this);
		init();
	}
	
	private void init(){
		nameView = (TextView) findViewById(R.id.four_child_name);
		selectedView = (ImageView) findViewById(R.id.four_child_selected);
	}

	public void selected(){
		selectedView.setImageResource(R.drawable.present_uncheck);
	}
	
	public void unSelected(){
		selectedView.setImageResource(R.drawable.ico_unchecked);
	}
	
	public void setSelectedData(CatalogueVo catalogueVo){
		this.defautCata = catalogueVo;
	}
	
	@Override
	public void setCallHandler(Handler callHandler) {
		
	}

	@Override
	public void setData(Object vo) {
		if( vo != null ){
			CatalogueVo catalogueVo = (CatalogueVo) vo;
			// Concatenating with an empty string turns a null cate_name into the literal text null
			// instead of passing null to setText.
			nameView.setText(""+catalogueVo.cate_name);
			TextPaint tp = nameView.getPaint();
			
			//点亮
			if(catalogueVo.isSelete){
				selected();
			}else{
				unSelected();
			}
			
			// Both branches set the flag on this view's own paint, so bold text left by an earlier
			// item is cleared.
			if(defautCata != null && defautCata.fourLevelId.equals(catalogueVo.id) ){
				tp.setFakeBoldText(true);
			}else{
				tp.setFakeBoldText(false);
			}				
			
		}
	}

}
