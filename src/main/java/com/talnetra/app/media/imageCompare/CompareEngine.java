/*
 * Matches a camera frame against a set of reference images on disk and reports the outcome through
 * ICompareImageListener. setSource decodes the reference files on a background AsyncTask into
 * WIDTH x HEIGHT bitmaps and arms a FAIL message on the handler that fires after DELAY
 * milliseconds. compare scales the frame to the same size and runs it against every loaded
 * reference. A match posts a SUCCESSFUL message carrying the matched path. The handler delivers
 * whichever of SUCCESSFUL or FAIL it handles first and then sets isExited, so later messages
 * produce no callback; until the decode's onPostExecute has run, compare only reports onFailNext.
 */
package com.talnetra.app.media.imageCompare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talnetra.app.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CompareEngine {

    /**
     * Both the reference images and the frame are scaled to this common size, so the comparator
     * always receives two bitmaps of equal dimensions.
     */
    public final static int WIDTH = 100;
    public final static int HEIGHT = 100;

    /**
     * Milliseconds between setSource and the FAIL message; this is the overall time a match has to
     * arrive before onFail is delivered.
     */
    private static final int DELAY = 3000;
    private List<String> sourcePaths;
    private List<Bitmap> sourceBimaps;

    /**
     * Set by the handler when it delivers onCompared or onFail, and nothing in this class resets
     * it, so one engine delivers at most one of those two callbacks.
     */
    private boolean isExited = false;
    private boolean isLoadedSoured;

    private static final String TAG = CompareEngine.class.getSimpleName();


    private ICompareImageListener compareListener;
    private ComparatorBitmap comparator;
    /**
     * Holds the engine only weakly; see MyHandler.
     */
    private MyHandler hander;

    /**
     * @param linstener 回调
     */
    public CompareEngine(ICompareImageListener linstener) {
        this.compareListener = linstener;
        // A Handler built without a Looper argument binds to the calling thread's Looper, so the
        // constructor must run on a thread that has one, and every callback made from
        // handleMessage runs on that thread.
        hander = new MyHandler(this);
    }

    /**
     * @param sources 配置对比图片
     */
    public void setSource(List<String> sources) {
        // The list is kept by reference, not copied. The background decode reads it later and
        // then narrows sourcePaths to the paths that decoded, which start() maps a match index into.
        sourcePaths = sources;
        if (sourcePaths != null && sourcePaths.size() > 0) {
            decodeSources();
        }

        // The FAIL message is posted even when sources is null or empty, so onFail still fires
        // after DELAY unless a SUCCESSFUL message was handled first.
        Message msg = new Message();
        msg.what = MyHandler.FAIL;
        hander.sendMessageDelayed(msg, DELAY);
    }


    /**
     * 对比图片
     *
     * @param bitmap 目标图片
     */
    public void compare(Bitmap bitmap) {
        LogUtils.debugParts(TAG, "compare");

        // The caller's bitmap is recycled right after scaling, so the caller must not use it once
        // compare returns.
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, WIDTH, HEIGHT, true);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }

        start(newBitmap);
    }

    /**
     * Runs synchronously on the caller's thread and compares the frame with every reference,
     * without stopping at the first match.
     */
    private void start(final Bitmap targetbitmap) {
        Log.d(TAG, " start ");
        long begin = System.currentTimeMillis();
        // Created lazily on the first comparison and reused for all later frames.
        if (comparator == null) {
            comparator = new ComparatorBitmap();
        }
        Log.d(TAG, " start 1");

        // A single CompareResult is reused for every reference image in the loop.
        CompareResult result = new CompareResult();
        int size = sourceBimaps == null ? 0 : sourceBimaps.size();
        // With no references loaded (decode still running, nothing decoded, or setSource never
        // called) the listener gets one onFailNext and the method returns without recycling the
        // target.
        if (size == 0 || targetbitmap == null) {
            if (compareListener != null) {
                Log.d(TAG, " start compareListener.onFailNext ");
                compareListener.onFailNext();
            }
            Log.d(TAG, " start 2");
            return;
        }
        Log.d(TAG, " start 3 size = " + size);
        for (int i = 0; i < size; i++) {
            Log.d(TAG, " start 4 comparator");
            // Index i addresses both sourceBimaps and sourcePaths; the decode keeps only the paths
            // of the files it could read.
            comparator.setImages(sourceBimaps.get(i), targetbitmap);
            Log.d(TAG, " start 5 comparator");
            comparator.compareSimple(result);
            Log.d(TAG, " start 6 comparator");
            comparator.compareSimpleAvg(result);
            Log.d(TAG, " start 7 comparator");
            comparator.compareVectorDiffAVG(result);
            Log.d(TAG, "Result \n" +
                    " compareSimple :" + result.Comparesimple +
                    " ComparesimpleAvg: " + result.ComparesimpleAvg +
                    " CompareveCtorDiff: " + result.CompareVectorDiff +
                    " CompareveCtorDiffAvg: " + result.CompareveCtorDiffAvg + " index i = " + i);


            // All four scores must exceed their own threshold; scores of 41, 56, 39 and 61 match,
            // but 41, 56, 39 and 60 do not, because the last score must be above 60.
            if (result.Comparesimple > 40 &&
                    result.ComparesimpleAvg > 55 &&
                    result.CompareVectorDiff > 38 &&
                    result.CompareveCtorDiffAvg > 60) {

                // The match is posted rather than reported directly, so it passes the handler's
                // isExited check; because the loop continues, several matches can post several
                // messages, and only the first one handled is delivered.
                Message msgLooper = new Message();
                msgLooper.what = MyHandler.SUCCESSFUL;
                Bundle bundle = new Bundle();
                bundle.putString(MyHandler.KEYPATH, sourcePaths.get(i));
                Log.d(TAG, " SUCCESSFUL path = " + sourcePaths.get(i));

                msgLooper.setData(bundle);
                if (hander != null) {
                    hander.sendMessage(msgLooper);
                }


            } else {
                // Each non-matching reference triggers its own onFailNext, so one frame can
                // produce several of these callbacks.
                if (compareListener != null) {
                    Log.d(TAG, " start compareListener.onFailNext2 ");
                    compareListener.onFailNext();
                }
            }
        }


        // The scaled target is recycled only after every reference has been compared with it.
        if (!targetbitmap.isRecycled()) {
            targetbitmap.recycle();
        }
        Log.d(TAG, " start 4 comparator end");

    }

    /**
     * Decodes each path on a background thread and scales it to WIDTH x HEIGHT. Files that fail to
     * decode are skipped, so the resulting list can be shorter than the paths given; sourcePaths
     * then holds the decoded paths only.
     */
    private void decodeSources() {
        final List<String> decodedPaths = new ArrayList<String>();

        // The task is executed without parameters; doInBackground reads the sourcePaths field
        // instead of params.
        AsyncTask<String, Integer, List<Bitmap>> task = new AsyncTask<String, Integer, List<Bitmap>>() {
            @Override
            protected List<Bitmap> doInBackground(String... params) {
                List<Bitmap> bitmaps = new ArrayList<Bitmap>();
                for (int i = 0; i < sourcePaths.size(); i++) {
                    String param = sourcePaths.get(i);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = false;
                    Bitmap bigBitmap = BitmapFactory.decodeFile(param, opts);
                    if (bigBitmap != null) {
                        Bitmap original = Bitmap.createScaledBitmap(bigBitmap, WIDTH, HEIGHT, true);
                        // createScaledBitmap can return its input unchanged, so the decoded bitmap
                        // is recycled only when it is a separate object from the scaled one.
                        if (original != bigBitmap && !bigBitmap.isRecycled()) {
                            bigBitmap.recycle();
                            bigBitmap = null;
                        }
                        if (original == null) {
                            Log.e(TAG, "doInBackground decode file fail path = " + param);
                        } else {
                            Log.d(TAG, "doInBackground decode file original width = " + original.getWidth() + " height = " + original.getHeight());
                        }

                        if (original != null) {
                            bitmaps.add(original);
                            decodedPaths.add(param);
                        }
                    }
                }
                return bitmaps;
            }

            @Override
            protected void onPostExecute(List<Bitmap> result) {
                // Runs on the main thread and replaces both lists together, so their indexes stay
                // aligned for start().
                sourceBimaps = result;
                sourcePaths = decodedPaths;
                isLoadedSoured = true;
                Log.d(TAG, "onPostExecute sourceBimaps.size = " + sourceBimaps.size());
            }
        };

        task.execute();
    }


    /**
     * Static, and holding the engine through a WeakReference, so a pending delayed FAIL message
     * does not keep the engine reachable; if the engine has been collected, the message is
     * ignored.
     */
    private static class MyHandler extends Handler {

        private WeakReference<CompareEngine> mEngineReference;

        public static final int FAIL = 0;
        public static final int SUCCESSFUL = 1;
        public static final String KEYPATH = "key";

        MyHandler(CompareEngine activity) {
            mEngineReference = new WeakReference<CompareEngine>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, " start handleMessage ");

            CompareEngine engine = mEngineReference.get();
            // When the engine is gone or has no listener, nothing is delivered and isExited is
            // left unchanged.
            if (engine != null && engine.compareListener != null) {
                switch (msg.what) {
                    case FAIL:
                        if (engine.compareListener != null && !engine.isExited) {
                            engine.isExited = true;
                            Log.w(TAG, " handleMessage FAIL invoke onFail");
                            engine.compareListener.onFail();
                        } else {
                            Log.e(TAG, " handleMessage fail  ");
                        }
                        break;

                    case SUCCESSFUL:
                        // A SUCCESSFUL message without the path key is turned into onFail rather
                        // than onCompared, and it still ends the engine.
                        if (msg.getData() != null && msg.getData().containsKey(KEYPATH) && !engine.isExited) {
                            engine.isExited = true;
                            Log.d(TAG, " handleMessage invoke onCompared");
                            engine.compareListener.onCompared(msg.getData().getString(KEYPATH));
                        } else {
                            if (!engine.isExited) {
                                Log.e(TAG, "Wrong parma is null engine.isExited = " + engine.isExited);
                                engine.isExited = true;
                                engine.compareListener.onFail();
                            } else {
                                Log.w(TAG, " handleMessage else notbing");
                            }

                        }
                        break;
                }
            }
        }
    }


}
