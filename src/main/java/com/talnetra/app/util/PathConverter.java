package com.talnetra.app.util;

import android.os.Environment;

/**
 * Local picture paths handed back to a web page: a path under one of the external storage's
 * other mount names (/sdcard, /mnt/sdcard) is written under the storage root, so the page
 * hands the uploader a path it can open. init() reads that root once.
 */
public class PathConverter {

    private static final String[] STORAGE_ALIASES = {"/mnt/sdcard", "/sdcard"};

    private static String storageRoot;

    /**
     * Reads the root only once; until this runs, convert returns every path unchanged.
     */
    public static void init() {
        if (storageRoot == null) {
            storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
    }

    public static String convert(String path) {
        if (path == null || storageRoot == null) {
            return path;
        }
        for (String alias : STORAGE_ALIASES) {
            // The alias + "/" test keeps "/sdcardx" from matching. An alias equal to the root is
            // skipped, since rewriting it would change nothing.
            if (!alias.equals(storageRoot) && (path.equals(alias) || path.startsWith(alias + "/"))) {
                // Example: root "/storage/emulated/0" turns "/sdcard/DCIM/a.jpg" into
                // "/storage/emulated/0/DCIM/a.jpg".
                return storageRoot + path.substring(alias.length());
            }
        }
        return path;
    }
}
