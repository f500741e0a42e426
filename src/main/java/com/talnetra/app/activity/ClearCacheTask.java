/*
 * Deletes the "youfan" app directory in the background behind a loading dialog, then empties the
 * cache-size label. AsyncTask runs onPreExecute, doInBackground and onPostExecute in that order,
 * so the dialog stored on the activity here is the one dismissed afterwards. log4j is shut down by
 * SettingClearCacheConfirmListener before execute, and its configuration is reset once deletion
 * ends.
 */
package com.talnetra.app.activity;

import android.os.AsyncTask;

import com.talnetra.app.R;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.util.AppDirectory;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;

import java.io.File;
import java.lang.ref.WeakReference;

import org.apache.log4j.LogManager;

/**
 * 
 * <p>
  * 清理设置页面的的缓存内容
 * </p>
 */
class ClearCacheTask extends AsyncTask<Integer, Integer, Boolean> {

	private WeakReference<SettingActivity> activityRef;

	public ClearCacheTask(SettingActivity activity) {
		this.activityRef = new WeakReference<SettingActivity>(activity);
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		SettingActivity activity = activityRef.get();
		if (activity != null) {
			// 删除缓存目录
			AppDirectory appDirectory = AppDirectory.getInstance();
			File file = new File(appDirectory.getDirectory("youfan"));
			UUtil.deleteRecursively(file);
			return true;
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		SettingActivity activity = activityRef.get();
		if (activity != null) {
			// The label is set to empty here rather than measured again.
			activity.cacheSizeText.setText("");
			activity.loadingDialog.dismiss();
			LogManager.resetConfiguration();
		}
	}

	@Override
	protected void onPreExecute() {
		LogUtils.debug("");
		SettingActivity activity = activityRef.get();
		if (activity != null) {
			// 创建loading界面的UI并显示
			activity.loadingDialog = new LoadingDialog(activity, activity.getString(R.string.dialog_loading));
			// Not cancelable, so the user cannot close it while files are still being deleted.
			activity.loadingDialog.setCancelable(false);
			activity.loadingDialog.show();
		}
	}

}
