/*
 * Feeds pictures to ImgDcodeTask and records the messages it sends to a main-looper Handler. A QR
 * code is drawn with ZXing into a bitmap, saved as a PNG file and passed by file Uri. The task
 * runs on the calling thread, and idling the looper delivers its messages. A readable code gives 0
 * and then 1 with the decoded text, while a blank picture gives 0 and then 2. Native graphics mode
 * makes the bitmap pixels and the PNG encoding real.
 */
package com.talnetra.www.designer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talnetra.www.designer.cloudstores.scan.decoding.ImgDcodeTask;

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
 * The cloud store's scan from a picture: a code in a picture is read, a picture without
 * one is reported as failed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImgDcodeTaskTest {

    private final List<String> got = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // For what 1 the entry is "1:" plus the text, for example 1:6901234567892. Any other
            // what is stored as its number alone, such as 0 or 2.
            got.add(msg.what == 1 ? "1:" + msg.getData().getString("text") : String.valueOf(msg.what));
        }
    };

    private Uri png(Bitmap bitmap) throws Exception {
        // Each call writes a new temporary file, so the two pictures never share a path.
        File f = File.createTempFile("code", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless and ignores the quality hint, so the black and white modules are
            // saved exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    private void decode(Uri uri) {
        // Runnable::run as the executor runs the background work on this thread before the call
        // returns. Messages sent to the handler wait on the main looper until idle delivers them
        // in order.
        new ImgDcodeTask(handler, RuntimeEnvironment.getApplication().getContentResolver())
                .executeOnExecutor(Runnable::run, uri);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void codeInPictureIsReadBlankPictureFails() throws Exception {
        BitMatrix m = new QRCodeWriter().encode("6901234567892", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap code = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // One pixel per matrix cell, because the matrix was encoded at 300 by 300: opaque
                // black for a set module, opaque white otherwise.
                code.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        decode(png(code));
        assertEquals(List.of("0", "1:6901234567892"), got);

        // Clears the first picture's messages so the second list is compared on its own.
        got.clear();
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // An all-white picture holds no code, so the decode must report failure.
        blank.eraseColor(0xFFFFFFFF);
        decode(png(blank));
        assertEquals(List.of("0", "2"), got);
    }
}
