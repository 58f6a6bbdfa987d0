/*
 * Title screen variant whose background adds the back-action label, right-aligned in a 25-pixel
 * bar along the bottom edge.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

final class LoadingScreen extends TitleScreen {

    LoadingScreen(PortalCanvas canvas) {
    }

    private final void drawTabText(Graphics g, String text, int x, int y) {
        g.setColor(0xffffff);
        // The shift binds after the subtraction, so this is (25 - font height) / 2: a 15-pixel
        // font gives a 5-pixel offset, centring the text in the bar.
        g.drawString(text, x - 9, y + (25 - g.getFont().getHeight() >> 1), Graphics.TOP | Graphics.RIGHT);
    }

    public final void drawBackground(Graphics g) {
        drawTitleBar(g);

        int y = height - 25;

        drawTabText(g, menuLabels[backAction], width, y);

    }

}
