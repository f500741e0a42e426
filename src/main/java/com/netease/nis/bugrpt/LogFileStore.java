/*
 * Stores crash logs as timestamped files in a directory and reads them back. One ReentrantLock per
 * instance makes writes and reads take turns. saveLog creates the directory if needed and writes
 * one new file per call. readAndDeleteFile returns a file's text and can delete the file.
 * startCleanup hands the directory to LogCleanupThread, which reads through this same store before
 * uploading. getInstance creates the single instance lazily, since the constructor is private.
 */
package com.netease.nis.bugrpt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 日志文件保存类
 */
public final class LogFileStore {
	/**
	 * 日志文件锁
	 */
	private ReentrantLock fileLock = new ReentrantLock();

	/** 实例 */
	private static LogFileStore instance = null;

	/**
	 * 获取LogFileStore实例
	 * @return LogFileStore实例
	 */
	public static LogFileStore getInstance() {
		// The instance is created on the first call, and later calls return that same object.
		if (instance == null) {
			instance = new LogFileStore();
		}
		return instance;
	}

	/**
	 * 读取崩溃日志文件并删除文件
	 * @param filePath 崩溃日志文件
	 */
	private static String readLogContent(LogFileStore logFileStore,String filePath) {
		return logFileStore.readAndDeleteFile(filePath, true);
	}

	/**
	 * 检测网络是否可用
	 * @param context 系统上下文
	 * @return 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						// Returns true as soon as any network reports CONNECTED; a missing
						// service, a null list or any exception yields false.
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
		} catch (Exception ex) {
			return false;
		}
		return false;
	}

	/**
	 *检测文件是否存在
	 * @param file 文件路径
	 * @return 文件是否存在
	 */
	final static boolean fileExists(String file) {
		boolean ret = false;
		if (file != null) {
			File localFile = new File(file);
			ret = localFile.exists();
		}
		return ret;
	}

	/**
	 * 启动日志上传清理线程
	 * @param filePath 日志目录
	 */
	private void startCleanup(String filePath) {
		// No thread is started for a directory that does not exist.
		if (fileExists(filePath)) {
			new LogCleanupThread(this, filePath).start();
		}
	}
	
    /**
     * 日志数据写入
     * @param content 待写入日志数据
     * @param filePath 写入文件路径 
     * @return 写入结果
     */
	public final boolean saveLog(String content,String filePath) {
		boolean bOk = false;
		if (filePath == null || content == "")
			return bOk;
		File dir = new File(filePath);
		// 如果文件夹不存在则创建文件夹
		if (!dir.exists()) {
			dir.mkdir();
		}
		long timestamp = System.currentTimeMillis();
		String fileMainName = "log";
		// For example, directory /d at 1700000000000 ms gives /d/log1700000000000.
		String fileName = filePath + File.separator + fileMainName
				+ Long.valueOf(timestamp).toString();
		try {
			fileLock.lock();
			File logFile = new File(fileName);
			if (!logFile.exists()) {
				logFile.createNewFile();
			}
			// The writer opens with append set to false, so any existing file with this name is
			// replaced.
			BufferedWriter out = new BufferedWriter(new FileWriter(logFile,
					false));
			out.write(content);
			out.newLine();
			out.flush();
			out.close();
			bOk = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			fileLock.unlock();
		}
		return bOk;
	}


	/**
	 * 读取文件内容，delete为true时删除文件
	 * @param filePath 文件路径
	 * @param delete 读取后是否删除文件
	 * @return 文件内容
	 */
	final String readAndDeleteFile(String filePath, boolean delete) {
		// A null or missing path returns an empty string without taking the lock.
		if (!fileExists(filePath))
			return "";
		StringBuffer fileContent = new StringBuffer();
		BufferedReader reader = null;
		File target_file = null;
		try {
			fileLock.lock();
			reader = new BufferedReader(new FileReader(filePath));
			String line = "";
			while ((line = reader.readLine()) != null) {
				// Each line gets a trailing newline, so the returned text always ends in a newline
				// even if the file did not.
				fileContent.append(line + "\n");
			}
			// Deletion happens only after every line has been read, while the lock is still held.
			if (delete) {
				target_file = new File(filePath);
				target_file.delete();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			fileLock.unlock();
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return fileContent.toString();
	}

	/**
	 * 构造函数
	 */
	private LogFileStore() {
	}
}
