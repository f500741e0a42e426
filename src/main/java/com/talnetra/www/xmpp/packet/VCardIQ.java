/*
 * Builds a vcard-temp query that names the vCard fields wanted in one attrs attribute, and holds
 * the answer's fields in a VCardItem of nine strings. The item plays no part in the XML that is
 * sent. It travels with the IQ only when the IQ is parcelled, written after the base IQ state and
 * after attrs.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;

import java.io.Serializable;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 查询名片: asks for the named fields (attrs, e.g. "fn") of a user's vCard; the reply carries them
 * in one VCardItem.
 */
public class VCardIQ extends IQ {
	public static final String ELEMENT = "vCardSearch";
	public static final String NAMESPACE = "vcard-temp";

	private String attrs;
	/**
	 * Null until something sets it. getChildElementXML never writes it.
	 */
	private VCardItem vcardItem;

	public String getAttrs() {
		return attrs;
	}

	public void setAttrs(String attrs) {
		this.attrs = attrs;
	}

	public VCardItem getVcardItem() {
		return vcardItem;
	}

	public void setVcardItem(VCardItem vcardItem) {
		this.vcardItem = vcardItem;
	}

	@Override
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
		// For attrs "fn" this yields <vCardSearch xmlns='vcard-temp' attrs='fn'/>. With attrs
		// null, the attribute is left out and only xmlns remains.
		buf.append("<").append(ELEMENT).append(" xmlns='").append(NAMESPACE).append("'");
		if (attrs != null) {
			// escapeForXML turns characters such as & and < into entities, so the value stays
			// inside its quoted attribute.
			buf.append(" attrs='").append(StringUtils.escapeForXML(attrs)).append("'");
		}
		buf.append("/>");
		return buf.toString();
	}

	@Override
	public void readFromParcel(Parcel in) {
		// Reads in the order writeToParcel writes: base IQ fields, then attrs, then the item. A
		// change to one order must be made in the other too.
		super.readFromParcel(in);
		attrs = in.readString();
		vcardItem = (VCardItem) in.readSerializable();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// A null string is written so that readString gives null back.
		dest.writeString(attrs);
		dest.writeSerializable(vcardItem);
	}

	public static class VCardItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private String nickname;
		private String xsex;
		private String bday;
		private String fn;
		private String orgname;
		private String orgunit;
		private String photo;
		private String desc;
		private String photourl;

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getXsex() {
			return xsex;
		}

		public void setXsex(String xsex) {
			this.xsex = xsex;
		}

		public String getBday() {
			return bday;
		}

		public void setBday(String bday) {
			this.bday = bday;
		}

		public String getFn() {
			return fn;
		}

		public void setFn(String fn) {
			this.fn = fn;
		}

		public String getOrgname() {
			return orgname;
		}

		public void setOrgname(String orgname) {
			this.orgname = orgname;
		}

		public String getOrgunit() {
			return orgunit;
		}

		public void setOrgunit(String orgunit) {
			this.orgunit = orgunit;
		}

		public String getPhoto() {
			return photo;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getPhotourl() {
			return photourl;
		}

		public void setPhotourl(String photourl) {
			this.photourl = photourl;
		}
	}
}
