/*
 * Exercises LogoMatcher only through its MatchListener, recording each callback as a string so
 * that the order of callbacks can be compared as a list. Icons either go straight into the paths
 * and sourceBitmaps fields or are loaded from files by start, and frames are then handed to
 * compare. Work the matcher posts to the main looper reaches the listener only once the test idles
 * that looper. Every logo is drawn in code with the same shapes and differs only in its colours.
 */
package com.talnetra.app.media.tvlogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Scanning a TV logo: a camera frame showing a channel's logo is matched to that channel's icon;
 * a frame showing something else is not; with no match the matcher gives up after its timeout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoMatcherTest {

    /**
     * Holds the callbacks in arrival order as "fail", "match <path>" or "next"; JUnit makes a new
     * instance for each test, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<String>();
    private final MatchListener listener = new MatchListener() {
        @Override
        public void onFail() {
            events.add("fail");
        }

        @Override
        public void onCompared(String path) {
            events.add("match " + path);
        }

        @Override
        public void onFailNext() {
            events.add("next");
        }
    };

    /**
     * Draws a 100×100 image with a circle of radius 25 centred at (35,40) and a 30×60 rectangle
     * from (60,20) to (90,80) in the mark colour over the background colour.
     */
    private static Bitmap logo(int background, int mark) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(background);
        Paint paint = new Paint();
        paint.setColor(mark);
        canvas.drawCircle(35, 40, 25, paint);
        canvas.drawRect(60, 20, 90, 80, paint);
        return bitmap;
    }

    private LogoMatcher matcherWithIcons() {
        LogoMatcher matcher = new LogoMatcher(listener);
        // The two lists are parallel: the bitmap at index i is the icon for path i, so index 0
        // pairs the cctv path with the white and red logo.
        matcher.paths = Arrays.asList("/icons/cctv.png", "/icons/hunan.png");
        matcher.sourceBitmaps = Arrays.asList(logo(Color.WHITE, Color.RED), logo(Color.BLACK, Color.YELLOW));
        return matcher;
    }

    @Test
    public void frameShowingALogoMatchesItsChannel() {
        // The frame is drawn exactly like the first icon; the expected events are one "next"
        // followed by the match for the cctv path, with no "fail".
        matcherWithIcons().compare(logo(Color.WHITE, Color.RED));
        // Idling runs whatever the matcher posted to the main looper, so the callbacks are in
        // events before they are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("next", "match /icons/cctv.png"), events);
    }

    @Test
    public void anUnreadableIconFileDoesNotShiftTheMatchToAnotherChannel() throws Exception {
        // Of the two icon files, cctv.jpg is empty and cannot be decoded, while hunan.jpg holds
        // the black and yellow logo written as PNG despite its .jpg name.
        File dir = Files.createTempDirectory("icons").toFile();
        File cctv = new File(dir, "cctv.jpg");
        Files.write(cctv.toPath(), new byte[0]);
        File hunan = new File(dir, "hunan.jpg");
        FileOutputStream out = new FileOutputStream(hunan);
        logo(Color.BLACK, Color.YELLOW).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        LogoMatcher matcher = new LogoMatcher(listener);
        matcher.start(Arrays.asList(cctv.getPath(), hunan.getPath()));
        // The loop waits for loaded to become true, polling up to 500 times every 10 ms (about 5
        // seconds) and idling the main looper on each pass.
        for (int i = 0; i < 500 && !matcher.loaded; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        matcher.compare(logo(Color.BLACK, Color.YELLOW));
        shadowOf(Looper.getMainLooper()).idle();
        // The match must name hunan's own path with no other event; a match reported under the
        // cctv path would mean the unreadable first file had shifted the pairing of paths and
        // bitmaps.
        assertEquals(Arrays.asList("match " + hunan.getPath()), events);
    }

    @Test
    public void frameShowingNoLogoMatchesNothingAndTimesOut() {
        LogoMatcher matcher = matcherWithIcons();
        // Unlike the first test, start is called here, with no paths, and the icons set directly
        // are still expected to be compared.
        matcher.start(new ArrayList<String>());
        Bitmap blank = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // A plain grey frame resembles neither icon, so two "next" events are expected and no
        // match.
        blank.eraseColor(Color.GRAY);
        matcher.compare(blank);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("next", "next"), events);

        // Advancing the main looper's clock by 3 seconds must bring the "fail" callback, so the
        // matcher's timeout has to fall within that time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(events.contains("fail"));
    }
}
