/*
 * Decodes a barcode from an image Uri off the main thread with ZXing and reports the outcome to a
 * Handler. onPreExecute sends message 0. doInBackground reads the image header into imgParams for
 * logging, decodes the full bitmap, shrinks wide images and runs a MultiFormatReader over a
 * hybrid-binarized copy. onPostExecute then sends message 1 with the decoded text under "text", or
 * message 2 when nothing was decoded. Only the first Uri passed to execute is used.
 */
package com.talnetra.app.scan.decoding;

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
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.talnetra.app.scan.RGBLuminanceSource;
import com.talnetra.app.scan.decode.DecodeFormatManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class ImgDcodeTask extends AsyncTask<Uri, Object, Result> {
    private final String TAG = "ImgDcodeTask";
    Handler handler;
    ContentResolver cr;
    /**
     * The reader is configured once in the constructor, so every decode on this task is limited to
     * the formats gathered in decodeFormats.
     */
    private final MultiFormatReader multiFormatReader;
    private final Hashtable<DecodeHintType, Object> hints;
    private final Vector<BarcodeFormat> decodeFormats;
    Bitmap bt;
    File file;
    // 各种其他数据的Map
    Map<String, Serializable> imgParams;

    public ImgDcodeTask(Handler handler, ContentResolver cr) {
        super();
        this.handler = handler;
        this.cr = cr;
        multiFormatReader = new MultiFormatReader();
        hints = new Hashtable<DecodeHintType, Object>(3);
        decodeFormats = new Vector<BarcodeFormat>();
        // Only the 1D, QR Code and Data Matrix sets are added as possible formats, so the reader
        // does not try any other format.
        decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        multiFormatReader.setHints(hints);
    }

    //获取图片文件类型
    private void getFileType(Uri uri) {
        // 获取图片文件类型 格式为image/png  image/jpg image/jpeg等  除此之外其他信息
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode fills the MIME type, width and height without allocating pixels; if
        // the stream cannot be opened, these fields keep their default values.
        opts.inJustDecodeBounds = true;
        imgParams = new LinkedHashMap<String, Serializable>();

        try {
            BitmapFactory.decodeStream(cr.openInputStream(uri), null, opts);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 获取文件类型 格式为image/png  image/jpg image/jpeg等
        imgParams.put("fileType", opts.outMimeType);
        imgParams.put("fileWidth", opts.outWidth);
        imgParams.put("fileHeight", opts.outHeight);
    }

    @Override
    protected Result doInBackground(Uri... params) {
        // Stays null for a missing Uri, an unopenable file, an undecodable image or no barcode
        // found, and each of these reaches onPostExecute as message 2.
        Result result = null;
        if (params != null && params.length > 0) {
            getFileType(params[0]);
            Log.e(TAG, imgParams.toString());

            try {
                // This is a second, full decode of the same Uri, separate from the header-only
                // pass in getFileType.
                bt = BitmapFactory.decodeStream(cr.openInputStream(params[0]));
            } catch (FileNotFoundException e1) {
                Log.e(TAG, e1.getMessage(), e1);
                return result;
            }

            // A null bitmap from an undecodable stream ends here with a null result.
            bt = getSmallBitMap(bt);
            if (bt == null) return result;
            LuminanceSource source = new RGBLuminanceSource(bt);
            BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
            try {
                // decodeWithState reuses the hints set in the constructor instead of taking them
                // again.
                result = multiFormatReader.decodeWithState(bitmap1);
            } catch (NotFoundException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Result result) {
        if (result == null) {
            // Any null result from doInBackground sends message 2 with no data attached.
            handler.sendEmptyMessage(2);
        } else {
            Bundle bl = new Bundle();
            bl.putString("text", result.getText());

            Message msg = new Message();
            msg.setData(bl);
            msg.what = 1;
            handler.sendMessage(msg);
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        handler.sendEmptyMessage(0);
        super.onPreExecute();
    }

    /**
     * The scale factor depends on width: 800 px is halved to 400, 1500 px times 0.3 gives 450,
     * 3000 px times 0.1 gives 300, and 500 px or less is returned unchanged. The same factor is
     * applied to the height, so the aspect ratio is kept.
     */
    private static Bitmap getSmallBitMap(Bitmap bitmap) {
        Bitmap sitmp = bitmap;
        if (bitmap == null)
            return null;
        int w = bitmap.getWidth();
        if (w > 500) {
            if (w > 500 && w <= 1000) {
                sitmp = small(bitmap, 0.5f, 0.5f);
            } else if (w > 1000 && w <= 2000) {
                sitmp = small(bitmap, 0.3f, 0.3f);
            } else {
                sitmp = small(bitmap, 0.1f, 0.1f);
            }

        }
        return sitmp;
    }

    /**
     * Bitmap.createBitmap applies the scaling Matrix to the whole source, and true turns on
     * filtering so the shrunken image is smoothed.
     */
    private static Bitmap small(Bitmap bitmap, float x, float y) {
        Matrix matrix = new Matrix();
        matrix.postScale(x, y);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        return resizeBmp;

    }
}
