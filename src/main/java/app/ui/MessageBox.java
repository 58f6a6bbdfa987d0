/*
 * Modal box that shows a wrapped message under the same 25-pixel header bands as TitleScreen, with
 * no footer. setMessage wraps the text to the clip width and adds it as a child block. When the
 * text is taller than the clip area, it grows and recenters the box. update closes the box by
 * clearing PortalCanvas.screens[1].
 */
package app.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import engine.base.GameCanvas;

public final class MessageBox extends TitleScreen
{

    public MessageBox()
    {
        layout((byte)1);
        clipLeft = left;
        clipTop = top + 25;
        clipWidth = width;
        clipHeight = height - 25;
    }

    public final void setMessage(String message)
    {
        // The text width keeps 11 pixels of the clip width as margin, and each line takes the font
        // height plus one pixel.
        int w = (clipWidth - 5) - 6;
        String lines[] = UiUtils.wrapText(message, Theme.smallFont, w);
        int h = lines.length * (Theme.smallFont.getHeight() + 1);
        Menu block = TextBlock.wrapText(message, w, Theme.smallFont);
        addPanel(block);
        if(h < clipHeight)
            block.setBounds(clipLeft, clipTop, clipWidth, clipHeight);
        else
        {
            // grow the box to fit the text and center it vertically
            height = h + 25;
            clipHeight = h;
            // Top is clamped at 0: on a 320-pixel screen, a 325-pixel box gives (320-325)/2 = -2,
            // so the box starts at the top edge.
            top = (GameCanvas.screenHeight - height) / 2 <= 0 ? 0 : (GameCanvas.screenHeight - height) / 2;
            clipTop = top + 25;
            block.setBounds(clipLeft, clipTop, clipWidth, h);
        }
    }

    public final void drawBackground(Graphics g)
    {
        g.setFont(Theme.smallFont);
        g.setClip(left, top, width, height);
        g.setColor(0xffffff);
        g.fillRect(left, top, width, height);
        g.setColor(0);
        // Width and height minus one keep the outline inside the filled area.
        g.drawRect(left, top, width - 1, height - 1);
        int y = top;
        g.setColor(0x686666);
        g.fillRect(left, top, width, 12);
        y += 12;
        g.setColor(0x262425);
        g.fillRect(left, y, width, 11);
        y += 11;
        g.setColor(0x3f770a);
        g.fillRect(left, y, width, 2);
    }

    public final void update()
    {
        super.update();
        // FIRE and keys 99 and 98 close this box by clearing screens[1]. The superclass update runs
        // first, so key 98 also triggers the game-exit check there.
        if(GameCanvas.pressAction == Canvas.FIRE || GameCanvas.pressAction == 99 || GameCanvas.pressAction == 98)
            PortalCanvas.screens[1] = null;
    }

    public final void paint(Graphics g)
    {
        super.paint(g);
    }
}
