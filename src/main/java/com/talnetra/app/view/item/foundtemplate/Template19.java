/*
 * Renders a found-page section with a name, a title, a banner area and up to seven brand buttons,
 * followed by a fixed "more" tile that opens the brand pavilion screen. Call setCid before
 * setData: each BrandButton receives the cid when it is created, while the more tile reads the cid
 * field again when tapped. Buttons are spread over two rows, fuc1 and fuc2, with thin divider
 * views between them, and setCallHandler has an empty body.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.utils.EventConstant;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.AdvertisingView;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.www.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class Template19 extends LinearLayout implements IData{
    private static final String TAG = Template19.class.getSimpleName();
    private TextView found_name;
	private TextView infoTxt;
	private LinearLayout bannerViewPage;
	private LinearLayout fuc1;
	private LinearLayout fuc2;
	/**
	 * This category id is given to each BrandButton and used by the more tile for its analytics
	 * event and its navigation; it stays null until setCid is called.
	 */
	private String cid;
	
	public Template19(Context context, AttributeSet attr) {
		super(context, attr);
		LayoutInflater.from(getContext()).inflate(R.layout.u_found_template_19, this);
		init();
	}

	private void init() {
		found_name = (TextView)findViewById(R.id.found_name);
		bannerViewPage = (LinearLayout)findViewById(R.id.bannerViewPage);
		infoTxt = (TextView)findViewById(R.id.infoTxt);
		fuc1 = (LinearLayout)findViewById(R.id.fuc1);
		fuc2 = (LinearLayout)findViewById(R.id.fuc2);
	}
	@Override
	public void setCallHandler(Handler callHandle) {
		
	}
    
	public void setCid(String cid){
		this.cid = cid;
	}
	@Override
	public void setData(Object data) {
		if(data!=null){
			FoundLayoutV2Vo foundLayoutV2Vo = (FoundLayoutV2Vo)data;	
			found_name.setText(foundLayoutV2Vo.name);
			infoTxt.setText(foundLayoutV2Vo.title);
			if(foundLayoutV2Vo.banner_list!=null && foundLayoutV2Vo.banner_list.length>0){
				bannerViewPage.setVisibility(LinearLayout.VISIBLE);				
				if(foundLayoutV2Vo.banner_list.length>1){
					MoreAdvertisingView moreAdvertisingView = new MoreAdvertisingView(getContext(),null);
					moreAdvertisingView.deliver(foundLayoutV2Vo.banner_list);
					bannerViewPage.addView(moreAdvertisingView);
				}else{
					AdvertisingView advertisingView = new AdvertisingView(getContext(),null);
					advertisingView.setData(foundLayoutV2Vo.banner_list);
					bannerViewPage.addView(advertisingView);
				}
			}
			if(foundLayoutV2Vo.config != null && foundLayoutV2Vo.config.length > 0){
				int len = foundLayoutV2Vo.config.length;
				
				// At most seven config entries become buttons, and the loop then runs len + 1
				// times so that its last pass builds the more tile.
				if(len > 7){
					len  = 7;
				}
				// one extra slot for the "more brands" button
				for(int i = 0;i<len+1;i++){					
					// A new divider is made on every pass but is only added after buttons 0 to 2
					// in fuc1 and after buttons 4 to 6 in fuc2.
					View view = new View(getContext());	
					view.setLayoutParams(new ViewGroup.LayoutParams(UUtil.dip2px(getContext(), 1), ViewGroup.LayoutParams.MATCH_PARENT));
					view.setBackgroundColor(getResources().getColor(R.color.c4));
					
					BrandButton brandButton  = new BrandButton(getContext(),null);
					Log.e("cid", "cid="+cid);
					brandButton.setCid(cid);
					brandButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					brandButton.setGravity(Gravity.CENTER);
					
					// Example with seven or more entries (len 7): buttons 0 to 3 fill fuc1,
					// buttons 4 to 6 go to fuc2, and pass 7 adds the more tile at the end of fuc2.
					// With three entries, the more tile lands in fuc2 on its own.
					if(i<len){
						brandButton.setData(foundLayoutV2Vo.config[i]);
						brandButton.setIndex(i);
						if(i<4){
							
							fuc1.addView(brandButton);
							if(i==0 || i==1 || i==2){
								fuc1.addView(view);
							}
						}else{
							
							fuc2.addView(brandButton);
							if(i == 4 || i == 5 || i == 6){
								fuc2.addView(view);
							}
						}
					}else{
						LinearLayout layout = new LinearLayout(getContext());
						layout.setGravity(Gravity.CENTER);
						// The tile is square, a quarter of the screen width on each side, for
						// example 270 by 270 px when AppConfig.screenWidth is 1080.
						layout.setLayoutParams(new ViewGroup.LayoutParams(AppConfig.screenWidth/4, AppConfig.screenWidth/4));
						// Here index equals len, so the analytics event reports the tile's
						// position, for example 7 when seven buttons come before it.
						final int index=i;
						ImageView iv = new ImageView(getContext());
						iv.setBackgroundResource(R.drawable.more_brand);
						iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

						layout.addView(iv);
						fuc2.addView(layout);
						
						layout.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								LogUtils.debugParts(TAG + " onClick ");
								Map<String, Object> map = new HashMap<>();
								map.put("index", index);
								TCAgent.onEvent(getContext(), EventConstant.CLASSIFICATION_PAVILION_ONCLICK, cid,map);
								ChangeActivityProxy.gotoNewBrandPavilionActivity(getContext(), cid);
							}
						});
						
						// Because i equals len on this pass, a divider follows the tile only when
						// len is 4, 5 or 6.
						if(i == 4 || i == 5 || i == 6){
							fuc2.addView(view);
						}
					}
				}
			}
		}
	}
}
