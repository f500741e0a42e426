/*
 * Measures the app directory that AppDirectory resolves for "youfan" on a background thread, then
 * writes the formatted size into SettingActivity.cacheSizeText. The activity is held only through
 * a WeakReference, so the task never keeps a closed settings screen alive and skips its work once
 * that screen is gone.
 */
package com.talnetra.app.activity;

import android.os.AsyncTask;

import com.talnetra.app.util.AppDirectory;
import com.talnetra.app.util.UUtil;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 
 * <p>
  * 计算缓存大小的异步任务
 * </p>
 */
class CacheSizeTask extends AsyncTask<Integer, Integer, Long> {

	private WeakReference<SettingActivity> activityRef;

	public CacheSizeTask(SettingActivity activity) {
		this.activityRef = new WeakReference<SettingActivity>(activity);
	}

	@Override
	protected Long doInBackground(Integer... params) {
		SettingActivity activity = activityRef.get();
		// A collected activity yields 0 without touching the disk.
		if (activity == null) {
			return 0L;
		}
		AppDirectory appDirectory = AppDirectory.getInstance();
		long fileSize = 0L;
		try {
			File file = new File(appDirectory.getDirectory("youfan"));
			fileSize = UUtil.getDirectorySize(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileSize;
	}

	@Override
	protected void onPostExecute(Long cacheSize) {
		String fileSize = UUtil.formatFileSize(cacheSize);
		String result = fileSize.equals("") ? "" : fileSize;
		SettingActivity activity = activityRef.get();
		if (activity != null) {
			activity.cacheSizeText.setText(result);
		}
	}

}
