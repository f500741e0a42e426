/*
 * Packet extension that announces an offline file by hash, name and send date. Smack can serialize
 * it through toXML, and Android can pass it between components as a Parcelable. The parcel
 * constructor and writeToParcel must keep the same field order. The element name and namespace are
 * constants, so they are not parcelled.
 */
package com.talnetra.www.xmpp.packet.offlinefile;

import android.os.Parcel;
import android.os.Parcelable;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 是否有离线文件
 */
public class HasOfflineFile implements PacketExtension, Parcelable {
    public static final String NAMESPACE = "http://im.fafacn.com/namespace/offlinefile";
    public static final String ELEMENT = "hasofflinefile";
    public String FileHashValue;
    public String SendDate;
    public String FileName;

    // Parcelling part
    public static final Parcelable.Creator<HasOfflineFile> CREATOR = new Parcelable.Creator<HasOfflineFile>() {
        // Android finds this creator through the CREATOR field when unparcelling, and it hands the
        // work to the parcel constructor.
        public HasOfflineFile createFromParcel(Parcel in) {
            return new HasOfflineFile(in);
        }

        public HasOfflineFile[] newArray(int size) {
            return new HasOfflineFile[size];
        }
    };

    /**
     * Reads FileHashValue, FileName and then SendDate, the same order writeToParcel uses.
     */
    public HasOfflineFile(Parcel in) {
        this.FileHashValue = in.readString();
        this.FileName = in.readString();
        this.SendDate = in.readString();
    }

    /**
     * Leaves all three fields null until they are assigned directly.
     */
    public HasOfflineFile() {

    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    /**
     * Null fields appear as the literal text "null" inside the attribute values, and the values
     * are XML-escaped.
     */
    @Override
    public String toXML() {
        StringBuilder buf = new StringBuilder();
        buf.append("<").append(getElementName()).append(" xmlns='")
                .append(getNamespace()).append("' ");
        buf.append("filehashvalue='");
        buf.append(StringUtils.escapeForXML(this.FileHashValue));
        buf.append("' filename='");
        buf.append(StringUtils.escapeForXML(this.FileName));
        buf.append("' senddate='");
        buf.append(StringUtils.escapeForXML(SendDate));
        // The element gets an explicit empty closing tag instead of being self-closed. For
        // example, the FileName a&b.txt is written as filename='a&amp;b.txt'.
        buf.append("'>");
        buf.append("</").append(getElementName()).append(">");
        return buf.toString();
    }

    /**
     * No file descriptors are written, so this reports 0.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(FileHashValue);
        dest.writeString(FileName);
        dest.writeString(SendDate);
    }
}
