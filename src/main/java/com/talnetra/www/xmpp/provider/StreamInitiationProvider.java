/*
 * Parses a stream-initiation (si) IQ into the project's StreamInitiation, adding desc, auto and
 * range details to the file description. The session id and MIME type come from the si start tag
 * the parser sits on at entry. The loop then steps through events, collecting file attributes and
 * child texts into locals and handing a jabber:x:data child to DataFormProvider. The File is built
 * when the file end tag closes, and parsing stops at the si end tag, after which the collected
 * values and the form are set on the result.
 */
package com.talnetra.www.xmpp.provider;

import com.talnetra.www.common.Utils;
import com.talnetra.www.xmpp.packet.File;
import com.talnetra.www.xmpp.packet.StreamInitiation;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smackx.packet.DataForm;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.provider.DataFormProvider;
import org.xmlpull.v1.XmlPullParser;

// 文件传输
public class StreamInitiationProvider extends org.jivesoftware.smackx.provider.StreamInitiationProvider {
	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception
	{
		boolean done = false;
		String sessionID = parser.getAttributeValue("", "id");
		String mimeType = parser.getAttributeValue("", "mime-type");
		StreamInitiation streamInitiation = new StreamInitiation();
		String fileName = null;
		String fileSize = null;
		String fileHash = null;
		String fileDate = null;
		String fileDesc=null;
		String autoGet = null;
		boolean isRanged = false;
		long offset = 0;
		long length = 0;
		DataForm dataForm = null;
		// Provider used to parse the embedded data form.
		DataFormProvider dataFormProvider = new DataFormProvider();
		// Loop through all the packet parts and store the results in local
		// variables.
		while (!done)
		{
			// Each pass advances first, so the si start tag, already read for its attributes, is
			// not handled again.
			int eventType = parser.next();
			String elementName = parser.getName();
			String namespace = parser.getNamespace();
			// Start processing a new tag.
			if (eventType == XmlPullParser.START_TAG)
			{
				// Get the information for the actual file that is being sent.
				if (elementName.equals("file"))
				{
					fileName = parser.getAttributeValue("", "name");
					fileSize = parser.getAttributeValue("", "size");
					fileHash = parser.getAttributeValue("", "hash");
					fileDate = parser.getAttributeValue("", "date");
				}
				else if (elementName.equals("desc"))
				{
					// nextText leaves the parser on the desc end tag, and the next pass steps past
					// it, so that end tag is never examined.
					fileDesc = parser.nextText();
				}
				else if(elementName.equals("auto"))
				{
					autoGet= parser.nextText();
				}
				else if (elementName.equals("range"))
				{
					isRanged = true;
					// Offset and length go through Utils.tryParse with 0 passed as the fallback; a
					// range element marks the file as ranged whatever its attributes hold.
					offset = Utils.tryParse(parser.getAttributeValue("","offset"),(long)0);
					length = Utils.tryParse(parser.getAttributeValue("","length"),(long)0);
				}
				else if (elementName.equals("x") && namespace.equals("jabber:x:data"))
				{
					dataForm = (DataForm) dataFormProvider.parseExtension(parser);
				}
			}
			else if (eventType == XmlPullParser.END_TAG)
			{
				if (elementName.equals("si"))
				{
					done = true;
				}
				else if (elementName.equals("file"))
				{
					// Parse the size assuming it is a long. IF it is not, set it
					// to a zero byte file.
					long size = 0;
					// A missing or blank size gives a zero-byte file, and so does a value such as
					// "12kb", which is also logged, while "1024" becomes 1024.
					if (fileSize != null && fileSize.trim().length() != 0)
					{
						try
						{
							size = Long.parseLong(fileSize);
						}
						catch (NumberFormatException e)
						{
							e.printStackTrace();
						}
					}
					// The File is built at the file end tag, so it includes any desc, auto or
					// range seen before this point; any that appear after the end tag do not reach
					// it.
					File file = new File(fileName, size);
					file.setHash(fileHash);
					if (fileDate != null)
					{
						file.setDate(StringUtils.parseXEP0082Date(fileDate));
					}
					file.setDesc(fileDesc);
					file.setRanged(isRanged);
					if (isRanged)
					{
						org.jivesoftware.smackx.packet.StreamInitiation.Range range = new org.jivesoftware.smackx.packet.StreamInitiation.Range(offset, length);
						file.setRange(range);
					}
					file.setAuto(autoGet);
					streamInitiation.setFile(file);
				}
			}
		}
		streamInitiation.setSesssionID(sessionID);
		streamInitiation.setMimeType(mimeType);
		streamInitiation.setFeatureNegotiationForm(dataForm);
		return streamInitiation;
	}
}
