/*
 * Runs the portal's screen flow and its server traffic on top of the engine's progress screen.
 * launch installs it on the engine canvas in state 100, where beforeUpdate starts LoginLoader and
 * waits for homeScreen to be set, then requests state 110, whose step handling starts MenuLoader
 * to show the home screen. Every request goes through httpGet, which signs the path, attaches
 * currentUser's session headers and logs in again once on status 1007; the XML replies are parsed
 * into UserInfo and GameEntry objects. The static busy flag and the two-layer screens array are
 * shared by the loader threads, drawing and updates.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.xmlpull.v1.XmlPullParser;

public final class PortalCanvas extends engine.base.ProgressScreen implements ActionListener {

    /**
     * Engine canvas that launch runs on its own thread and puts on the display.
     */
    private static engine.base.GameCanvas gameCanvas;

    /**
     * Set by launch and cleared by exitGame; showError drops messages while it is false.
     */
    private static boolean started = false;
    public static boolean exitRequested = false;
    public static PortalCanvas instance;
    public static javax.microedition.midlet.MIDlet midlet;
    /**
     * The displayable shown before launch, restored by exitGame.
     */
    private static Displayable previousDisplay;
    /**
     * When set, onAction destroys the MIDlet after opening a game's page.
     */
    public static boolean pendingReset = false;
    public static boolean paused = false;

    /**
     * Set by LoginLoader after a successful login; beforeUpdate polls it to leave state 100, and
     * MenuLoader installs it as the main screen.
     */
    public static HomeScreen homeScreen = null;

    /**
     * Chooses httpGet's route: true sends requests to a fixed address with the real host in the
     * X-Online-Host header, false opens baseUrl directly.
     */
    private static boolean useGateway = true;

    /**
     * Two layers: index 0 holds the main screen and index 1 the error dialog from showError. draw
     * paints them from low to high, and beforeUpdate updates only the highest visible one.
     */
    public static Widget[] screens;
    
    /**
     * Fifteen spinner frames, drawn one per frame while busy is set.
     */
    private static Image[] loadingFrames;
    
    private int frameIndex;

    /**
     * While set, draw overlays the spinner and beforeUpdate skips widget updates. The loader
     * threads write it as well as the update loop.
     */
    private static boolean busy;
    /**
     * Set only during httpGet's re-login, so the nested requests made by that login and its repeat
     * cannot start another one.
     */
    private static boolean refreshing;

    private static String serviceName = "cmgcenter";
    private static String baseUrl = "http://gmu.g188.net/cmgcenter";
    private static String hostName = "gmu.g188.net";
    /**
     * Filled by setLoginParams. The key goes out as the X-OF-Key header and into score messages;
     * the secret is used only for signing.
     */
    private static String signKey = "";
    private static String signSecret = "";

    /**
     * Null until a login succeeds; refreshUser replaces it, with null on any failure. Its session
     * key and uid are sent as headers on every later request.
     */
    public static UserInfo currentUser;
    private static String phoneNumber = "13900000000";
    private static int gameId = 0;

    // Error strings (Chinese)
    private static String[] serverErrorKeys = {
        "\u7528\u6237\u672a\u4f7f\u7528\u6b63\u786e\u7684\u63a5\u5165\u70b9", "\u6709\u7528\u6237\u4f7f\u7528\u975e\u6b63\u5e38\u65b9\u5f0f\u8fdb\u884c\u767b\u9646", "\u7528\u6237\u53d1\u8d77\u7684\u8bf7\u6c42\u5c1a\u672a\u5f00\u53d1", "\u7528\u6237\u4f7f\u7528\u5916\u6302\u7b49\u975e\u5408\u6cd5\u624b\u6bb5\uff0c\u4e0a\u4f20\u6210\u7ee9\u7b49", "\u7cfb\u7edf\u5728\u8c03\u7528\u5e94\u7528\u63a5\u53e3\u53c2\u6570\u51fa\u9519", "\u670d\u52a1\u7aef\u4f1a\u8bdd\u8fc7\u671f", "\u7531\u4e8e\u7f51\u7edc\u3001\u63a5\u53e3\u51fa\u9519\uff0c\u6216\u662f\u793e\u533a\u6570\u636e\u5e93\u51fa\u73b0\u95ee\u9898"
    };
    /**
     * Matched to serverErrorKeys by index: extractMessage shows entry i when the server's message
     * equals serverErrorKeys[i]. fetchUserInfo also uses entries 0 and 2 directly.
     */
    private static String[] localErrorMessages = {
        "\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u4fee\u6539\u7f51\u7edc\u8bbe\u7f6e\uff01", "\u767b\u9646\u5931\u8d25\uff0c\u8bf7\u4f7f\u7528\u6b63\u786e\u65b9\u5f0f\u8fdb\u884c\u767b\u9646\uff01", "\u5e94\u7528\u7cfb\u7edf\u7ef4\u62a4\u4e2d\uff0c\u8bf7\u7a0d\u540e\u5c1d\u8bd5\uff01", "\u8bf7\u6c42\u88ab\u62d2\u7edd\uff0c\u8bf7\u4f7f\u7528\u6b63\u786e\u7684\u65b9\u5f0f\uff0c\u91cd\u65b0\u53d1\u9001\uff01", "\u5e94\u7528\u51fa\u9519\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\uff01", "\u94fe\u63a5\u8d85\u65f6\uff0c\u8bf7\u91cd\u65b0\u767b\u9646\uff01", "\u5e94\u7528\u51fa\u9519\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\uff01", "\u793e\u533a\u7cfb\u7edf\u6b63\u5728\u7ef4\u62a4\u4e2d\uff01"
    };
    /**
     * Shown by httpGet whenever a request fails with an IOException.
     */
    private static String maintenanceMessage = "\u7cfb\u7edf\u7ef4\u62a4\u4e2d\uff0c\u8bf7\u7a0d\u540e\u767b\u9646";

    /**
     * The constructor runs before the state override below and sets state 110. The engine thread
     * starts only after this canvas is built and has its first state.
     */
    public static void launch(javax.microedition.midlet.MIDlet midlet) {
        started = true;
        PortalCanvas.midlet = midlet;
        gameCanvas = new engine.base.GameCanvas(midlet);
        instance = new PortalCanvas();
        // Replaces the constructor's 110, so the login path in beforeUpdate runs before the menu
        // is shown.
        instance.pendingState = 100;
        new Thread(gameCanvas).start();
        engine.base.GameCanvas.setScreen(instance);
        // Read before setCurrent, so it holds whatever was on screen before the portal.
        previousDisplay = javax.microedition.lcdui.Display.getDisplay(midlet).getCurrent();
        javax.microedition.lcdui.Display.getDisplay(midlet).setCurrent(gameCanvas);
    }

    /**
     * Needs launch to have run first, since instance and midlet are used here. Clearing started
     * stops later errors from creating dialogs.
     */
    public static void exitGame() {
        started = false;
        instance.pendingState = -1;
        javax.microedition.lcdui.Display.getDisplay(midlet).setCurrent(previousDisplay);
    }

    /**
     * Also resets the static screens and loadingFrames, so a second instance discards the first
     * one's layers.
     */
    public PortalCanvas() {
        instance = this;

		// load the loading animation frames
		screens = new Widget[2];
		loadingFrames = new Image[15];
		String basePath = "/res/load/L";
		// Frame files are numbered with two digits: i = 7 loads "/res/load/L07.png" and i = 12
		// loads "/res/load/L12.png".
		for (int i = 1; i <= loadingFrames.length; i++) {
			if (i < 10)
				loadingFrames[i - 1] = UiUtils.loadImage(basePath + "0" + i + ".png");
			else
				loadingFrames[i - 1] = UiUtils.loadImage(basePath + i + ".png");
		}
		
        super.pendingState = 110;
    }

    public static void setBusy() {
        busy = true;
    }

    /**
     * Called from LoginLoader and MenuLoader threads to end the spinner and resume widget updates.
     */
    public static void clearBusy() {
        busy = false;
    }

    public static void setLoginParams(String url, int gameId, String signKey, String signSecret) {
        PortalCanvas.gameId = gameId;
        PortalCanvas.signKey = signKey;
        PortalCanvas.signSecret = signSecret;
    }

    /**
     * Sizes are narrowed to short, so values above 32767 do not keep their value.
     */
    public static void setCanvasSize(int width, int height) {
        engine.base.GameCanvas.screenWidth = (short) width;
        engine.base.GameCanvas.screenHeight = (short) height;
    }

    /**
     * Called by LoginLoader and by httpGet's re-login. A failure leaves currentUser null, which
     * removes the session headers from later requests.
     */
    public static void refreshUser() {
        currentUser = fetchUserInfo();
        System.out.println(currentUser);
    }

    /**
     * The fetched flag tells where a failure happened. An exception thrown out of httpGet shows
     * localErrorMessages[0]; anything failing after httpGet returns, in decoding, parsing or
     * reading the status, shows localErrorMessages[2].
     */
    private static UserInfo fetchUserInfo() {
        boolean fetched = false;
        try {
            String urlPath = "/op/games/" + gameId + "/auto_reg";
            
            byte[] data = httpGet(urlPath);
            fetched = true;

			String xmlStr = new String(data, "UTF-8");
			System.out.println(xmlStr);

			InputStream is = new ByteArrayInputStream(data);

			InputStreamReader reader = new InputStreamReader(is, "UTF-8");
	        XmlParser parser = new XmlParser(reader);
            
            // Reads from the start of the document and stops at the first closing user or
            // highScore tag, or at the end of the document. The status is then taken from the raw
            // text, not from the parser.
            UserInfo userInfo = parseUserInfo(parser);
            is.close();
            System.out.println("...Login over...");
            // Only the exact text "0" counts as success; any other status shows the server's
            // message, mapped through extractMessage.
            String status = extractStatus(xmlStr);
            if (status.equals("0")) {
                return userInfo;
            }
            showError(extractMessage(xmlStr));
            return null;
        } catch (Exception e) {
            if (!fetched) {
                showError(localErrorMessages[0]);
            } else {
                showError(localErrorMessages[2]);
            }
            engine.base.GameCanvas.debugInfo = "getLoginInfo:" + e.getMessage();
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The body is "#key#score#": with signKey "k1" and score 250 it is "#k1#250#". The result of
     * UiUtils.sendSms is returned as is.
     */
    public static boolean sendScoreSms(int score) {
        String destination = "1065000000";
        String sep = "#";
        StringBuffer sb = new StringBuffer();
        sb.append(sep)
         .append(signKey)
         .append(sep)
         .append(score)
         .append(sep);
        return UiUtils.sendSms(destination, sb.toString());
    }

    /**
     * A plain text search, not XML parsing: it takes the text between the first "<message>" and
     * the first "</message>". It then swaps in the local text when that matches one of the server
     * keys, and otherwise returns the text unchanged.
     */
    private static String extractMessage(String xmlStr) {
        String tag = "<message>";
        int start = xmlStr.indexOf(tag) + tag.length();
        int end = xmlStr.indexOf("</message>");
        String msg = xmlStr.substring(start, end);
        for (int i = 0; i < serverErrorKeys.length; i++) {
            if (msg.equals(serverErrorKeys[i])) {
                msg = localErrorMessages[i];
                break;
            }
        }
        return msg;
    }

    /**
     * Text search like extractMessage: "<r><status>1007</status></r>" yields "1007".
     */
    private static String extractStatus(String xmlStr) {
        String tag = "<status>";
        int start = xmlStr.indexOf(tag) + tag.length();
        int end = xmlStr.indexOf("</status>");
        return xmlStr.substring(start, end);
    }

    /**
     * Never returns null. Any exception gives an empty Vector, and a parsed list may mix UserInfo
     * and GameEntry elements in document order.
     */
    public static Vector loadMoreGames() {
        Vector list = new Vector();
        System.out.println("aaa");
        try {
            String urlPath = "/op/games/" + gameId + "/contents_nesting_list";
            
            byte[] data = httpGet(urlPath);
            InputStream is = new ByteArrayInputStream(data);
            System.out.println("getMoreGame" + new String(data, "UTF-8"));
             list = parseGameList(is);
        } catch (Exception e) {
            engine.base.GameCanvas.debugInfo = "getMoreGame" + e.getMessage();
            e.printStackTrace();
            list = new Vector();
        }
        return list;
    }

    public static void showLoading() {
        HomeScreen.showLoading();
    }

    public static void hideLoading() {
        HomeScreen.hideLoading();
    }

    /**
     * Walks every event of the reply. A user or highScore tag is handed to parseUserInfo and a
     * gameNesting tag to parseGame; each reads up to its own closing tag, so this loop continues
     * after that element. A non-"0" status takes effect only if the status tag comes before the
     * message tag.
     */
    private static Vector parseGameList(InputStream is) throws IOException {
        String statusText = null;
        boolean isOk = true;
        InputStreamReader reader = new InputStreamReader(is, "UTF-8");
        XmlParser parser = new XmlParser(reader);
        Vector games = new Vector();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.END_DOCUMENT) {
                return games;
            }
            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    if (parser.getName().equalsIgnoreCase("user") || parser.getName().equalsIgnoreCase("highScore")) {
                        UserInfo user = parseUserInfo(parser);
                        games.addElement(user);
                    } else if (parser.getName().equalsIgnoreCase("gameNesting")) {
                        try {
                            GameEntry game = parseGame(parser);
                            games.addElement(game);
                        } catch (Exception e) {
                            engine.base.GameCanvas.debugInfo = "parseGameNesting: " + e.getMessage();
                            e.printStackTrace();
                        }
                    } else if (parser.getName().equalsIgnoreCase("status")) {
                        // Steps onto the text event, so the status text must follow the opening
                        // tag directly.
                        parser.next();
                        statusText = parser.getText();
                        if (!statusText.equals("0")) {
                            isOk = false;
                        }
                    } else if (parser.getName().equalsIgnoreCase("message")) {
                        parser.next();
                        if (!isOk) {
                            showError(parser.getText());
                            // Stops at the error and returns only the elements collected so far.
                            return games;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (!parser.getName().equalsIgnoreCase("users")) {
                        parser.getName().equalsIgnoreCase("highScores");
                    }
                    break;
            }
        }
    }

    /**
     * Fills the fields from whichever known child tags appear, reading each tag's text from the
     * next event. Both name and nickName set userName, both gamerScore and score set score, and
     * both feint and gameFeint set gameFeint, the last one winning. A non-numeric rank or score
     * throws NumberFormatException to the caller.
     */
    private static UserInfo parseUserInfo(XmlParser parser) throws IOException {
        UserInfo user = new UserInfo();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.END_DOCUMENT) {
                return user;
            }
            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    if (parser.getName().equalsIgnoreCase("uid")) {
                        parser.next();
                        user.uid = parser.getText();
                    } else if (parser.getName().equalsIgnoreCase("ub")) {
                        parser.next();
                        user.sessionKey = parser.getText();
                    } else if (parser.getName().equalsIgnoreCase("gameFeint")) {
                        parser.next();
                        user.gameFeint = parser.getText();
                    } else if (parser.getName().equalsIgnoreCase("rank")) {
                        parser.next();
                        user.rank = Integer.parseInt(parser.getText());
                    } else if (parser.getName().equalsIgnoreCase("name")
                            || parser.getName().equalsIgnoreCase("nickName")) {
                        parser.next();
                        user.userName = parser.getText();
                    } else if (parser.getName().equalsIgnoreCase("gamerScore")
                            || parser.getName().equalsIgnoreCase("score")) {
                        parser.next();
                        user.score = Integer.parseInt(parser.getText());
                    } else if (parser.getName().equalsIgnoreCase("profilePictureUrl")) {
                        parser.next();
                        user.profilePictureUrl = parser.getText();
                    } else if (parser.getName().equalsIgnoreCase("province")) {
                        parser.next();
                        user.province = parser.getText();
                    } else if (parser.getName().equalsIgnoreCase("city")) {
                        parser.next();
                        user.city = parser.getText();
                    } else if (parser.getName().equalsIgnoreCase("mood")) {
                        parser.next();
                        user.signature = parser.getText();
                    } else if (parser.getName().equalsIgnoreCase("feint")) {
                        parser.next();
                        user.gameFeint = parser.getText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Closing tags of child elements are skipped; only the end of the user or
                    // highScore element finishes the record.
                    if (!parser.getName().equalsIgnoreCase("user") && !parser.getName().equalsIgnoreCase("highScore")) {
                        break;
                    }
                    return user;
                default:
            }
        }
    }

    /**
     * Keeps billFlag, typeName, gameImgUrl and gameDetailsUrl; the other listed tags have their
     * text stepped over. Returns at the closing gameNesting tag or at the end of the document.
     */
    private static GameEntry parseGame(XmlParser parser) throws IOException {
        GameEntry game = new GameEntry();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.END_DOCUMENT) {
                return game;
            }
            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    if (parser.getName().equalsIgnoreCase("gameName")) {
                        parser.next();
                        parser.getText();
                    } 
                    else if (parser.getName().equalsIgnoreCase("billFlag")) {
                        parser.next();
                        game.billFlag = parser.getText();
                    } 
                    else if (parser.getName().equalsIgnoreCase("fee")) {
                        parser.next();
                        parser.getText();
                    }
                    else if (parser.getName().equalsIgnoreCase("typeName")) {
                        parser.next();
                        game.typeName = parser.getText();
                    }
                    else if (parser.getName().equalsIgnoreCase("operatorCode")) {
                        parser.next();
                        parser.getText();
                    }
                    else if (parser.getName().equalsIgnoreCase("gameDesc")) {
                        parser.next();
                        parser.getText();
                    }
                    else if (parser.getName().equalsIgnoreCase("gameImgUrl")) {
                        parser.next();
                        game.imageUrl = parser.getText();
                    }
                    else if (parser.getName().equalsIgnoreCase("gameBroadImgUrl")) {
                        parser.next();
                        parser.getText();
                    }
                    else if (parser.getName().equalsIgnoreCase("gameDetailsUrl")) {
                        parser.next();
                        game.detailsUrl = parser.getText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equalsIgnoreCase("gameNesting")) {
                        return game;
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Returns the whole reply body, or null after showing maintenanceMessage on an IOException.
     * Other runtime exceptions reach the caller. The retry calls this method again, which opens
     * its own connection, while this call's finally still closes the first one.
     */
    private static byte[] httpGet(String path) {
        HttpConnection conn = null;
        InputStream is = null;
        try {
            String urlStr = baseUrl + path;
            
            // With a path "/op/games/5/auto_reg", the request goes to the fixed address followed
            // by serviceName and that path, and hostName travels in X-Online-Host.
            if (useGateway) {
                System.out.println("http://10.0.0.172/" + serviceName + path);
                conn = (HttpConnection) Connector.open("http://10.0.0.172/" + serviceName+ path);
                conn.setRequestProperty("X-Online-Host", hostName);
            } else {
                System.out.println(urlStr);
                conn = (HttpConnection) Connector.open(urlStr);
            }
            // The signature covers the path with an empty body. The logged value below is the
            // same, because an empty or null body both produce "...+GET+" with nothing after it.
            conn.setRequestProperty("X-OF-Signature", signRequest(path, ""));
            System.out.println(" sig  " + signRequest(path, null));
            conn.setRequestProperty("X-OF-Key", signKey);
            conn.setRequestProperty("Response-Type", "xml");
            conn.setRequestProperty("x-up-calling-line-id", phoneNumber);
            // These headers are added only once a login has filled them. During a re-login they
            // still carry the old user's values, because refreshUser replaces currentUser only
            // after its request returns.
            if (currentUser != null && currentUser.sessionKey != null) {
                conn.setRequestProperty("UB", currentUser.sessionKey);
            }
            if (currentUser != null && currentUser.uid != null) {
                conn.setRequestProperty("UID", currentUser.uid);
            }
			is = conn.openInputStream();

			// The whole body is buffered because the status check below searches the decoded text.
			byte[] result = readAllBytes(is);
			String resStr = new String(result, "UTF-8");
			boolean needRefresh = false;
			String status = extractStatus(resStr);
			if ("1007".equals(status)) {
				needRefresh = true;
			}
			// on status 1007 log in again and repeat the request; the login and the repeat do not
			// log in again, so a second 1007 is returned as it is
			if (needRefresh && !refreshing) {
				refreshing = true;
				try {
					refreshUser();
					return httpGet(path);
				} finally {
					// Resetting in finally lets a later request re-login again even if this
					// refresh threw.
					refreshing = false;
				}
			}
			return result;
		} catch (IOException e) {
			showError(maintenanceMessage);
			return null;
		} finally {
			// The stream is closed before the connection. Both are skipped when opening the
			// connection failed, since no stream can exist then.
			if (conn != null) {
				try {
					if (is != null) {
						is.close();
					}
					conn.close();
				} catch (IOException e) {
					engine.base.GameCanvas.debugInfo = "getHttpBytes_close: " + e.getClass().getName();
					e.printStackTrace();
				}
			}
		}
	}

    public static Image loadImage(String url) {
        return loadImageFromUrl(url);
    }

    private static Image loadImageFromUrl(String url) {
        String[] urlParts = null;
        if (url.startsWith("http://")) {
            String trimmed = url.substring("http://".length());
            String host = trimmed.substring(0, trimmed.indexOf('/'));
            String path = trimmed.substring(trimmed.indexOf('/'));
            System.out.println(host);
            System.out.println(path);
            urlParts = new String[]{host, path};
        }
        if (urlParts == null) {
            return null;
        }
        Image img = null;
        HttpConnection conn = null;
        InputStream is = null;
        try {
            System.out.println("get img " + url);
            System.out.println("http://10.0.0.172:80" + urlParts[1]);
            System.out.println(urlParts[0]);
            conn = (HttpConnection) Connector.open("http://10.0.0.172:80" + urlParts[1]);
            conn.setRequestProperty("X-Online-Host", urlParts[0]);
            conn.setRequestProperty("Accept", "*/*");
            is = conn.openInputStream();
            byte[] bytes = readAllBytes(is);
            // Undecodable data makes createImage throw IllegalArgumentException; the catch below
            // turns it into a null result.
            img = Image.createImage(bytes, 0, bytes.length);
            return img;
        } catch (Exception e) {
            engine.base.GameCanvas.debugInfo = url + e.getMessage();
            e.printStackTrace();
            return img;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies 256-byte chunks until read returns -1. The caller still owns the stream and closes
     * it.
     */
    private static byte[] readAllBytes(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        int read;
        while ((read = is.read(buf)) != -1) {
            bos.write(buf, 0, read);
        }
        return bos.toByteArray();
    }

    /**
     * Signs the text "path+secret+GET+body": path "/p", secret "s" and an empty body give
     * "/p+s+GET+". The HMAC key is the secret followed by "&", and the result is passed through
     * Codec.encode.
     */
    private static String signRequest(String path, String body) {
        StringBuffer sb = new StringBuffer();
        sb.append(path);
        sb.append("+");
        sb.append(signSecret);
        if (body != null) {
            sb.append("+GET+");
            sb.append(body);
        } else {
            sb.append("+GET+");
        }
        String hmac = XmlParser.hmac(sb.toString(), new StringBuffer(String.valueOf(signSecret)).append("&").toString());
        return Codec.encode(hmac);
    }

    /**
     * Replaces only the main layer; an open error dialog in screens[1] stays on top.
     */
    public static void setCurrentScreen(Widget widget) {
        screens[0] = widget;
    }

    /**
     * State 99 installs a title screen. State 100 blocks this call, polling every 100 ms until the
     * engine's load state changes, then shows LoadingScreen. State 110 starts MenuLoader. Other
     * states do nothing here.
     */
    public final void step(int state) {
        switch (state) {
            case 99:
                screens[0] = new TitleScreen();
                break;
            case 100:
                System.out.println("...........STATE_MAIN_LOADING_GAME...............");
                // wait while the canvas still reports the loading state
                do {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (engine.base.GameCanvas.loadState == engine.base.GameCanvas.loadingState);
                TitleScreen loadingScreen = new LoadingScreen(this);
                // Labels 0 and 1 fill the two menu slots; LoadingScreen draws the one indexed by
                // backAction.
                loadingScreen.menuLabels[0] = "\u4e0b\u8f7d";
                loadingScreen.menuLabels[1] = "\u8fd4\u56de";
                screens[0] = loadingScreen;
            	break;
            case 110:
                System.out.println(".............state mg index...........");
                // Set before the thread starts, so the spinner shows and updates pause until
                // MenuLoader clears the flag.
                busy = true;
                new MenuLoader(this).start();
            	break;
        }
    }

    /**
     * Painting from low to high puts the dialog layer over the main screen, and the spinner over
     * both.
     */
    public final void draw(Graphics g) {
        g.setClip(0, 0, width, height);
        for (int i = 0; i < screens.length; i++) {
            Widget screen;
            if ((screen = screens[i]) != null && screen.visible) {
                // The clip is reset before each layer so one widget's clipping cannot cut off the
                // next.
                g.setClip(0, 0, width, height);
                screen.paint(g);
            }
        }
        if (busy) {
        	g.setClip(0, 0, width, height);
            g.drawImage(loadingFrames[frameIndex], width >> 1, height >> 1, Graphics.HCENTER | Graphics.VCENTER);
            // One frame per draw, wrapping after the fifteenth frame, index 14, back to 0.
            frameIndex++;
            if (frameIndex >= loadingFrames.length) {
                frameIndex = 0;
            }
        }
    }

    /**
     * Replaces any dialog already open, so only the latest error is shown.
     */
    private static void showError(String message) {
        if (started) {
            MessageBox dialogScreen = new MessageBox();
            dialogScreen.setMessage(message);
            screens[1] = dialogScreen;
        }
    }

    public final void beforeUpdate() {
        if (super.currentState == 100) {
            // The login thread starts only while idleTicks is 0. If login fails, LoginLoader
            // clears busy and homeScreen stays null, so this state remains and the error dialog
            // receives updates.
            if (super.idleTicks == 0) {
                busy = true;
                
                new LoginLoader(this).start();
            }
            if (homeScreen != null) {
                busy = false;
                super.pendingState = 110;
            }
        }

        if (busy) {
            return;
        }

        // Only the highest visible layer is updated, so an open error dialog takes all updates
        // from the main screen.
        for (int i = screens.length - 1; i >= 0; i--) {
            Widget widget;
            if ((widget = screens[i]) != null && widget.visible) {
                widget.update();
                return;
            }
        }
    }

    /**
     * Opens the chosen game's page; the game closes too when pendingReset is set.
     */
    public final void onAction(Object source, int index) {
        // The element at index must be a GameEntry, or the cast throws ClassCastException. A
        // missing handler for detailsUrl is only logged.
        GameEntry game = (GameEntry) HomeScreen.games.elementAt(index);
        try {
            midlet.platformRequest(game.detailsUrl);
        } catch (javax.microedition.io.ConnectionNotFoundException e) {
            engine.base.GameCanvas.debugInfo = "platformRequest: " + e.getMessage();
            e.printStackTrace();
        }
        if (pendingReset) {
            midlet.notifyDestroyed();
        }
    }
}
