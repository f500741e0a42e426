/*
 * Wraps one platform XmlSerializer and forwards each XmlPull call to it unchanged. Callers follow
 * the usual XmlPull order: setOutput, then startDocument, then tags, attributes and text, then
 * endDocument and flush. The tag and text methods return the wrapper itself, so chained calls stay
 * on this class.
 */
package com.talnetra.www.xml;

import android.util.Xml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

import org.xmlpull.v1.XmlSerializer;

/**
 * The XmlSerializer that Node uses to write its tree: the platform's serializer, taken through
 * android.util.Xml.
 */
public class FastXmlSerializer implements XmlSerializer {
	/**
	 * Each wrapper creates its own serializer, so separate wrappers never share output or depth
	 * state.
	 */
	private final XmlSerializer m_Serializer = Xml.newSerializer();

	public void setFeature(String name, boolean state) {
		m_Serializer.setFeature(name, state);
	}

	public boolean getFeature(String name) {
		return m_Serializer.getFeature(name);
	}

	public void setProperty(String name, Object value) {
		m_Serializer.setProperty(name, value);
	}

	public Object getProperty(String name) {
		return m_Serializer.getProperty(name);
	}

	public void setOutput(OutputStream os, String encoding) throws IOException {
		m_Serializer.setOutput(os, encoding);
	}

	public void setOutput(Writer writer) throws IOException {
		m_Serializer.setOutput(writer);
	}

	public void startDocument(String encoding, Boolean standalone) throws IOException {
		m_Serializer.startDocument(encoding, standalone);
	}

	public void endDocument() throws IOException {
		m_Serializer.endDocument();
	}

	public void setPrefix(String prefix, String namespace) throws IOException {
		m_Serializer.setPrefix(prefix, namespace);
	}

	public String getPrefix(String namespace, boolean generatePrefix) {
		return m_Serializer.getPrefix(namespace, generatePrefix);
	}

	public int getDepth() {
		return m_Serializer.getDepth();
	}

	public String getNamespace() {
		return m_Serializer.getNamespace();
	}

	public String getName() {
		return m_Serializer.getName();
	}

	/**
	 * Returns this wrapper, not the inner serializer's result, so a chain such as
	 * startTag(...).attribute(...) keeps calling through this class.
	 */
	public XmlSerializer startTag(String namespace, String name) throws IOException {
		m_Serializer.startTag(namespace, name);
		return this;
	}

	public XmlSerializer attribute(String namespace, String name, String value) throws IOException {
		m_Serializer.attribute(namespace, name, value);
		return this;
	}

	public XmlSerializer endTag(String namespace, String name) throws IOException {
		m_Serializer.endTag(namespace, name);
		return this;
	}

	public XmlSerializer text(String text) throws IOException {
		m_Serializer.text(text);
		return this;
	}

	/**
	 * Writes len characters of buf starting at start; for buf "abcdef", start 2 and len 3, it
	 * writes "cde".
	 */
	public XmlSerializer text(char[] buf, int start, int len) throws IOException {
		m_Serializer.text(buf, start, len);
		return this;
	}

	public void cdsect(String text) throws IOException {
		m_Serializer.cdsect(text);
	}

	public void entityRef(String text) throws IOException {
		m_Serializer.entityRef(text);
	}

	public void processingInstruction(String text) throws IOException {
		m_Serializer.processingInstruction(text);
	}

	public void comment(String text) throws IOException {
		m_Serializer.comment(text);
	}

	public void docdecl(String text) throws IOException {
		m_Serializer.docdecl(text);
	}

	public void ignorableWhitespace(String text) throws IOException {
		m_Serializer.ignorableWhitespace(text);
	}

	/**
	 * Pushes whatever is buffered to the stream or writer given to setOutput.
	 */
	public void flush() throws IOException {
		m_Serializer.flush();
	}
}
