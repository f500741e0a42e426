/*
 * Checks the manual bar code entry screen with Robolectric. A 12-character code is refused with a
 * toast and no dialog appears. A 13-character code is then accepted, and a showing ProgressDialog
 * is the sign that the query started. Each click is followed by idling the main looper, so the
 * toast and dialog the click posts are in place before the asserts.
 */
package com.talnetra.www.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.talnetra.www.R;
import com.talnetra.www.designer.cloudstores.scan.activity.DcodeInputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The cloud store's typed-in bar code: fewer than 13 characters are refused, a whole
 * code starts the query.
 */
@RunWith(RobolectricTestRunner.class)
public class DcodeInputActivityTest {

    @Test
    public void shortCodeIsRefusedWholeCodeStartsTheQuery() {
        DcodeInputActivity activity = Robolectric.buildActivity(DcodeInputActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.inputDcodeText);
        Button ok = activity.findViewById(R.id.inputDcodeBtn);
        // The title bar shows the screen's manual-entry title.
        assertEquals("手动输入", activity.getTitleBar().getTitleTextButton().getText().toString());

        input.setText("690123456789");
        ok.performClick();
        // Runs everything queued on the main looper, so work posted by the click has run before
        // the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您输入的条码有误，请重新输入", ShadowToast.getTextOfLatestToast());
        // A refused code must not open any dialog, so the query has not started.
        assertNull(ShadowDialog.getLatestDialog());

        input.setText("6901234567892");
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowDialog keeps the latest dialog created; a ProgressDialog that is showing means the
        // lookup began.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
