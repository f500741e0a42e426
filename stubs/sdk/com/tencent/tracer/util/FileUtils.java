// Stand-in for the Tencent tracer's file helper (com.tencent.tracer.util), which no public registry
// serves: deletes a file, or a folder with everything in it.
package com.tencent.tracer.util;

import java.io.File;

public class FileUtils {
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
