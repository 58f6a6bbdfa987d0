package app.ui;

import java.io.UnsupportedEncodingException;
import java.util.Base64;

final class Codec {

	/**
	 * Base64 of the string's chars taken as bytes (0-255), as XmlParser.hmac gives them.
	 */
	static String encode(String s) {
		try {
			// ISO-8859-1 turns each char 0-255 back into exactly that byte.
			return Base64.getEncoder().encodeToString(s.getBytes("ISO-8859-1"));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.toString());
		}
	}
}
