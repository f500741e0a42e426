/*
 * Wraps a single cloud-store parameter value as a Serializable bean.
 */
package com.talnetra.www.designer.cloudstores.bean;

import java.io.Serializable;

/**
 * 云店的一项参数（如接口地址）：paraM_VALUE 为它的值。
 */
public class CloudUrlInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Used as is by callers; nothing here checks or trims it.
	 */
	private String paraM_VALUE;

	public String getParaM_VALUE() {
		return paraM_VALUE;
	}

	public void setParaM_VALUE(String paraM_VALUE) {
		this.paraM_VALUE = paraM_VALUE;
	}
}
