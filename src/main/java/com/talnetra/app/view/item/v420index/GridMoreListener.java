/*
 * Reacts to the header's more click on a GridModuleView by opening the module's jump target and
 * logging an event named by c_title with a More suffix.
 */
package com.talnetra.app.view.item.v420index;

import android.view.View;

import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.index.indexv420.IndexModuleListVo;
import com.tendcloud.tenddata.TCAgent;

class GridMoreListener implements OnMoreClickListener{
	final GridModuleView owner;
	final IndexModuleListVo vo;
	GridMoreListener(GridModuleView owner, IndexModuleListVo vo){
		this.owner = owner;
		this.vo = vo;
	}
	@Override
	public void onMoreClick(View v) {
		BannerJumper.jumpByIndexField(owner.getContext(), vo.jump);
		
		TCAgent.onEvent(owner.getContext(), "首页瀑布流", vo.c_title + "More");
	}
}
