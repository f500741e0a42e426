package com.talnetra.app.vo;

import java.util.List;

public class NewBrandPavilionVo {
	/**  会数值  */
	public String id;
	/**  名  */
	public String name;
	/**  类型 （1 企划 2品类 3标签 4 风格）   */
	public int type;
	/**  该会数值  */
	public List<BrandItemVo> brand_list;
	/**  固钉列表和顶部推荐列表  */
	public List<StyleVo> fixed_list;
	/**  标签banner右划动  */
	public MBFunTempBannerVo[] banner;
	public String brand_img;
}
