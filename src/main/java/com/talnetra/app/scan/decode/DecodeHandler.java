/*
 * Handles messages on the decode thread's looper, where each preview frame becomes either a
 * barcode attempt or a TV-logo scan, depending on whether the activity has code scanning enabled.
 * The barcode path rotates the luminance plane a quarter turn, binarizes it and runs the shared
 * reader. It then sends decode_succeeded or decode_failed to the activity's handler. The logo path
 * passes the frame to a lazily created scanner, and decodeFrame sends no result for it. A quit
 * message stops the looper.
 */
package com.talnetra.app.scan.decode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.talnetra.app.R;
import com.talnetra.app.media.tvlogo.TvLogoScanner;
import com.talnetra.app.scan.CameraManager;
import com.talnetra.app.scan.YuvLuminanceSource;
import com.talnetra.app.scan.activity.BaseScanActivity;
import com.talnetra.app.util.LogUtils;

import java.util.Hashtable;

final class DecodeHandler extends Handler {

    private static final String TAG = DecodeHandler.class.getSimpleName();

    private final BaseScanActivity activity;
    private final MultiFormatReader reader;
    /**
     * Created on the first logo frame and reused for every later one.
     */
    private TvLogoScanner logoScanner;

    DecodeHandler(BaseScanActivity activity, Hashtable<DecodeHintType, Object> hints) {
        reader = new MultiFormatReader();
        reader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Exceptions from a frame are dropped, and a failure message is sent for that frame.
        switch (message.what) {
            // Expects the frame bytes in obj, the preview width in arg1 and the height in arg2.
            case R.id.decode:
                try{
                    decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
                }catch(Exception e){
                    Message.obtain(activity.getHandler(), R.id.decode_failed).sendToTarget();
                }
                break;
            case R.id.quit:
                Looper.myLooper().quit();
                break;
        }
    }

    /**
     * 预览帧处理
     * 
     * @param data
     * @param width
     * @param height
     */
    private void decodeFrame(byte[] data, int width, int height) {
        Log.e("data.length", "数据长度："+ data.length);
        long start = System.currentTimeMillis();
        Result rawResult = null;
        byte[] rotatedData = null;
        if (data == null) {
            data = new byte[0];
        } else {
            // 将预览帧旋转90度
            rotatedData = new byte[data.length];
            // Only the first width*height bytes, the luminance plane, are copied. Pixel (x, y)
            // moves to row x, column height-1-y of an image that is height pixels wide, which is a
            // clockwise quarter turn. With width 4 and height 3, pixel (0,0) lands at index 2 and
            // pixel (3,2) lands at index 9.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++)
                    rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
        }

        if (data != null && !activity.isCodeEnabled()) {
            //扫描台标
            LogUtils.debugSkipNulls(TAG, " scan logo begin");
            if (logoScanner == null) logoScanner = new TvLogoScanner(activity, activity.getHandler());
            logoScanner.processPreviewFrame(data, height, width);
        } else {
            LogUtils.debugSkipNulls(TAG," scan barcode");
            //扫描条码
            YuvLuminanceSource source = CameraManager.get().buildLuminanceSource(rotatedData, height, width);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                // decodeWithState keeps the hints set in the constructor for every frame, and any
                // exception leaves rawResult null, so the frame ends as decode_failed.
                rawResult = reader.decodeWithState(bitmap);
            } catch (Exception re) {
                // continue
            } finally {
                // Clears the reader's per-attempt state after each attempt, found or not, so the
                // next frame starts fresh.
                reader.reset();
            }
            if (rawResult != null) {
                long end = System.currentTimeMillis();
                Log.d(TAG, "Found barcode (" + (end - start) + " ms):\n" + rawResult.toString());
                Message message = Message.obtain(activity.getHandler(), R.id.decode_succeeded, rawResult);
                Bundle bundle = new Bundle();
                // The success message carries the Result as obj and the rendered luminance image
                // under "barcode_bitmap".
                bundle.putParcelable("barcode_bitmap", source.renderBitmap());
                message.setData(bundle);
                message.sendToTarget();
            } else {
                Message message = Message.obtain(activity.getHandler(), R.id.decode_failed);
                message.sendToTarget();
            }
        }

    }

}
