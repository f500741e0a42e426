/*
 * Packet extension carrying an offline file value and its type under the offlinefile element,
 * Parcelable through CREATOR. The parcel constructor delegates to readParcel, which reads the two
 * strings in the order writeToParcel writes them: offlinefile first, then type.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;
import android.os.Parcelable;

import org.jivesoftware.smack.packet.PacketExtension;

public class OfflineFileExtension implements PacketExtension, Parcelable{

    public static final String NAMESPACE = "http://im.fafacn.com/namespace/offlinefile";
    public static final String ELEMENT = "offlinefile";

    private String offlinefile;
    private String type;

    public OfflineFileExtension(){
    }

    public OfflineFileExtension(Parcel source){
        readParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.offlinefile);
        dest.writeString(this.type);
    }
    
    /**
     * Public, so it can also refill an existing instance; it must consume exactly what
     * writeToParcel produced.
     */
    public void readParcel(Parcel source){
        this.offlinefile = source.readString();
        this.type = source.readString();
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String toXML() {
        return null;
    }

    public String getOfflinefile() {
        return offlinefile;
    }

    public void setOfflinefile(String offlinefile) {
        this.offlinefile = offlinefile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    
    public static final Creator<OfflineFileExtension> CREATOR = new Creator<OfflineFileExtension>(){
        @Override
        public OfflineFileExtension createFromParcel(Parcel source) {
            return new OfflineFileExtension(source);
        }
        @Override
        public OfflineFileExtension[] newArray(int size) {
            return new OfflineFileExtension[size];
        }
    };

}
