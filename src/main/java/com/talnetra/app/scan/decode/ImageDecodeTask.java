/*
 * Decodes a barcode from an image given by Uri on a background thread and reports to a
 * caller-supplied handler with message codes 0, 1 and 2. onPreExecute sends 0 on the UI thread.
 * doInBackground logs the image bounds, loads and downsizes the bitmap, and runs one
 * MultiFormatReader limited to product, 1D and QR formats. onPostExecute then sends 1 with the
 * decoded text under "text", or 2 when there is no result.
 */
package com.talnetra.app.scan.decode;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.talnetra.app.scan.BitmapLuminanceSource;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class ImageDecodeTask extends AsyncTask {

    private final String TAG = "ImgDcodeTask";
    private final MultiFormatReader reader;
    private final Hashtable<DecodeHintType, Object> hints;
    private final Vector<BarcodeFormat> formats;
    ContentResolver resolver;
    Handler handler;
    /**
     * Holds the scaled bitmap from the last decode.
     */
    Bitmap bitmap;
    /**
     * Filled by loadImageInfo with the image's MIME type, width and height, in that insertion
     * order.
     */
    Map<String, Serializable> fileInfo;

    public ImageDecodeTask(Handler handler, ContentResolver resolver) {
        this.handler = handler;
        this.resolver = resolver;
        reader = new MultiFormatReader();
        hints = new Hashtable<DecodeHintType, Object>(3);

        formats = new Vector<BarcodeFormat>();
        formats.addAll(DecodeFormatManager.PRODUCT_FORMATS);
        formats.addAll(DecodeFormatManager.ONE_D_FORMATS);
        formats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        reader.setHints(hints);
    }

    /**
     * Picks the factor from the width alone and applies it to both sides, so the aspect ratio is
     * kept. An 800-wide image becomes 400, 1500 becomes 450, 3000 becomes 300, and anything 500 or
     * narrower is returned unchanged.
     */
    private static Bitmap scaleForDecoding(Bitmap origin) {
        if (origin == null) return null;
        int w = origin.getWidth();
        if (w <= 500) {
            return origin;
        } else if (w > 500 && w <= 1000) {
            return scaleBitmap(origin, 0.5f, 0.5f);
        } else if (w > 1000 && w <= 2000) {
            return scaleBitmap(origin, 0.3f, 0.3f);
        } else {
            return scaleBitmap(origin, 0.1f, 0.1f);
        }
    }

    private static Bitmap scaleBitmap(Bitmap origin, float x, float y) {
        Matrix matrix = new Matrix();
        matrix.postScale(x, y);
        // Copies the whole source through the scaling matrix, and the last argument turns on
        // filtering.
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }

    private void loadImageInfo(Uri uri) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        // Only the header is read, so the out fields fill in without allocating pixels.
        op.inJustDecodeBounds = true;
        fileInfo = new LinkedHashMap<String, Serializable>();
        try {
            // If the Uri cannot be opened, the stack trace is printed and the map is still filled
            // from the options as they stand.
            BitmapFactory.decodeStream(resolver.openInputStream(uri), null, op);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        fileInfo.put("fileType", op.outMimeType);
        fileInfo.put("fileWidth", op.outWidth);
        fileInfo.put("fileHeight", op.outHeight);
    }

    protected Result decodeImage(Uri... params) {
        // Only the first Uri is used, and a null or empty array returns null, which sendResult
        // reports as failure.
        if (params == null || params.length <= 0) return null;
        loadImageInfo(params[0]);
        Log.e(TAG, fileInfo.toString());
        try {
            bitmap = BitmapFactory.decodeStream(resolver.openInputStream(params[0]));
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        }
        bitmap = scaleForDecoding(bitmap);
        // A stream BitmapFactory cannot decode gives null here, which also ends in failure.
        if (bitmap == null) return null;
        BitmapLuminanceSource source = new BitmapLuminanceSource(bitmap);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

        try {
            // decodeWithState keeps the hints set in the constructor.
            return reader.decodeWithState(binaryBitmap);
        } catch (NotFoundException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return null;
    }

    protected void sendResult(Result result) {
        if (result == null) {
            handler.sendEmptyMessage(2);//解码失败
        } else {
            Bundle data = new Bundle();
            data.putString("text", result.getText());
            Message msg = new Message();
            msg.setData(data);
            msg.what = 1; //解码成功
            handler.sendMessage(msg);
        }
        // Calls the base onPostExecute directly, because this method is itself called from the
        // override below.
        super.onPostExecute(result);
    }

    /**
     * 解码 需要在子线程中运行
     *
     * @param params 解码图片的Uri
     */
    @Override
    protected Object doInBackground(Object[] params) {
        // The first parameter must be a Uri, and any further ones are ignored.
        return decodeImage((Uri) params[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        sendResult((Result) o);
    }

    @Override
    protected void onPreExecute() {
        handler.sendEmptyMessage(0);//开始解码
        super.onPreExecute();
    }
}
