/*
 * Covers the camera scanner and the typed-code screen. The first test opens CaptureActivity
 * through banner type 25 and hands it the preview surface so its handler exists. It then posts a
 * decode_succeeded message as the decode thread would, and expects DcodeResultActivity to show the
 * code. The other two fill DcodeInputActivity's field. A 12-digit entry is refused with a toast,
 * and a 13-digit one opens the result screen showing it.
 */
package com.talnetra.app.scan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Message;
import android.view.SurfaceView;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.util.BannerJumper;

import stubs.server.ShopServer;

/** Scan a code or type it: the code the decoder reads is shown; a typed code must be a whole one. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobTest {

    /**
     * Shared by all tests, started once before them and stopped after them.
     */
    private static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    @Test
    public void aDecodedCodeIsShown() throws Exception {
        // a phone on silent: no beep (Robolectric's player can't open the sound's file descriptor on JDK 17)
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // a banner of type 25 opens the scanner
        BannerJumper.dispatchBannerJump(Robolectric.buildActivity(Activity.class).setup().get(), "25", "", "", "0", "", "", false, "");
        CaptureActivity capture = (CaptureActivity) StartApp.open(StartApp.nextScreen());
        // the system hands the preview surface over; the camera opens and decoding starts
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
        // surfaceCreated is what sets up the handler; without it the message below would have no
        // target.
        assertTrue(capture.getHandler() != null);

        // the decode thread's answer for a frame that holds a code
        Message.obtain(capture.getHandler(), R.id.decode_succeeded,
                new Result("6901234567892", null, null, BarcodeFormat.EAN_13)).sendToTarget();
        // A one-slot array lets the polling lambda store the intent it finds, since a lambda can
        // only capture effectively final locals.
        Intent[] shown = new Intent[1];
        assertTrue(StartApp.runUntil(() -> (shown[0] = StartApp.nextScreen()) != null, 5_000));
        // Opening the intent builds the result screen so that its texts can be read.
        Activity result = StartApp.open(shown[0]);
        assertEquals(DcodeResultActivity.class, result.getClass());
        assertTrue(StartApp.shownTexts(result).contains("6901234567892"));
    }

    @Test
    public void aTypedCodeShorterThanABarcodeIsRefused() throws Exception {
        DcodeInputActivity input = StartApp.open(DcodeInputActivity.class,
                new Intent(Robolectric.buildActivity(Activity.class).setup().get(), DcodeInputActivity.class));
        ((EditText) input.findViewById(R.id.bar_et)).setText("690123456789");
        // The entry has 12 digits, one short of the 13 in an EAN-13 code such as the one in the
        // next test.
        input.findViewById(R.id.bar_bt).performClick();
        assertEquals("您输入的条码有误，请重新输入", ShadowToast.getTextOfLatestToast());
        // After a refusal the progress dialog pd must not be left showing.
        assertTrue(!input.pd.isShowing());
    }

    @Test
    public void aTypedCodeOpensItsResult() throws Exception {
        DcodeInputActivity input = StartApp.open(DcodeInputActivity.class,
                new Intent(Robolectric.buildActivity(Activity.class).setup().get(), DcodeInputActivity.class));
        ((EditText) input.findViewById(R.id.bar_et)).setText("4006381333931");
        // A whole 13-digit code opens the result screen; this is checked through the next intent
        // started, whose screen must show the same digits.
        input.findViewById(R.id.bar_bt).performClick();
        Intent next = StartApp.nextScreen();
        assertEquals(DcodeResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(StartApp.shownTexts(StartApp.open(next)).contains("4006381333931"));
    }
}
