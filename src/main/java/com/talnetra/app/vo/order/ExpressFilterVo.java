/*
 * name and remark have getters but no setters, so they are filled by deserialization or
 * reflection, never by callers.
 */
package com.talnetra.app.vo.order;

import java.io.Serializable;

/**
 * 快递公司
 */
public class ExpressFilterVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String remark;

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}
}
