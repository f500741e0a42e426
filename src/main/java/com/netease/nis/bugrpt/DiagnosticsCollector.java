/*
 * Gathers diagnostic text to attach to a report. getLogcat runs logcat once in dump mode and keeps
 * the lines that mention this process id or the app package name, and getAllThreadStacks snapshots
 * the stack of every live thread into a JSON array of id, name and frames. Both cap their text at
 * MAX_LOG_LENGTH characters: the log keeps its newest tail, and each stack is cut at its end.
 * getLogcat reports its own failure as text inside the returned log.
 */
package com.netease.nis.bugrpt;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志获取器
 */
public final class DiagnosticsCollector {
	/**
	 * 日志与堆栈字符串的最大长度,日志超出时丢弃最早的部分,堆栈超出时截断
	 */
	private static final int MAX_LOG_LENGTH = 15000;

	/**
	 * 读取与本进程或本应用包名相关的logcat输出
	 */
	public static String getLogcat(Context context) {
		StringBuilder sb = new StringBuilder();
		// -d dumps the current buffer and exits instead of streaming, so the read loop ends; the
		// threadtime format puts the pid on each line, which the pid filter relies on.
		String[] command = { "logcat", "-d", "-v", "threadtime" };
		Process proc = null;
		try {
			String pid = String.valueOf(android.os.Process.myPid());
			String appPackageName = "";
			// With a null context the package filter stays the empty literal, which
			// containsOrEmpty treats as a match, so every line is kept, subject to the length cap.
			if (context != null) {
				appPackageName = context.getPackageName();
			}
			String ll;
			proc = Runtime.getRuntime().exec(command);
			BufferedReader br = new BufferedReader(new InputStreamReader(
					proc.getInputStream()));
			while ((ll = br.readLine()) != null) {
				if (containsOrEmpty(ll, pid)
						|| containsOrEmpty(ll, appPackageName)) {
					sb.append(ll).append("\n");
					// Trims from the front after each append so the newest text survives; e.g. at
					// 15040 characters the first 40 are deleted, possibly in the middle of a line.
					if (sb.length() > MAX_LOG_LENGTH) {
						sb.delete(0, sb.length() - MAX_LOG_LENGTH);
					}
				}
			}
		} catch (Throwable e) {
			// Any failure, including exec being refused, is appended as a marker, so the caller
			// still gets whatever was read before it.
			sb.append("\n" + "[error:" + e.toString() + "]");
		} finally {
			// Each stream is closed in its own try so that one failing close does not skip the
			// others.
			if (proc != null) {
				try {
					proc.getOutputStream().close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					proc.getInputStream().close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					proc.getErrorStream().close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}
	
	/**
	 * True when item is the empty literal so that a missing package name excludes nothing;
	 * otherwise a plain substring test.
	 */
	private static boolean containsOrEmpty(String container, String item) {
		return item == "" ? true : container.contains(item);
	}

	/**
	 * 获取所有线程堆栈
	 */
	public static JSONArray getAllThreadStacks() {
		StringBuilder sb;
		JSONArray appMessages = new JSONArray();
		JSONObject messageObj;
		Map<Thread, StackTraceElement[]> stacks = Thread.getAllStackTraces();
		if (stacks != null) {
			try {
				for (Map.Entry<Thread, StackTraceElement[]> stackEntry : stacks
						.entrySet()) {
					// 获取线程堆栈
					StackTraceElement[] stackTrace = stackEntry.getValue();
					// Threads that report no frames are left out of the array.
					if (stackTrace == null || stackTrace.length == 0) {
						continue;
					}
					messageObj = new JSONObject();
					sb = new StringBuilder();
					for (StackTraceElement entry : stackTrace) {
						// The length check runs before each frame, so a stack can exceed the cap
						// by one frame plus the truncation marker.
						if (sb.length() >= MAX_LOG_LENGTH) {
							sb.append("\n[Stack is too long,has been truncated!]");
							break;
						}
						sb.append(entry.toString()).append("\n");
					}
					String key = stackEntry.getKey().getName() + "("
							+ stackEntry.getKey().getId() + ")";
					// 记录线程堆栈
					messageObj.put("id", stackEntry.getKey().getId());
					messageObj.put("name", stackEntry.getKey().getName());
					messageObj.put("stack", sb.toString());
					appMessages.put(messageObj);
				}
			} catch (Exception ex) {
				// A failure ends the loop, and the threads collected so far are still returned.
				ex.printStackTrace();
			}
		}
		return appMessages;
	}

}
