/*
 * Holds one static list of ImageFile entries shared by all callers and filters it by directory
 * path; setCache must run before get, which reads the list directly.
 */
package com.talnetra.app.media.gallery.imageloader;

import android.util.Log;

import com.talnetra.app.media.gallery.bean.ImageFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存image
 */
public class ImageCache {
    private static final String TAG    = ImageCache.class.getSimpleName();
    private static List<ImageFile> cachesFiles;

    /**
     * Builds a new list of entries whose directory path exactly equals key, in cache order; an
     * unmatched key gives an empty list.
     */
    public static List<ImageFile> get(String key) {
        Log.d(TAG, "get key = " + key);
        List<String> pathStrings = new ArrayList<>();
        List<ImageFile> itemsFiles = new ArrayList<>();
        for (int i = 0; i < cachesFiles.size(); i++) {
            ImageFile itemFile = cachesFiles.get(i);
            if (itemFile.getDirPath().equals(key)) {
                itemsFiles.add(itemFile);
                Log.d(TAG, " get cachesFiles add " + itemFile.getFilePath());
            }
        }

        Log.d(TAG, "get cachesFiles.size = " + cachesFiles.size() + " pathStrings.size = " + pathStrings.size());
        return itemsFiles;
    }

    public static List<ImageFile> getAll() {
        return cachesFiles;
    }

    public static void setCache(List<ImageFile> entitys) {
        cachesFiles = entitys;
    }

    /**
     * Empties the stored list in place, so a later get returns nothing instead of reading a null
     * list.
     */
    public static void clearCache(){
        if (cachesFiles != null) {
            cachesFiles.clear();
        }
    }
}
