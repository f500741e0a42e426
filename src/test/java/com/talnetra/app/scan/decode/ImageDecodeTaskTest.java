/*
 * Exercises ImageDecodeTask with a main-looper Handler that copies every message it gets into
 * received. Three tests call decodeImage and sendResult directly on the test thread, then idle the
 * main looper so the posted message is handled. The fourth runs the task through execute and
 * polls. Native graphics mode gives bitmaps real pixels that survive PNG compression and decoding.
 */
package com.talnetra.app.scan.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Scanning a code from a picture in the gallery: the picture's code is decoded and its text sent
 * to the scan screen's handler (what 1, "text"); a picture with no code sends what 2.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDecodeTaskTest {

    /**
     * Filled only on the main looper, so it grows only when deliver idles that looper.
     */
    private final List<Message> received = new ArrayList<Message>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) takes a copy, because the looper recycles the original once
            // handleMessage returns.
            received.add(Message.obtain(msg));
        }
    };

    private Uri picture(Bitmap bitmap) throws Exception {
        // Written under the app's cache dir so the content resolver can open it through a file
        // Uri.
        File file = File.createTempFile("scan", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        // PNG at quality 100 is lossless, so every black and white module comes back exactly as
        // drawn.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    private ImageDecodeTask task() {
        return new ImageDecodeTask(handler, RuntimeEnvironment.getApplication().getContentResolver());
    }

    private void deliver() {
        // Runs every message already posted to the main looper; only then does handler see what
        // sendResult sent.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void qrCodeInAPictureGivesItsText() throws Exception {
        // A 300×300 matrix; each true cell becomes a black pixel below, giving a picture the
        // decoder can read.
        BitMatrix matrix = new QRCodeWriter().encode("PROD-10086", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ImageDecodeTask task = task();
        Result result = task.decodeImage(picture(bitmap));
        // A non-null result is expected to arrive as what 1, with its text under "text" in the
        // data bundle.
        task.sendResult(result);
        deliver();

        assertEquals("PROD-10086", result.getText());
        assertEquals(1, received.get(0).what);
        assertEquals("PROD-10086", received.get(0).getData().getString("text"));
    }

    @Test
    public void pictureWithoutACodeReportsFailure() throws Exception {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        ImageDecodeTask task = task();
        Result result = task.decodeImage(picture(blank));
        // The blank white picture decodes to null, and a null result is sent as what 2.
        task.sendResult(result);
        deliver();

        assertNull(result);
        assertEquals(2, received.get(0).what);
    }

    @Test
    public void aFileThatIsNoPictureReportsFailure() throws Exception {
        File file = File.createTempFile("scan", ".txt", RuntimeEnvironment.getApplication().getCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        out.write("PROD-10086".getBytes("UTF-8"));
        out.close();
        ImageDecodeTask task = task();
        // The file holds plain text bytes, so decoding is expected to yield null rather than
        // throw.
        Result result = task.decodeImage(Uri.fromFile(file));
        task.sendResult(result);
        deliver();

        assertNull(result);
        assertEquals(2, received.get(0).what);
    }

    @Test
    public void theAlbumsPictureIsDecodedInTheBackground() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("PROD-20481", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // as the scan screen hands it the picture the album returns
        task().execute(picture(bitmap));
        // Up to 100 rounds of 50 ms, about 5 s. Messages with what 0 may come first and are passed
        // over until a different what arrives.
        for (int i = 0; i < 100 && (received.isEmpty() || received.get(received.size() - 1).what == 0); i++) {
            Thread.sleep(50);
            deliver();
        }
        // Only the last message received decides the outcome.
        assertEquals(1, received.get(received.size() - 1).what);
        assertEquals("PROD-20481", received.get(received.size() - 1).getData().getString("text"));
    }
}
