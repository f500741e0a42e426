/*
 * Runs on a separate thread to walk one log directory and upload each regular file's text as a
 * crash report through CrashUploader. Files are read through the shared LogFileStore without
 * deleting them, and each file is deleted only after its upload succeeds.
 */
package com.netease.nis.bugrpt;

import java.io.File;

public final class LogCleanupThread extends Thread implements Runnable {
	private static final int MAX_DELETE_COUNT = 10;//上传计数超过该值后停止
	private static final int MAX_FILE_SIZE = 102400;//内容长度不小于该值时删除文件，不提交
	private String filePath;
	final LogFileStore store;

	public LogCleanupThread(LogFileStore store, String filePath) {
		super();
		this.store = store;
		this.filePath = filePath;
	}

	/**
	 * 上传目录中的日志文件并删除
	 */
	@Override
	public final void run() {
		int deleteCount = 0;
		File file = new File(filePath);
		// 遍历目录下的所有日志文件
		File[] files = file.listFiles();
		if (files != null && files.length > 0) {
			for (File item : files) {
				if (item.isFile()) {
					String tmpFilePath = item.getAbsolutePath();
					// 读取崩溃日志文件的内容，上传成功后再删除文件
					String result = store.readAndDeleteFile(tmpFilePath, false);
					// Content of 102400 characters or more is deleted without being uploaded.
					if(result.length()<MAX_FILE_SIZE){
						// 上传崩溃日志
						if (CrashUploader.upload(result,UploadType.TYPE_CRASH)) {
							item.delete();
							deleteCount++;
							// The check follows the increment, so one run uploads at most 11
							// files; a failed upload ends the run and leaves the remaining files
							// in place.
							if (deleteCount > MAX_DELETE_COUNT)
								return;
						} else
							return;
					}else{
						item.delete();
					}
				}
			}
		}
	}
}
