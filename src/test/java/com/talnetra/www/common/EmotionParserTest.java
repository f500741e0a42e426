/*
 * Exercises EmotionParser in both directions, between bracketed face names and slash codes, and
 * checks SnsReceveEmotionParser's drawable lookup by code. The parser instance comes from
 * getInstance with the Robolectric application.
 */
package com.talnetra.www.common;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmotionParserTest {

    private final EmotionParser parser = EmotionParser.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void typedFaceNamesAreSentAsCodesAndDrawnAsFaces() {
        // Each bracketed name is replaced by its code and covered by an ImageSpan. The first face
        // spans offsets 1 to 4: the three characters /wx after the single leading character.
        CharSequence sent = parser.addSpansSns("好[微笑]再见[再见]");

        assertEquals("好/wx再见/bye", sent.toString());
        ImageSpan[] faces = ((Spanned) sent).getSpans(0, sent.length(), ImageSpan.class);
        assertEquals(2, faces.length);
        assertEquals(1, ((Spanned) sent).getSpanStart(faces[0]));
        assertEquals(4, ((Spanned) sent).getSpanEnd(faces[0]));
    }

    @Test
    public void theLongestCodeIsOneFace() {
        // Both /bye and /by could match at the start; the longer match wins, giving spans of 4 and
        // then 3 characters.
        Spanned shown = (Spanned) parser.addSmileySpans("/bye/by");

        ImageSpan[] faces = shown.getSpans(0, shown.length(), ImageSpan.class);
        assertEquals(2, faces.length);
        assertEquals(4, shown.getSpanEnd(faces[0]) - shown.getSpanStart(faces[0]));
        assertEquals(3, shown.getSpanEnd(faces[1]) - shown.getSpanStart(faces[1]));
    }

    @Test
    public void copiedMessageGetsFaceNamesBackAndOtherTextStays() {
        // Only known names and codes are converted. Bracketed text that names no face, and slashes
        // that form no code, pass through unchanged.
        assertEquals("[OK]好 [不是表情] a/b", parser.emotionStringToSns("/ok好 [不是表情] a/b").toString());
        assertEquals("/ok好 [不是表情]", parser.parseEmotion("[OK]好 [不是表情]"));
    }

    @Test
    public void aReceivedPictureNamedAfterAFaceIsThatFace() {
        // The receiving parser is initialised with the application before getInstance is called.
        SnsReceveEmotionParser.init(RuntimeEnvironment.getApplication());
        SnsReceveEmotionParser received = SnsReceveEmotionParser.getInstance();

        assertEquals(com.talnetra.www.R.drawable.bq_wx, received.getDrawable("wx"));
        // A name that matches no face gives 0 rather than a drawable id.
        assertEquals(0, received.getDrawable("photo_123"));
    }
}
