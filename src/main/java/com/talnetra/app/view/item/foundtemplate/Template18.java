/*
 * Renders a found-page section with a name, a title and a banner area. The area shows either a
 * multi-banner view or a single advertising view, depending on how many entries banner_list holds.
 * The constructor inflates the layout and binds the views, setData fills everything in, and
 * setCallHandler has an empty body.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.AdvertisingView;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.www.R;

public class Template18 extends LinearLayout implements IData{

	private TextView found_name;
	private TextView infoTxt;
	private LinearLayout bannerViewPage;
	private FoundLayoutV2Vo foundLayoutV2Vo;
	public Template18(Context context, AttributeSet attr) {
		super(context, attr);
		LayoutInflater.from(getContext()).inflate(R.layout.u_found_template_18, this);
		init();
	}

	private void init() {
		found_name = (TextView)findViewById(R.id.found_name);
		infoTxt = (TextView)findViewById(R.id.infoTxt);
		bannerViewPage = (LinearLayout)findViewById(R.id.bannerViewPage);
		
	}
	@Override
	public void setCallHandler(Handler callHandle) {
	}

	@Override
	public void setData(Object data) {
		if(data!=null){
			foundLayoutV2Vo = (FoundLayoutV2Vo)data;
			found_name.setText(foundLayoutV2Vo.name);
			infoTxt.setText(foundLayoutV2Vo.title);
			
			// Nothing is cleared first, so a second setData adds another banner view after the
			// first; a null or empty list leaves the area's visibility as the layout set it.
			if(foundLayoutV2Vo.banner_list!=null && foundLayoutV2Vo.banner_list.length>0){
				bannerViewPage.setVisibility(LinearLayout.VISIBLE);				
				// Two or more entries go to MoreAdvertisingView.deliver and exactly one goes to
				// AdvertisingView.setData; both receive the whole array.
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

		}
	}

}
