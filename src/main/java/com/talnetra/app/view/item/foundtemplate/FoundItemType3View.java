/*
 * Shows a designer section: a title, an optional banner area and one DesignerItemView per config
 * entry. The header row's click is handled by DesignerClickListener. deliver does all the binding
 * and keeps no reference to the data afterwards.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.view.item.DesignerItemView;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.BannerView;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;

/**
 * 设计师banner
 *
 */
public class FoundItemType3View extends LinearLayout implements ResponseSink
{
	private TextView titleView; 
	private LinearLayout bannerLayout; 
	private LinearLayout clickLayout; 
	private LinearLayout itemsLayout; 
	
	public FoundItemType3View(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.found_layout_3, this);
		initViews();
	}

	private void initViews() {
		titleView = (TextView)findViewById(R.id.tv_name);
		bannerLayout = (LinearLayout)findViewById(R.id.ll_banner_container);
		itemsLayout = (LinearLayout)findViewById(R.id.ll_items_container);
		clickLayout = (LinearLayout)findViewById(R.id.ll_top);
		clickLayout.setOnClickListener(new DesignerClickListener(this));
	}

	@Override
	public void bindHandler(Handler handler) 
	{
		
	}

	@Override
	public void deliver(Object data) {
		if(data == null)
			return;
		
		// Held only locally; nothing else in the class reads the data after deliver.
		FoundLayoutV2Vo layoutVo = (FoundLayoutV2Vo)data;
		titleView.setText(layoutVo.name);
		
		// The banner area is shown only when there is at least one entry: more than one gets a
		// MoreAdvertisingView, exactly one gets a BannerView.
		if(layoutVo.banner_list != null && layoutVo.banner_list.length > 0)
		{
			bannerLayout.setVisibility(View.VISIBLE);
			if(layoutVo.banner_list.length > 1)
			{
				MoreAdvertisingView moreAdvertising = new MoreAdvertisingView(getContext(), null);
				moreAdvertising.deliver(layoutVo.banner_list);
				bannerLayout.addView(moreAdvertising);
			}
			else
			{
				BannerView banner = new BannerView(getContext(), null);
				banner.deliver(layoutVo.banner_list);
				bannerLayout.addView(banner);
			}
		}
		
		if(layoutVo.config != null && layoutVo.config.length > 0)
		{
			// Each config entry gets its own DesignerItemView, appended in config order.
			for(int i = 0; i < layoutVo.config.length; i++)
			{
				DesignerItemView itemView = new DesignerItemView(getContext(), null);
				itemView.setData(layoutVo.config[i]);
				itemsLayout.addView(itemView);
			}
		} 
	}
}
