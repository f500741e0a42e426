/*
 * Resolves named storage directories under an app root folder on external storage and creates each
 * directory before handing it out. A lazily created singleton exposes getPath, which turns a flag
 * constant into a concrete path. App-wide flags resolve directly under the root. Any other flag
 * resolves under a subfolder named after the stored user's account, or falls back to the root when
 * there is no user or no account.
 */
package com.talnetra.app.utils;

import android.os.Environment;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.vo.UserVo;

import java.io.File;

/**
 * 文件管理器
 * 
 */
public class DirManager {
	// 参数定义
	public final static String PATH_APP_ROOT = "youfan";
	public final static String PATH_ACCOUNT_ROOT = "account_root";
	public final static String PATH_PLUGIN = "plugin";
	public final static String PATH_TEMP = "tmp";
	public final static String PATH_SNS_FILE = "sns";
	public final static String PATH_LOG = "log";
	public final static String PATH_RECV_FILE = "receive";
	public final static String PATH_HTTP_DURATION = "path_http_duration";
	/**
	 * Formats to "/youfan/cache". getPath checks none of its flags against this value, so passing
	 * it would take the per-account branch.
	 */
	public final static String PATH_CACHE = String.format("/%s/%s",
			PATH_APP_ROOT, "cache");

	private static DirManager sDirManager;

	/**
	 * The second null check inside the lock stops two threads that both passed the first check
	 * from each creating an instance.
	 */
	public static DirManager getInstance() {
		if (null == sDirManager) {
			synchronized (DirManager.class) {
				if (sDirManager == null)
					sDirManager = new DirManager();
			}
		}
		return sDirManager;
	}

	private DirManager() {

	}

	/**
	 * Example: flag "log" gives "<external storage>/youfan/log". Unknown flags land in the user
	 * branch and return the account folder, or the app root when no usable account is stored.
	 */
	public String getPath(String path_flag) {
		String root = addPath(Environment.getExternalStorageDirectory()
				.getPath(), PATH_APP_ROOT);
		String realPath = null;
		if (PATH_APP_ROOT.equals(path_flag)) {
			realPath = checkDir(root);
		} else if (PATH_TEMP.equals(path_flag)) {
			realPath = checkDir(addPath(root, PATH_TEMP));
		} else if (PATH_LOG.equals(path_flag)) {
			realPath = checkDir(addPath(root, PATH_LOG));
		} else if (PATH_SNS_FILE.equals(path_flag)) {
			realPath = checkDir(addPath(root, "sns/file/"));
		} else {
			// 获得当前登陆用户
			UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class,
					UserVo.class);
			if (user == null) {
				realPath = checkDir(root);
			} else {
				String user_id = user.account;
				if (user_id == null || "".equals(user_id)) {
					realPath = checkDir(root);
				} else {
					// From here on, the account id is part of every returned path, e.g. "<external
					// storage>/youfan/<account>/plugin".
					root = addPath(root, user_id);
					if (PATH_ACCOUNT_ROOT.equals(path_flag)) {
						realPath = checkDir(root);
					} else if (PATH_PLUGIN.equals(path_flag)) {
						realPath = checkDir(addPath(root, "plugin"));
					} else if (PATH_RECV_FILE.equals(path_flag)) {
						realPath = checkDir(addPath(root, "receive"));
					} else {
						realPath = checkDir(root);
					}
				}
			}
		}
		return realPath;
	}

	// 检测目录是否存在，若不存在则创建
	private String checkDir(String path) {
		// Returns the path whether or not mkdirs succeeds, so callers get a path string even when
		// the directory could not be created.
		File f = new File(path);
		if (!f.exists())
			f.mkdirs();
		return path;
	}

	/**
	 * Joins with a single slash and no normalising, so a child ending in "/" such as "sns/file/"
	 * keeps its trailing slash in the result.
	 */
	private String addPath(String root, String child) {
		return String.format("%s/%s", root, child);
	}
}
