/*
 * Wraps a kXML pull parser so callers deal only with IOException, since each parser exception is
 * rethrown with its message. A caller gives it a Reader, steps with next, and reads the name or
 * text of the current event. hmac is a separate static helper that returns the raw digest as
 * chars, one per byte, for Codec.encode to Base64.
 */
package app.ui;

import java.io.IOException;
import java.io.Reader;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Pull parser over kXML. Event codes are XmlPullParser's: 1 end of document, 2 start tag, 3 end
 * tag.
 */
final class XmlParser {
	private KXmlParser parser = new KXmlParser();

	XmlParser(Reader reader) throws IOException {
		try {
			parser.setInput(reader);
		} catch (XmlPullParserException e) {
			throw new IOException(e.getMessage());
		}
	}

	int next() throws IOException {
		try {
			return parser.next();
		} catch (XmlPullParserException e) {
			throw new IOException(e.getMessage());
		}
	}

	int getEventType() throws IOException {
		try {
			return parser.getEventType();
		} catch (XmlPullParserException e) {
			throw new IOException(e.getMessage());
		}
	}

	String getName() {
		return parser.getName();
	}

	String getText() {
		return parser.getText();
	}

	/**
	 * HMAC-SHA1 of data under key, one char per digest byte.
	 */
	static String hmac(String data, String key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
			byte[] digest = mac.doFinal(data.getBytes("UTF-8"));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				// The mask maps a signed byte to 0-255, so byte -1 becomes char 255, which
				// ISO-8859-1 in Codec.encode turns back into the same byte.
				sb.append((char) (digest[i] & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e.toString());
		}
	}
}
