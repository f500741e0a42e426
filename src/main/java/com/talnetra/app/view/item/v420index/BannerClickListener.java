/*
 * Reacts to a click on an IndexModuleView banner by opening that banner item's jump target through
 * BannerJumper, then recording a fixed analytics event with TCAgent.
 */
package com.talnetra.app.view.item.v420index;

import android.view.View;

import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.tendcloud.tenddata.TCAgent;

class BannerClickListener implements View.OnClickListener{
	final IndexModuleView owner;
	final IndexModuleDatasVo vo;

	BannerClickListener(IndexModuleView owner, IndexModuleDatasVo vo){
		this.owner = owner;
		this.vo = vo;
	}
	@Override
	public void onClick(View v) {
		BannerJumper.jumpByIndexField(owner.getContext(), vo.jump);
		
		TCAgent.onEvent(owner.getContext(), "首页瀑布流", "新人专享大图");
	}
}
