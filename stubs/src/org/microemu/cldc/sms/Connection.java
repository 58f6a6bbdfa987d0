/*
 * Stand-in of the phone's SMS, for runs and tests on this machine: MicroEmulator opens the sms
 * protocol as this class, which stands before microemu-jsr-120 (whose messages are null) on the
 * test and run classpaths. It sends nothing: each message is recorded and printed.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {
	/** Each message sent, as "address text". */
	public static final List<String> sent = Collections.synchronizedList(new ArrayList<String>());
	/** Set by a test to make every send fail. */
	public static boolean failSending;

	private String address;

	public javax.microedition.io.Connection open(String name) throws IOException {
		address = name;
		return this;
	}

	public Message newMessage(String type) {
		return newMessage(type, address);
	}

	public Message newMessage(String type, String address) {
		// Every message is text whatever the type, unlike JSR 120, which gives binary messages and
		// rejects unknown types.
		return new Text(address);
	}

	public void send(Message message) throws IOException {
		if (failSending) {
			throw new IOException("sending failed");
		}
		String text = ((TextMessage) message).getPayloadText();
		sent.add(message.getAddress() + " " + text);
		System.out.println("SMS to " + message.getAddress() + ": " + text);
	}

	public int numberOfSegments(Message message) {
		return 1;
	}

	public Message receive() throws IOException {
		throw new IOException("this stand-in receives no messages");
	}

	public void setMessageListener(MessageListener listener) {
	}

	public void close() {
	}

	private static final class Text implements TextMessage {
		private String address;
		private String text;

		Text(String address) {
			this.address = address;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public Date getTimestamp() {
			return null;
		}

		public String getPayloadText() {
			return text;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}
