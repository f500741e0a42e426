package com.talnetra.www.xml.dom;

/**
 * XML document node: its children, with an optional version and encoding for the declaration.
 */
public class Document extends Node {
	/**
	 * Both stay null until set; nothing here gives them a default.
	 */
	private String m_Version = null;
	private String m_Encoding = null;

	public Document() {
		setNodeType(NodeType.Document);
	}

	public String getVersion() {
		return m_Version;
	}

	public void setVersion(String value) {
		m_Version = value;
	}

	public String getEncoding() {
		return m_Encoding;
	}

	public void setEncoding(String value) {
		m_Encoding = value;
	}
}
