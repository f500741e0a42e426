/*
 * Background thread that posts a prepared start-up report and, only on success, stores today's
 * date under "date" in the "InitTag" preferences, the value InitReporter.isInitToday reads to skip
 * a second report that day. Failures are swallowed and leave the date unchanged, so a later start
 * tries again.
 */
package com.netease.nis.bugrpt;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class InitReportThread extends Thread implements Runnable {
	final InitReporter reporter;
	private String data;

	public InitReportThread(InitReporter reporter, String data) {
		super();
		this.reporter = reporter;
		this.data = data;
	}

	/**
	 * 上报启动数据，成功后保存上报日期
	 */
	@Override
	public final void run() {
		try {
			if (CrashUploader.upload(data,UploadType.TYPE_START_UP)) {
				try {
					SharedPreferences sp = reporter.context.getSharedPreferences("InitTag",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor spEdit = sp.edit();
					Calendar cal = Calendar.getInstance();
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
							Locale.CHINA);
					spEdit.putString("date", dateFormat.format(cal.getTime()));
					spEdit.commit();
				} catch (Exception ex) {
				}
			}
		} catch (Exception e) {
		}
	}
}
