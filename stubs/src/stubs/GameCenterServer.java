/*
 * Stand-in of the game center's server, for runs and tests on this machine only; the real one
 * cannot be had here. It answers the portal's requests as the WAP gateway hands them on (the
 * request line holds the whole URL), on 127.0.0.1: the portal reaches it through the JVM's
 * http.proxyHost/http.proxyPort setting. Its keys, secrets and games come from data/server.properties,
 * its images from data/.
 */
package stubs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class GameCenterServer {
	private static final Pattern API = Pattern.compile("/cmgcenter(/op/games/(\\d+)/(auto_reg|contents_nesting_list))");

	private final File dataDir;
	private final Properties data = new Properties();
	private final HttpServer server;
	private final Map<String, String> uidByPhone = new HashMap<>();
	private final Set<String> sessions = new HashSet<>();
	/** Each API request as "path key", in the order they came. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	/** Set by a test: auto_reg too answers that the session expired, as the real server may. */
	public volatile boolean loginExpires;

	public GameCenterServer(File dataDir) throws IOException {
		this.dataDir = dataDir;
		try (InputStream in = new FileInputStream(new File(dataDir, "server.properties"))) {
			data.load(in);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Ends every session handed out, as the real server does when they time out. */
	public synchronized void expireSessions() {
		sessions.clear();
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Matcher api = API.matcher(path);
			if (api.matches()) {
				String key = exchange.getRequestHeaders().getFirst("X-OF-Key");
				requests.add(api.group(1) + " " + key);
				String body = answer(exchange, api.group(1), api.group(2), api.group(3), key);
				send(exchange, 200, "text/xml; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
				return;
			}
			File image = new File(dataDir, path.substring(path.lastIndexOf('/') + 1));
			if (path.endsWith(".png") && image.isFile()) {
				send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			exchange.close();
		}
	}

	private synchronized String answer(HttpExchange exchange, String path, String gameId, String call, String key) {
		String secret = key == null ? null : data.getProperty("key." + key);
		String signature = exchange.getRequestHeaders().getFirst("X-OF-Signature");
		if (secret == null || !sign(path, secret).equals(signature)) {
			return response("1002", data.getProperty("message.badSignature"), "");
		}
		if (call.equals("auto_reg")) {
			if (loginExpires) {
				return response("1007", data.getProperty("message.sessionExpired"), "");
			}
			String phone = exchange.getRequestHeaders().getFirst("x-up-calling-line-id");
			String uid = uidByPhone.get(phone);
			if (uid == null) {
				uid = String.valueOf(uidByPhone.size() + 1);
				uidByPhone.put(phone, uid);
			}
			String session = Long.toHexString(Double.doubleToLongBits(Math.random()));
			sessions.add(session);
			return response("0", "OK", "<user><uid>" + uid + "</uid><ub>" + session + "</ub><nickName>player" + uid
					+ "</nickName><score>0</score><rank>" + uid + "</rank></user>");
		}
		if (!sessions.contains(exchange.getRequestHeaders().getFirst("UB"))) {
			return response("1007", data.getProperty("message.sessionExpired"), "");
		}
		StringBuilder games = new StringBuilder("<gameNestings>");
		for (String id : data.getProperty("games").split(",")) {
			if (id.equals(gameId)) {
				continue;
			}
			games.append("<gameNesting><gameName>").append(data.getProperty("game." + id + ".name"))
					.append("</gameName><typeName>").append(data.getProperty("game." + id + ".type"))
					.append("</typeName><billFlag>").append(data.getProperty("game." + id + ".billFlag"))
					.append("</billFlag><gameImgUrl>").append(data.getProperty("game." + id + ".image"))
					.append("</gameImgUrl><gameDetailsUrl>").append(data.getProperty("game." + id + ".details"))
					.append("</gameDetailsUrl></gameNesting>");
		}
		return response("0", "OK", games.append("</gameNestings>").toString());
	}

	/** Base64 of HMAC-SHA1 over path + "+" + secret + "+GET+", keyed with secret + "&". */
	private static String sign(String path, String secret) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec((secret + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			byte[] digest = mac.doFinal((path + "+" + secret + "+GET+").getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(digest);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String response(String status, String message, String content) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><status>" + status + "</status><message>" + message
				+ "</message>" + content + "</response>";
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Starts the stand-in on a free port, prints "port N" and serves until killed. */
	public static void main(String[] args) throws IOException {
		GameCenterServer server = new GameCenterServer(new File(args.length > 0 ? args[0] : "stubs/data"));
		System.out.println("port " + server.port());
		System.out.flush();
	}
}
