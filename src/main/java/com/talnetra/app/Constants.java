package com.talnetra.app;

/**
 * 常量
 */
public class Constants {

	/** 输入停下多久后再搜索（毫秒）：each keystroke restarts the wait, so a search goes out once typing pauses. */
	public static final long SEARCH_DELAY_TIME = 500L;
}
