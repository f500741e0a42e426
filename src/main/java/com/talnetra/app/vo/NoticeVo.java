/*
 * Holds notice text with a jump id and a jump target object.
 */
package com.talnetra.app.vo;

import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;

/**
 * 公告对象！
 */
public class NoticeVo {
	public String jump_id;
	public String info;
	public IndexPublicJumpFildsVo jump;
}
