/*
 * Builds a SET IQ whose child is a kill element in the userstate namespace. The element names one
 * resource in its res attribute, and that resource crosses Android parcels after the IQ base
 * state.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;

import com.talnetra.www.xml.dom.Element;

import org.jivesoftware.smack.packet.IQ;

public class BanDeviceIQ extends IQ {

	private String mResource;
	
	/**
	 * Leaves the resource null and the IQ type at its default.
	 */
	public BanDeviceIQ(){
		
	}
	
	public BanDeviceIQ(String res){
		mResource = res;
		setType(Type.SET);
	}
	
	@Override
	public String getChildElementXML() {
		return new Kill(mResource).toXML();
	}


	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		mResource = in.readString();
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(mResource);
	}


	private class Kill extends Element{
		public static final String ELEMENT = "kill";
		public static final String NAMESPACE = "http://im.fafacn.com/namespace/userstate";
	
		Kill(String res){
			setTagName(ELEMENT);
			setNamespace(NAMESPACE);
			SetAttribute("res", res);
		}
	}
}
