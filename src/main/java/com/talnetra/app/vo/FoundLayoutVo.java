/*
 * Bundles one banner set, five MBFunFoundVo positions, a FoundLayoutV2Vo sixth position and an
 * array of tab entries.
 */
package com.talnetra.app.vo;

import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;

public class FoundLayoutVo {
	public MBFunBannerVo banner;
	public MBFunFoundVo pos_1;
	public MBFunFoundVo pos_2;
	public MBFunFoundVo pos_3;
	public MBFunFoundVo pos_4;
	public MBFunFoundVo pos_5;
	public FoundLayoutV2Vo pos_6;
	public MBFunTempBannerVo[] tab_list;
	
}
