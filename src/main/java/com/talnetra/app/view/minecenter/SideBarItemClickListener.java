/*
 * Sends a tap on a sidebar item to BannerJumper, using the jump target that came with the item's
 * SideBarVo.
 */
package com.talnetra.app.view.minecenter;

import android.view.View;

import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.SideBarVo;

class SideBarItemClickListener implements View.OnClickListener {
	final SideBarItemLayout itemLayout;
	final SideBarVo sideBarVo;

	SideBarItemClickListener(SideBarItemLayout itemlayout, SideBarVo sidebarvo) {
		itemLayout = itemlayout;
		sideBarVo = sidebarvo;
	}

	@Override
	public void onClick(View v) {
		// An item whose iconJump is null does nothing when tapped. The other fields go to
		// dispatchBannerJump unchanged, together with fixed trailing arguments.
		if (sideBarVo.iconJump != null)
			BannerJumper.dispatchBannerJump(itemLayout.getContext(),
					sideBarVo.iconJump.jump_type,
					sideBarVo.iconJump.tid,
					sideBarVo.iconJump.id,
					sideBarVo.iconJump.is_h5,
					sideBarVo.iconJump.url, "",false,null);
	}
}
