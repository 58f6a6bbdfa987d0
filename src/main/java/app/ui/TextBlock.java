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
     * Adds one text item per line returned by UiUtils.wrapText for the width. The block and every
     * item use the given font.
     */
    public static final TextBlock wrapText(String text, int width, Font font)
    {
        TextBlock block = new TextBlock();
        block.labelFont = font;
        String lines[] = UiUtils.wrapText(text, font, width);
        for(int i = 0; i < lines.length; i++)
        {
            TextItem item = block.addTextItem(lines[i]);
            item.font = font;
        }

        return block;
    }
}
