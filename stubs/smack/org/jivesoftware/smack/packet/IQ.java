// Stands in for the app's own build of Smack's IQ: concrete (a bare get, set, result or error), and its type crosses a Parcel.
package org.jivesoftware.smack.packet;

import android.os.Parcel;

import org.jivesoftware.smack.util.StringUtils;

import java.util.Locale;

/** An info/query stanza; a subclass gives its child element through {@link #getChildElementXML()}. */
public class IQ extends Packet {

    private Type type = Type.GET;

    public Type getType() {
        return type;
    }

    /** Null leaves a get. */
    public void setType(Type type) {
        this.type = type == null ? Type.GET : type;
    }

    /** The child element, or null for none. */
    public String getChildElementXML() {
        // This stub returns a fixed null. In Smack this method is abstract, so every IQ there is a
        // subclass.
        return null;
    }

    public String toXML() {
        StringBuilder xml = new StringBuilder("<iq ");
        if (getPacketID() != null) {
            xml.append("id=\"").append(getPacketID()).append("\" ");
        }
        if (getTo() != null) {
            xml.append("to=\"").append(StringUtils.escapeForXML(getTo())).append("\" ");
        }
        if (getFrom() != null) {
            xml.append("from=\"").append(StringUtils.escapeForXML(getFrom())).append("\" ");
        }
        xml.append("type=\"").append(type).append("\">");
        String child = getChildElementXML();
        if (child != null) {
            xml.append(child);
        }
        if (getError() != null) {
            xml.append(getError().toXML());
        }
        return xml.append("</iq>").toString();
    }

    /** An empty result to a get or set. */
    public static IQ createResultIQ(IQ request) {
        return answer(request, Type.RESULT, null, null);
    }

    /** An error answer to a get or set, carrying the request's child element back. */
    public static IQ createErrorResponse(IQ request, XMPPError error) {
        return answer(request, Type.ERROR, request.getChildElementXML(), error);
    }

    private static IQ answer(IQ request, Type type, final String child, XMPPError error) {
        if (request.getType() != Type.GET && request.getType() != Type.SET) {
            throw new IllegalArgumentException("Only a get or a set is answered: " + request.toXML());
        }
        IQ answer = new IQ() {
            public String getChildElementXML() {
                return child;
            }
        };
        answer.setType(type);
        answer.setPacketID(request.getPacketID());
        answer.setFrom(request.getTo());
        answer.setTo(request.getFrom());
        answer.setError(error);
        return answer;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(type.toString());
    }

    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        setType(Type.fromString(in.readString()));
    }

    /** The type attribute; written in lower case. */
    public enum Type {
        GET, SET, RESULT, ERROR;

        /** The type of that attribute value, or null for none or an unknown one. */
        public static Type fromString(String value) {
            for (Type type : values()) {
                if (type.toString().equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return null;
        }

        public String toString() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
