/*
 * Builds an IQ asking to delete an offline file identified by its hash. The hash is sent as the
 * filehashvalue attribute of a self-closing delofflinefile element and is carried through parcels
 * after the IQ's own fields.
 */
package com.talnetra.www.xmpp.packet.offlinefile;

import android.os.Parcel;

import org.jivesoftware.smack.packet.IQ;

public class DelOfflineFileIQ extends IQ {
    public static final String NAMESPACE = "http://im.fafacn.com/namespace/offlinefile";
    public static final String ELEMENT = "delofflinefile";
    public String FileHashValue;

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        FileHashValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(FileHashValue);
    }

    @Override
    public String getChildElementXML() {
        StringBuffer sb = new StringBuffer();
        sb.append(String.format("<%s xmlns='%s' ", ELEMENT, NAMESPACE));
        // The hash is formatted in as it stands, so a null appears as the text null.
        sb.append(String.format("filehashvalue='%s' />", FileHashValue));
        return sb.toString();
    }
}
