/*
 * Saves captured JPEG data off the UI thread and reports the outcome through a Handler. save hands
 * the bytes to a new thread, which stores them in the shared mData field and runs the writer while
 * holding its lock. The writer decodes the picture, then writes the full image and a 213×213
 * thumbnail under one timestamped name into the two folders the constructor prepared, and
 * registers each file with MediaStore. It then posts message 1 with both content URIs, or message
 * 2 on failure. handleMessage turns either message into a DataHandlerListener.onSave call on the
 * handler's thread.
 */
package com.talnetra.app.ucamera.uttils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import com.talnetra.app.media.MediaUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public final class DataHandler extends Handler {
    private static final String TAG = DataHandler.class.getSimpleName();
    /**
     * Sub-path given to MediaUtils.buildMediaPath to derive both the image and the thumbnail
     * folder.
     */
    private String mSavePath;
    private Context mContext;
    // 存储图片路径
    private String mImageFolder;
    // 预览图片路径
    private String mThumbnailFolder;
    // 最大存储尺寸
    private int maxSize = 200;
    // 图片数据
    private byte[] mData;
    // 是否旋转图片
    private boolean mIsOrientation = false;

    /**
     * Optional; while it is null, handleMessage drops save results without notice.
     */
    private DataHandlerListener mDataHandlerListener = null;

    /**
     * Receives either the image and thumbnail content URIs with hasError false, or Uri.EMPTY for
     * both with hasError true; errorMsg is empty in both cases.
     */
    public interface DataHandlerListener {
        void onSave(Uri localImageUri, Uri thumbImageUri, boolean hasError,
                String errorMsg);
    }

    public void setDataHandlerListener(DataHandlerListener dataHandlerListener) {
        this.mDataHandlerListener = dataHandlerListener;
    }

    /**
     * The implicit no-argument Handler constructor binds to the constructing thread's Looper, so
     * this object must be built on a thread that has one, and onSave runs on that thread. Both
     * folders are created up front; the result of mkdirs is not checked, so a missing folder shows
     * up later as an exception in the writer, which is reported as a failure.
     */
    public DataHandler(Context context, String savPath, boolean isOrientation,
            boolean isFront) {
        mSavePath = savPath;
        mContext = context;
        mIsOrientation = isOrientation;
        mIsFront = isFront;
        mImageFolder = MediaUtils.buildMediaPath(context,
                1, mSavePath);
        mThumbnailFolder = MediaUtils.buildMediaPath(context,
                2, mSavePath);
        Log.d(TAG, "mImageFolder = " + mImageFolder + " mThumbnailFolder = "
                + mThumbnailFolder);
        File mImageFile = new File(mImageFolder);
        if (!mImageFile.exists()) {
            mImageFile.mkdirs();
        }
        File mImageThumbnailFile = new File(mThumbnailFolder);
        if (!mImageThumbnailFile.exists()) {
            mImageThumbnailFile.mkdirs();
        }
    }

    // 是否前置
    private boolean mIsFront = false;
    /**
     * Synchronized so two quick save() calls run their writes one at a time, each with its own
     * picture.
     */
    private Runnable runable = new Runnable() {
        @Override
        public synchronized void run() {// 同步 拍照时 保存图片在线程中执行
            // Null data means nothing was captured; this is reported as a failure with message 2.
            if (mData != null) {
                Log.d(TAG,
                        "bitmap save in runable begin decode image ");
                // Decoding is needed for the thumbnail and for the sizes logged below, even when
                // the original bytes are written unchanged.
                Bitmap bm = BitmapFactory.decodeByteArray(mData, 0,
                        mData.length);
                boolean isRetate = false;
                Log.d(TAG, "bitmap setRotate 90 mIsOrientation= "
                        + mIsOrientation + " WIDTH = " + bm.getWidth()
                        + " height = " + bm.getHeight());
                // 截取缩略图
                int ThumnailWidth = 213;
                int ThumnailHeight = 213;
                // extractThumbnail scales and centre-crops to exactly 213×213, so a 4000×3000
                // photo becomes a square taken from its middle 3000×3000 region.
                Bitmap bm_thum = ThumbnailUtils.extractThumbnail(bm,
                        ThumnailWidth, ThumnailHeight);
                // createTimestampName is called once per save, so the image and its thumbnail
                // share one file name in different folders.
                String fileName = MediaUtils.createTimestampName(".jpg");// 通过文件名创建图片和缩略图
                String bmPath = mImageFolder + File.separator + fileName;
                String bmPathThumbnail = mThumbnailFolder + File.separator
                        + fileName;
                File bmFile = new File(bmPath);
                File bmThumbnailFile = new File(bmPathThumbnail);
                try {
                    Log.d(TAG, "bitmap save begin "
                            + bmPath);
                    FileOutputStream mFos = new FileOutputStream(bmFile);
                    ByteArrayOutputStream bs;
                    // The bitmap is re-encoded only when it was rotated; otherwise the camera's
                    // own JPEG bytes are copied through a ByteArrayOutputStream, which keeps their
                    // quality and embedded metadata.
                    if (isRetate) {// 旋转后
                        bs = compress(bm);
                    } else {
                        // 没有 不旋转图片
                        bs = new ByteArrayOutputStream();
                        bs.write(mData, 0, mData.length);
                    }
                    Log.d(TAG, "bitmap save compress finish");
                    mFos.write(bs.toByteArray());
                    mFos.flush();
                    mFos.close();
                    // If the MediaStore insert returns null, the toString call on the next line
                    // throws, and the catch reports failure while the written file stays on disk.
                    Uri localImageUri = writeToContextProvider(bmPath);
                    MediaUtils.putPath(localImageUri.toString(), bmPath);
                    Log.d(TAG, "bitmap save begin end");
                    // 写入预览图片
                    BufferedOutputStream bos = new BufferedOutputStream(
                            new FileOutputStream(bmThumbnailFile));
                    // The thumbnail is re-encoded as JPEG at quality 50, which trades detail for a
                    // smaller file.
                    bm_thum.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                    bos.flush();
                    bos.close();
                    Uri thumbImageUri = writeToContextProvider(bmPathThumbnail);
                    MediaUtils.putPath(thumbImageUri.toString(),
                            bmPathThumbnail);
                    // 回收内存 不然容易导致内存不足
                    if (bm_thum != null) {
                        // Both bitmaps are recycled only on the success path; after an exception
                        // they are left to the garbage collector.
                        if (!bm_thum.isRecycled()) {
                            bm_thum.recycle();
                        }
                    }
                    if (bm != null) {
                        if (!bm.isRecycled()) {
                            bm.recycle();
                        }
                    }
                    Log.d(TAG,
                            "thumbnail bitmap  save end"
                                    + bmPathThumbnail);
                    // The URIs travel as strings in a Bundle, and handleMessage rebuilds them with
                    // Uri.parse on the handler's thread.
                    Message message = new Message();
                    message.what = 1;
                    Bundle mBundle = new Bundle();
                    mBundle.putString("localImageUri", localImageUri.toString());
                    mBundle.putString("thumbImageUri", thumbImageUri.toString());
                    message.setData(mBundle);
                    // sendMessage queues the message to this handler's Looper, so the listener
                    // never runs on the writer thread.
                    sendMessage(message);
                } catch (Exception e) {
                    // Any exception from file or MediaStore work becomes message 2 with no detail;
                    // the exception text goes only to the log.
                    Log.e(TAG,
                            e.toString());
                    Message message = new Message();
                    message.what = 2;
                    sendMessage(message);
                }
            } else {
                Log.e(TAG,
                        "拍照失败，请重试");
                Message message = new Message();
                message.what = 2;
                sendMessage(message);
            }
        }
    };

    /**
     * Each call's thread sets the one buffer under the writer's lock, so a second quick call
     * cannot replace the first picture.
     */
    public void save(final byte[] bytes) {
        // A fresh thread per call keeps disk and MediaStore work away from the caller; the lock
        // runs calls one at a time, but which call goes first depends on thread scheduling.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Setting mData and running the writer under one lock keeps each picture paired
                // with its own write. run() takes the same lock again, which Java allows because
                // monitors are reentrant.
                synchronized (runable) {
                    mData = bytes;
                    runable.run();
                }
            }
        });
        thread.start();
    }

    /**
     * Draws the drawable into a new bitmap at its intrinsic size; a drawable with no intrinsic
     * size reports -1, which createBitmap rejects.
     */
    public Bitmap drawableToBitmap(Drawable drawable) { // drawable 转换成bitmap
        int width = drawable.getIntrinsicWidth(); // 取drawable的长宽
        int height = drawable.getIntrinsicHeight();
        // Non-opaque drawables need ARGB_8888 to keep their alpha; opaque ones use RGB_565, which
        // takes 2 bytes per pixel instead of 4.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565; // 取drawable的颜色格式
        Bitmap bitmap = Bitmap.createBitmap(width, height, config); // 建立对应bitmap
        Canvas canvas = new Canvas(bitmap);                         // 建立对应bitmap的画布
        drawable.setBounds(0, 0, width, height); // 把drawable内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle mBundle;
        // Message 1 carries both URI strings in its data Bundle; message 2 carries nothing and
        // maps to Uri.EMPTY with hasError true.
        switch (msg.what) {
            case 1:
                if (mDataHandlerListener != null) {
                    mBundle = msg.getData();
                    Uri localImageUri = Uri.parse(mBundle
                            .getString("localImageUri"));
                    Uri thumbImageUri = Uri.parse(mBundle
                            .getString("thumbImageUri"));
                    mDataHandlerListener.onSave(localImageUri, thumbImageUri,
                            false, "");
                }
                break;
            case 2:
                if (mDataHandlerListener != null) {
                    mDataHandlerListener.onSave(Uri.EMPTY, Uri.EMPTY, true, "");
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

    /**
     * Encodes the bitmap once as JPEG at quality 100 into memory, and returns the stream for the
     * caller to write.
     */
    public ByteArrayOutputStream compress(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();//字节数组输出流

        int options = 100;

        // getByteCount gives the decoded pixel memory, not the JPEG size; a 4000×3000 ARGB_8888
        // bitmap logs 48,000,000.
        Log.d(TAG, "size = " + bm.getByteCount());
        bm.compress(Bitmap.CompressFormat.JPEG, options, baos);

        return baos;
    }

    public void setMaxSize(int size) {//设置最大的存储尺寸
        this.maxSize = size;
    }

    /**
     * Registers an existing file with MediaStore by its path and JPEG MIME type, and returns the
     * new content URI, which is null if the insert fails.
     */
    private Uri writeToContextProvider(String imageFilePath) {//可以使用返回的path查找这个图片
        Log.d(TAG, "writeToContextProvider path = " + imageFilePath);
        Uri uri;
        ContentValues mContentValues = new ContentValues(2);
        mContentValues.put(MediaStore.Images.Media.DATA, imageFilePath);
        mContentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        ContentResolver mContentResolver = mContext.getContentResolver();
        // The external images table is used only while external storage is mounted; otherwise the
        // internal table is used.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Log.d(TAG, "writeToContextProvider EXTERNAL_CONTENT_URI path = "
                    + imageFilePath);
            uri = mContentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    mContentValues);

            Log.d(TAG, "writeToContextProvider EXTERNAL_CONTENT_URI uri = "
                    + uri);
        } else {
            Log.d(TAG, "writeToContextProvider INTERNAL_CONTENT_URI path = "
                    + imageFilePath);
            uri = mContentResolver.insert(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                    mContentValues);
        }
        return uri;
    }

}
