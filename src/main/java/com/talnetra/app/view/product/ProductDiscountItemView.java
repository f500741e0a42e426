/*
 * Renders one discount row: an icon chosen from the discount's aid and type, its name, and an
 * arrow whose visibility the owner sets through setArrowVisibility. Every constructor inflates the
 * layout and looks up the three widgets, so they exist before deliver runs.
 */
package com.talnetra.app.view.product;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ImageDisplayOptions;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.ProductDiscountVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProductDiscountItemView extends LinearLayout implements ResponseSink{
	private ImageView iconView;
	private TextView nameText;
	private ImageView arrowView;
	
	public ProductDiscountItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	public ProductDiscountItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public ProductDiscountItemView(Context context) {
		super(context);
		initView();
	}
	
	private void initView(){
		LayoutInflater.from(getContext()).inflate(R.layout.product_discount_item_view, this);
		iconView = (ImageView)findViewById(R.id.img_discount_icon);
		nameText = (TextView)findViewById(R.id.txt_discount_name);
		arrowView = (ImageView)findViewById(R.id.img_arrow);
	}
	
	@Override
	public void bindHandler(Handler handler) {
		//None
	}
	
	private ProductDiscountVo discount;
	
	@Override
	public void deliver(Object object) {
		discount = (ProductDiscountVo)object;
		// A null discount leaves the previous icon and name in place.
		if(discount!=null){
			// For an aid of "-1", the local reduction drawable is set first and is handed to
			// ImageLoader for replacement only when url is non-empty.
			if(discount.aid.equals("-1")){
				iconView.setImageResource(R.drawable.icon_discount_reduction);
				if(!TextUtils.isEmpty(discount.url)){
					ImageLoader.getInstance().displayImage(discount.url, iconView, ImageDisplayOptions.DISCOUNT_ICON);
				}
			}else{
				// Any other aid gets a plain coloured drawable: red for type "1", pale yellow for
				// every other type.
				if(discount.type.equals("1")){
					iconView.setImageResource(R.drawable.corners_red);
				}else{
					iconView.setImageResource(R.drawable.corners_pale_yellow);
				}
			}
			nameText.setText(discount.name);
		}
	}
	

	public void setArrowVisibility(int visibility){
		arrowView.setVisibility(visibility);
	}
}
