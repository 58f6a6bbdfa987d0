package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The portal's home: the list of more games, one row a game with its image and type.
 */
final class HomeScreen extends TitleScreen
{
    /** GameEntry items of the last list loaded; null until it is loaded. */
    static Vector games;
    /** One image a game, in the order of games; null until they are loaded. */
    static Image images[];
    private Menu list;

    /**
     * Shows the loading animation and loads the list of games.
     */
    static void showLoading()
    {
        // The busy animation is set first, so it is already showing while the list loads.
        PortalCanvas.setBusy();
        loadGames();
    }

    /**
     * Loads each listed game's image, then hides the loading animation.
     */
    static void hideLoading()
    {
        loadImages();
        PortalCanvas.clearBusy();
    }

    private static void loadGames()
    {
        Vector loaded = PortalCanvas.loadMoreGames();
        Vector entries = new Vector();
        // Only GameEntry items are kept; anything else the load returns is dropped.
        for(int i = 0; i < loaded.size(); i++)
            if(loaded.elementAt(i) instanceof GameEntry)
                entries.addElement(loaded.elementAt(i));
        // The list is built in full and then assigned at once, so a reader never sees it half
        // filled.
        games = entries;
        // Old images follow the old list's order, so they are dropped until loadImages runs again.
        images = null;
    }

    private static void loadImages()
    {
        // With no list there is nothing to index; images stay null.
        if(games == null)
            return;
        Image loaded[] = new Image[games.size()];
        for(int i = 0; i < loaded.length; i++)
            loaded[i] = PortalCanvas.loadImage(((GameEntry)games.elementAt(i)).imageUrl);
        // images always has one slot a game, in the order of games, and is assigned only when it
        // is complete.
        images = loaded;
    }

    HomeScreen()
    {
        // Reuses a list or images loaded before, for example by preloading, instead of requesting
        // them again.
        if(games == null)
            loadGames();
        if(images == null)
            loadImages();
        list = new Menu();
        list.setBounds(clipLeft, clipTop, clipWidth, clipHeight);
        list.listener = PortalCanvas.instance;
        for(int i = 0; i < games.size(); i++)
        {
            GameEntry game = (GameEntry)games.elementAt(i);
            Image icon = images[i];
            // IconTextItem needs an icon to lay out the text beside it.
            if(icon == null)
                icon = Image.createImage(16, 16);
            IconTextItem item = new IconTextItem();
            item.width = list.width;
            item.setIcon(icon);
            // the width IconTextItem.setText gives the text (after iconX 9, the icon and gap, less
            // textGap 4), less the 5 pixels a Menu keeps for its scroll bar
            int textWidth = list.width - (9 + icon.getWidth() + item.gap) - 4 - 5;
            TextBlock block = TextBlock.wrapText(game.typeName, textWidth, Theme.smallFont);
            // Black reads on the white list and on the grey of the selected row.
            for(int j = 0; j < block.items.size(); j++)
                ((TextItem)block.items.elementAt(j)).fgColor = 0x000000;
            item.setText(block);
            list.addItem(item);
        }
        list.selectFirst();
        addPanel(list);
    }

    public final void update()
    {
        super.update();
        list.update();
    }
}
