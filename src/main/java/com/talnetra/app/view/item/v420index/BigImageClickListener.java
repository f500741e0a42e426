/*
 * Click handler for a grid module's banner image. It opens the banner item's jump target through
 * BannerJumper with the owner's context, then logs a TCAgent event whose label is the module's
 * c_title followed by "大图".
 */
package com.talnetra.app.view.item.v420index;

import android.view.View;

import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleListVo;
import com.tendcloud.tenddata.TCAgent;

class BigImageClickListener implements View.OnClickListener
{
	final IndexGridModuleView owner;
	final IndexModuleDatasVo item;
	final IndexModuleListVo module;
	
	BigImageClickListener(IndexGridModuleView indexGridModuleView,
			IndexModuleDatasVo bigImage, IndexModuleListVo vo) {
		owner = indexGridModuleView;
		item = bigImage;
		module = vo;
	}
	
	@Override
	public void onClick(View v) {
		BannerJumper.jumpByIndexField(owner.getContext(), item.jump);
		TCAgent.onEvent(owner.context, "首页瀑布流", module.c_title + "大图");
	}
}
