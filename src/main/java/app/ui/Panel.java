/*
 * Holds child widgets in a rectangle sized from the GameCanvas screen size and paints them clipped
 * to its inner area. layout derives both rectangles; paint draws the background hook, then each
 * child in insertion order.
 */
package app.ui;

import engine.base.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Panel extends Widget {
	public Vector children;
	public int width;
	public int height;
	public int left;
	public int top;
	public int clipLeft;
	public int clipTop;
	public int clipWidth;
	public int clipHeight;
	private String title;

	public Panel() {
		children = new Vector();
		layout((byte) 0);
	}

	public final void layout(byte layoutMode) {
		short viewWidth = GameCanvas.screenWidth;
		short viewHeight = GameCanvas.screenHeight;

		switch (layoutMode) {
		case 0:
			top = 0;
			left = 0;
			width = viewWidth;
			height = viewHeight;
			break;

		case 1:
			width = (viewWidth * 2) / 3;
			height = viewHeight / 3;
			left = (viewWidth - width) >> 1;
			top = (viewHeight - height) >> 1;
			break;

		// On a 240 by 320 screen this gives width 213, height 192, left 13 and top 42, so the box
		// sits nearer the top than the bottom.
		case 4:
			width = (viewWidth * 8) / 9;
			height = (viewHeight * 3) / 5;
			left = (viewWidth - width) >> 1;
			top = (viewHeight - height) / 3;
			break;
		}
		title = null;

		// A one-pixel border on each side, plus padding above and below, is kept out of the clip;
		// clipHeight is height minus 2 minus twice the padding.
		clipLeft = left + 1;
		clipWidth = width - 2;

		if (title != null) {
			clipTop = top + Theme.rowHeight;
			clipHeight = (height - Theme.rowHeight) - 1 - Theme.margin;
		} else {
			clipTop = top + 1 + Theme.padding;
			clipHeight = (height - 1 - 1 - Theme.padding) - Theme.padding;
		}
	}

	public void drawBackground(Graphics g) {
		return;
	}

	public void paint(Graphics g) {
		drawBackground(g);
		g.setClip(clipLeft, clipTop, clipWidth, clipHeight);
		for (int i = 0; i < children.size(); i++) {
			Widget w = (Widget) children.elementAt(i);
			w.paint(g);
		}

	}
}
