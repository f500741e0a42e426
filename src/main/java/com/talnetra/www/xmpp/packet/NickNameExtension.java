/*
 * Packet extension holding one nickname string under the nick element and namespace, made
 * Parcelable so it can pass inside parcelled packets. CREATOR rebuilds it through the Parcel
 * constructor, which reads the single string that writeToParcel writes.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;
import android.os.Parcelable;

import org.jivesoftware.smack.packet.PacketExtension;

public class NickNameExtension implements PacketExtension, Parcelable{
	
//	<nick xmlns="http://jabber.org/protocol/nick">
//	    My Nickname
//	</nick>
	
	public static final String ELEMENT = "nick";
    public static final String NAMESPACE = "http://jabber.org/protocol/nick";
	
    private String nickName;
    
    /**
     * Reads exactly the one string writeToParcel writes; CREATOR calls this.
     */
    public NickNameExtension(Parcel nParcel){
        this.nickName = nParcel.readString();
    }

    /**
     * Leaves nickName null until setNickName is called.
     */
    public NickNameExtension() {
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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
        dest.writeString(this.nickName);
    }
    
    public static final Creator<NickNameExtension> CREATOR = new Creator<NickNameExtension>(){

        @Override
        public NickNameExtension createFromParcel(Parcel source) {
            return new NickNameExtension(source);
        }

        @Override
        public NickNameExtension[] newArray(int size) {
            return new NickNameExtension[size];
        }
        
    };

}
