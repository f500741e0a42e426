/*
 * Builds a HasOfflineFile from an offline-file packet extension, copying its filehashvalue,
 * filename and senddate attributes from the element the parser is positioned on. The loop body
 * runs once, because done is set on the first pass.
 */
package com.talnetra.www.xmpp.provider.offlinefile;

import com.talnetra.www.xmpp.packet.offlinefile.HasOfflineFile;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class HasOfflineFileProvider implements PacketExtensionProvider {

    @Override
    public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
        HasOfflineFile hasOfflineFile = new HasOfflineFile();
        
        // The value -1 means no parser event has been consumed yet, which sends the first pass
        // into the attribute read.
        int eventType = -1;
        boolean done = false;
        while (!done) {
            // Attributes are read from the element the parser is currently positioned on
            if (eventType == -1) {
                // XmlPullParser returns null for an absent attribute, so any of these fields may
                // be null.
                hasOfflineFile.FileHashValue = parser.getAttributeValue("", "filehashvalue");
                hasOfflineFile.FileName = parser.getAttributeValue("", "filename");
                hasOfflineFile.SendDate = parser.getAttributeValue("", "senddate");
                done = true;
            }
            // Skipped every time, so the parser stays on the extension's start element.
            if (!done) {
                eventType = parser.next();
            }
        }
        return hasOfflineFile;
    }
}
