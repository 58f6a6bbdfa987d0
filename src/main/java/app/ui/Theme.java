/*
 * Builds shared fonts and spacing once, when the class is first used. It reads
 * GameCanvas.screenHeight at that moment, so the screen size must be set before Theme is first
 * touched.
 */
package app.ui;

import engine.base.GameCanvas;

import javax.microedition.lcdui.Font;

public final class Theme {
	private static char sampleChar;
	public static final Font smallFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static final Font mediumFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	private static Font textFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	private static Font baseFont;
	public static final Font defaultFont;
	public static byte margin;
	public static byte padding;
	private static byte headerHeight;
	public static final byte rowHeight;
	static {
		sampleChar = '\u6ED5'; // 滕
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		mediumFont.charWidth(sampleChar);
		textFont.charWidth(sampleChar);
		textFont.getHeight();
		baseFont = textFont;
		defaultFont = mediumFont;
		margin = 10;
		padding = 4;
		if (GameCanvas.screenHeight < 240) {
			margin = 2;
		}
		// A base font 16 pixels high with margin 10 gives headerHeight 21 and rowHeight 31; short
		// screens use a margin of 2 instead.
		headerHeight = (byte) (5 + baseFont.getHeight());
		rowHeight = (byte) (headerHeight + margin);
	}
}
