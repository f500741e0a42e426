/*
 * Shows one group header of a category list: its name, an arrow image that open and close switch
 * between up and down, and bold text when the item's id equals threeLevelId of the catalogue given
 * to setSelectedData. The caller drives open and close; setData never changes the arrow.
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

public class ThreeLevelGroupItem extends RelativeLayout implements IData{

	private ImageView imageView;
	private TextView  textView;
	private CatalogueVo defautCata;
	
	public ThreeLevelGroupItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.u_thrree_level_group_item, this);
		init();
	}
	
	private void init(){
		textView = (TextView) findViewById(R.id.three_group_name);
		imageView = (ImageView) findViewById(R.id.three_group_down_up);
	}

	public void open(){
		imageView.setImageResource(R.drawable.gallery_up_arrow_brand);
	}
	
	public void close(){
		imageView.setImageResource(R.drawable.gallery_down_arrow_brand);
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
			textView.setText(catalogueVo.cate_name);
			TextPaint tp = textView.getPaint();
			// With no catalogue set the text is never bold. The else branch clears bold left on
			// the paint by an earlier item.
			if(defautCata != null && defautCata.threeLevelId.equals(catalogueVo.id) ){
				tp.setFakeBoldText(true);
			}else{
				tp.setFakeBoldText(false);
			}			
		}
	}

}
