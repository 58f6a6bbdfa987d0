/*
 * Shows a fixed image as a menu row, reusing TextItem positioning so Menu can stack, highlight and
 * cull it like a text row.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class ImageItem extends TextItem {
	private Image icon;
	private int imageWidth;
	private int imageHeight;
	private boolean renderable;

	public ImageItem(int x, Image image) {
		renderable = true;
		textX = x;
		icon = image;
		imageWidth = width = icon.getWidth();
		imageHeight = height = icon.getHeight();
		// The box is two pixels larger than the image, leaving a one-pixel border that drawText
		// keeps by drawing at textX + 1, textY + 1.
		width += 2;
		height += 2;
	}

	public void fillBox(Graphics g, int bgColor) {
		g.setColor(bgColor);
		g.fillRect(textX, textY, width, height);
	}

	public final void drawText(Graphics g) {
		if (!renderable) {
			return;
		}
		g.drawRegion(icon, 0, 0, imageWidth, imageHeight, Sprite.TRANS_NONE, textX + 1,
				textY + 1, 0);
	}
}
