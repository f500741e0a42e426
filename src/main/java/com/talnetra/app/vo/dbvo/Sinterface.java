/*
 * Row holder for cached data: guid, flag and jsoncontent are private, reached only through their
 * accessors, and jsoncontent holds raw JSON text.
 */
package com.talnetra.app.vo.dbvo;

import java.io.Serializable;

/**
 * 本地缓存的接口数据(表 sinterface 的一行)
 */
public class Sinterface implements Serializable {
	private static final long serialVersionUID = 1L;

	private String guid;
	private String flag;
	private String jsoncontent;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getJsoncontent() {
		return jsoncontent;
	}

	public void setJsoncontent(String jsoncontent) {
		this.jsoncontent = jsoncontent;
	}

	/**
	 * 缓存的种类,作为 flag 的前缀
	 */
	public enum CashFlag {
		/**
		 * FOUNDPAGE is the only cache kind defined.
		 */
		FOUNDPAGE
	}
}
