/*
 * Wraps a RawQuit element in an IQ. Callers fill it via getQuery, getChildElementXML serializes
 * it, and the Parcel methods move it as a Parcelable after the base IQ state.
 */
package com.talnetra.www.xmpp.packet.group;

import android.os.Parcel;

import org.jivesoftware.smack.packet.IQ;

public class RawQuitIQ extends IQ {

	private RawQuit m_RawQuit;
	
	public RawQuitIQ() {
		super();
		m_RawQuit = new RawQuit();
		// Called only for its side effect; in Smack, the first call assigns a generated packet ID
		// when none is set.
		this.getPacketID();
	}
	
	public RawQuitIQ(Type type) {
		// Each overloaded constructor chains to the shorter one, so all of them create the RawQuit
		// element.
		this();
		this.setType(type);
	}
	
	public RawQuitIQ(Type type, String to) {
		this(type);
		this.setTo(to);
	}
	
	public RawQuitIQ(Type type, String to, String from) {
		this(type, to);
		this.setFrom(from);
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(m_RawQuit, flags);
	}

	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		m_RawQuit = (RawQuit) in.readParcelable(RawQuit.class.getClassLoader());
	}
	
	public RawQuit getQuery() {
		return m_RawQuit;
	}

	@Override
	public String getChildElementXML() {
		return getQuery().toXML();
	}
}
