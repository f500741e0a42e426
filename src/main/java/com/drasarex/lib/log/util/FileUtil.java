package com.drasarex.lib.log.util;

import java.io.File;

/**
 * File helpers of the log writer.
 */
public class FileUtil {

    /**
     * Makes ready the place of a file about to be created: its folders are made, and a folder that
     * stands under the file's own name is deleted (if empty).
     */
    public static void prepareFile(File file) {
        if (file.isDirectory()) {
            // File.delete removes only an empty folder; a non-empty one stays where it is.
            file.delete();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // mkdirs creates every missing folder along the path.
            parent.mkdirs();
        }
    }
}
