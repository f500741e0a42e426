/*
 * Shows an optional banner above up to two rows of function buttons, all built from one layout
 * record. setData only adds views and never removes any, so binding the same instance twice stacks
 * the content.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.AdvertisingView;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.www.R;

/**
 * 类说明	banner+两行按钮，第一行最多5个
 */
public class Template1 extends LinearLayout implements IData{

	private LinearLayout bannerViewPage;
	private LinearLayout fuc1;
	private LinearLayout fuc2;
	
	public Template1(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_found_template_1, this);
        init();
	}

    private void init()
    {
    	bannerViewPage = (LinearLayout) this.findViewById(R.id.bannerViewPage);
    	fuc1= (LinearLayout) this.findViewById(R.id.fuc1);
    	fuc2= (LinearLayout) this.findViewById(R.id.fuc2);
    }

	@Override
	public void setCallHandler(Handler callHandler) {
		
	}

	@Override
	public void setData(Object data) {
		if(data!=null){
			FoundLayoutV2Vo vo = (FoundLayoutV2Vo) data;
			// The banner area becomes visible only when there is at least one banner entry. More
			// than one entry uses a MoreAdvertisingView carousel, and exactly one uses an
			// AdvertisingView.
			if(vo.banner_list!=null&&vo.banner_list.length>0){
				bannerViewPage.setVisibility(View.VISIBLE);
				if(vo.banner_list.length>1){
					MoreAdvertisingView moreAdvertisingView = new MoreAdvertisingView(getContext(), null);
					moreAdvertisingView.deliver(vo.banner_list);
					bannerViewPage.addView(moreAdvertisingView);
				}else{
					AdvertisingView advertisingView = new AdvertisingView(getContext(), null);
					advertisingView.setData(vo.banner_list);
					bannerViewPage.addView(advertisingView);
				}
			}
			if(vo.config!=null&&vo.config.length>0){
				for(int i=0;i<vo.config.length;i++){
					FoundButton foundButton = new FoundButton(getContext(), null);
					foundButton.setData(vo.config[i]);
					// Every button gets weight 1, so the buttons in a row share its space evenly.
					foundButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1));
					foundButton.setGravity(Gravity.CENTER);
					// The first five buttons go in fuc1 and the rest in fuc2, which stays hidden
					// until a sixth exists. For example, 7 entries give 5 in fuc1 and 2 in fuc2,
					// and fuc2 has no upper limit.
					if(i<5){
						fuc1.addView(foundButton);
					}else{
						fuc2.setVisibility(View.VISIBLE);
						fuc2.addView(foundButton);
					}
				}
			}
		}
	}

}
