/*
 * SAX handler that fills one PushMessage. The aid and datetime attributes of lastupdate become nid
 * and pushdate, and the text inside msg becomes info.
 */
package com.ellavel.push;

import java.io.StringReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

class PushXmlHandler extends DefaultHandler {

	PushMessage result = new PushMessage();

	String elementName;

	final PushReceiver receiver;

	PushXmlHandler(PushReceiver receiver) {
		this.receiver = receiver;
	}

	// external entities are never loaded
	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		return new InputSource(new StringReader(""));
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		this.elementName = qName;
		if ("lastupdate".equals(this.elementName)) {
			this.result.nid = attributes.getValue("aid");
			this.result.pushdate = attributes.getValue("datetime");
		}
	}

	public void characters(char[] ch, int start, int length) {
		if ("msg".equals(this.elementName) && ch != null && length > 0) {
			String ss = new String(ch, start, length);
			if (ss != null && !"".equals(ss.trim())) {
				// SAX may deliver one text node in several chunks, so the chunks are concatenated.
				// Whitespace-only chunks are dropped, which also ignores indentation after msg
				// closes, because elementName stays set until the next start tag.
				this.result.info = this.result.info == null ? ss : this.result.info + ss;
			}
		}
	}
}
