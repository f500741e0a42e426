/*
 * Packet extension holding a send-time string under the sendtime element and time namespace,
 * Parcelable through CREATOR. The parcel constructor reads the single string that writeToParcel
 * writes, so a round trip restores sendTime unchanged, null included.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;
import android.os.Parcelable;

import org.jivesoftware.smack.packet.PacketExtension;

public class SendTimeExtension implements PacketExtension, Parcelable{
	
	public static final String ELEMENT = "sendtime";
    public static final String NAMESPACE = "http://jabber.org/protocol/time";
	
    private String sendTime;
    
    /**
     * CREATOR calls this; it reads exactly one string.
     */
    public SendTimeExtension(Parcel parcel){
    	this.sendTime = parcel.readString();
    }

    public SendTimeExtension() {
    }
    

    public String getSendTime() {
		return sendTime;
	}
    
    public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(this.sendTime);
    }
    
    public static final Creator<SendTimeExtension> CREATOR = new Creator<SendTimeExtension>(){

        @Override
        public SendTimeExtension createFromParcel(Parcel source) {
            return new SendTimeExtension(source);
        }

        @Override
        public SendTimeExtension[] newArray(int size) {
            return new SendTimeExtension[size];
        }
        
    };

}
