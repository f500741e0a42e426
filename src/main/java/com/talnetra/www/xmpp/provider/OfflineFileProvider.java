/*
 * Reads an offlinefile element into an OfflineFileExtension. It takes the type attribute from the
 * start tag and the text content as the file value, and stops at the closing offlinefile tag.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.OfflineFileExtension;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class OfflineFileProvider implements PacketExtensionProvider
{
	@Override
	public PacketExtension parseExtension(XmlPullParser parser)	throws Exception
	{
		int event = parser.getEventType();
        OfflineFileExtension result = new OfflineFileExtension();
        while(true){
	        switch(event){
		        case XmlPullParser.START_TAG:
		        	if("offlinefile".equals(parser.getName())){
		        		result.setType(parser.getAttributeValue("", "type"));
		        	}
		        	break;
		        case XmlPullParser.TEXT:
		        	// Every TEXT event overwrites the value, so when text is split by child
		        	// elements only the last text run is kept.
		        	result.setOfflinefile(parser.getText());
		            break;
	        }
	        if(event==XmlPullParser.END_TAG && "offlinefile".equals(parser.getName())){
	        	break;
	        }
	        event = parser.next();
        }
        return result;
	}

}
