/*
 * Represents one menu row: a string at textX, textY in its menu's content coordinates, with size
 * fields that Menu uses for stacking, culling and highlighting. The paint variants differ only in
 * the colour set before drawText.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

public class TextItem extends Widget {
	public String text;
	public int textX;
	public int textY;
	public int width;
	public int height;
	public Menu parent;
	public int fgColor;
	private boolean focused;
	private static byte kind = 1;

	public TextItem() {
		// While fgColor holds this default value, paintNormal keeps whatever colour the Graphics
		// already has.
		fgColor = 0x1FF01;
		textX = 5;
		focused = false;
	}

	public final void paintFocused(Graphics g) {
		paintInverted(g);
	}

	public final void paintNormal(Graphics g) {
		if (fgColor != 0x1FF01) {
			g.setColor(fgColor);
		}
		drawText(g);
	}

	public void drawText(Graphics g) {
		if (font != null) {
			g.setFont(font);
		}
		if (text != null) {
			g.drawString(text, textX, textY, 0);
		}
	}

	public final void paintInverted(Graphics g) {
		g.setColor(0xFFFFFF);
		drawText(g);
	}

	public final void paint(Graphics g) {
		paintNormal(g);
	}

	public void fillBox(Graphics g, int color) {
		g.setColor(color);
		g.fillRect(textX, textY, width, height);
	}

	public final int getTop() {
		return textY;
	}

	public final int getBottom() {
		// The bottom is exclusive (textY + height), matching the spans that UiUtils.overlaps
		// tests.
		return textY + height;
	}

	public static boolean isSelectable() {
		return true;
	}

	public static boolean isFocusable() {
		return true;
	}

}
