/*
 * Handles taps on FoundGridView cells: logs the click, reports a category-click event with the
 * item name and position through TCAgent, then opens a screen chosen by the item's numeric type.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

class GridItemClickListener 
	implements AdapterView.OnItemClickListener{
	
	final FoundGridView owner;
	
	GridItemClickListener(FoundGridView owner){
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int idx, long id) {
		LogUtils.debug(FoundGridView.TAG + " onItemClick ");
		MBFunTempBannerVo mb = (MBFunTempBannerVo)adapterView.getAdapter().getItem(idx);
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("index",idx);
		TCAgent.onEvent(owner.getContext(), StatEvents.categoryItemClick, mb.name, params);
		// type is parsed as an integer, so a non-numeric value throws NumberFormatException. Type
		// 2 opens the classify theme with temp_id as both id arguments; 0 or 1 opens category
		// detail with an empty middle argument.
		if(Integer.parseInt(mb.type) > 1){
			IntentNavigator.openClassifyTheme(owner.getContext(), mb.temp_id, mb.name, mb.temp_id);
		}else{
			IntentNavigator.openCategoryDetail(owner.getContext(), mb.temp_id, "", mb.name);
		}
	}
}
