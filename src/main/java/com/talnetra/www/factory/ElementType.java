package com.talnetra.www.factory;

/**
 * A tag name with its namespace: the key under which ElementFactory maps an element to its class.
 */
public class ElementType {
	private String m_TagName;
	private String m_Namespace;

	public ElementType(String tagName, String ns) {
		m_TagName = tagName;
		m_Namespace = ns;
	}

	/**
	 * "namespace:tag", or the bare tag when there is no namespace.
	 */
	@Override
	public String toString() {
		// ("body", "jabber:client") gives "jabber:client:body"; a null or "" namespace gives
		// "body".
		if (m_Namespace != null && m_Namespace.length() != 0) {
			return m_Namespace + ":" + m_TagName;
		}
		return m_TagName;
	}
}
