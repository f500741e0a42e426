/*
 * Runs a looper thread that owns a DecodeHandler, with the ZXing hints built before the thread
 * starts. getHandler blocks other threads on a one-count latch until run() has created that
 * handler on this thread.
 */
package com.talnetra.app.scan.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.talnetra.app.scan.activity.BaseScanActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

public final class DecodeThread extends Thread {

    private final BaseScanActivity activity;
    private final Hashtable<DecodeHintType, Object> hints;
    private Handler handler;
    private final CountDownLatch latch;

    public DecodeThread(BaseScanActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet, ResultPointCallback resultPointCallback) {

        this.activity = activity;
        latch = new CountDownLatch(1);

        hints = new Hashtable<DecodeHintType, Object>(3);

        // When no formats are given, product, one-dimensional and QR formats are all tried.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<BarcodeFormat>();
            decodeFormats.addAll(DecodeFormatManager.PRODUCT_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        }

        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

        // Hashtable rejects null values, so the character set is added only when one was given.
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }

        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);

    }

    public Handler getHandler() {
        try {
            // Returns once run() has counted down after assigning the handler, so callers get the
            // handler bound to this thread's looper.
            latch.await();
        } catch (InterruptedException ie) {}
        return handler;
    }

    @Override
    public void run() {
        // Must come before creating the handler, which binds to the current thread's looper.
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        latch.countDown();
        // Blocks here, dispatching decode messages, until the handler's quit message stops the
        // looper.
        Looper.loop();
    }

}
