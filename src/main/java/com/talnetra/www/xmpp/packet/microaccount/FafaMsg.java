/*
 * Models the fafamsg message, an ImMessage whose type attribute names the body it carries: a
 * textmsg, picturemsg, textpicturemsg or snssharemsg child. It also has read-only sendtime and
 * sendername attributes. Each body has a getter that looks the child up by class and a setter that
 * removes a previous child with the same tag before appending the new one.
 */
package com.talnetra.www.xmpp.packet.microaccount;

import com.talnetra.www.xmpp.packet.ImMessage;

public class FafaMsg extends ImMessage {
    public static final String ELEMENT = "fafamsg";
    /**
     * TYPE_FILE and TYPE_SNSSHAREMSG are lower case, while the other type values are upper case.
     */
    public static final String TYPE_TEXT = "TEXT";
    public static final String TYPE_PICTURE = "PICTURE";

    public static final String TYPE_FILE = "file";
    public static final String TYPE_TEXTPICTURE = "TEXTPICTURE";
    public static final String TYPE_SNSSHAREMSG = "sharemsg";

    public FafaMsg() {
        super.setTagName(ELEMENT);
        super.setNamespace("http://im.messenger.example/namespace/message");
    }

    public String getType() {
        return GetAttribute("type");
    }

    public void setType(String value) {
        SetAttribute("type", value);
    }

    public TextMsg getTextMsg() {
        return (TextMsg) SelectSingleElement(TextMsg.class);
    }

    /**
     * Removing an existing textmsg first keeps a single text body when the setter is called again.
     * The other body setters follow the same pattern.
     */
    public void setTextMsg(TextMsg value) {
        if (HasTag("textmsg")) RemoveTag("textmsg");
        AddChild(value);
    }

    public PictureMsg getPictureMsg() {
        return (PictureMsg) SelectSingleElement(PictureMsg.class);
    }

    public void setPictureMsg(PictureMsg value) {
        if (HasTag("picturemsg")) RemoveTag("picturemsg");
        AddChild(value);
    }

    public TextPictureMsg getTextPictureMsg() {
        return (TextPictureMsg) SelectSingleElement(TextPictureMsg.class);
    }

    public void setTextPictureMsg(TextPictureMsg value) {
        if (HasTag("textpicturemsg")) {
            RemoveTag("textpicturemsg");
        }
        AddChild(value);
    }

    public SnsShareMsg getSnsShareMsg() {
        return (SnsShareMsg) SelectSingleElement(SnsShareMsg.class);
    }

    public void setSnsShareMsg(SnsShareMsg shareMsg) {
        if (HasTag("snssharemsg")) RemoveTag("snssharemsg");
        AddChild(shareMsg);
    }

    public String getSendTime() {
        return GetAttribute("sendtime");
    }

    public String getSenderName() {
        return GetAttribute("sendername");
    }
}
