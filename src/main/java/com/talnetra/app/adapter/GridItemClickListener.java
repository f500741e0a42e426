/*
 * A listener is made for each grid cell, holding the cell's data and position from bind time. When
 * clicked, it reads context, compact and eventId from the owning GridAdapter. The TCAgent event
 * uses a fixed event name, with the adapter's eventId as its label.
 */
package com.talnetra.app.adapter;

import android.view.View;

import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the item's jump, then reports the click and its position to TCAgent under the adapter's
 * eventId.
 */
class GridItemClickListener implements View.OnClickListener {
	final GridAdapter adapter;
	final  IndexModuleDatasVo vo;
	/**
	 * This is the cell's position when the listener was made, and it is the value that gets
	 * reported.
	 */
	final  int position;
	
	GridItemClickListener(GridAdapter adapter, IndexModuleDatasVo vo, int position)
	{
		this.adapter = adapter;
		this.vo = vo;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// Both branches make the same call, so compact does not change the jump.
		if(adapter.compact)
		BannerJumper.jumpByIndexField(adapter.context, vo.jump);
		else 
			BannerJumper.jumpByIndexField(adapter.context, vo.jump);
		
		Map<String, String> map = new HashMap();
		// position is sent as text, e.g. "4".
		map.put("点击Index", String.valueOf(position));
		TCAgent.onEvent(adapter.context, "首页瀑布流", adapter.eventId, map);
	}
}
