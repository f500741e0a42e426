/*
 * Topic search reply: status, a count string, and regular and hot arrays of SearchInfoVo.
 */
package com.talnetra.app.vo;

import com.talnetra.app.vo.search.SearchInfoVo;

import java.io.Serializable;

public class SearchTopicVo implements Serializable {

	public int status;
	public String count;
	public SearchInfoVo[] list;
	public SearchInfoVo[] hotlist;
}
