/*
 * Turns the seven string fields of a web-disk file operation into attributes of one empty
 * fafawebfile element in the employee namespace, skipping those still null. The same seven fields
 * travel through an Android Parcel after the base IQ state, read back in the order they are
 * written.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 微网盘: a file of the user's web disk (sent, renamed or removed), all of it in attributes of
 * "fafawebfile".
 */
public class WebFileIQ extends IQ {
	public static final String ELEMENT = "fafawebfile";
	public static final String NAMESPACE = "http://im.fafacn.com/namespace/employee";

	private String action;
	private String fileid;
	private String sendtime;
	private String nick;
	private String filename;
	private String path;
	private String oldfilename;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getOldfilename() {
		return oldfilename;
	}

	public void setOldfilename(String oldfilename) {
		this.oldfilename = oldfilename;
	}

	@Override
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
		buf.append("<").append(ELEMENT).append(" xmlns='").append(NAMESPACE).append("'");
		appendAttr(buf, "action", action);
		appendAttr(buf, "fileid", fileid);
		appendAttr(buf, "sendtime", sendtime);
		appendAttr(buf, "nick", nick);
		appendAttr(buf, "filename", filename);
		appendAttr(buf, "path", path);
		appendAttr(buf, "oldfilename", oldfilename);
		buf.append("/>");
		return buf.toString();
	}

	/**
	 * Appends nothing for a null value, so an unset field is absent rather than empty, while an
	 * empty string still yields name=''. Only the value is escaped, so the name must already be a
	 * valid attribute name, as every caller's constant is.
	 */
	private static void appendAttr(StringBuilder buf, String name, String value) {
		if (value != null) {
			buf.append(" ").append(name).append("='").append(StringUtils.escapeForXML(value)).append("'");
		}
	}

	@Override
	public void readFromParcel(Parcel in) {
		// Must keep the exact order of writeToParcel. Each null string comes back as null.
		super.readFromParcel(in);
		action = in.readString();
		fileid = in.readString();
		sendtime = in.readString();
		nick = in.readString();
		filename = in.readString();
		path = in.readString();
		oldfilename = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(action);
		dest.writeString(fileid);
		dest.writeString(sendtime);
		dest.writeString(nick);
		dest.writeString(filename);
		dest.writeString(path);
		dest.writeString(oldfilename);
	}
}
