/*
 * Handles a tap on one grid cell of a GridModuleView: opens that cell's jump target, then logs an
 * event titled by the module's c_title with the tapped position.
 */
package com.talnetra.app.view.item.v420index;

import android.view.View;

import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleListVo;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

class GridItemClickListener implements View.OnClickListener {
	final GridModuleView owner;
	final IndexModuleDatasVo vo;
	/**
	 * Zero-based grid index that skips the banner item, so the cell for data item 1 has position
	 * 0.
	 */
	final int position;
	final IndexModuleListVo moduleVo;
	GridItemClickListener(GridModuleView owner, IndexModuleDatasVo vo, int position, IndexModuleListVo moduleVo){
		this.owner = owner;
		this.vo = vo;
		this.position = position;
		this.moduleVo = moduleVo;
	}
	@Override
	public void onClick(View v) {
		BannerJumper.jumpByIndexField(owner.getContext(), vo.jump);
		
		Map<String, String> param = new HashMap<String, String>();
		param.put("点击Index", String.valueOf(position));
		TCAgent.onEvent(owner.context, "首页瀑布流", moduleVo.c_title, param);
	}
}
