// Stands in for the app's own build of smackx's StreamInitiation: a file offer may ask for a Range, and an offer without a feature form answers null.
package org.jivesoftware.smackx.packet;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

import java.util.Date;

/**
 * A file offer (XEP-0095 with the XEP-0096 file profile): a set carries the session, the MIME
 * type and the file; a result carries the chosen stream method. Either carries a data form that
 * negotiates the stream method.
 */
public class StreamInitiation extends IQ {

    private static final String SI = "http://jabber.org/protocol/si";

    private String sessionID;
    private String mimeType;
    private File file;
    private DataForm featureForm;

    public void setSesssionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public void setFeatureNegotiationForm(DataForm form) {
        featureForm = form;
    }

    /** The stream-method form; null when the offer came without one. */
    public DataForm getFeatureNegotiationForm() {
        // Returns null when no form was set. Smack's public StreamInitiation reads the form
        // through its feature element, so there a missing form throws NullPointerException.
        return featureForm;
    }

    /** An offer (set) or an acceptance (result); another type is not written. */
    public String getChildElementXML() {
        StringBuilder xml = new StringBuilder("<si xmlns=\"" + SI + "\"");
        if (getType() == IQ.Type.SET) {
            if (sessionID != null) {
                xml.append(" id=\"").append(sessionID).append('"');
            }
            if (mimeType != null) {
                xml.append(" mime-type=\"").append(mimeType).append('"');
            }
            xml.append(" profile=\"" + SI + "/profile/file-transfer\">").append(file.toXML());
        } else if (getType() == IQ.Type.RESULT) {
            xml.append('>');
        } else {
            throw new IllegalArgumentException("A stream initiation is a set or a result, not " + getType());
        }
        if (featureForm != null) {
            xml.append("<feature xmlns=\"http://jabber.org/protocol/feature-neg\">")
                    .append(featureForm.toXML()).append("</feature>");
        }
        return xml.append("</si>").toString();
    }

    /** The offered file: its name and size, and what else the sender tells of it. */
    public static class File implements PacketExtension {
        private final String name;
        private final long size;
        private String hash;
        private Date date;
        private String desc;
        private boolean ranged;

        public File(String name, long size) {
            if (name == null) {
                throw new NullPointerException("A file offer needs the file's name");
            }
            this.name = name;
            this.size = size;
        }

        public String getName() {
            return name;
        }

        public long getSize() {
            return size;
        }

        public String getHash() {
            return hash;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /** Whether the sender can send a part of the file. */
        public boolean isRanged() {
            return ranged;
        }

        public void setRanged(boolean ranged) {
            this.ranged = ranged;
        }

        public String getElementName() {
            return "file";
        }

        public String getNamespace() {
            return SI + "/profile/file-transfer";
        }

        public String toXML() {
            StringBuilder xml = new StringBuilder("<file xmlns=\"" + getNamespace() + "\"");
            xml.append(" name=\"").append(StringUtils.escapeForXML(name)).append('"');
            if (size > 0) {
                xml.append(" size=\"").append(size).append('"');
            }
            if (date != null) {
                xml.append(" date=\"").append(StringUtils.formatXEP0082Date(date)).append('"');
            }
            if (hash != null) {
                xml.append(" hash=\"").append(hash).append('"');
            }
            boolean hasDesc = desc != null && desc.length() > 0;
            if (!hasDesc && !ranged) {
                return xml.append("/>").toString();
            }
            xml.append('>');
            if (hasDesc) {
                xml.append("<desc>").append(StringUtils.escapeForXML(desc)).append("</desc>");
            }
            if (ranged) {
                xml.append("<range/>");
            }
            return xml.append("</file>").toString();
        }
    }

    /** The part of the file asked for; 0 leaves an attribute out (from the start, to the end). */
    public static class Range {
        private long offset;
        private long length;

        public Range() {
        }

        public Range(long offset, long length) {
            this.offset = offset;
            this.length = length;
        }

        public long getOffset() {
            return offset;
        }

        public long getLength() {
            return length;
        }

        public String toXML() {
            StringBuilder xml = new StringBuilder("<range");
            if (offset > 0) {
                xml.append(" offset=\"").append(offset).append('"');
            }
            if (length > 0) {
                xml.append(" length=\"").append(length).append('"');
            }
            return xml.append("/>").toString();
        }
    }
}
