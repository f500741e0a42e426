package com.talnetra.app.vo.order;

/**
 * Title and body text shown for growth value.
 */
public class ConfirmParcelVo {

	/** 标题:用户成长值    */
	public String title;
	/** 内容:恭喜您获得...    */
	public String content;
}
