package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextBlock extends Menu
{

    public TextBlock()
    {
        filled = false;
        useFill = false;
        visibleItems = new Vector();
        labelFont = Theme.defaultFont;
        useFill = false;
    }

    /**
     * Adds one text item per line returned by UiUtils.wrapText for width i. The block and every
     * item use the given font.
     */
    public static final TextBlock wrapText(String s, int i, Font font)
    {
        TextBlock textblock = new TextBlock();
        textblock.labelFont = font;
        String as[] = UiUtils.wrapText(s, font, i);
        for(int j = 0; j < as.length; j++)
        {
            TextItem menuitem = textblock.addTextItem(as[j]);
            menuitem.font = font;
        }

        return textblock;
    }
}
