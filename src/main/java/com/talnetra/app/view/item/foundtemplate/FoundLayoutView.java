/*
 * Turns one template object into a view: deliver reads its type code, builds the matching child
 * view, hands it the data and appends it to the inflated container. Each type code maps to one
 * view class, except 201 and 202, which share FoundTemplateView, and 99999, which adds a plain
 * spacer. Codes with no case add nothing, and the container is never cleared, so repeated deliver
 * calls stack children.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.view.item.FoundLayoutGridView;
import com.talnetra.app.view.item.FoundLayoutListView;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.app.http.ResponseSink;

public class FoundLayoutView extends LinearLayout implements ResponseSink{
	private static final String LOG_TAG = FoundLayoutView.class.getSimpleName();
	protected LinearLayout container;
	protected Handler handler;
	/**
	 * Source tag forwarded only to the type 301 grid; it stays the empty string unless
	 * setSourceTag is called before deliver.
	 */
	private  String sourceTag="";

	
	public FoundLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.found_layout_container_view, this);
		initViews();
	}

	private void initViews() {
		container=(LinearLayout) findViewById(R.id.ll_container);
	}
	@Override
	public void bindHandler(Handler handler) {
		this.handler=handler;
	}
	@Override
	public void deliver(Object templateVoObj) {
		if(templateVoObj!=null){
			FoundLayoutV2Vo templateVo=(FoundLayoutV2Vo)templateVoObj;
			// A new template type needs its own case in this switch to be rendered by this view.
			switch(templateVo.type){
			case 1:
				FoundItemType1View item1=new FoundItemType1View(getContext(),null);
				item1.deliver(templateVo);
				container.addView(item1);
				break;
			case 2:
				FoundVerticalListView item=new FoundVerticalListView(getContext(),null);
				item.deliver(templateVo);
				container.addView(item);
				break;
			case 3:
				FoundItemType3View item3=new FoundItemType3View(getContext(),null);
				item3.deliver(templateVo);
				container.addView(item3);
				break;
			case 4:
				  FoundTwoRowView item4= new FoundTwoRowView(getContext(),null);
				  item4.deliver(templateVo);
				  container.addView(item4);
				break;
			case 5:
				  FoundFourRowView f4=new  FoundFourRowView(getContext(),null);
				  f4.deliver(templateVo);
				  container.addView(f4);
				break;
			case 7:
				FoundBannerGridView bgv=new FoundBannerGridView(getContext(),null);
				  bgv.deliver(templateVo);
				  container.addView(bgv);
				break;
			case 8:
				FoundBannerListView blv=new FoundBannerListView(getContext(),null);
				  // Types 8 and 9 give the child the config array instead of the whole template
				  // object.
				  blv.deliver(templateVo.config);
				  container.addView(blv);
				   
				break;
			case 9:
				MoreAdvertisingView frs=new MoreAdvertisingView(getContext(),null);
				 frs.deliver(templateVo.config);
				  container.addView(frs);
			    break;
			case 10:
				// Types 10, 11 and 12 add a child only when config has at least one entry;
				// otherwise the block is left out.
				if(templateVo.config!=null&&templateVo.config.length>0){
					FoundItemType10View f10=new FoundItemType10View(getContext(),null);
					f10.deliver(templateVo);
					container.addView(f10);
				}
			    break;
			case 11:
				if(templateVo.config!=null&&templateVo.config.length>0){
					Template9 f11=new Template9(getContext(),null);
					f11.deliver(templateVo);
					container.addView(f11);
				}
			    break;
			case 12:
				if(templateVo.config!=null&&templateVo.config.length>0){
					FoundCountdownLayoutView fcl=new FoundCountdownLayoutView(getContext(),null);
					fcl.deliver(templateVo);
					container.addView(fcl);
				}
			    break;
			case 13:
				    FoundListTemplateView flt= new FoundListTemplateView(getContext(),null);
				    flt.deliver(templateVo);
				    container.addView(flt);
				break;
			case 14:
				FoundDesignerView dcl=new FoundDesignerView(getContext(),null);
				dcl.deliver(templateVo);
				container.addView(dcl);
				break;
			case 15:
				FoundSectionView fs=new FoundSectionView(getContext(),null);
				fs.deliver(templateVo);
				container.addView(fs);
				break;
			case 16:
				FoundImageBannerView fb=new FoundImageBannerView(getContext(),null);
				fb.deliver(templateVo);
				container.addView(fb);
				break;
			case 17:
				      FoundTitleBannerView ftb=new FoundTitleBannerView(getContext(),null);
				      ftb.deliver(templateVo);
					  container.addView(ftb);
				break;
			case 18:
				com.talnetra.app.view.item.discover.FoundBottomView foundBottomView = new com.talnetra.app.view.item.discover.FoundBottomView(getContext(),null);
				foundBottomView.deliver(templateVo);
				container.addView(foundBottomView);
				break;
			case 101:
				FoundBannerTemplateView fv=new FoundBannerTemplateView(getContext(),null);
				fv.deliver(templateVo);
				container.addView(fv);
				break;
			// 201 falls through to 202, so both codes render with FoundTemplateView.
			case 201:		
			case 202:
				FoundTemplateView ftv=new FoundTemplateView(getContext(),null);
				ftv.deliver(templateVo);
				container.addView(ftv);
			  break;
			case 301:
				FoundTwoColumnGridView gv2=new FoundTwoColumnGridView(getContext(),null);
				// The grid gets sourceTag through setCid before receiving its data.
				gv2.setCid(sourceTag);
				 gv2.deliver(templateVo);
				 container.addView(gv2);
				break;
			case 302:
				FoundGridView gv=new FoundGridView(getContext(),null);
				 gv.deliver(templateVo);
				container.addView(gv);
				break;
			case 303:
				// The 303 and 304 views come from the parent item package and take only a Context.
				FoundLayoutGridView gv4=new FoundLayoutGridView(getContext());
				gv4.deliver(templateVo);
				container.addView(gv4);
				break;
			case 304:
				FoundLayoutListView lv4=new FoundLayoutListView(getContext());
				lv4.deliver(templateVo);
				container.addView(lv4);
				break;
			case 99999:
				View vv=new View(getContext());
				if(templateVo.config!=null&&templateVo.config.length>0){
					// Spacer height is img_height in dp times density, so "10" at density 2.0
					// gives 20 px; a non-numeric value makes Integer.parseInt throw
					// NumberFormatException.
					vv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int)(Integer.parseInt(templateVo.config[0].img_height)*AppConfig.density)));
				}
				// Without config the spacer is still added, with no layout params of its own, so
				// the container assigns its default layout params.
				container.addView(vv);
				break;
			}
		}

	}
	/**
	 * Must be called before deliver to affect a type 301 block, because the tag is read only while
	 * that child is built.
	 */
	public void setSourceTag(String sourceTag) {
		this.sourceTag = sourceTag;
	}
}
