/*
 * Tests the voice search screen with a stub SpeechRecognizer, whose heard text each test sets
 * beforehand and the @After method clears. The screen is opened through IntentNavigator with
 * RECORD_AUDIO granted, and the record button is held and released with raw touch events. The test
 * then watches the texts shown and the next screen started: a product search for the heard words,
 * a search for the offered hot word when nothing matches, or no search at all when the hold is
 * cancelled or nothing is heard.
 */
package com.talnetra.app.activity.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.cloud.SpeechRecognizer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.activity.SearchProductActivity;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.ProductFilterVo;

import stubs.server.ShopServer;

/** Voice search: what the recogniser hears is searched, and the search opens its results. */
@RunWith(RobolectricTestRunner.class)
public class SpeechSearchJobTest {

    private static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    @After
    public void hearNothing() {
        // Clears the stub's heard text after each test, so a test that sets none hears nothing,
        // whatever ran before.
        SpeechRecognizer.setHeardText(null);
    }

    /** Opens the voice search as the main screen's drawer does, the microphone allowed. */
    private static SpeechSearchActivity openSpeech() throws Exception {
        // Granted on the application before the screen starts, so the screen finds the microphone
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A plain Activity built and set up by Robolectric serves as the caller; the Intent it
        // starts is then opened as the speech screen.
        IntentNavigator.openSpeechSearch(Robolectric.buildActivity(Activity.class).setup().get());
        return (SpeechSearchActivity) StartApp.open(StartApp.nextScreen());
    }

    /** Holds the record button for a moment and lets it go, as the user speaks. */
    private static void speak(SpeechSearchActivity speech) throws Exception {
        View button = speech.findViewById(R.id.btn_speech);
        // Both events share this down time; the up event carries the later event time, 300 ms or
        // more after it.
        long down = SystemClock.uptimeMillis();
        // The touch at 10, 10 with no meta state presses the button as a finger would.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The condition never holds, so this only keeps the button held for 300 ms.
        StartApp.runUntil(() -> false, 300);
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** The next screen the app starts within the time, or null. */
    private static Intent startedScreen(long millis) throws Exception {
        Intent[] started = new Intent[1];
        // runUntil's result is not checked, so when nothing starts within millis the array keeps
        // null and null is returned.
        StartApp.runUntil(() -> (started[0] = StartApp.nextScreen()) != null, millis);
        return started[0];
    }

    @Test
    public void theHeardWordsOpenTheirSearch() throws Exception {
        SpeechSearchActivity speech = openSpeech();
        SpeechRecognizer.setHeardText("衬衫");
        speak(speech);

        Intent results = startedScreen(10_000);
        assertEquals(SearchProductActivity.class.getName(), results.getComponent().getClassName());
        // The search gets the heard words as the keyword of the ProductFilterVo sent in the filter
        // extra.
        assertEquals("衬衫", ((ProductFilterVo) results.getSerializableExtra("filter")).keyword);
        // The heard words are also shown on the speech screen.
        assertTrue(StartApp.shownTexts(speech).contains("衬衫"));
    }

    @Test
    public void wordsNoProductHoldsSearchTheRecommendedOne() throws Exception {
        SpeechSearchActivity speech = openSpeech();
        SpeechRecognizer.setHeardText("雨靴");
        speak(speech);

        // Waited for first, so the texts checked next are those the screen shows when it starts
        // the search.
        Intent results = startedScreen(10_000);
        // the screen says it found nothing and offers the hot word it searches instead
        assertTrue(StartApp.shownTexts(speech).contains(speech.getString(R.string.speech_txt_no_result_search)));
        assertTrue(StartApp.shownTexts(speech).contains("连衣裙"));
        // The search runs on the hot word 连衣裙 the screen offered, not on the heard 雨靴.
        assertEquals("连衣裙", ((ProductFilterVo) results.getSerializableExtra("filter")).keyword);
    }

    @Test
    public void aHoldTheScreenTakesOverStopsTheListening() throws Exception {
        SpeechSearchActivity speech = openSpeech();
        SpeechRecognizer.setHeardText("衬衫");
        View button = speech.findViewById(R.id.btn_speech);
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        String listening = speech.getString(R.string.speech_txt_listening);
        // The listening text shows while the button is held down.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(speech).contains(listening), 5_000));
        // the parent takes the gesture over while the button is held
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 10, 10, 0));

        // After the cancel the listening text goes away, and for 1.5 s no screen is started.
        assertTrue(StartApp.runUntil(() -> !StartApp.shownTexts(speech).contains(listening), 5_000));
        assertEquals(null, startedScreen(1_500));
    }

    @Test
    public void nothingHeardAsksAgainAndSearchesNothing() throws Exception {
        SpeechSearchActivity speech = openSpeech();
        // No heard text is set, and the @After method cleared any earlier one, so the stub hears
        // nothing.
        speak(speech);

        // Hearing nothing shows speech_txt_hint3 within 5 s, and no search is started.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(speech).contains(speech.getString(R.string.speech_txt_hint3)), 5_000));
        assertEquals(null, startedScreen(1_500));
    }
}
