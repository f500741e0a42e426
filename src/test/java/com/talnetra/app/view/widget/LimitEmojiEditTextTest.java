/*
 * Checks that LimitEmojiEditText removes an emoji whether it is appended or inserted into existing
 * text, keeping the other characters in their order.
 */
package com.talnetra.app.view.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LimitEmojiEditTextTest {

    @Test
    public void anEmojiTypedAtTheEndIsTakenOut() {
        LimitEmojiEditText nickname = new LimitEmojiEditText(RuntimeEnvironment.getApplication());
        nickname.setText("小明");
        assertEquals("小明", nickname.getText().toString());
        nickname.append("\uD83D\uDE00"); // 😀
        assertEquals("小明", nickname.getText().toString());
    }

    @Test
    public void anEmojiTypedInTheMiddleIsTakenOutAndTheRestKept() {
        LimitEmojiEditText nickname = new LimitEmojiEditText(RuntimeEnvironment.getApplication());
        nickname.setText("小明");
        // Index 1 puts the surrogate pair between the two characters; both halves must go, leaving
        // the text exactly as it was.
        nickname.getText().insert(1, "\uD83D\uDE00"); // 😀
        assertEquals("小明", nickname.getText().toString());
    }
}
