/*
 * Static logging helper shaped like android.util.Log, with w, e, d, i and v methods that take or
 * omit a Throwable, a shared log routine and file-writing routines. It also declares switch,
 * level, file-name and date-format fields. Every method body shown is empty, so each call returns
 * at once without writing to the log or to a file.
 */
package com.talnetra.www;

import java.text.SimpleDateFormat;

public class LogHelper {
	public static final String APP_ID = "android-zxs";
	public static final String TOEKN_CONTEXT = "/CallCenter/OAuth/AccessToken.ashx";
	private static Boolean LOG_SWITCH = true;//LOG总开关
	private static Boolean LOG_WRITE_TO_FILE = true; // 日志写入文件开关
	private static char LOG_TYPE = 'v';// 输入日志类型，w代表只输出告警信息等，v代表输出所有信息
	private static String LOG_FILENAME = "Log.txt"; // 日志文件名称

	private static SimpleDateFormat mLogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
	private static SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd");

	public static void w(String tag, String text) {
	}

	public static void e(String tag, String text) {
	}

	public static void d(String tag, String text) {
	}

	public static void i(String tag, String text) {
	}

	public static void v(String tag, String text) {
	}
	
	public static void w(String tag, String msg, Throwable tr) {
	}

	public static void e(String tag, String msg, Throwable tr) {
	}

	public static void d(String tag, String msg, Throwable tr) {
	}

	public static void i(String tag, String msg, Throwable tr) {
	}

	public static void v(String tag, String msg, Throwable tr) {
	}

	private static void log(String tag, String msg, char level,Throwable tr) {
	}

	private static void writeLogtoFile(String mylogtype, String tag, String text) {
	}

	public static void writeHttpDurationFile(String text) {
	}

	private static void writeLogtoFile(String mylogtype,String tag, Throwable ex){
	}
}
