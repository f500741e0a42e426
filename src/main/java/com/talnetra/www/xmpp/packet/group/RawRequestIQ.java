/*
 * Wraps a RawRequest element in an IQ. The element carries a group ID and a rawtype of audio,
 * video or audiovideo. Callers set these through getQuery before sending, and getChildElementXML
 * serializes the element.
 */
package com.talnetra.www.xmpp.packet.group;

import android.os.Parcel;

import org.jivesoftware.smack.packet.IQ;

public class RawRequestIQ extends IQ {

	private RawRequest m_RawRequest;
	
	public RawRequestIQ() {
		super();
		m_RawRequest = new RawRequest();
		// Called only for its side effect; in Smack, the first call assigns a generated packet ID
		// when none is set.
		this.getPacketID();
	}
	
	public RawRequestIQ(Type type) {
		this();
		this.setType(type);
	}
	
	public RawRequestIQ(Type type, String to) {
		this(type);
		this.setTo(to);
	}
	
	public RawRequestIQ(Type type, String to, String from) {
		this(type, to);
		this.setFrom(from);
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(m_RawRequest, flags);
	}

	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		// Replaces the element created in the constructor with the one read back, using
		// RawRequest's class loader to find it.
		m_RawRequest = (RawRequest) in.readParcelable(RawRequest.class.getClassLoader());
	}
	
	public RawRequest getQuery() {
		return m_RawRequest;
	}

	@Override
	public String getChildElementXML() {
		return getQuery().toXML();
	}
}
