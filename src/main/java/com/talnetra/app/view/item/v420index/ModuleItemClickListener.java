/*
 * Click handler for a grid cell. It opens the cell item's jump target through BannerJumper and
 * logs a TCAgent event labelled with the module's c_title, with the cell's position as a string in
 * the parameter map under the key "点击Index".
 */
package com.talnetra.app.view.item.v420index;

import android.view.View;

import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleListVo;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

class ModuleItemClickListener implements View.OnClickListener
{
	final IndexGridModuleView owner;
	final IndexModuleDatasVo item;
	final int position;
	final IndexModuleListVo module;
	
	ModuleItemClickListener(IndexGridModuleView indexGridModuleView,
			IndexModuleDatasVo data, int position2, IndexModuleListVo vo) {
		owner = indexGridModuleView;
		item = data;
		position = position2;
		module = vo;
	}
	
	@Override
	public void onClick(View v) {
		BannerJumper.jumpByIndexField(owner.getContext(), item.jump);
		Map<String, String> map = new HashMap<String, String>();
		// position is 0 for the first grid cell, which is the item after the banner.
		map.put("点击Index", String.valueOf(position));
		TCAgent.onEvent(owner.context, "首页瀑布流", module.c_title, map);
	}
}
