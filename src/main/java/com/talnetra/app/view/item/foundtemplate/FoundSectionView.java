/*
 * Builds a topic section from one layout value: deliver sets the heading, fills a banner area and
 * appends one TopicView per config entry into the content layout. Tapping the title row opens the
 * topic screen through TopicClickListener. Each deliver call appends new child views to both the
 * banner layout and the content layout.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.view.item.discover.TopicView;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.BannerView;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;

public class FoundSectionView extends LinearLayout implements ResponseSink {

	private LinearLayout contentLayout;
	private TextView titleView;
	private LinearLayout bannerLayout;
	private LinearLayout clickLayout;
	private FoundLayoutV2Vo layoutVo;

	public FoundSectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.foundlist_template_section, this);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.timetext);
		bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);
		clickLayout = (LinearLayout) findViewById(R.id.titlelayout);
		clickLayout.setOnClickListener(new TopicClickListener(this));
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
	}

	@Override
	public void bindHandler(Handler handler) {
		
	}
	@Override
	public void deliver(Object data) {
		if(data != null){
			layoutVo = (FoundLayoutV2Vo)data;
			titleView.setText(layoutVo.name);
			// The banner layout is made visible only when there is at least one banner; otherwise
			// its visibility stays as inflated.
			if(layoutVo.banner_list != null && layoutVo.banner_list.length > 0){
				bannerLayout.setVisibility(View.VISIBLE);
				// More than one banner gets the multi-advert view and exactly one gets a plain
				// BannerView; the whole array is passed either way.
				if(layoutVo.banner_list.length > 1){
					MoreAdvertisingView ma = new MoreAdvertisingView(getContext(), null);
					ma.deliver(layoutVo.banner_list);
					bannerLayout.addView(ma);
				}
				else{
					BannerView bv = new BannerView(getContext(), null);
					bv.deliver(layoutVo.banner_list);
					bannerLayout.addView(bv);
				}
			}
			if(layoutVo.config != null && layoutVo.config.length > 0){
				for(int i=0;i<layoutVo.config.length;i++){
					TopicView topic = new TopicView(getContext(),null);
					topic.deliver(layoutVo.config[i]);
					contentLayout.addView(topic);
					// A divider follows every topic except the last, so 3 topics add 5 children:
					// topic, divider, topic, divider, topic.
					if(i!=layoutVo.config.length-1){
						View v = new View(getContext());
						// Full-width divider strip, 16 pixels high, colored from the gray
						// resource.
						ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,16);
						v.setLayoutParams(lp);
						v.setBackgroundColor(getResources().getColor(R.color.gray_BDBDBD));
						contentLayout.addView(v);
					}
				}
			}
		}
	}
}
