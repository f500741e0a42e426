/*
 * Builds a block with an optional banner strip above up to two rows of icon items, all filled from
 * one FoundLayoutV2Vo passed to deliver. Banner entries go into a single carousel or banner child,
 * and each config entry becomes an IndexModuleItemView whose row is chosen by its index. Each
 * deliver call appends new child views without clearing earlier ones.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.BannerView;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;

/**
 * 发现模板几加小广告版
 * 
 *模板编号7 
 */
public class FoundBannerGridView extends LinearLayout implements  ResponseSink{
	private LinearLayout bannerContainer;
	private LinearLayout firstRow,secondRow;
	public FoundBannerGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.found_banner_grid_layout_view, this);
		initViews();
	}

	private void initViews() {
		bannerContainer=(LinearLayout) findViewById(R.id.found_gridviews_layout_2_banner_container);
		firstRow=(LinearLayout) findViewById(R.id.ll_first_row);
		secondRow=(LinearLayout) findViewById(R.id.ll_two_row);
	}

	@Override
	public void bindHandler(Handler handler) {
		
	}

	@Override
	public void deliver(Object templateVoObj) {
		if(templateVoObj!=null){
			FoundLayoutV2Vo templateVo=(FoundLayoutV2Vo)templateVoObj;
			if(templateVo.banner_list!=null&&templateVo.banner_list.length>0){
				bannerContainer.setVisibility(View.VISIBLE); 
				// More than one banner uses MoreAdvertisingView; exactly one uses BannerView, and
				// both receive the whole banner_list array.
				if(templateVo.banner_list.length>1){
					MoreAdvertisingView frs=new MoreAdvertisingView(getContext(),null);
					frs.deliver(templateVo.banner_list);
					bannerContainer.addView(frs);
				}else{
					BannerView frs=new BannerView(getContext(),null);
					frs.deliver(templateVo.banner_list);
					bannerContainer.addView(frs);
				}
			} 
			if(templateVo.config!=null&&templateVo.config.length>0){
				for(int i=0;i<templateVo.config.length;i++){
					IndexModuleItemView item=new IndexModuleItemView(getContext(),null);
					item.deliver(templateVo.config[i]);
					// Each item gets an equal layout weight of 1, so the row splits its extra
					// space equally between its items.
					LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1);
					item.setLayoutParams(p);
					item.setGravity(Gravity.CENTER);
					// Indices 0 to 4 fill the first row and the rest go to the second row, which
					// is made visible only then; with seven entries, five land in the first row
					// and two in the second.
					if(i<5){
						firstRow.addView(item);
					}else{ 
						secondRow.setVisibility(VISIBLE);
						secondRow.addView(item);
					}
				}
			} 
		}
	}

}
