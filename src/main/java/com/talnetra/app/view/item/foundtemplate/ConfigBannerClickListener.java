/*
 * Forwards a click on a configured banner to BannerJumper. It passes the owner's context and every
 * field of the jump object that belonged to the banner captured when the listener was created.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.view.View;

import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.MBFunTempBannerVo;

class ConfigBannerClickListener implements View.OnClickListener{

	final FoundBannerTemplateView owner;
	
	final MBFunTempBannerVo mConfigBanner;
	
	ConfigBannerClickListener(FoundBannerTemplateView owner,MBFunTempBannerVo mConfigBanner) {
		super();
		this.owner = owner;
		this.mConfigBanner = mConfigBanner;
	}
	@Override
	public void onClick(View v) {
		// mConfigBanner.jump must be non-null, or this throws NullPointerException; the last two
		// arguments are always false and null here.
		BannerJumper.dispatchBannerJump(owner.getContext(), mConfigBanner.jump.type,
				mConfigBanner.jump.tid,mConfigBanner.jump.id,
				mConfigBanner.jump.is_h5,mConfigBanner.jump.url,
				mConfigBanner.jump.name,false,null);
	}
}
