/*
 * Switcher listener for the notice banner. For the selected position it takes the NoticeVo from
 * the list it was given and follows that notice's jump fields through BannerJumper, using the
 * owner fragment's context.
 */
package com.talnetra.app.fragment.mycenter;

import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.NoticeVo;
import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;
import com.talnetra.www.widget.switcher.OnSwitchListener;

import java.util.List;

class NoticeBannerClickListener implements OnSwitchListener {
	final MineTabNoticeCallback owner;
	final List notices;

    NoticeBannerClickListener(MineTabNoticeCallback owner, List notices) {
        this.owner = owner;
        this.notices = notices;
    }

    @Override
    public void onSwitched(int pos)
    {
        // pos must be a valid index into notices, and every element must be a NoticeVo. Otherwise
        // this line throws.
        IndexPublicJumpFildsVo obj = ((NoticeVo) notices.get(pos)).jump;
        BannerJumper.jumpByIndexField(owner.fragment.getContext(), obj);
    }

}
