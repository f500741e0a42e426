/*
 * Converts an arbitrary extension element and all its descendants into an Element tree.
 * parseExtension starts at the root with no parent. parseElement copies the tag name, namespace
 * and every attribute, then recurses for each child start tag and attaches each child to its
 * parent. It returns at the element's matching end tag.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.factory.ElementFactory;
import com.talnetra.www.xml.dom.Element;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * 
 * 对于元素动态扩展的处理<br/>
 * 将没处理的XML信息转为Element 结构*/
public class CommonElementProvider implements PacketExtensionProvider {
	
	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
		return parseElement(null, parser);
	}
	
	/**
	 * 将当前元素及其子元素解析为 Element
	 */
	private Element parseElement(Element parent, XmlPullParser parser) throws Exception {

		int eventType = parser.getEventType();

		// The parser must be on a start tag; any other state raises an exception carrying the
		// event type.
		if (eventType != XmlPullParser.START_TAG) {
			throw new Exception("\u65e0\u6548XmlPullParser\u72b6\u6001:" + eventType);
		}

		String TagName = parser.getName();
		String Namespace = parser.getNamespace();

		Element el = ElementFactory.GetElement("", TagName, Namespace);

		el.setTagName(TagName);
		el.setNamespace(Namespace);

		int AttrCount = parser.getAttributeCount();
		
		for (int i = 0; i < AttrCount; i++) {
			el.SetAttribute(parser.getAttributeName(i),parser.getAttributeValue(i));
		}

		// 解析元素体
		eventType = parser.next();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				parseElement(el, parser);
			} else if (eventType == XmlPullParser.END_TAG) {
				// Each nested call consumes events up to its own end tag, so an END_TAG seen here
				// closes this element.
				break;
			} else if (eventType == XmlPullParser.TEXT) {
				el.setValue(parser.getText());
			}
			eventType = parser.next();
		}

		// At the top level the new element itself is returned. Nested calls append to the parent
		// and return it, and the recursive caller ignores that value.
		if (parent == null) {
			parent = el;
		} else {
			parent.AddChild(el);
		}

		return parent;
	}		    
}
