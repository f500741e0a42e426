/*
 * Turns a directory name into a path under the external storage root plus the app folder, creating
 * the directory when it is missing. Temp, log and sns paths are shared by all users. Account-root,
 * plugin and receive paths sit under a folder named after the signed-in account.
 */
package com.talnetra.www.manager;

import android.content.Context;
import android.os.Environment;

import com.talnetra.www.common.Utils;

import java.io.File;

import org.jivesoftware.smack.util.StringUtils;

public class DirManager {
	public static final String PATH_APP_ROOT = "fafa";
	public static final String PATH_CACHE = String.format("/%s/%s", PATH_APP_ROOT, "cache");
	public static final String PATH_TEMP = "tmp";
	public static final String PATH_PLUGIN = "plugin";
	public static final String PATH_ACCOUNT_ROOT = "account_root";
	public static final String PATH_HTTP_DURATION = "path_http_duration";
	public static final String PATH_LOG = "log";
	public static final String PATH_RECV_FILE = "receive";
	public static final String PATH_SNS_FILE = "sns";
	private static DirManager sDirManager;

	private Context mContext;

	public static DirManager getInstance(Context context) {
		if (sDirManager == null)
			synchronized (DirManager.class) {
				if (sDirManager == null)
					sDirManager = new DirManager(context);
			}

		return sDirManager;
	}

	private DirManager(Context context) {
		mContext = context;
	}

	public String getPath(String dir) {
		SettingsManager settings = SettingsManager.getSettingsManager(mContext);
		// The root is recomputed on every call, so it follows the current external storage
		// directory.
		String root = addPath(Environment.getExternalStorageDirectory().getPath(), PATH_APP_ROOT);
		String result;
		if (PATH_APP_ROOT.equals(dir))
			result = checkDir(root);
		else if (PATH_TEMP.equals(dir))
			result = checkDir(addPath(root, PATH_TEMP));
		else if (PATH_LOG.equals(dir))
			result = checkDir(addPath(root, PATH_LOG));
		else if (PATH_SNS_FILE.equals(dir))
			result = checkDir(addPath(root, PATH_SNS_FILE + "/file/"));
		else {
			// The account folder name is the part of the stored bare address before "@". For
			// example, "u1@host" gives root/u1, and the plugin dir becomes root/u1/plugin.
			String account = StringUtils.parseName(settings.getString("key_bare"));
			// 未登录状态下，我们就存放到AppRoot下面
			if (Utils.stringIsNull(account))
				result = checkDir(root);
			else {
				String accountRoot = addPath(root, account);
				if (PATH_ACCOUNT_ROOT.equals(dir))
					result = checkDir(accountRoot);
				else if (PATH_PLUGIN.equals(dir))
					result = checkDir(addPath(accountRoot, PATH_PLUGIN));
				else if (PATH_RECV_FILE.equals(dir))
					result = checkDir(addPath(accountRoot, PATH_RECV_FILE));
				else
					result = checkDir(root);
			}
		}

		return result;
	}

	/**
	 * mkdirs also creates missing parent folders. The path is returned as given, so callers can
	 * use the result directly.
	 */
	private String checkDir(String dir) {
		File f = new File(dir);
		if (!f.exists())
			f.mkdirs();

		return dir;
	}

	/**
	 * Joins with a single "/". The sns branch passes "sns/file/", so that path ends with a slash.
	 */
	private String addPath(String parent, String child) {
		return String.format("%s/%s", parent, child);
	}
}
