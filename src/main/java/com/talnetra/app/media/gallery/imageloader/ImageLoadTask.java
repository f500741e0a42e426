/*
 * Scans the device media store on a background thread and fills the gallery's data. doInBackground
 * reads JPEG and PNG rows larger than 500 pixels on each side, newest first, into ImageFile
 * entries and groups them into per-directory folders on the activity. The list is published to
 * ImageCache, then onPostExecute, on the UI thread, closes the loading dialog, builds the grid and
 * creates the folder popup. The activity is held through a weak reference, and the scan returns
 * false if it is already gone when the scan starts.
 */
package com.talnetra.app.media.gallery.imageloader;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.talnetra.app.media.gallery.bean.ImageFile;
import com.talnetra.app.media.gallery.bean.ImageFloder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class ImageLoadTask extends AsyncTask<String, Integer, Boolean> {
    private WeakReference<GalleryActivity> activityRef;

    public ImageLoadTask(GalleryActivity activity) {
        this.activityRef = new WeakReference<GalleryActivity>(activity);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return loadImages(params);
    }

    protected Boolean loadImages(String... params) {
        GalleryActivity activity = activityRef.get();
        if (activity == null) {
            return false;
        }
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = activityRef.get()
                .getContentResolver();
        // Both size bounds are strict, so a 500-pixel-wide image is skipped; sorting by
        // DATE_MODIFIED descending makes the first kept row the newest.
        Cursor mCursor = mContentResolver.query(mImageUri,
                null,
                " ( mime_type=? or mime_type=? )and width>? and height>? ",
                new String[]{"image/jpeg", "image/png", "500", "500"},
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        Log.d(GalleryActivity.TAG, "getImages cursor count = " + mCursor.getCount());
        List<ImageFile> imageList = new ArrayList<ImageFile>();
        String firstImage = "";
        String firstThumbchail = null;
        while (mCursor.moveToNext()) {
            String path = mCursor.getString(mCursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
            //必须判断图片的真实存在性，可能因删除源文件而没有更新媒体库
            File tf = new File(path);
            // Rows whose files no longer exist are deleted from the media store and skipped, so
            // they reach neither the list nor any count.
            if (!tf.exists()) {
                //如果图片不存在，而在媒体库中有，则从媒体库中删除该行
                mContentResolver.delete(mImageUri,
                        MediaStore.Images.Media._ID + "=?", new String[]{mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.Media._ID)) + ""});
                mContentResolver.notifyChange(mImageUri, null);
                continue;
            }
            // firstImage keeps the newest existing path, which becomes the cover of the all-images
            // folder added after the loop.
            if (firstImage == "")
                firstImage = path;
            Log.d(GalleryActivity.TAG, "getImages" + path);
            if (firstThumbchail == null)
                firstThumbchail = path;
            File parentFile = new File(path).getParentFile();
            if (parentFile == null) {
                continue;
            }
            String dirPath = parentFile.getAbsolutePath();
            String mimeType = mCursor.getString(mCursor
                    .getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
            int columnIndex = mCursor.getColumnIndex(MediaStore.Images.Media._ID);
            int id = mCursor.getInt(columnIndex);
            // The content URI is the collection URI plus "/" and the row id, so id 42 gives the
            // collection URI followed by /42.
            String urlsetstr = mImageUri.toString() + "/" + id;
            Uri uri = Uri.parse(urlsetstr);
            long date = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
            int height = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
            int width = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
            Log.d(GalleryActivity.TAG, "getImages Thread init data uri = " + uri.toString());
            ImageFile item = new ImageFile();
            item.setDirPath(dirPath);
            item.setFilePath(path);
            item.setMimeType(mimeType);
            item.setUri(uri);
            item.setLastModifyDate(date);
            item.setHeight(height);
            item.setWidth(width);
            // contains compares paths, so a path repeated across rows is listed and counted in
            // totalCount only once.
            if (!imageList.contains(item)) {
                if (new File(item.getFilePath()).exists())
                    imageList.add(item);
                if (activityRef.get() != null)
                    activityRef.get().totalCount++;
            }
            // The first image seen in a directory creates its folder with count 1 and itself as
            // cover; every later row there only raises that count. Rows in /a, /b, /a give /a a
            // count of 2 and /b a count of 1.
            if (activityRef.get() != null && activity.scannedDirs.contains(dirPath)) {
                for (ImageFloder folder : activity.folders)
                    if (dirPath.equals(folder.getDir()))
                        folder.addCount();
                continue;
            } else if (activityRef.get() != null) {
                activityRef.get().scannedDirs.add(dirPath);
            }
            ImageFloder imageFloder = new ImageFloder();
            imageFloder.setDir(dirPath);
            imageFloder.setFirstImagePath(path);
            imageFloder.setHeight(height);
            imageFloder.setWidth(width);
            imageFloder.addCount();
            activity.folders.add(imageFloder);
        }
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        if (activityRef.get() != null) {
            activityRef.get().addAllImagesFolder(firstImage);
            // scannedDirs is needed only during the scan and is set to null once the folder list
            // is complete.
            activityRef.get().scannedDirs = null;
        }
        // Images are published through ImageCache, which onImagesLoaded and onFolderSelected read.
        ImageCache.setCache(imageList);
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onLoadFinished(result);
    }

    protected void onLoadFinished(Boolean result) {
        if (result && activityRef.get() != null) {
            activityRef.get().loadingDialog.dismiss();
            // onImagesLoaded runs before initFolderPopup, which builds the popup from the finished
            // folders list.
            activityRef.get().onImagesLoaded();
            activityRef.get().initFolderPopup();
        }
    }
}
