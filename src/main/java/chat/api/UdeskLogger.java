/*
 * Sends messages to the Android log and, while file logging is on, appends them to text files on
 * external storage. log is the entry point. writeLogFile keeps the current file path in static
 * state, names a new file from the timestamp of its first write, and clears the path once the file
 * reaches 10 MiB so that the next write starts a new file.
 */
package chat.api;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;

public class UdeskLogger {

	public static boolean enabled = true;

	/**
	 * Computed once when the class loads, from the external storage root.
	 */
	public static final String logDirectory = "" + Environment.getExternalStorageDirectory().getPath() + "/udeskapi";

	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yy-MM-dd_HH-mm-ss_SSS");

	private static boolean fileLogging = false;

	private static String logFilePath;

	public static void log(String tag, String str) {
		if (enabled) {
			Log.i(tag, str);
			if (fileLogging) {
				writeLogFile(tag, str);
			}
		}
	}

	public static void writeLogFile(String tag, String s) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String timeStr;
			File logDir = new File(logDirectory);
			if (!logDir.exists()) {
				if (!logDir.mkdir()) {
					Log.e(tag, "Failed to create directory " + logDirectory);
					return;
				}
			}
			// SimpleDateFormat is not thread-safe, so each use of the shared instance is
			// synchronized on it.
			synchronized (timeFormat) {
				timeStr = timeFormat.format(Long.valueOf(System.currentTimeMillis()));
			}
			if (logFilePath == null) {
				logFilePath = logDirectory + "/Log_" + timeStr + ".txt";
			}
			File logFile = new File(logFilePath);
			// A createNewFile failure is only printed, because the append-mode stream below
			// creates a missing file itself.
			if (!logFile.exists()) {
				try {
					logFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			try {
				FileOutputStream fos = new FileOutputStream(logFile, true);
				PrintWriter printWriter = new PrintWriter(fos);
				synchronized (timeFormat) {
					printWriter.println(timeStr + "  >>" + tag + "<<  " + s + "\r");
					printWriter.flush();
					printWriter.close();
					// The limit is 10 * 1024 * 1024 = 10485760 bytes. Clearing the path makes the
					// next call build a new name from its own timestamp.
					if (logFile.length() >= 10 * 1024 * 1024) { // 10M bytes
						logFilePath = null;
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
