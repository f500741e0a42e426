// Stands in for the app's own build of Smack's smackx Ping (the served smackx 3.2.1 has none).
package org.jivesoftware.smackx.packet;

import org.jivesoftware.smack.packet.IQ;

/**
 * An XMPP ping (XEP-0199): a get with an empty ping element, which the server answers with an
 * empty result.
 */
public class Ping extends IQ {

    public static final String ELEMENT = "ping";
    public static final String NAMESPACE = "urn:xmpp:ping";

    public Ping() {
        setType(IQ.Type.GET);
    }

    @Override
    public String getChildElementXML() {
        return "<" + ELEMENT + " xmlns=\"" + NAMESPACE + "\"/>";
    }
}
