/*
 * Extracts the nickname text from a nick element into a NickNameExtension. The loop remembers the
 * name of the most recent start tag, clears it at any end tag, and stores text only while that
 * name is nick. The nick end tag ends parsing.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.NickNameExtension;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public class NickNameProvider implements PacketExtensionProvider {
	@Override
	public PacketExtension parseExtension(XmlPullParser parser)throws Exception{
		int event = parser.getEventType();
        String tag = null;
        NickNameExtension result = new NickNameExtension();
        while(true){
	        switch(event){
		        case XmlPullParser.START_TAG:
		        	tag = parser.getName();
		        	break;
		        case XmlPullParser.END_TAG:
		        	tag = null;
		            break;
		        case XmlPullParser.TEXT:
		        	// Text is XML-escaped before storing, so a nick written as a&b is kept as
		        	// a&amp;b.
		        	String s = StringUtils.escapeForXML(parser.getText());
		            if("nick".equals(tag)){
		            	result.setNickName(s);
		            }
		            break;
	        }
	        
	        if(event==XmlPullParser.END_TAG && "nick".equals(parser.getName())){
	        	break;
	        }
	        event = parser.next();
        }
        return result;
	}
}
