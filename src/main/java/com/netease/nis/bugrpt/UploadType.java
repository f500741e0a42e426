/*
 * Defines the integer codes for crash-log and startup-data uploads, and returns a copy of the list
 * of all codes.
 */
package com.netease.nis.bugrpt;

/**
 * 上传类型
 */
public final class UploadType {
	/** 崩溃日志上传*/
	public static final int TYPE_CRASH = 1;
	/** 启动数据上传*/
	public static final int TYPE_START_UP = 2;
	private static final int VALUES[];
	
	static{
		VALUES = (new int[] {
				TYPE_CRASH, TYPE_START_UP });
	}

	private UploadType() {
	}
	
	/**
	 * 所有上传类型
	 *
	 * @return 上传类型数组
	 */
	public static int[] getValues() {
		// Cloning stops callers from changing the shared array.
		return VALUES.clone();
	}
}
