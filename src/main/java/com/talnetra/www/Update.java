/*
 * Offers an in-app update when the stored server config lists a higher version code than the
 * installed one, then downloads, checks and installs the package. CheckUp hands a pipe-delimited
 * string to an UpdateRefresh callback, and that string is what the constructor splits into paras:
 * index 1 is the download address, 2 the release notes and 3 the version name. run shows a confirm
 * dialog, and confirming calls DownLoad. This object then receives the DownLoadUtils progress,
 * error and completion callbacks. Completion installs only when the downloaded archive carries the
 * same signatures as the running app.
 */
package com.talnetra.www;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ServerConfigVo;
import com.talnetra.www.common.DownLoadUtils;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class Update implements DownLoadUtils.OnDownloadCompleteListener, DownLoadUtils.OnDownloadErrorListener, DownLoadUtils.OnDownloadUpdateListener{

	/**
	 * Kept as a field so that the progress dialog's back-key listener can cancel the running
	 * download.
	 */
	DownLoadUtils manager;
	private Context myContext;
	private Activity myActivity;
	
	/**
	 * Fixed download target, temp.apk under the app's external files directory. Every download
	 * reuses it, and it is deleted on a download error or a failed signature check.
	 */
	private String currentTempFilePath;
	
	public String[] paras = null;
	public ProgressDialog pBar;

	public Update(Context context, String strurl, Activity Activty) {
		myContext = context;
		myActivity = Activty;
		currentTempFilePath = new File(context.getExternalFilesDir(null), "temp.apk").getPath();
		// Splitting on a literal pipe turns " |u|i|n" into four parts with a space at index 0. The
		// empty string that CheckUp reports when up to date gives a single empty part, which run
		// treats as nothing to do.
		paras = strurl.split("\\|");
	}
	

	
	public static  String HTTP_SECRET_PART2 = "YOUR_HTTP_SECRET_PART2";

	/**
	 * 仅在允许更新且本地有服务器配置时返回空字符串，否则返回 null
	 */
	public static String CheckUp(Context context,UpdateRefresh updateRefresh) {
		final String ostype = FaFa.getApp().getString(R.string.allowupdate);
		if(ostype.equals("1")){
			ServerConfigVo scv = PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class, ServerConfigVo.class);
			if(scv==null)
				return null;
			
			int currrentCode = UUtil.getVersionCode(context);
			// The leading space and pipe fill index 0, so the address, notes and name land at
			// indexes 1 to 3 once the constructor splits the string.
			if(currrentCode<scv.VERSION_CODE){
				StringBuffer sb = new StringBuffer();
				sb.append(" |");
				sb.append(scv.update_address+"|");
				sb.append(scv.VERSION_INFO+"|");
				sb.append(scv.VERSION_NAME);
				updateRefresh.refresh(sb.toString());
			}else
			{
				// An empty string tells the callback that no newer version exists; the method
				// still returns "" because the check itself ran.
				updateRefresh.refresh("");
			}
			return "";
		}
		return null;
	}
	
	private static void getLoadDownUrl(final UpdateRefresh updateRefresh,final String updatename){
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("ostype", "android");
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("GetAppFilePath", params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if(response.optBoolean("isSuccess")){
					String url = response.optString("result");
					String version_info = response.optString("message");
					StringBuffer sb = new StringBuffer();
					sb.append(" |");
					sb.append(url+"|");
					sb.append(version_info+"|");
					sb.append(updatename);
					updateRefresh.refresh(sb.toString());
				}
			}
		});
	}
	
	public interface UpdateRefresh {
		public void refresh(String url);
	}

	public void run() {
		if (paras == null || paras.length == 1) {
			//当前版本 则不执行
			return;
			}

		String msg = "";
		// split drops trailing empty parts, so an empty version name leaves only three parts; the
		// resulting index error is caught here and no dialog is shown.
		try {
			msg = String.format("%s发现新版本,更新版本为%s，请更新！\n更新信息：\n%s", myContext.getResources()
					.getString(R.string.app_name), paras[3],
					paras[2].replace("\\r\\n", "\\n"));
		} catch (Exception e) {
			return;
		}
		
		//更新窗口
		SweetAlertDialog alertDialog  = new SweetAlertDialog(myActivity);
		alertDialog.setTitleText("系统更新");
		alertDialog.setContentText(msg);
		alertDialog.setConfirmText("确定");
		alertDialog.setCancelText("取消");
		alertDialog.showCancelButton(true);
		alertDialog.setCancelable(true);
		alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
            	// paras[1] is the download address; the dialog closes after the download has been
            	// started.
            	DownLoad(paras[1], currentTempFilePath);
            	sDialog.dismiss();
            }
        });
		
		alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
            	sDialog.dismiss();
            }
        });
		
		alertDialog.show();
		
	}

	private void DownLoad(String latestVers, final String strUrlFilePath) {
		manager = new DownLoadUtils();
		manager.setOnDownloadCompleteListener(this);
		manager.setOnDownloadUpdateListener(this);
		manager.setOnDownloadErrorListener(this);
		manager.download(latestVers, strUrlFilePath);

		pBar = ProgressDialog.show(myActivity, "正在下载"
				+ myContext.getResources().getString(R.string.app_name),
				"请稍候...", true, false);
		pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The dialog was created non-cancelable, so Back is consumed here and turned into a cancel
		// request instead of closing it.
		pBar.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK) {
					manager.setCancle();
					return true;
				}

				return false;
			}
		});
	}

	void update() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(currentTempFilePath)),
				"application/vnd.android.package-archive");
		myActivity.startActivity(intent);
		myActivity.finish();
	}

	@Override
	public void onDownloadComplete(DownLoadUtils manager, Object file) {
		pBar.dismiss();
		// A package that fails the signature check is deleted before the installer can be opened,
		// and the user only sees a toast.
		if (!isSignedBySameKey(currentTempFilePath)) {
			Utils.deleteFile(currentTempFilePath);
			Toast.makeText(myContext, "下载出错!安装包校验失败！", Toast.LENGTH_LONG).show();
			return;
		}
		update();
	}

	private boolean isSignedBySameKey(String path) {
		try {
			PackageManager pm = myContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
			PackageInfo own = pm.getPackageInfo(myContext.getPackageName(), PackageManager.GET_SIGNATURES);
			// The archive must carry at least one signature. Arrays.equals compares the two
			// signature arrays element by element in order, so a different count or order also
			// fails, and any exception during lookup counts as a mismatch.
			return archive != null && archive.signatures != null && archive.signatures.length > 0
					&& Arrays.equals(archive.signatures, own.signatures);
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void onDownloadError(DownLoadUtils manager, Exception e) {
		pBar.dismiss();
		String errMessage = "下载出错!原因：";
		// Only an exception whose message is exactly "Stop" is reported as a manual interruption,
		// and every other failure is shown as a network problem. In both cases the partial file is
		// deleted.
		if ("Stop".equals(e.getMessage())) {
			errMessage += "手动中断下载！";
		} else {
			errMessage += "没有网络或者网络中断！";
		}
		Utils.deleteFile(currentTempFilePath);
		Toast toast = Toast.makeText(myContext, errMessage, Toast.LENGTH_LONG);
		toast.show();
	}

	@Override
	public void onDownloadUpdate(DownLoadUtils manager, int loaded) {
		// loaded is shown as a percentage, so 42 is displayed as 42%.
		pBar.setMessage("当前下载进度：" + String.valueOf(loaded) + "%");
	}

}
