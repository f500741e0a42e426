/*
 * Pairs a list of title entries with a list of banner entries; both stay null until assigned,
 * rather than starting as empty lists.
 */
package com.talnetra.app.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 灵感页专题列表
 */
public class SpecialListForInspVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public List<InformationTitleVo> attr;
	public List<MBFunTempBannerVo> list;
}
