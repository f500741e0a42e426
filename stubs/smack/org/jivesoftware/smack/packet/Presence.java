// Stands in for the app's own build of Smack's Presence: with the user's signature, and it crosses a Parcel whole.
package org.jivesoftware.smack.packet;

import android.os.Parcel;

import org.jivesoftware.smack.util.StringUtils;

/**
 * A presence stanza. The signature goes out as its own element; on a received presence it is the
 * text of that element, which the served parser keeps as an extension.
 */
public class Presence extends Packet {

    private static final String SIGNATURE_NAMESPACE = "http://im.fafacn.com/namespace/signature";
    /** No priority given: none is written. */
    private static final int NO_PRIORITY = Integer.MIN_VALUE;

    private Type type = Type.available;
    private String status;
    private int priority = NO_PRIORITY;
    private Mode mode;
    private String language;
    private String signature;

    public Presence() {
    }

    public Presence(Type type) {
        setType(type);
    }

    public Presence(Type type, String status, int priority, Mode mode) {
        setType(type);
        setStatus(status);
        setPriority(priority);
        setMode(mode);
    }

    public boolean isAvailable() {
        return type == Type.available;
    }

    public Type getType() {
        return type;
    }

    /**
     * Private in this stub, so a presence gets its type only through a constructor; Smack's
     * setType is public, and on null it throws a NullPointerException as this one does.
     */
    private void setType(Type type) {
        if (type == null) {
            throw new NullPointerException("A presence needs a type");
        }
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPriority() {
        return priority;
    }

    /** XMPP allows -128 to 128. */
    public void setPriority(int priority) {
        if (priority < -128 || priority > 128) {
            throw new IllegalArgumentException("Priority out of -128..128: " + priority);
        }
        this.priority = priority;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSignature() {
        if (signature == null) {
            PacketExtension received = getExtension("signature", SIGNATURE_NAMESPACE);
            if (received instanceof DefaultPacketExtension) {
                return ((DefaultPacketExtension) received).getValue("text");
            }
        }
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String toXML() {
        StringBuilder xml = new StringBuilder("<presence");
        if (language != null) {
            xml.append(" xml:lang=\"").append(language).append('"');
        }
        if (getPacketID() != null) {
            xml.append(" id=\"").append(getPacketID()).append('"');
        }
        if (getTo() != null) {
            xml.append(" to=\"").append(StringUtils.escapeForXML(getTo())).append('"');
        }
        if (getFrom() != null) {
            xml.append(" from=\"").append(StringUtils.escapeForXML(getFrom())).append('"');
        }
        if (type != Type.available) {
            xml.append(" type=\"").append(type).append('"');
        }
        xml.append('>');
        if (status != null) {
            xml.append("<status>").append(StringUtils.escapeForXML(status)).append("</status>");
        }
        if (priority != NO_PRIORITY) {
            xml.append("<priority>").append(priority).append("</priority>");
        }
        if (mode != null && mode != Mode.available) {
            xml.append("<show>").append(mode).append("</show>");
        }
        if (signature != null) {
            xml.append("<signature xmlns=\"").append(SIGNATURE_NAMESPACE).append("\"><text>")
                    .append(StringUtils.escapeForXML(signature)).append("</text></signature>");
        }
        xml.append(getExtensionsXML());
        if (getError() != null) {
            xml.append(getError().toXML());
        }
        return xml.append("</presence>").toString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(type.name());
        dest.writeString(status);
        dest.writeInt(priority);
        dest.writeString(mode == null ? null : mode.name());
        dest.writeString(language);
        dest.writeString(getSignature());
    }

    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        type = Type.valueOf(in.readString());
        status = in.readString();
        priority = in.readInt();
        String modeName = in.readString();
        mode = modeName == null ? null : Mode.valueOf(modeName);
        language = in.readString();
        signature = in.readString();
    }

    /** The type attribute; no attribute is available. */
    public enum Type {
        available, unavailable, subscribe, subscribed, unsubscribe, unsubscribed, error
    }

    /** The show element; available is written as none. */
    public enum Mode {
        chat, available, away, xa, dnd
    }
}
