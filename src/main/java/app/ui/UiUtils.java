/*
 * Provides static helpers for drawing and text layout: nearest-pixel image scaling, range and span
 * tests for scrolling and culling, a single-slot clip save and restore, character-level line
 * wrapping, image loading and sending a text message.
 */
package app.ui;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class UiUtils {
	/**
	 * Scales in two passes, columns then rows, drawing the whole source under a one-pixel clip so
	 * only the chosen source line lands; newWidth and newHeight must be positive, since they are
	 * divisors.
	 */
	public static Image scaleImage(Image image, int newWidth, int newHeight) {
		int width = image.getWidth();
		int height = image.getHeight();
		Image columnsScaled = Image.createImage(newWidth, height);
		Graphics g = columnsScaled.getGraphics();
		// This is a 16.16 fixed-point step, and starting at half a step samples the middle of each
		// source span. Scaling width 100 to 50 gives a ratio of 2.0, so target columns 0 and 1
		// take source columns 1 and 3.
		int ratio = (width << 16) / newWidth;
		int sum = ratio / 2;
		for (int x = 0; x < newWidth; x++) {
			g.setClip(x, 0, 1, height);
			int dx = x - (sum >> 16);
			g.drawImage(image, dx, 0, Graphics.LEFT | Graphics.TOP);
			sum += ratio;
		}

		Image scaled = Image.createImage(newWidth, newHeight);
		g = scaled.getGraphics();
		ratio = (height << 16) / newHeight;
		sum = ratio / 2;
		for (int y = 0; y < newHeight; y++) {
			g.setClip(0, y, newWidth, 1);
			int dy = y - (sum >> 16);
			g.drawImage(columnsScaled, 0, dy, Graphics.LEFT | Graphics.TOP);
			sum += ratio;
		}

		return scaled;
	}

	public static boolean inRange(int value, int min, int max) {
		return value >= min && value <= max;
	}

	/**
	 * True when span [start, start+length) and span [otherStart, otherStart+otherLength) share at
	 * least one unit; spans that only touch do not overlap.
	 */
	public static final boolean overlaps(int start, int length, int otherStart, int otherLength) {
		return (start < otherStart + otherLength) && (otherStart < start + length);
	}

	/**
	 * There is one static slot, so a second save before a restore overwrites the first and saves
	 * cannot nest.
	 */
	public static final void saveClip(Graphics g) {
		clipX = g.getClipX();
		clipY = g.getClipY();
		clipWidth = g.getClipWidth();
		clipHeight = g.getClipHeight();
	}

	public static final void restoreClip(Graphics g) {
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	/**
	 * Breaks on newline and before the character that would push the line past width, never at
	 * word boundaries; returns null for null and an empty array for an empty string.
	 */
	public static String[] wrapText(String s, Font font, int width) {
		String[] lines = null;
		if (s != null) {
			Vector output = new Vector();
			int i = 0;
			while (i < s.length()) {
				int w = 0;
				int end = 0;
				int start = 0;
				int j;
				for (j = i; j < s.length(); j++) {
					char c = s.charAt(j);
					// The newline itself is dropped, since the line ends before it and the next
					// starts after it, so a trailing newline adds no empty line.
					if (c == 10) {
						end = j;
						start = j + 1;
						break;
					}
					w += font.charWidth(c);
					// The overflowing char starts the next line; a char wider than width alone
					// stays on a line of its own, so the loop always advances.
					if (w > width && j > i) {
						end = j;
						start = j;
						break;
					}
				}
				if (j == s.length()) {
					end = j;
					start = j;
				}

				// With width 20 and 8-pixel characters, "abcd" gives "ab" and "cd"; each line is
				// trimmed when copied out.
				output.addElement(s.substring(i, end));
				i = start;
			}

			lines = new String[output.size()];
			for (i = 0; i < output.size(); i++) {
				lines[i] = ((String) output.elementAt(i)).trim();
			}
		}
		return lines;
	}

	public static final Image loadImage(String imageName) {
		System.out.println(new StringBuffer().append("getImg:").append(
				imageName).toString());
		Image image = null;
		try {
			image = Image.createImage(imageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Returns false on any failure opening or sending, and the connection is closed in both cases.
	 */
	public static boolean sendSms(String to, String message) {
		MessageConnection smsconn = null;
		String addr = new StringBuffer().append("sms://").append(to).toString();
		try {
			smsconn = (MessageConnection) Connector.open(addr);
			TextMessage txtmessage;
			txtmessage = (TextMessage) smsconn.newMessage(MessageConnection.TEXT_MESSAGE);
			txtmessage.setPayloadText(message);
			smsconn.send(txtmessage);
		} catch (Exception e) {
			return false;
		} finally {
			if (smsconn != null) {
				try {
					smsconn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	private static int clipX;

	private static int clipY;

	private static int clipWidth;

	private static int clipHeight;
}
