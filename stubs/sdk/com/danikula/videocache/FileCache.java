// Stand-in for AndroidVideoCache 1.x (com.danikula.videocache), which Maven Central does not serve:
// a cache of one video held as a file in the given folder.
package com.danikula.videocache;

import java.io.File;

public class FileCache {
    final File file;
    final File partFile;

    public FileCache(File directory) throws ProxyCacheException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new ProxyCacheException("Cannot create cache folder " + directory);
        }
        file = new File(directory, "video.cache");
        partFile = new File(directory, "video.cache.download");
    }

    public boolean isCompleted() {
        return file.isFile() && file.length() > 0;
    }
}
