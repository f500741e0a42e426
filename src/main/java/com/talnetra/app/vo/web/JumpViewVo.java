/*
 * Adds an spID string and an int needCloseSelf flag to the fields inherited from
 * IndexPublicJumpFildsVo.
 */
package com.talnetra.app.vo.web;

import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;

public class JumpViewVo extends IndexPublicJumpFildsVo {
	public String spID;
	public int needCloseSelf;// 是否需要关闭自己
}
