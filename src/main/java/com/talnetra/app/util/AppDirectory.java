/*
 * Maps a directory type name to a path under the external storage root plus "youfan", and creates
 * the directory if it is missing. The types "youfan", "tmp", "log" and "sns" always resolve to
 * fixed paths. "account_root", "plugin" and "receive" resolve under a subfolder named by the
 * stored user's account. Any other type falls back to the app root.
 */
package com.talnetra.app.util;

import android.os.Environment;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.vo.UserVo;

import java.io.File;

public class AppDirectory
{
    public static final String   CACHE_ROOT  = String.format("/%s/%s", "youfan",
            "cache");

    private static AppDirectory instance     = null;

    private AppDirectory()
    {

    }

    /**
     * Lazy singleton. The null check is repeated inside the class lock so two racing callers do
     * not both construct it.
     */
    public static AppDirectory getInstance()
    {
        if (instance == null)
        {
            synchronized (AppDirectory.class)
            {
                if (instance == null)
                {
                    instance = new AppDirectory();
                }
            }
        }
        return instance;
    }

    /**
     * 获取需要使用的目录
     * 
     * @param type
     *            youfan 悠范根目录（SDCARDPATH/youfan) tmp 临时目录(SDCARDPATH/youfan/tmp) log
     *            日志目录(SDCARDPATH/youfan/log) sns 目录(SDCARDPATH/youfan/sns/file/)
     *            account_root 当前用户目录（SDCARDPATH/youfan/accountId)
     *            plugin 插件目录(SDCARDPATH/youfan/accountId/plugin)
     *            receive 接收目录(SDCARDPATH/youfan/accountId/receive)
     */
	public String getDirectory(String type) {
		// Computed on every call, so it follows whatever path external storage reports at that
		// moment.
		String appRoot = joinPath(Environment.getExternalStorageDirectory()
				.getPath(), "youfan");

        if( "youfan".equals(type)){
            return ensureDirectory(appRoot);
        }else if("tmp".equals(type)){

            return ensureDirectory( joinPath( appRoot, "tmp")  );
        }else if("log".equals(type)){

            return ensureDirectory( joinPath( appRoot, "log")  );
        }else if("sns".equals(type)){
            // The joined path keeps a trailing slash, for example root/youfan/sns/file/.
            return ensureDirectory( joinPath( appRoot, "sns/file/")  );
        }
        else{

            String dirPath = "";

            // Reached for every type not matched above, including null and unknown names. The user
            // record is read on each such call.
            UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
            if (user == null)
            {
                dirPath = appRoot;
                return ensureDirectory(dirPath);
            }

            // With no stored user or an empty account, every type in this branch returns the app
            // root.
            if( user.account == null || user.account.equals("")){
                return ensureDirectory(appRoot);
            }

            // For example, account "abc" with type "plugin" gives <external>/youfan/abc/plugin.
            dirPath = joinPath(appRoot, user.account);
            if ("account_root".equals(type))
            {
                return ensureDirectory(dirPath);
            }else if("plugin".equals(type)){
                return ensureDirectory( joinPath( dirPath, "plugin")  );
            }else if("receive".equals(type)){
            	return ensureDirectory( joinPath( dirPath, "receive")  );
            }
            // Unknown type names for a logged-in user land here and get the app root.
            return ensureDirectory(appRoot);
        }
    }

    private String ensureDirectory(String path)
    {
        File imageFileDir = new File(path);
        // The mkdirs result is not checked, so the path is returned even when creation fails.
        if (!imageFileDir.exists())
            imageFileDir.mkdirs();
        return path;
    }

    private String joinPath(String path1, String path2)
    {
        return String.format("%s/%s", path1, path2);
    }
}
