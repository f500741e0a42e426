/*
 * Sends one log message to the outputs chosen by its flag bits: bit 1 logs to the console, bit 2
 * appends to the current log file, and bit 4 goes to logTagged. File writes use LogConfig's shared
 * path. Once that file passes 10000 bytes, the path is reset so a new timestamped file is started.
 */
package com.drasarex.lib.log.manager.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.drasarex.lib.log.util.FileUtil;
import com.drasarex.lib.log.util.LogConfig;
import com.drasarex.lib.log.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

/**
 * 日志写入任务
 */
public class LogWriteTask implements Runnable {

	private static final String TAG = LogWriteTask.class.getSimpleName();

	private Context context;

	private String message;
	private int flags = 0;

	public LogWriteTask(Context cxt, String msg, int flag) {
		this.context = cxt;
		message = msg;
		flags = flag;
	}

	@Override
	public void run() {
		// A null context or an empty message drops the task silently, whatever the flags are.
		if (context == null || TextUtils.isEmpty(message)) {
			return;
		}

		// 输出到控制台
		if ((flags & 1) > 0) {
			Log.e(TAG, message);
		}

		// 写入本地文件
		if ((flags & 2) > 0) {
			writeToFile(message);
		}

		if ((flags & 4) > 0) {
			logTagged(TAG, message);
		}
	}

	private String formatLine(String message, String header) {
		// The header, when there is one, follows the message in the same write, e.g. "boot"
		// becomes "boot\ndate:... \n".
		return message + header + "\n";
	}

	private synchronized boolean rotateIfTooLarge(File logFile) {
		if (logFile.length() > 10000) {
			LogConfig.resetLogPath();
			upload();
			Log.e(TAG, " checkUploadFile uploading file file.getTotalSpace() = " + logFile.length());
			return true;
		}
		return false;
	}

	private void upload() {
		Log.e(TAG, "  uploading file ");
	}

	private void writeToFile(String message) {
		if (LogUtil.isStorageMounted() == false) {
			return;
		}
		try {
			String header = "";
			File logFile = new File(LogConfig.getLogFilePath(context));
			// After a reset the path must be fetched again so that this write lands in the new
			// file.
			if (rotateIfTooLarge(logFile)) {
				logFile = new File(LogConfig.getLogFilePath(context));
			}
			// Only a freshly created file gets the device header; appends to an existing file get
			// none.
			if (logFile.exists() == false || logFile.isDirectory()) {
				FileUtil.prepareFile(logFile);
				logFile.createNewFile();
				header = LogUtil.buildHeader(context);
			}
			String newLine = System.getProperty("line.separator");
			if (newLine == null) {
			}
			// Append mode keeps earlier entries; any failure in this block is swallowed and the
			// message is lost.
			FileOutputStream fos = new FileOutputStream(logFile, true);
			OutputStreamWriter writer = new OutputStreamWriter(fos, "utf-8");
			String line = LogUtil.identity(formatLine(message, header));
			writer.write(line);
			writer.flush();
			fos.flush();
			fos.close();
		} catch (Exception localException) {
			// 写入日志失败, ignore
		}
	}

	private void logTagged(String tag, String message) {
	}
}
