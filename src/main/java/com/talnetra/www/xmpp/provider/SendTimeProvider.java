/*
 * Pulls the text of a sendtime element into a SendTimeExtension. The loop tracks the latest open
 * tag name, resets it at each end tag, and stores text only while that name is sendtime. It
 * finishes when the sendtime element closes.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.SendTimeExtension;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public class SendTimeProvider implements PacketExtensionProvider {
	@Override
	public PacketExtension parseExtension(XmlPullParser parser)throws Exception{
		int event = parser.getEventType();
        String tag = null;
        SendTimeExtension result = new SendTimeExtension();
        while(true){
	        switch(event){
		        case XmlPullParser.START_TAG:
		        	tag = parser.getName();
		        	break;
		        case XmlPullParser.END_TAG:
		        	tag = null;
		            break;
		        case XmlPullParser.TEXT:
		        	// Text is XML-escaped first, so characters such as < or & are stored as
		        	// entities.
		        	String s = StringUtils.escapeForXML(parser.getText());
		            if("sendtime".equals(tag)){
		            	result.setSendTime(s);
		            }
		            break;
	        }
	        
	        if(event==XmlPullParser.END_TAG && "sendtime".equals(parser.getName())){
	        	break;
	        }
	        event = parser.next();
        }
        return result;
	}
}
