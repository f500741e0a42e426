package com.talnetra.www.xml.dom;

import android.os.Parcel;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.PacketExtension;

/**
 * XML element: a tag name, an optional prefix, attributes in the order they were set, and child
 * nodes. Its text value is held in a Text child, so that Node.toString writes it. As a Smack
 * PacketExtension it serializes itself through toString.
 */
public class Element extends Node implements PacketExtension {
	private String m_TagName;
	private String m_Prefix;
	/**
	 * Keeps attributes in insertion order. Setting an existing name again keeps its first
	 * position.
	 */
	private LinkedHashMap<String, String> m_Attributes = new LinkedHashMap<String, String>();

	public Element() {
		setNodeType(NodeType.Element);
	}

	public Element(String tagName) {
		this();
		m_TagName = tagName;
	}

	public Element(String tagName, String text) {
		this(tagName);
		// A null text adds no Text child, so getValue stays null rather than "".
		if (text != null) {
			setValue(text);
		}
	}

	public String getTagName() {
		return m_TagName;
	}

	public void setTagName(String value) {
		m_TagName = value;
	}

	public String getPrefix() {
		return m_Prefix;
	}

	public void setPrefix(String value) {
		m_Prefix = value;
	}

	/**
	 * The live map: changes made through it go straight into the element.
	 */
	public Map<String, String> getAttributes() {
		return m_Attributes;
	}

	/**
	 * The text of the element's Text children, or null when it has none.
	 */
	@Override
	public String getValue() {
		StringBuilder sb = null;
		// Several Text children are joined; "a" then "b" give "ab".
		for (Node n : getChildNodes().ToArray()) {
			if (n.getNodeType() == NodeType.Text && n.getValue() != null) {
				if (sb == null) {
					sb = new StringBuilder();
				}
				sb.append(n.getValue());
			}
		}
		return sb == null ? null : sb.toString();
	}

	/**
	 * Replaces the element's text; a null value removes it.
	 */
	@Override
	public void setValue(String value) {
		// Works on a snapshot because removeChild changes the live child list.
		for (Node n : getChildNodes().ToArray()) {
			if (n.getNodeType() == NodeType.Text) {
				removeChild(n);
			}
		}
		if (value != null) {
			AddChild(new Text(value));
		}
	}

	public boolean HasAttribute(String name) {
		return m_Attributes.containsKey(name);
	}

	public String GetAttribute(String name) {
		return m_Attributes.get(name);
	}

	/**
	 * A null value removes the attribute.
	 */
	public void SetAttribute(String name, String value) {
		if (value == null) {
			m_Attributes.remove(name);
		} else {
			m_Attributes.put(name, value);
		}
	}

	public void RemoveAttribute(String name) {
		m_Attributes.remove(name);
	}

	/**
	 * The first child element with this tag name; direct children only.
	 */
	public Element SelectSingleElement(String tagName) {
		return selectElement(this, tagName, null, false);
	}

	public Element SelectSingleElement(String tagName, boolean traverseChildren) {
		return selectElement(this, tagName, null, traverseChildren);
	}

	/**
	 * The first child element of exactly this class; direct children only.
	 */
	public Element SelectSingleElement(Class<?> type) {
		return selectElement(this, null, type, false);
	}

	public ElementList SelectElements(String tagName) {
		return SelectElements(tagName, false);
	}

	/**
	 * The child elements of exactly this class; direct children only.
	 */
	public ElementList SelectElements(Class<?> type) {
		ElementList result = new ElementList();
		for (Node ch : getChildNodes().ToArray()) {
			if (ch.getClass() == type) {
				result.Add(ch);
			}
		}
		return result;
	}

	public ElementList SelectElements(String tagName, boolean traverseChildren) {
		ElementList result = new ElementList();
		collectElements(this, tagName, traverseChildren, result);
		return result;
	}

	public String GetTag(String tagName) {
		Element el = SelectSingleElement(tagName);
		// null both when the child is missing and when it has no text.
		return el == null ? null : el.getValue();
	}

	/**
	 * Sets the text of the first child with this tag, adding the child when there is none.
	 */
	public void SetTag(String tagName, String text) {
		// Only direct children are searched. A null text clears an existing child's text, or adds
		// an element with no text.
		Element el = SelectSingleElement(tagName);
		if (el != null) {
			el.setValue(text);
		} else {
			AddChild(new Element(tagName, text));
		}
	}

	public boolean HasTag(String tagName) {
		return SelectSingleElement(tagName) != null;
	}

	public void RemoveTag(String tagName) {
		Element el = SelectSingleElement(tagName);
		if (el != null) {
			removeChild(el);
		}
	}

	private void removeChild(Node n) {
		try {
			// Failures are printed and swallowed, leaving the tree as it was.
			getChildNodes().Remove(n.getIndex());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Element selectElement(Node se, String tagName, Class<?> type, boolean traverseChildren) {
		for (Node ch : se.getChildNodes().ToArray()) {
			if (ch instanceof Element) {
				Element el = (Element) ch;
				// With no type, tagName must not be null; it is compared with equals.
				if (type != null ? el.getClass() == type : tagName.equals(el.getTagName())) {
					return el;
				}
				// Depth-first: a non-matching element's subtree is searched before its later
				// siblings.
				if (traverseChildren) {
					Element found = selectElement(ch, tagName, type, true);
					if (found != null) {
						return found;
					}
				}
			}
		}
		return null;
	}

	private static void collectElements(Node se, String tagName, boolean traverseChildren, ElementList result) {
		for (Node ch : se.getChildNodes().ToArray()) {
			if (ch instanceof Element) {
				// Nested matches are included too, each parent before its descendants.
				if (tagName.equals(((Element) ch).getTagName())) {
					result.Add(ch);
				}
				if (traverseChildren) {
					collectElements(ch, tagName, true, result);
				}
			}
		}
	}

	@Override
	public String getElementName() {
		return m_TagName;
	}

	@Override
	public String toXML() {
		// The extension XML is exactly the node's toString.
		return toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here (super's fields, tag name, prefix, attributes) must match readFromParcel.
		super.writeToParcel(dest, flags);
		dest.writeString(m_TagName);
		dest.writeString(m_Prefix);
		dest.writeMap(m_Attributes);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		m_TagName = in.readString();
		m_Prefix = in.readString();
		m_Attributes = new LinkedHashMap<String, String>();
		// Filled into a fresh LinkedHashMap, so the written order is kept.
		in.readMap(m_Attributes, String.class.getClassLoader());
	}
}
