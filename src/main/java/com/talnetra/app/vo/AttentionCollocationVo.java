/*
 * Pairs an array of MBFunTempBannerVo collocations with a List of SimpleUserVo recommendations;
 * both stay null until set.
 */
package com.talnetra.app.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 关注页:搭配与推荐的达人
 */
public class AttentionCollocationVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public MBFunTempBannerVo[] collocation;
	public List<SimpleUserVo> recommend;
}
