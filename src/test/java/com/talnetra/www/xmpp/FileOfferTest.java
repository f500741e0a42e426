/*
 * Builds a stream-initiation GET that offers one file with a description, an auto value and a byte
 * range. It writes the offer's child XML and parses it back through the app's
 * StreamInitiationProvider. The test then checks that the session id, name, size, description,
 * auto value, ranged flag and range all come back.
 */
package com.talnetra.www.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import com.talnetra.www.xmpp.packet.File;
import com.talnetra.www.xmpp.packet.StreamInitiation;
import com.talnetra.www.xmpp.provider.StreamInitiationProvider;

import java.io.StringReader;

import org.jivesoftware.smack.packet.IQ;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class FileOfferTest {

    @Test
    public void rangedFileRequestIsReadBackWithItsRangeAndAuto() throws Exception {
        StreamInitiation si = new StreamInitiation();
        si.setType(IQ.Type.GET);
        si.setSesssionID("s1");
        si.setMimeType("application/octet-stream");
        File file = new File("0123456789abcdef0123456789abcdef.jpg", 2048);
        file.setDesc("photo & more");
        file.setAuto("auto");
        file.setRanged(true);
        // The range is offset 1024 and length 512, as the checks on getOffset and getLength show;
        // two different numbers let the test catch the two being swapped.
        file.setRange(new org.jivesoftware.smackx.packet.StreamInitiation.Range(1024, 512));
        si.setFile(file);

        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(si.getChildElementXML()));
        // The provider is handed a parser already on the opening element, so nextTag is needed
        // first to move past the document start.
        parser.nextTag();
        StreamInitiation read = (StreamInitiation) new StreamInitiationProvider().parseIQ(parser);

        assertEquals("s1", read.getSessionID());
        File readFile = (File) read.getFile();
        assertEquals("0123456789abcdef0123456789abcdef.jpg", readFile.getName());
        assertEquals(2048, readFile.getSize());
        assertEquals("photo & more", readFile.getDesc());
        assertEquals("auto", readFile.getAuto());
        assertTrue(readFile.isRanged());
        assertEquals(1024, readFile.getRange().getOffset());
        assertEquals(512, readFile.getRange().getLength());
    }
}
