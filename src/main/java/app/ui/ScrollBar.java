/*
 * Draws a five-pixel-wide vertical scroll bar whose thumb size and position follow the view's
 * share of the content.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

public final class ScrollBar
{
	public static void drawScrollBar(Graphics g, int x, int y, int height, int pos, int contentHeight, int viewHeight)
	{
		if (contentHeight == 0 || contentHeight <= viewHeight)
		{
			return;
		}
		else {
			if (pos + viewHeight > contentHeight)
			{
				pos = contentHeight - viewHeight;
			}
			g.setClip(x, y, 5, height);
			g.setColor(0xD2D2D2);
			g.fillRect(x, y, 5, height);
			// For example, height 100, content 400, view 100 and pos 300 give a thumb 25 high at
			// offset 75.
			int barHeight = (height * viewHeight) / contentHeight;
			int barPos = (pos * height) / contentHeight;
			g.setColor(0x6C6C6C);
			g.fillRect(x, y + barPos, 5, barHeight);
			return;
		}
	}
}
