/*
 * Reacts to the header's more click on an IndexModuleView by opening the list vo's own jump target
 * through BannerJumper, then recording a fixed analytics event under the waterfall category.
 */
package com.talnetra.app.view.item.v420index;

import android.view.View;

import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.index.indexv420.IndexModuleListVo;
import com.tendcloud.tenddata.TCAgent;

class AdModuleMoreListener implements OnMoreClickListener{
	final IndexModuleView owner;
	final IndexModuleListVo vo;
	AdModuleMoreListener(IndexModuleView owner, IndexModuleListVo vo){
		this.owner = owner;
		this.vo = vo;
	}
	@Override
	public void onMoreClick(View v) {
		BannerJumper.jumpByIndexField(owner.getContext(), vo.jump);
		
		TCAgent.onEvent(owner.getContext(), "首页瀑布流", "新人专享More");
	}
}
