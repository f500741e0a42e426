/*
 * Represents one chat message as an XML element that can be parcelled, holding the sender JID
 * parts, text, time, status strings and an optional extension element. genBaseMessages splits
 * msgText into display parts (plain text, picture, voice and video messages) and appends them to
 * baseMessages. When the extension is a share-type FafaMsg it also appends a share message, and
 * clearBaseMessages empties the list again. Identity rests on guid, which is random unless
 * supplied, and equality compares only guid. readFromParcel and writeToParcel must keep one field
 * order.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;

import com.talnetra.www.common.Utils;
import com.talnetra.www.factory.ElementType;
import com.talnetra.www.model.immessage.BaseMessage;
import com.talnetra.www.model.immessage.PictureMessage;
import com.talnetra.www.model.immessage.SnsShareMessage;
import com.talnetra.www.model.immessage.VideoMessage;
import com.talnetra.www.model.immessage.VoiceMessage;
import com.talnetra.www.xml.dom.Element;
import com.talnetra.www.xmpp.packet.microaccount.FafaMsg;
import com.talnetra.www.xmpp.packet.microaccount.ShareItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImMessage extends Element {

    public static final String TYPE_NOT_SELF = "0";
    /**
     * 发送方（我）
     */
    public static final String TYPE_SELF = "1";
    public static final String TYPE_SENDFAILURE = "4";
    /**
     * 发送中
     */
    public static final String TYPE_SENDING = "3";

    public static final String FLAG_ONLINE = "0";
    public static final String FLAG_OFFLINE = "1";
    public static final String FLAG_WETEAM = "2";

    /**
     * Orders messages by msgTime ascending; comparing rather than subtracting keeps far-apart long
     * values from overflowing the int result.
     */
    public static class ComparatorImMessage implements Comparator<ImMessage> {
        @Override
        public int compare(ImMessage object1, ImMessage object2) {
            long thisValue = object1.getMsgTime();
            long thatValue = object2.getMsgTime();
            return (thisValue<thatValue ? -1 : (thisValue==thatValue ? 0 : 1));
        }
    }

    /**
     * Each new message gets a random UUID string as guid, so default-built messages are distinct
     * under equals.
     */
    public ImMessage() {
        guid = UUID.randomUUID().toString();
    }

    /**
     * Rebuilds a message with a known guid; equals then matches any other message holding that
     * same guid.
     */
    public ImMessage(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }

    public String getMsgBareId() {
        return msgBareId;
    }

    public void setMsgBareId(String msgBareId) {
        this.msgBareId = msgBareId;
    }

    public String getMsgResource() {
        return msgResource;
    }

    public void setMsgResource(String msgResource) {
        this.msgResource = msgResource;
    }

    /**
     * Uses the bare id alone when Utils.stringIsNull treats the resource as empty, otherwise
     * bare/resource, e.g. "user@host" and "phone" give "user@host/phone".
     */
    public String getJidFrom() {
        return Utils.stringIsNull(msgResource) ? msgBareId : String.format("%s/%s", msgBareId, msgResource);
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getSelf() {
        return self;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getExtendXml() {
        return extendXml;
    }

    public void setExtendXml(String extendXml) {
        this.extendXml = extendXml;
    }

    public Element getExtendElement() {
        return extendElement;
    }

    /**
     * Also derives elementType from the element's tag name and namespace via ElementType; passing
     * null clears the element but keeps the previous elementType.
     */
    public void setExtendElement(Element extendElement) {
        this.extendElement = extendElement;
        if (extendElement != null) {
            final ElementType et = new ElementType(extendElement.getTagName(), extendElement.getNamespace());
            this.elementType = et.toString();
        }
    }

    /**
     * Sets elementType without touching extendElement, so the two stay in step only if the caller
     * keeps them so.
     */
    public void setElementType(String elementType) {
        this.elementType = elementType;
    }

    public String getElementType() {
        return this.elementType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    /**
     * Returns the live list, not a copy; it is empty until genBaseMessages runs.
     */
    public List<BaseMessage> getBaseMessages() {
        return baseMessages;
    }

    /**
     * Appends parts without clearing baseMessages, so call clearBaseMessages before regenerating
     * to avoid duplicates. Example: "hi " plus a {[…32 chars….jpg]} token plus " there" yields a
     * BaseMessage "hi ", a PictureMessage for the token and a BaseMessage " there".
     */
    public void genBaseMessages() {
        // Set once any voice or video token is seen; it suppresses the trailing-text part at the
        // end.
        boolean isAMR = false;
        // Start of the text not yet consumed; only picture tokens advance it.
        int startIndex = 0;
        // Matches '{' plus one of [, ( or #, a 32-char name, a dot and a 3–5 char extension, then
        // ], ) or # and '}'; group 1 is the file name, and the closing bracket need not match the
        // opening one.
        Pattern p = Pattern.compile("\\{[\\[\\(#](\\S{32}\\.[\\S]{3,5})[\\]\\)#]\\}");
        Matcher m = p.matcher(msgText == null ? "" : msgText);
        while (m.find()) {
            String filename = m.group(1);
            // An opening "{(" marks voice; the duration comes from a (voicesec:…) marker searched
            // in the whole text, and no part is added when that marker is absent.
            if (m.group().startsWith("{(")) {
                isAMR = true;
                Pattern pvoicesec = Pattern.compile("\\(voicesec:(.*)\\)");
                Matcher mvoicesec = pvoicesec.matcher(msgText);
                if (mvoicesec.find()) {
                    // The greedy .* runs to the last ')' in the text, so everything between the
                    // marker and that bracket lands in the duration.
                    String voicesec = mvoicesec.group(1);
                    VoiceMessage vm = new VoiceMessage(guid, msgBareId, from, fromName, msgTime, self, flag, successAttachs, errorAttachs);
                    vm.setMsgText(msgText);
                    vm.setFileId(filename);
                    vm.setTime(voicesec);
                    baseMessages.add(vm);
                }
            } else if (m.group().startsWith("{#")) {
                isAMR = true;
                Pattern pvideosec = Pattern.compile("\\(videosec:(.*)\\)");
                Matcher mvideosec = pvideosec.matcher(msgText);
                if (mvideosec.find()) {
                    String videosec = mvideosec.group(1);
                    VideoMessage vm = new VideoMessage(guid, msgBareId, from, fromName, msgTime, self, flag, successAttachs, errorAttachs);
                    vm.setMsgText(msgText);
                    vm.setFileId(filename);
                    vm.setTime(videosec);
                    baseMessages.add(vm);
                }
            } else {
                // Finds this picture token from startIndex to bound the plain text before it, e.g.
                // "hi " ends at index 3 in the example above.
                int lastIndex = msgText.indexOf(m.group(), startIndex);
                if (startIndex != lastIndex) {
                    String ms = msgText.substring(startIndex, lastIndex);
                    // Strips all whitespace only to test whether the segment has visible text; the
                    // stored segment keeps its whitespace.
                    Pattern pt = Pattern.compile("\\s*|\t|\r|\n");
                    Matcher mt = pt.matcher(ms);
                    String mms = mt.replaceAll("");
                    if(mms.length() > 0){
                        BaseMessage bm = new BaseMessage(guid, msgBareId, from, fromName, msgTime, self, flag);
                        bm.setMsgText(ms);
                        baseMessages.add(bm);
                    }
                }
                // Moves past the token: 3 plus a 40-char token ({[ + 32 + .jpg + ]}) gives 43 in
                // the example.
                startIndex = lastIndex + m.group().length();
                PictureMessage pm = new PictureMessage(guid, msgBareId, from, fromName, msgTime, self, flag, successAttachs, errorAttachs);
                // The picture part keeps the raw token as its text and group 1 as its file id.
                pm.setMsgText(m.group());
                pm.setFileId(m.group(1));
                baseMessages.add(pm);
            }
        }
        // A FafaMsg extension takes this branch instead of trailing text, so no trailing
        // BaseMessage is added even when its type is not sharemsg.
        if(this.extendElement!=null && extendElement instanceof FafaMsg){
            FafaMsg fm = (FafaMsg)extendElement;
            if("sharemsg".equals(fm.getType())){
                // Copies the share details and this message's header into a SnsShareMessage built
                // with the same guid.
                ShareItem si = fm.getSnsShareMsg().getShareItem();
                SnsShareMessage sm = new SnsShareMessage(guid);
                sm.setAndroidclass(si.getAndroidClass());
                sm.setBizdata(si.getBizdata());
                sm.setImage(si.getImage().getImageValue());
                sm.setMsgBareId(msgBareId);
                sm.setFrom(from);
                sm.setFromName(fromName);
                sm.setMsgTime(msgTime);
                sm.setSelf(self);
                sm.setFlag(flag);
                sm.setMsgText(msgText);
                baseMessages.add(sm);
            }
        } else if (!isAMR && msgText != null && startIndex != msgText.length()) {
            String ms = msgText.substring(startIndex, msgText.length());
            Pattern pt = Pattern.compile("\\s*|\t|\r|\n");
            Matcher mt = pt.matcher(ms);
            // Whitespace-only leftovers such as a trailing newline are dropped.
            if(mt.replaceAll("").length() > 0) {
                BaseMessage bm = new BaseMessage(guid, msgBareId, from, fromName, msgTime, self, flag);
                bm.setMsgText(ms);
                baseMessages.add(bm);
            }
        }
    }

    public void clearBaseMessages() {
        this.baseMessages.clear();
    }

    /**
     * Returns "" in place of any value Utils.stringIsNull treats as empty, so callers get no null
     * here.
     */
    public String getSuccessAttachs() {
        return Utils.stringIsNull(this.successAttachs) ? "" : this.successAttachs;
    }

    public void setSuccessAttachs(String attachs) {
        this.successAttachs = attachs;
    }

    public String getErrorAttachs() {
        return Utils.stringIsNull(this.errorAttachs) ? "" : this.errorAttachs;
    }

    public void setErrorAttachs(String errorAttachs) {
        this.errorAttachs = errorAttachs;
    }

    /**
     * Reads the superclass state first, then each field in exactly the order writeToParcel writes
     * it; reordering shifts every later value. baseMessages is not parcelled, so a copy must rerun
     * genBaseMessages.
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.guid = in.readString();
        this.msgBareId = in.readString();
        this.msgResource = in.readString();
        this.msgText = in.readString();
        this.msgTime = in.readLong();
        this.self = in.readString();
        this.flag = in.readString();
        this.extendXml = in.readString();
        // Reads the extension with Element's class loader so its concrete subtype can be
        // recreated.
        this.extendElement = (Element)in.readParcelable(Element.class.getClassLoader());
        this.elementType = in.readString();
        this.from = in.readString();
        this.fromName = in.readString();
        this.successAttachs = in.readString();
        this.errorAttachs = in.readString();
        this.id = in.readString();
        this.msgType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.guid);
        dest.writeString(this.msgBareId);
        dest.writeString(this.msgResource);
        dest.writeString(this.msgText);
        dest.writeLong(this.msgTime);
        dest.writeString(this.self);
        dest.writeString(this.flag);
        dest.writeString(this.extendXml);
        dest.writeParcelable(this.extendElement, flags);
        dest.writeString(this.elementType);
        dest.writeString(this.from);
        dest.writeString(this.fromName);
        dest.writeString(this.successAttachs);
        dest.writeString(this.errorAttachs);
        dest.writeString(this.id);
        dest.writeInt(this.msgType);
    }

    /**
     * Equality uses guid alone, so a reloaded copy with different text or time still matches the
     * original.
     */
    @Override
    public boolean equals(Object o) {
        return this == o || (o != null && o instanceof ImMessage) && this.guid.equals(((ImMessage)o).getGuid());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Set only by the constructors and the parcel; there is no setter.
     */
    private String guid; // 唯一标识
    private String id;
    private String msgBareId; // JID
    private String msgResource; // JID
    private String msgText;
    private long msgTime;
    private String self;
    private String flag;
    private String extendXml;
    private Element extendElement; // 存储从服务器接收到的复杂消息或消息扩展
    private String elementType; // 对应extendElement
    private int msgType;
    private String from; // 消息来源（from字段）

    private String fromName;
    /**
     * Filled by genBaseMessages and emptied by clearBaseMessages.
     */
    private List<BaseMessage> baseMessages = new ArrayList<BaseMessage>();
    private String successAttachs;
    private String errorAttachs;
}
