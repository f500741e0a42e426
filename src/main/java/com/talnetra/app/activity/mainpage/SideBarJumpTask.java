/*
 * Runnable that hands a sidebar item's jump fields to BannerJumper.dispatchBannerJump, using the
 * activity held by the given SideBarItemClickListener, with an empty string, false and null for
 * the remaining arguments.
 */
package com.talnetra.app.activity.mainpage;

import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.SideBarVo;

class SideBarJumpTask implements Runnable {
    final SideBarItemClickListener parent;
    final SideBarVo vo;

    SideBarJumpTask(SideBarItemClickListener parent, SideBarVo vo) {
        this.parent = parent;
        this.vo = vo;
    }

    @Override
    public void run() {
        BannerJumper.dispatchBannerJump(parent.activity, vo.jump.jump_type,
                vo.jump.tid, vo.jump.id, vo.jump.is_h5, vo.jump.url, "",
                false, null);
    }
}
