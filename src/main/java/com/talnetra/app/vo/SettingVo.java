/*
 * Two notification switches, openAudio and openShock; a new instance has both set to false.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 消息提醒设置
 */
public class SettingVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean openAudio;
	public boolean openShock;
}
