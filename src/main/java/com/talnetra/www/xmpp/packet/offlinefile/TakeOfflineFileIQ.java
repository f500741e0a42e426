/*
 * Builds an IQ that requests an offline file by hash, name and recipient. The three values are
 * written as attributes of a self-closing takeofflinefile element and are parcelled after the IQ's
 * own fields.
 */
package com.talnetra.www.xmpp.packet.offlinefile;

import android.os.Parcel;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 获取离线文件
 */
public class TakeOfflineFileIQ extends IQ {
    public static final String NAMESPACE = "http://im.fafacn.com/namespace/offlinefile";
    public static final String ELEMENT = "takeofflinefile";

    public String FileHashValue;
    public String FileName;
    public String SendTo;

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // Reads hash, name and recipient in the same order writeToParcel writes them; changing one
        // side without the other shifts every value into the wrong field.
        FileHashValue = in.readString();
        FileName = in.readString();
        SendTo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(FileHashValue);
        out.writeString(FileName);
        out.writeString(SendTo);
    }

    /**
     * The three values are escaped and formatted into single-quoted attributes, and a null
     * becomes "null".
     */
    @Override
    public String getChildElementXML() {
        // For hash abc, name a&b.txt and recipient x, the output is <takeofflinefile xmlns='...'
        // filehashvalue='abc' filename='a&amp;b.txt' sendto='x' />.
        StringBuffer sb = new StringBuffer();
        sb.append(String.format("<%s xmlns='%s' ", ELEMENT, NAMESPACE));
        sb.append(String.format("filehashvalue='%s' filename='%s' sendto='%s' />", StringUtils.escapeForXML(FileHashValue), StringUtils.escapeForXML(FileName), StringUtils.escapeForXML(SendTo)));
        return sb.toString();
    }
}
