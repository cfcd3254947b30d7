// Stand-in for the game's server: a tiny HTTP server on this machine that holds one player's
// state, seeded from player.json beside this file, and answers the endpoints the app calls, each
// answer computed from the request and that state and carrying the "usuario" object.
package com.fennenex.gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {
    public static final int STATUS_OK = 0;
    public static final int STATUS_ERROR = 1;

    interface Endpoint {
        JSONObject answer(Map<String, String> post) throws JSONException;
    }

    private final HttpServer http;
    private final String baseUrl;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final JSONObject state;

    private GameServer(String baseUrl) throws IOException, JSONException {
        this.baseUrl = baseUrl;
        URI uri = URI.create(baseUrl);
        try (InputStream in = GameServer.class.getResourceAsStream("player.json")) {
            state = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        endpoints.put("FTBConfig/getUrl", this::getUrl);
        endpoints.put("DeepLinks/processLink", this::processLink);
        endpoints.put("User/refresh", post -> ok());
        http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Starts a server with a fresh seeded player at the given base URL (host and port are used).
     */
    public static GameServer start(String baseUrl) throws IOException, JSONException {
        return new GameServer(baseUrl);
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The player's state, as the server holds it.
     */
    public synchronized JSONObject user() {
        return state.optJSONObject("usuario");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int code = 200;
        try {
            Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath().substring(1));
            if (endpoint == null) {
                code = 404;
                body = new byte[0];
            } else {
                JSONObject answer = endpoint.answer(readForm(exchange));
                answer.put("usuario", user());
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException | RuntimeException e) {
            code = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", STATUS_OK).put("titulo", "").put("mensaje", "");
    }

    private static JSONObject error(String title, String message) throws JSONException {
        return new JSONObject().put("status", STATUS_ERROR).put("titulo", title).put("mensaje", message);
    }

    private void addToUser(String key, int amount) throws JSONException {
        user().put(key, user().optInt(key) + amount);
    }

    /**
     * The game for a licence and version lives on this server.
     */
    private JSONObject getUrl(Map<String, String> post) throws JSONException {
        if (!state.optJSONArray("licencias").toString().contains("\"" + post.get("lic") + "\"")) {
            return error("Licence", "Unknown licence " + post.get("lic"));
        }
        return ok().put("url", baseUrl);
    }

    /**
     * A deep link gives its reward once; an unknown or used link is refused.
     */
    private JSONObject processLink(Map<String, String> post) throws JSONException {
        JSONObject links = state.getJSONObject("deep_links");
        JSONObject link = links.optJSONObject(String.valueOf(post.get("deep_link_id")));
        if (link == null) {
            return error("Link", "This link is not valid");
        }
        links.remove(post.get("deep_link_id"));
        for (Iterator<String> keys = link.keys(); keys.hasNext(); ) {
            String key = keys.next();
            addToUser(key, link.getInt(key));
        }
        return ok();
    }
}
