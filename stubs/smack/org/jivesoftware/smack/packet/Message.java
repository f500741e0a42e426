// Stands in for the app's own build of Smack's Message: with a sender's nickname, a send time and an offline file's answer, and it crosses a Parcel whole.
package org.jivesoftware.smack.packet;

import android.os.Parcel;

import org.jivesoftware.smack.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A message stanza. Its bodies and subjects are held per language; those of the message's own
 * language (else the default one) are written without an xml:lang.
 */
public class Message extends Packet {

    private Type type = Type.normal;
    private String thread;
    private String language;
    private final Map<String, Subject> subjects = new LinkedHashMap<String, Subject>();
    private final Map<String, Body> bodies = new LinkedHashMap<String, Body>();
    private String nickName;
    private String sendTime;
    private String offMsgBody;
    private String offType;

    public Message() {
    }

    public Message(String to) {
        setTo(to);
    }

    public Message(String to, Type type) {
        setTo(to);
        setType(type);
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        if (type == null) {
            throw new IllegalArgumentException("A message needs a type");
        }
        this.type = type;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    private String languageOf(String given) {
        if (given != null && given.length() > 0) {
            return given;
        }
        return language != null ? language : getDefaultLanguage();
    }

    public String getBody() {
        return getBody(null);
    }

    public String getBody(String language) {
        Body body = bodies.get(languageOf(language));
        return body == null ? null : body.text;
    }

    /** Null drops the body of the message's language. */
    public void setBody(String body) {
        if (body == null) {
            bodies.remove(languageOf(null));
        } else {
            addBody(null, body);
        }
    }

    public Body addBody(String language, String body) {
        Body added = new Body(languageOf(language), body);
        bodies.put(added.language, added);
        return added;
    }

    public String getSubject() {
        return getSubject(null);
    }

    public String getSubject(String language) {
        Subject subject = subjects.get(languageOf(language));
        return subject == null ? null : subject.text;
    }

    /** Null drops the subject of the message's language. */
    public void setSubject(String subject) {
        if (subject == null) {
            subjects.remove(languageOf(null));
        } else {
            addSubject(null, subject);
        }
    }

    public Subject addSubject(String language, String subject) {
        Subject added = new Subject(languageOf(language), subject);
        subjects.put(added.language, added);
        return added;
    }

    public String getThread() {
        return thread;
    }

    public void setThread(String thread) {
        this.thread = thread;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setOffMsgBody(String offMsgBody) {
        this.offMsgBody = offMsgBody;
    }

    public void setOffType(String offType) {
        this.offType = offType;
    }

    public String toXML() {
        StringBuilder xml = new StringBuilder("<message");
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
        if (type != Type.normal) {
            xml.append(" type=\"").append(type).append('"');
        }
        xml.append('>');
        String own = languageOf(null);
        for (Subject subject : subjects.values()) {
            element(xml, "subject", subject.language.equals(own) ? null : subject.language, subject.text);
        }
        for (Body body : bodies.values()) {
            element(xml, "body", body.language.equals(own) ? null : body.language, body.text);
        }
        if (thread != null) {
            xml.append("<thread>").append(thread).append("</thread>");
        }
        if (nickName != null) {
            xml.append("<nick xmlns=\"http://jabber.org/protocol/nick\">")
                    .append(StringUtils.escapeForXML(nickName)).append("</nick>");
        }
        if (sendTime != null) {
            xml.append("<sendtime xmlns=\"http://jabber.org/protocol/time\">")
                    .append(StringUtils.escapeForXML(sendTime)).append("</sendtime>");
        }
        if (offMsgBody != null || offType != null) {
            xml.append("<offlinefile xmlns=\"http://im.fafacn.com/namespace/offlinefile\"");
            if (offType != null) {
                xml.append(" type=\"").append(StringUtils.escapeForXML(offType)).append('"');
            }
            xml.append('>');
            if (offMsgBody != null) {
                xml.append(StringUtils.escapeForXML(offMsgBody));
            }
            xml.append("</offlinefile>");
        }
        if (type == Type.error && getError() != null) {
            xml.append(getError().toXML());
        }
        return xml.append(getExtensionsXML()).append("</message>").toString();
    }

    private static void element(StringBuilder xml, String name, String language, String text) {
        xml.append('<').append(name);
        if (language != null) {
            xml.append(" xml:lang=\"").append(language).append('"');
        }
        xml.append('>').append(StringUtils.escapeForXML(text)).append("</").append(name).append('>');
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(type.name());
        dest.writeString(thread);
        dest.writeString(language);
        dest.writeInt(subjects.size());
        for (Subject subject : subjects.values()) {
            dest.writeString(subject.language);
            dest.writeString(subject.text);
        }
        dest.writeInt(bodies.size());
        for (Body body : bodies.values()) {
            dest.writeString(body.language);
            dest.writeString(body.text);
        }
        dest.writeString(nickName);
        dest.writeString(sendTime);
        dest.writeString(offMsgBody);
        dest.writeString(offType);
    }

    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        type = Type.valueOf(in.readString());
        thread = in.readString();
        language = in.readString();
        for (int n = in.readInt(); n > 0; n--) {
            String subjectLanguage = in.readString();
            addSubject(subjectLanguage, in.readString());
        }
        for (int n = in.readInt(); n > 0; n--) {
            String bodyLanguage = in.readString();
            addBody(bodyLanguage, in.readString());
        }
        nickName = in.readString();
        sendTime = in.readString();
        offMsgBody = in.readString();
        offType = in.readString();
    }

    /** A subject in one language. */
    public static class Subject {
        /**
         * Subject and Body keep their language and text private here, with no getters, unlike
         * Smack's, which gives each one's language and text through public getters.
         */
        private final String language;
        private final String text;

        private Subject(String language, String text) {
            this.language = language;
            this.text = text;
        }
    }

    /** A body in one language. */
    public static class Body {
        private final String language;
        private final String text;

        private Body(String language, String text) {
            this.language = language;
            this.text = text;
        }
    }

    public enum Type {
        normal, chat, groupchat, headline, error;

        /** An unknown or missing type reads as normal. */
        public static Type fromString(String name) {
            for (Type type : values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
            return normal;
        }
    }
}
