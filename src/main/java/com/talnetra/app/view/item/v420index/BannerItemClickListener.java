/*
 * Handles a tap on one banner of a BannerListView: it opens that banner's jump target and logs an
 * analytics event that carries the tapped index.
 */
package com.talnetra.app.view.item.v420index;

import android.view.View;

import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

class BannerItemClickListener implements View.OnClickListener{
	final BannerListView owner;
	final int position;
	BannerItemClickListener(BannerListView owner, int position){
		this.owner = owner;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		// The item is read from owner.moduleVo at click time, using the index fixed at
		// construction.
		IndexModuleDatasVo vo = owner.moduleVo.data.get(position);
		// An item with no jump does nothing, and no event is logged for it.
		if (null != vo.jump) {
			IndexPublicJumpFildsVo bannerVo = vo.jump;
			BannerJumper.jumpByIndexField(owner.getContext(),
					bannerVo);
			
			Map<String, String> param = new HashMap<String, String>();
			param.put("点击Index", String.valueOf(position));
			TCAgent.onEvent(owner.getContext(), "首页瀑布流", "广告Banner条", param);
		}
	}
}
