/*
 * Parses a querymediaserver IQ reply into a QueryMediaServerIQ. It reads the group id, query type,
 * server and port from attributes of the querymediaserver start tag and ignores everything else
 * until that element closes.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.xmpp.packet.QueryMediaServerIQ;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class QueryMediaServerProvider implements IQProvider
{

	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception
	{
		int event = parser.getEventType();
        QueryMediaServerIQ result = new QueryMediaServerIQ();
        while(true){
	        switch(event){
		        case XmlPullParser.START_TAG:
		        	if(parser.getName().equals("querymediaserver")){
		        		result.setGroupid(parser.getAttributeValue("", "groupid"));
		        		// Only the type attribute is converted, by QueryType.fromString. Server
		        		// and port stay strings, for example port "5060" with no numeric check.
		        		result.setQueryType(QueryMediaServerIQ.QueryType.fromString(parser.getAttributeValue("", "type"))); 
		        		result.setServer(parser.getAttributeValue("", "server"));
		        		result.setPort(parser.getAttributeValue("", "port"));
		        	}
		        	break;
	        }
	        if(event==XmlPullParser.END_TAG && "querymediaserver".equals(parser.getName())){
	        	break;
	        }
	        event = parser.next();
        }
        return result;
	}

}
