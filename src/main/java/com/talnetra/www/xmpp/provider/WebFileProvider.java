/*
 * Builds a WebFileIQ from the attributes of a fafawebfile element: action, file id, send time,
 * nick, file name, path and old file name. Only that start tag is read; child elements and text
 * are not examined.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.WebFileIQ;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * 微网盘
 *
 */
public class WebFileProvider implements IQProvider {

	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		WebFileIQ ret=new WebFileIQ();
		int eventType = parser.getEventType();
        boolean isBreak=false;
        // The parser is not advanced; the current event is expected to be the fafawebfile start tag.
        while(!isBreak){
        	switch (eventType) {
			case XmlPullParser.START_TAG:
				String startName = parser.getName();
				
				// Setting isBreak here is the only way the loop ends, so the result is returned
				// right after the fafawebfile attributes are copied, with the parser still on that
				// start tag.
				if("fafawebfile".equals(startName)){
					ret.setAction(parser.getAttributeValue("", "action"));
					ret.setFileid(parser.getAttributeValue("", "fileid"));
					ret.setSendtime(parser.getAttributeValue("", "sendtime"));
					ret.setNick(parser.getAttributeValue("", "nick"));
					ret.setFilename(parser.getAttributeValue("", "filename"));
					ret.setPath(parser.getAttributeValue("", "path"));
					ret.setOldfilename(parser.getAttributeValue("", "oldfilename"));
					isBreak=true;
				}
				break;
			case XmlPullParser.END_TAG:  break;
			case XmlPullParser.TEXT:break;
			}
        }
		return ret;
	}

}
