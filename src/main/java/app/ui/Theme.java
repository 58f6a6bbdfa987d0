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
		// A wide CJK glyph is used to measure character width.
		sampleChar = '\u6ED5'; // 滕
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		mediumFont.charWidth(sampleChar);
		textFont.charWidth(sampleChar);
		textFont.getHeight();
		baseFont = textFont;
		defaultFont = mediumFont;
		int palette1[] = { 1197672, 2171169, 9157837, 12933246 };
		int palette2[] = { 14086142, 13027014, 14873594, 16573678 };
		int palette3[] = { 1730198, 5197647, 7325942, 15164039 };
		int palette4[] = { 7390199, 9605778, 12642815, 16485804 };
		int palette5[] = { 12049393, 16692513, 16773577, 16639983 };
		int palette6[] = { 1657708, 2368291, 16309383, 16035017 };
		int palette7[] = { 8535, 0, 8535, 7929894 };
		int palette8[] = { 10868211, 10066329, 8535, 7929894 };
		int palette9[] = { 3113913, 6447714, 2396354, 10168646 };
		margin = 10;
		padding = 4;
		// Screens under 240 pixels high use a 2-pixel margin instead of 10.
		if (GameCanvas.screenHeight < 240) {
			margin = 2;
		}
		headerHeight = (byte) (5 + baseFont.getHeight());
		// Row height is the font height plus 5 plus the margin, stored as a byte.
		rowHeight = (byte) (headerHeight + margin);
	}
}
