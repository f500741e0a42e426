/*
 * Wraps a list of ExpressFilterVo entries; list stays null until assigned.
 */
package com.talnetra.app.vo.order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 快递公司列表
 */
public class ExpCompanyListVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public List<ExpressFilterVo> list;
}
