/*
 * Holds one user's profile and score fields and formats them into a single debug string.
 */
package app.ui;

public final class UserInfo
{

    public UserInfo()
    {
        uid = null;
        sessionKey = null;
        userName = "";
        province = "";
        city = "";
        profilePictureUrl = null;
        // The signature starts as a fixed non-empty default, while uid, sessionKey and
        // profilePictureUrl start null.
        signature = "\u5F00\u5FC3";
        gameName = "";
        score = 0;
        rank = 0;
        gameFeint = "";
    }

    public final String toString()
    {
        // Null fields print as the text null, and achieve and online are written as fixed values
        // rather than read from fields.
        return (new StringBuffer("User name ")).append(userName).append(" province ").append(province).append("  city ").append(city).append(" profilePictureUrl  ").append(profilePictureUrl).append(" sig ").append(signature).append(" gameName ").append(gameName).append(" achieve ").append(0).append(" score ").append(score).append(" rank ").append(rank).append(" online ").append(false).append("  gameFeint ").append(gameFeint).toString();
    }

    public String uid;
    public String sessionKey;
    public String userName;
    public String province;
    public String city;
    public String profilePictureUrl;
    public String signature;
    public String gameName;
    public int score;
    public int rank;
    public String gameFeint;
}
