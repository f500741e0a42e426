/*
 * Extends Smack's stream initiation IQ to control how the si child element is written for file
 * transfer. getChildElementXML picks the opening tag by IQ type and adds the file description. It
 * then asks getFeatureNegotiationForm for the negotiation form. This class turns that form into
 * null when the parent throws, so a missing or failing form only leaves out the feature element.
 */
package com.talnetra.www.xmpp.packet;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smackx.packet.DataForm;

public class StreamInitiation extends org.jivesoftware.smackx.packet.StreamInitiation {

    @Override
    public DataForm getFeatureNegotiationForm() {
        DataForm df = null;
        try {
            df = super.getFeatureNegotiationForm();
        } catch (Exception e) {
        }
        return df;
    }

    @Override
    public String getChildElementXML() {
        StringBuilder stringbuilder = new StringBuilder();
        // A result opens si with only the namespace. Set and get add the session id and mime type
        // when present, and always name the file-transfer profile.
        if (getType().equals(IQ.Type.RESULT)) {
            stringbuilder.append("<si xmlns=\"http://jabber.org/protocol/si\">");
            if (getFile() != null) {
                String s1 = getFile().toXML();
                if (s1 != null)
                    stringbuilder.append(s1);
            }
        } else if ((getType().equals(IQ.Type.SET)) || (getType().equals(IQ.Type.GET))) {
            stringbuilder.append("<si xmlns=\"http://jabber.org/protocol/si\" ");
            if (getSessionID() != null)
                stringbuilder.append("id=\"").append(getSessionID()).append("\" ");
            if (getMimeType() != null)
                stringbuilder.append("mime-type=\"").append(getMimeType()).append("\" ");
            stringbuilder.append("profile=\"http://jabber.org/protocol/si/profile/file-transfer\">");
            if (getFile() != null) {
                String s2 = getFile().toXML();
                if (s2 != null)
                    stringbuilder.append(s2);
            }
        }
        // When the form is present it is wrapped in a feature-neg element placed before the
        // closing si tag.
        DataForm featureNegotiation = getFeatureNegotiationForm();
        if (featureNegotiation != null)
            stringbuilder.append("<feature xmlns=\"http://jabber.org/protocol/feature-neg\">")
                    .append(featureNegotiation.toXML()).append("</feature>");
        stringbuilder.append(" </si>");
        return stringbuilder.toString();
    }

    /**
     * Prints the full stanza XML, which includes the child element built above.
     */
    @Override
    public String toString() {
        return toXML();
    }

}
