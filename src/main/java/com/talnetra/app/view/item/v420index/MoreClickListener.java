/*
 * Handles the header "more" action of a grid module. It jumps to the module-level jump target, not
 * an item's, and logs an analytics event labelled c_title + "More".
 */
package com.talnetra.app.view.item.v420index;

import android.view.View;

import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.index.indexv420.IndexModuleListVo;
import com.tendcloud.tenddata.TCAgent;

class MoreClickListener implements OnMoreClickListener
{
	final IndexGridModuleView owner;
	final IndexModuleListVo module;
	
	MoreClickListener(IndexGridModuleView indexGridModuleView, IndexModuleListVo vo){
		owner = indexGridModuleView;
		module = vo;
	}
	
	@Override
	public void onMoreClick(View v) {
		BannerJumper.jumpByIndexField(owner.getContext(), module.jump);
		TCAgent.onEvent(owner.getContext(), "首页瀑布流", module.c_title + "More");
	}
}
