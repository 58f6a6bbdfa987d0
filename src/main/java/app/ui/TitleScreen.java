/*
 * Base screen with a 25-pixel title bar across the top and a 25-pixel footer showing two labels
 * from menuLabels, chosen by selectAction and backAction. The clip area is the space between the
 * two bars. Children are attached through addPanel, and update ends the game when pressAction is
 * 98, after the panel's own update has run.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import engine.base.GameCanvas;

public class TitleScreen extends Panel
    implements ActionListener
{

    public TitleScreen()
    {
        menuLabels = (new String[] {
            "\u8FD4\u56DE\u6E38\u620F", "\u8FD4\u56DE\u4E0A\u4E00\u7EA7"
        });
        clipLeft = 0;
        clipTop = 25;
        clipWidth = width;
        // This is the height minus the header and footer bands, each 12+11+2 = 25 pixels.
        clipHeight = (height - 25) - 25;
        selectAction = 0;
        backAction = 1;
    }

    public void drawBackground(Graphics g)
    {
        drawTitleBar(g);
        int y = height - 25;
        g.setFont(Theme.smallFont);
        g.setColor(0xffffff);
        // Subtraction binds before >>, so the text is centered in the 25-pixel bar.
        g.drawString(menuLabels[selectAction], 9, y + (25 - g.getFont().getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
        g.drawString(menuLabels[backAction], width - 9, y + (25 - g.getFont().getHeight() >> 1), Graphics.TOP | Graphics.RIGHT);
    }

    protected final void drawTitleBar(Graphics g)
    {
        g.setClip(left, top, width, height);
        g.setColor(0xffffff);
        g.fillRect(left, top, width, height);
        int y = top;
        g.setColor(0x686666);
        g.fillRect(left, top, width, 12);
        y += 12;
        g.setColor(0x262425);
        g.fillRect(left, y, width, 11);
        y += 11;
        g.setColor(0x3f770a);
        g.fillRect(left, y, width, 2);
        // The icon and the title text are placed at x 0 and y 0 of the screen, not relative to
        // left and top.
        g.drawImage(titleIcon, 0, 0, Graphics.TOP | Graphics.LEFT);
        int x = 0 + titleIcon.getWidth();
        x += 7;
        g.setColor(0xffffff);
        g.setFont(Theme.smallFont);
        g.drawString("\u79FB\u52A8\u6E38\u620F\u5708\u5708", x, 25 - g.getFont().getHeight() >> 1, Graphics.TOP | Graphics.LEFT);
        // The footer repeats the header bands in mirror order, drawn upward from the bottom edge.
        y = (top + height) - 11;
        g.setColor(0x262425);
        g.fillRect(left, y, width, 11);
        y -= 12;
        g.setColor(0x686666);
        g.fillRect(left, y, width, 12);
        y -= 2;
        g.setColor(0x3f770a);
        g.fillRect(left, y, width, 2);
    }

    public void onAction(Object source, int action)
    {
    }

    public void update()
    {
        super.update();
        // When pressAction is 98, the whole game exits after the normal update.
        if(GameCanvas.pressAction == 98)
            PortalCanvas.exitGame();
    }

    /**
     * Records this panel as the widget's owner, then appends the widget to children.
     */
    public final void addPanel(Widget widget)
    {
        widget.owner = this;
        children.addElement(widget);
    }

    public String menuLabels[];
    /**
     * Loaded once when the class initializes and shared by every instance; drawTitleBar needs it
     * to be non-null.
     */
    private static Image titleIcon = UiUtils.loadImage("/res/title_icon.png");

}
