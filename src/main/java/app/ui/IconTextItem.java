/*
 * Lays out and paints a list item with an icon on the left and a text block beside it. The item
 * height is the taller of the icon and the text, plus padding above and below, and it is
 * recomputed whenever either one is set. The icon must be set before the text, because setText
 * reads the icon width to place the block.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class IconTextItem extends TextItem
{

    public IconTextItem()
    {
        iconX = 9;
        gap = 9;
        textGap = 4;
        padding = 3;
    }

    public final void setIcon(Image img)
    {
        icon = img;
        updateHeight();
    }

    public final void setText(TextBlock block)
    {
        textBlock = block;
        updateHeight();
        int x = iconX + icon.getWidth();
        x += gap;
        block.setHeight(height);
        // With an icon 16 wide, the block starts at 9+16+9 = 34, is width minus 38 wide, and is
        // centered vertically in the item.
        block.setBounds(x, textY + (height - block.height >> 1), (width - x) - textGap, height);
    }

    private void updateHeight()
    {
        int textHeight = 0;
        if(textBlock != null)
            textHeight = textBlock.contentHeight;
        int iconHeight = 0;
        if(icon != null)
            iconHeight = icon.getHeight();
        // Text height 20 with a 16-pixel icon and padding 3 gives an item height of 26.
        if(textHeight > iconHeight)
            height = textHeight + padding + padding;
        else
            height = iconHeight + padding + padding;
    }

    public final void drawText(Graphics g)
    {
        if(selected)
        {
            int x = iconX - 2;
            int y = textY + (height - icon.getHeight() >> 1) - 2;
            int frameW = icon.getWidth() + 4;
            int frameH = icon.getHeight() + 4;
            int borderColor = 0x989898;
            g.setColor(borderColor);
            // The frame sits 2 pixels outside the icon, and each side stops one pixel short, so
            // the corners stay unpainted.
            g.drawLine(x + 1, y, (x + frameW) - 2, y);
            g.drawLine(x + 1, (y + frameH) - 1, (x + frameW) - 2, (y + frameH) - 1);
            g.drawLine(x, y + 1, x, (y + frameH) - 2);
            g.drawLine((x + frameW) - 1, y + 1, (x + frameW) - 1, (y + frameH) - 2);
        }
        super.drawText(g);
        g.drawImage(icon, iconX, textY + (height - icon.getHeight() >> 1), 0);
        // textBlock and icon must both be non-null before painting.
        textBlock.originY = textY + (height - textBlock.height >> 1);
        textBlock.paint(g);
    }

    private TextBlock textBlock;
    private Image icon;
    private int iconX;
    public int gap;
    private int textGap;
    private int padding;
    public boolean selected;
}
