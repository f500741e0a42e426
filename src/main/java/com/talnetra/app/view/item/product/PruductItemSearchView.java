/*
 * Displays one ItemInfo as a search row showing a thumbnail, the current price, the description
 * and a crossed-out original price. Clicking anywhere on the row passes the ItemInfo from the last
 * setData call to the registered OnClickItemListenter. If no listener is set, the click does
 * nothing.
 */
package com.talnetra.app.view.item.product;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PruductItemSearchView extends LinearLayout {
	
	private static final String	TAG	= PruductItemSearchView.class.getSimpleName();

	private ImageView imageview;
	private TextView	price;
	private TextView	itemName;
	private TextView originalPrice;
	
	private OnClickItemListenter mOnClickItemListenter;

	private ItemInfo mEntityInfo;

	public PruductItemSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_pruduct_item_search_view, this);
		init();
	}

	public void setOnClickItemListenter(OnClickItemListenter onClickItemListenter) {
		mOnClickItemListenter = onClickItemListenter;
	}

	private void init(){
		imageview = (ImageView) findViewById(R.id.imageview);
		price = (TextView) findViewById(R.id.price);
		itemName = (TextView) findViewById(R.id.itemName);
		originalPrice = (TextView) findViewById(R.id.originalPrice);
		// Sets the paint's flags to strike-through so the original price is drawn crossed out.
		originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// mEntityInfo is null until setData runs, so a click before that passes null to
				// the listener.
				if(mOnClickItemListenter != null)
					mOnClickItemListenter.onClick(mEntityInfo);
			}
		});
	}
	
	public void setData(ItemInfo vo) {
		Log.d(TAG, "setData");
		mEntityInfo = vo;
		// Prices go through float-to-string conversion. For example, 12.5f shows as ¥12.5 and 12f
		// shows as ¥12.0.
		price.setText("¥" + vo.Price);
		itemName.setText(mEntityInfo.Desctiption);
		originalPrice.setText("¥"+mEntityInfo.OriginalPrice);

			// The thumbnail is requested at 60 by 60 for this smaller row.
			String imgUrl = UUtil.getSoaThumUrl(vo.ImageUri, 60, 60);
			ImageLoader.getInstance().displayImage(imgUrl, imageview, AppConfig.sampleImageOptions);
			// The tag keeps the same ItemInfo so callers can read it back from the view.
			setTag(vo);
	}
	
	public interface OnClickItemListenter{
		void onClick(ItemInfo info);
	}
}
