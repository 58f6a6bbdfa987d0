package app.ui;

/**
 * One game of the more-games list, as parseGame fills it.
 */
final class GameEntry
{
    public String billFlag;
    /**
     * HomeScreen shows typeName as a row's text and imageUrl as its icon.
     */
    public String typeName;
    public String imageUrl;
    public String detailsUrl;
}
