/*
 * Drives TV-logo scanning from camera frames. The constructor fetches the channel list from the
 * server, keeps each distinct icon URL and downloads each one through ImageLoader; the downloads
 * are saved to the file cache, and each saved file is mapped to its channel. Once every download
 * has reported back, whether it succeeded, failed or was cancelled, the file list goes to
 * CompareEngine. dealTVBitMap turns each NV21 frame into a rotated, center-cropped 100x100 bitmap
 * and compares it with those files. A match jumps to that channel; after onFail, one frame is
 * instead saved and uploaded, the server's answer for it decides the jump, and a random channel is
 * the fallback.
 */
package com.talnetra.app.media.imageCompare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.talnetra.app.RestHttpClient;
import com.talnetra.app.cache.ImageFileCache;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.qiniu.UploadMutilsFiles;
import com.talnetra.app.scan.activity.BaseScanActivity;
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.TVChannelVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TVScanController {

    private final static String TAG = TVScanController.class.getSimpleName();

    private Context mContext;

    private Handler mainHander;

    /**
     * Paths of the saved icon files, without duplicates; the same list object is handed to
     * CompareEngine.setSource.
     */
    private List<String> tvList;

    /**
     * Distinct icon URLs; its size is the number of download reports statDownloadNum waits for.
     */
    private List<String> tvUrlList;

    /**
     * Copy of the fetched channels, used to map URLs to channels and to pick a random channel;
     * null until a fetch returns data.
     */
    List<TVChannelVo> tvChannelVoList;

    /**
     * Keyed by the saved file path, which is the same string CompareEngine passes to onCompared.
     */
    private Map<String, TVChannelVo> tvUrlMap;

    /**
     * Counts completed downloads, whether or not the file was new. onFinish fires when this count
     * equals tvUrlList.size(); failed or cancelled downloads are counted as well.
     */
    private int size = 0;

    /**
     * Set by onFail; while true, dealTVBitMap saves and uploads a frame instead of comparing it
     * locally. It is cleared in onFinish.
     */
    private boolean isFail = false;

    /**
     * Assigned by the DownLoadService constructor before any download starts, so it is set when
     * statDownloadNum calls it.
     */
    private DownloadStateListener listener;

    /**
     * Ensures that only one frame is saved and uploaded while isFail stays true.
     */
    private boolean isSave = false;

    private String tvPicPath;

    /**
     * Static, so a single lock is shared by every instance of this class.
     */
    private static Object lock = new Object();


    ImageFileCache imageFileCache;

    CompareEngine compareEngine;


    public TVScanController(Context context, Handler handler) {
        this.mainHander = handler;
        this.mContext = context;
        tvList = new ArrayList<String>();
        tvUrlList = new ArrayList<String>();
        tvUrlMap = new HashMap<String, TVChannelVo>();
        imageFileCache = ImageFileCache.getInstale();
        compareEngine = new CompareEngine(iCompareImageListener);
        // The network fetch starts as soon as the controller is constructed.
        getTVPicList();
    }

    public void getTVPicList() {
        RestHttpClient.getListForSweep(new OnJsonResultListener<TVChannelVo[]>() {
            @Override
            public void onSuccess(TVChannelVo[] vo) {
                // A null or empty answer starts no download and leaves tvChannelVoList unchanged.
                if (vo != null && vo.length > 0) {
                    List<TVChannelVo> tvChannelVos = Arrays.asList(vo);
                    tvChannelVoList = new ArrayList<TVChannelVo>(tvChannelVos);

                    for (TVChannelVo tvChannelVo : tvChannelVos) {
                        // Duplicate icons are skipped; channels with icons A, B, A give tvUrlList
                        // [A, B], so two download reports are expected.
                        if (!tvUrlList.contains(tvChannelVo.icon_url)) {
                            tvUrlList.add(tvChannelVo.icon_url);
                        }
                    }
                    downImage();
                } else {
                    Log.e(TAG, " onSuccess but not get data");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Log.e(TAG, " getTVPicList onFailure ");
            }
        });
    }


    private void downImage() {
        LogUtils.debugParts(TAG, "downImage");

        DownLoadService downLoadService = new DownLoadService(new DownloadStateListener() {
            @Override
            public void onFinish() {
                LogUtils.debugParts(TAG, " onFinish ");
                // If every download failed, setSource is never called, so the engine arms no FAIL
                // timer and each compare only yields onFailNext.
                if (tvList.size() > 0) {
                    isFail = false;
                    // Clearing isFail sends later frames back to local comparison.
                    compareEngine.setSource(tvList);
                }
            }

            @Override
            public void onFailed() {
                LogUtils.debugParts(TAG, "onFailed");
            }
        });
        downLoadService.startDownload();

    }


    private void jumpToTarget(TVChannelVo tv) {
        LogUtils.debugParts(TAG, " TVChannelVo");
        LogUtils.debugParts(TAG, " Context = " + mContext);
        // mContext is cast to BaseScanActivity and Activity, so it must be both. Nothing happens
        // while the activity's isCodeFlag is true.
        if (mContext != null) {
            LogUtils.debugParts(TAG, " isCodeFlag = " + ((BaseScanActivity) mContext).isCodeFlag());
            if (!((BaseScanActivity) mContext).isCodeFlag()) {
                if (tv != null) {
                    LogUtils.debugParts(TAG, " TVChannelVo tv = " + tv.toString());
                    playBeepSound();
                    // is_h5 "1" opens through bannerJump with url and name; otherwise a non-null
                    // jump_type is used, and when it is null, jump_id is passed as both type and
                    // id.
                    if (tv.is_h5 != null && tv.is_h5.equals("1")) {
                        BannerJump.bannerJump(mContext, tv.jump_type, tv.jump_id, "", tv.is_h5, tv.url, tv.name, false, null);
                    } else if (tv.jump_type != null) {
                        BannerJump.jumpByType(mContext, tv.jump_type, tv.jump_id);
                    } else {
                        BannerJump.jumpByType(mContext, tv.jump_id, tv.jump_id);
                    }
                }
                ((Activity) mContext).finish();
            }
        }
    }



    /**
     * 发送消息播放声音
     */
    private void playBeepSound() {
        if (mainHander != null) {
            Message message = Message.obtain(mainHander, R.id.playbeep_sound);
            // Any pending beep message is removed before the new one is sent, so beeps do not
            // queue up.
            mainHander.removeMessages(R.id.playbeep_sound);
            mainHander.sendMessage(message);
        }
    }



    private void upLoadToQiNiu(final String path) {
        LogUtils.debugParts(TAG, "upLoadToQiNiu");

        List<String> pathList = new ArrayList<String>();
        pathList.add(path);
        // A result list with at least one entry leads to getTVData with its first entry; an empty
        // list or an upload failure leads to jumpRandom.
        UploadMutilsFiles upload = new UploadMutilsFiles(mContext, new UploadMutilsFiles.OnUploadFinishedListener() {
            @Override
            public void onFinished(List<String> results) {
                LogUtils.debugParts(TAG, " upLoadToQiNiu onFinished");
                if (results != null && results.size() > 0) {
                    getTVData(results.get(0));
                } else {
                    jumpRandom();
                }
            }

            @Override
            public void onFail(Exception ex, List<String> results) {
                LogUtils.debugParts(TAG, " upLoadToQiNiu onFail");
                jumpRandom();
            }
        });
        upload.uploadMutilsFile(pathList);

    }

    private void getTVData(String urlQiuniu) {
        LogUtils.debugParts(TAG, " getTVData urlQiuniu=" + urlQiuniu);
        RestHttpClient.getUrlForSweep(urlQiuniu, new OnJsonResultListener<TVChannelVo[]>() {
            @Override
            public void onSuccess(TVChannelVo[] vo) {
                LogUtils.debugParts(TAG, " getTVData onSuccess");
                if (vo != null && vo.length > 0) {
                    // is_jump "1" jumps to the returned channel; any other value shows its info
                    // text as a toast and finishes the activity.
                    if (vo[0].is_jump.equals("1")) {
                        jumpToTarget(vo[0]);
                    } else {
                        if (mContext != null && !((BaseScanActivity) mContext).isCodeFlag()) {
                            UUtil.showShortToast(mContext, vo[0].info);
                            ((Activity) mContext).finish();
                        }
                    }
                } else {
                    LogUtils.debugParts(TAG, "upLoadToQiNiu onSuccess but no data");
                    jumpRandom();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                LogUtils.debugParts(TAG, " getTVData onFailure");
                jumpRandom();
            }
        });
    }


    private void jumpRandom() {
        Random random = new Random();
        // The list must be non-null and non-empty, because Random.nextInt rejects a bound of 0.
        int index = random.nextInt(tvChannelVoList.size());
        jumpToTarget(tvChannelVoList.get(index));
    }


    public void dealTVBitMap(byte rotateData[], int height, int width) {
        LogUtils.debugParts(TAG, " dealTVBitMap isFail = " + isFail);
        LogUtils.debugParts(TAG, " scan logo");

        YuvImage yuvImage = new YuvImage(rotateData, ImageFormat.NV21, width, height, null);
        LogUtils.debugParts(TAG, " dealTVBitMap BitmapFactory data.length = " + rotateData.length);
        //输出流
        ByteArrayOutputStream os = new ByteArrayOutputStream(rotateData.length);
        // The whole NV21 frame is compressed at quality 100 and decoded back into a Bitmap so that
        // it can be rotated and cropped.
        if (!yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, os)) {
            LogUtils.debugParts(TAG, "  dealTVBitMap compressToJpeg fail ");
            return;
        }
        byte[] tmp = os.toByteArray();
        Bitmap orignBitmap = BitmapFactory.decodeByteArray(tmp, 0, tmp.length);
        Matrix m = new Matrix();
        m.setRotate(90);
        // Offset that centers a height x height square; for a 1280 x 720 frame, x = (1280 - 720) /
        // 2 = 280, so columns 280 to 999 are kept and then rotated 90 degrees. This requires width
        // >= height.
        int x = (width - height) / 2;
        LogUtils.debugParts(TAG, " dealTVBitMap newbitmap is null =  " + (orignBitmap == null) + " x = " + x);
        Bitmap clipBitmap = Bitmap.createBitmap(orignBitmap, x, 0, height, height, m, false);
        // 100 x 100 matches CompareEngine.WIDTH and HEIGHT.
        Bitmap bitmap = Bitmap.createScaledBitmap(clipBitmap, 100, 100, true);

        // Only the intermediate bitmaps are recycled; the scaled bitmap is still needed for saving
        // or comparing.
        if (orignBitmap != null && !orignBitmap.isRecycled()) {
            orignBitmap.recycle();
            orignBitmap = null;
        }
        if (clipBitmap != null && !clipBitmap.isRecycled()) {
            clipBitmap.recycle();
            clipBitmap = null;
        }


        if (isFail) {
            if (!isSave) {
                isSave = true;
                long newModifiedTime = System.currentTimeMillis();
                final String filePath = imageFileCache.saveBitmapToFile(bitmap, String.valueOf(newModifiedTime));
                LogUtils.debugParts(TAG, " dealTVBitMap file name = " + filePath);
                tvPicPath = filePath;
                // The upload is started from a Handler on the main Looper, so it begins on the
                // main thread whatever thread delivered the frame; the what value is never
                // inspected.
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        LogUtils.debugParts(TAG, " dealTVBitMap handleMessage file name = " + filePath);
                        upLoadToQiNiu(filePath);
                    }
                }.sendEmptyMessage(17);
            }
        } else {
            // Resetting isSave lets a later failure save a fresh frame.
            isSave = false;
            LogUtils.debugParts(TAG, " dealTVBitMap dealTVBitMap begin convert to bitmap ");
            LogUtils.debugParts(TAG, " dealTVBitMap bitmap width = " + bitmap.getWidth(), "bitmap height = " + bitmap.getHeight());

            // compare recycles this bitmap.
            compareEngine.compare(bitmap);
        }
    }




    private void downLoadBitMap(final String url) {
        LogUtils.debugParts(TAG, " downLoadBitMap url = " + url);
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                LogUtils.debugParts(TAG, "onLoadingStarted");
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                LogUtils.debugParts(TAG, "onLoadingFailed");
                statDownloadNum();
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                LogUtils.debugParts(TAG, "onLoadingComplete");
                String name = imageFileCache.saveBitmapToFile(bitmap, url);
                // A file name that is already listed is neither added again nor remapped, but it
                // still counts as a finished download.
                if (!tvList.contains(name)) {
                    LogUtils.debugParts(TAG, " file name = " + name);
                    tvList.add(name);

                    // Every channel with this icon URL is written under the same name, so the last
                    // such channel in tvChannelVoList is the one kept.
                    for (TVChannelVo tvChannelVo : tvChannelVoList) {
                        if (url.equals(tvChannelVo.icon_url)) {
                            tvUrlMap.put(name, tvChannelVo);
                        }
                    }
                }
                statDownloadNum();
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                LogUtils.debugParts(TAG, "onLoadingCancelled");
                statDownloadNum();
            }
        });
    }


    /**
     * Counts every download outcome under the lock; with three URLs, two completions and one
     * failure bring size to 3 and fire onFinish. The equality test fires it only on the exact
     * count.
     */
    private void statDownloadNum() {
        synchronized (lock) {
            size++;
            if (size == tvUrlList.size()) {
                listener.onFinish();
            }
        }
    }


    /**
     * The constructor stores the listener in the controller's field rather than in the service
     * itself.
     */
    public class DownLoadService {

        public DownLoadService(DownloadStateListener listenerr) {
            listener = listenerr;
        }


        public void startDownload() {
            LogUtils.debugParts(TAG, " startDownload size = " + tvUrlList.size());
            // With no URLs, no download runs and onFinish never fires.
            if (tvUrlList.size() > 0) {
                for (final String url : tvUrlList) {
                    downLoadBitMap(url);
                }
            }

        }


    }


    public static interface DownloadStateListener {
        public void onFinish();

        public void onFailed();
    }




    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when the constructor passes it to CompareEngine.
     */
    ICompareImageListener iCompareImageListener = new ICompareImageListener() {
        @Override
        public void onCompared(String path) {
            LogUtils.debugParts(TAG, "onCompared path = " + path);
            // Paths that are not in the map are ignored, so no jump happens for them.
            if (tvUrlMap.containsKey(path)) {
                TVChannelVo tv = tvUrlMap.get(path);
                jumpToTarget(tv);
            }
        }

        @Override
        public void onFail() {
            LogUtils.debugParts(TAG, "onFail");
            // Setting isFail switches the next frame to the save-and-upload path.
            isFail = true;
            if (mainHander != null) {
                Message message = Message.obtain(mainHander, R.id.decode_failed);
                message.sendToTarget();
            }
        }

        @Override
        public void onFailNext() {
            LogUtils.debugParts(TAG, "onFailNext");
            // Suppressed after onFail; any pending decode_failed message is removed before the new
            // one is sent, so the onFailNext calls made for one frame leave a single queued
            // message.
            if (mainHander != null && !isFail) {
                Message message = Message.obtain(mainHander, R.id.decode_failed);
                mainHander.removeMessages(R.id.decode_failed);
                mainHander.sendMessage(message);
            }
        }
    };

}
