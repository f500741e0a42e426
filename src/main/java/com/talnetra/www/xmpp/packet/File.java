package com.talnetra.www.xmpp.packet;

import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.packet.StreamInitiation;

/**
 * The file of a stream initiation, with what the app adds to it: "auto" (the receiver takes the
 * file without asking) and the range a ranged transfer asks for. Written as StreamInitiationProvider
 * reads it.
 */
public class File extends StreamInitiation.File {
	/**
	 * Stays null unless set, and is written only when isRanged() is true.
	 */
	private StreamInitiation.Range range;
	private String auto;

	public File(String name, long size) {
		super(name, size);
	}

	public StreamInitiation.Range getRange() {
		return range;
	}

	public void setRange(StreamInitiation.Range range) {
		this.range = range;
	}

	public String getAuto() {
		return auto;
	}

	public void setAuto(String auto) {
		this.auto = auto;
	}

	@Override
	public String toXML() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("<").append(getElementName()).append(" xmlns=\"").append(getNamespace()).append("\" ");
		if (getName() != null) {
			buffer.append("name=\"").append(StringUtils.escapeForXML(getName())).append("\" ");
		}
		// A size of 0 or less leaves out the size attribute, so an empty file goes out with no
		// size.
		if (getSize() > 0) {
			buffer.append("size=\"").append(getSize()).append("\" ");
		}
		if (getDate() != null) {
			buffer.append("date=\"").append(StringUtils.formatXEP0082Date(getDate())).append("\" ");
		}
		if (getHash() != null) {
			buffer.append("hash=\"").append(getHash()).append("\" ");
		}
		// Each attribute above leaves a trailing space, so one space always sits before the ">".
		buffer.append(">");
		// An empty description is left out, just like a null one.
		if (getDesc() != null && getDesc().length() > 0) {
			buffer.append("<desc>").append(StringUtils.escapeForXML(getDesc())).append("</desc>");
		}
		if (auto != null) {
			buffer.append("<auto>").append(StringUtils.escapeForXML(auto)).append("</auto>");
		}
		if (isRanged()) {
			// A ranged file with no range set still sends an empty range element, so the receiver
			// sees the file is ranged.
			buffer.append(range != null ? range.toXML() : "<range/>");
		}
		buffer.append("</").append(getElementName()).append(">");
		return buffer.toString();
	}
}
