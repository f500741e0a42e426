/*
 * Handles a click on the large image of a grid module. It navigates with the clicked item's jump
 * field, then records an analytics event through TCAgent under a fixed category, tagged with the
 * owning module's title.
 */
package com.talnetra.app.view.item.v420index;

import android.view.View;

import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleListVo;
import com.tendcloud.tenddata.TCAgent;

/**
 * Click on GridModuleView's large image; logs the module title plus "大图".
 */
class GridModuleBigImageClickListener implements View.OnClickListener{
	final GridModuleView owner;
	final IndexModuleDatasVo vo;
	final IndexModuleListVo moduleVo;
	GridModuleBigImageClickListener(GridModuleView owner, IndexModuleDatasVo vo, IndexModuleListVo moduleVo){
		this.owner = owner;
		this.vo = vo;
		this.moduleVo = moduleVo;
	}
	@Override
	public void onClick(View v) {
		// Both calls use the item and module captured at construction, so the listener must be
		// created for the item the image shows.
		BannerJumper.jumpByIndexField(owner.getContext(), vo.jump);
		
		TCAgent.onEvent(owner.context, "首页瀑布流", moduleVo.c_title + "大图");
	}
}
