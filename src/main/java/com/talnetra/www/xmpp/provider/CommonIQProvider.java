/*
 * Parses any IQ child element into a generic CommonIQ by passing the current element to
 * PacketParserUtils as a packet extension. The IQ is serialised back as that extension's XML.
 */
package com.talnetra.www.xmpp.provider;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * 对于元素动态扩展的处理<br/>
 * 将 IQ 的子元素作为扩展解析并保存
 */
public class CommonIQProvider implements IQProvider {
	
	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		CommonIQ iqPacket = new CommonIQ ();
		// The child's own name and namespace decide how PacketParserUtils parses it.
		iqPacket.addExtension(PacketParserUtils.parsePacketExtension(parser.getName(), parser.getNamespace(), parser));
		return iqPacket;
	}
	
	public static class CommonIQ extends IQ {
		@Override
		public String getChildElementXML() {
	        return getExtensionsXML();
		}		
	}
}
