/*
 * Wraps a list of NoticeVo entries under one field named list.
 */
package com.talnetra.app.vo;

import java.util.List;

/**
 * me 模块上面的公告。
 */
public class NoticeWrapper {

	public List<NoticeVo> list;
}
