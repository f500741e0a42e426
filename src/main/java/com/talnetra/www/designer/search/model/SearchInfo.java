package com.talnetra.www.designer.search.model;

import java.io.Serializable;

/**
 * The body of a search request, sent as JSON (Gson): the key word and the page asked for.
 */
public class SearchInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String keyWord;
	/**
	 * Both paging fields start at 0 unless set.
	 */
	private int pageIndex;
	private int pageSize;

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
