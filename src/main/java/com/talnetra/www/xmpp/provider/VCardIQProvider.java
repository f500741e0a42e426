/*
 * Parses a vCardSearch IQ into a VCardIQ carrying a single VCardItem. The loop remembers the name
 * of the most recently opened element and assigns each text event to the matching item field. The
 * item is attached to the result when the vCardSearch end tag arrives.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.VCardIQ;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public class VCardIQProvider implements IQProvider {
	
	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {

        int eventType = parser.getEventType();
        String elementName = null;
        
        VCardIQ ret=new VCardIQ();
        VCardIQ.VCardItem item=new VCardIQ.VCardItem();
        while(true){
        	switch (eventType) {
			case XmlPullParser.START_TAG:  elementName=parser.getName();   break;
			// Clearing the name at every end tag stops whitespace between elements from
			// overwriting the field just read; text under an unrecognised element name is ignored.
			case XmlPullParser.END_TAG:    elementName = null;             break;
			case XmlPullParser.TEXT:
				// Text is XML-escaped before storing, so values keep entity forms such as &amp;.
				String text = StringUtils.escapeForXML(parser.getText());
				if("nickname".equals(elementName)) item.setNickname(text);
				else if("xsex".equals(elementName)) item.setXsex(text);
				else if("bday".equals(elementName)) item.setBday(text);
				else if("fn".equals(elementName)) item.setFn(text);
				else if("orgname".equals(elementName)) item.setOrgname(text);
				else if("orgunit".equals(elementName)) item.setOrgunit(text);
				else if("photo".equals(elementName)) item.setPhoto(text);
				else if("desc".equals(elementName)) item.setDesc(text);
				else if("photourl".equals(elementName)) item.setPhotourl(text);
				break;
			}
        	// The item is attached only here, so parsing ends once the vCardSearch end tag is
        	// reached, with the parser left on that tag.
        	if (eventType==XmlPullParser.END_TAG&& "vCardSearch".equals(parser.getName())) {
        		ret.setVcardItem(item);
    			break;
            }
        	eventType = parser.next();
        }
        
        return ret;
	}
}
