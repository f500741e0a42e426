/*
 * Renders a found-page section with a name, a banner area and a list of collocation items, one
 * FoundCollocationItemView per config entry. The constructor inflates the layout and init binds
 * the views; setData fills them, and setCallHandler has an empty body.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.view.item.FoundCollocationItemView;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.AdvertisingView;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.www.R;

public class Template3 extends LinearLayout implements IData{

	private TextView found_name;
	private TextView infoTxt;
	private LinearLayout bannerViewPage;
	private LinearLayout collocationList;
	public Template3(Context context, AttributeSet attr) {
		super(context, attr);
		LayoutInflater.from(getContext()).inflate(R.layout.u_found_template_3, this);
		init();
	}

	private void init() {
		found_name = (TextView)findViewById(R.id.found_name);
		infoTxt = (TextView)findViewById(R.id.infoTxt);
		// The info line is hidden once here, and setData never writes a title into it.
		infoTxt.setVisibility(LinearLayout.GONE);
		bannerViewPage = (LinearLayout)findViewById(R.id.bannerViewPage);
		collocationList = (LinearLayout)findViewById(R.id.collocationList);
	}
	@Override
	public void setCallHandler(Handler callHandle) {
		
	}

	@Override
	public void setData(Object data) {
		if(data!=null){
			FoundLayoutV2Vo foundLayoutV2Vo = (FoundLayoutV2Vo)data;
			found_name.setText(foundLayoutV2Vo.name);
			// Two or more banners go to MoreAdvertisingView.deliver and one goes to
			// AdvertisingView.setData; with none, the area keeps the visibility set in its layout.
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
			if(foundLayoutV2Vo.config!=null && foundLayoutV2Vo.config.length>0){
				// Every entry is appended with no upper limit and without clearing collocationList
				// first, so a second setData adds the items again after the first set.
				for(int i=0;i<foundLayoutV2Vo.config.length;i++){
					FoundCollocationItemView foundCollocationItemView = new FoundCollocationItemView(getContext(),null);
					foundCollocationItemView.setData(foundLayoutV2Vo.config[i]);
					collocationList.addView(foundCollocationItemView);
				}
			}
		}
	}

}
