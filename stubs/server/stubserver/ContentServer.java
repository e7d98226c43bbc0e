// Stand-in for the app's content server zhushouapi.appsite.example (index.php?m=...&a=...), serving
// stubs/server/content.json and the files in stubs/server/static. While it runs, the JVM's
// http.proxyHost/http.proxyPort point the app's unchanged URLs at it on 127.0.0.1.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentServer {
	private static final String DIR = "stubs/server/";
	/** Every URL asked, in order. */
	public final List<String> asked = Collections.synchronizedList(new ArrayList<>());
	/** The content; a test may change it. */
	public final JSONObject content;
	/** While true every request is answered 503. */
	public volatile boolean down;
	private final HttpServer server;

	public ContentServer() throws IOException, JSONException {
		content = new JSONObject(Files.readString(Paths.get(DIR + "content.json")));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		asked.add(exchange.getRequestURI().toString());
		String path = exchange.getRequestURI().getPath();
		int status = down ? 503 : 200;
		byte[] body = new byte[0];
		try {
			if (down) {
				// nothing
			} else if (path.startsWith("/static/")) {
				body = Files.readAllBytes(Paths.get(DIR + path.substring(1)));
			} else {
				Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
				q.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
				body = answer(q).toString().getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			}
		} catch (NoSuchFileException e) {
			status = 404;
		} catch (JSONException | RuntimeException e) {
			status = 500;
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private JSONObject answer(Map<String, String> q) throws JSONException, NoSuchFileException {
		JSONObject out = new JSONObject().put("status", 1);
		JSONArray articles = content.getJSONArray("articles"), found = new JSONArray();
		switch (q.get("m") + "/" + q.get("a")) {
		case "Article/lists":
			int pageSize = Integer.parseInt(q.get("pageSize")), skip = (Integer.parseInt(q.get("page")) - 1) * pageSize;
			for (int i = 0; i < articles.length() && found.length() < pageSize; i++) {
				if (matches(articles.getJSONObject(i), q) && skip-- <= 0) {
					found.put(articles.getJSONObject(i));
				}
			}
			return out.put("data", found);
		case "Article/show":
			for (int i = 0; i < articles.length(); i++) {
				if (articles.getJSONObject(i).optString("aid").equals(q.get("aid"))) {
					return out.put("data", articles.getJSONObject(i));
				}
			}
			break;
		case "Adver/start":
			return out.put("data", content.getJSONArray("ads"));
		case "User/login":
			JSONObject user = content.getJSONObject("users").optJSONObject(String.valueOf(q.get("name")));
			if (user != null && user.getString("password").equals(q.get("password"))) {
				return out.put("uid", user.getInt("uid")).put("name", q.get("name"));
			}
			return new JSONObject().put("status", 0).put("msg", "用户名或密码错误");
		case "App/update":
			return content.getJSONObject("update");
		}
		throw new NoSuchFileException(q.toString());
	}

	// typeid and arcenumid must equal, flag must share a letter, keyword must stand in the title
	private static boolean matches(JSONObject a, Map<String, String> q) {
		for (String key : new String[] { "typeid", "arcenumid" }) {
			if (q.containsKey(key) && !q.get(key).equals(a.optString(key))) {
				return false;
			}
		}
		if (q.containsKey("flag") && !a.optString("flag").matches(".*[" + q.get("flag").replace(",", "") + "].*")) {
			return false;
		}
		return !q.containsKey("keyword") || a.optString("title").contains(q.get("keyword"));
	}

	private static Map<String, String> params(String query) {
		Map<String, String> map = new HashMap<>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return map;
	}
}
