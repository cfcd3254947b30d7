// Stand-in for the game's server: a tiny HTTP server on this machine that holds one player's
// state, seeded from player.json beside this file, and answers the endpoints the app calls, each
// answer computed from the request and that state and carrying the "usuario" object.
package com.fennenex.gameserver;

import com.fennenex.tools.Functions;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {
    public static final int STATUS_OK = 0;
    public static final int STATUS_ERROR = 1;

    /**
     * One endpoint: its answer to a request's form fields. The server adds "usuario".
     */
    interface Endpoint {
        JSONObject answer(Map<String, String> post) throws JSONException;
    }

    /**
     * Work done after each answer, once it carries "usuario"; it may change the answer.
     */
    interface AnswerHook {
        void amend(JSONObject answer) throws JSONException;
    }

    private final HttpServer http;
    private final String baseUrl;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final List<AnswerHook> answerHooks = new ArrayList<>();
    private final JSONObject state;

    private GameServer(String baseUrl, boolean newPlayer) throws IOException, JSONException {
        this.baseUrl = baseUrl;
        URI uri = URI.create(baseUrl);
        try (InputStream in = GameServer.class.getResourceAsStream("player.json")) {
            state = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        if (newPlayer) {
            seedNewPlayer();
        }
        endpoints.put("FTBConfig/getUrl", this::getUrl);
        endpoints.put("FTBConfig/registerDeviceToken", this::registerDeviceToken);
        endpoints.put("Login/login", this::login);
        endpoints.put("DeepLinks/processLink", this::processLink);
        endpoints.put("User/refresh", post -> ok());
        endpoints.put("AdsCapping/setPlacementShown", this::setPlacementShown);
        endpoints.put("Metrics/sendAdRequest", post -> metric("ad_request", post));
        endpoints.put("Metrics/sendAdShown", post -> metric("ad_shown", post));
        endpoints.put("Metrics/sendAppsFlyerRefering", post -> metric("appsflyer_refering", post));
        endpoints.put("InAPPPurchases/insertTemp", this::insertTemp);
        endpoints.put("InAPPPurchases/insertPago", this::insertPago);
        ShopEndpoints.register(this);
        FriendsEndpoints.register(this);
        // each area of the game registers its endpoints here
        TeamEndpoints.register(this);
        PlanetEndpoints.register(this);
        PlayersMarketEndpoints.register(this);
        DailyBonusEndpoints.register(this);
        MessagesEndpoints.register(this);
        FansEndpoints.register(this);
        BankEndpoints.register(this);
        JobsEndpoints.register(this);
        ChallengesEndpoints.register(this);
        LeagueEndpoints.register(this);
        http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        http.createContext("/", this::handle);
        http.createContext(CdnPictures.PATH, CdnPictures::serve);
        state.getJSONObject("config").put("config_url_cdn", baseUrl + CdnPictures.PATH.substring(1))
                .put("config_regular_season_url", baseUrl);
        http.start();
    }

    /**
     * Starts a server with a fresh seeded player at the given base URL (host and port are used).
     */
    public static GameServer start(String baseUrl) throws IOException, JSONException {
        return new GameServer(baseUrl, false);
    }

    /**
     * Starts a server whose player has just signed up: the seed's "nuevo_jugador" values laid over
     * the player and the bank, with the tutorials still to go through.
     */
    public static GameServer startNewPlayer(String baseUrl) throws IOException, JSONException {
        return new GameServer(baseUrl, true);
    }

    private void seedNewPlayer() throws JSONException {
        JSONObject seed = state.getJSONObject("nuevo_jugador");
        for (Iterator<String> blocks = seed.keys(); blocks.hasNext(); ) {
            String block = blocks.next();
            JSONObject values = seed.getJSONObject(block);
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                state.getJSONObject(block).put(key, values.get(key));
            }
        }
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

    /**
     * The whole state: the player, the configuration and what the server has recorded.
     */
    public synchronized JSONObject state() {
        return state;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int code = 200;
        try {
            Map<String, String> post = readForm(exchange);
            String name = exchange.getRequestURI().getPath().substring(1);
            Endpoint endpoint = endpoints.get(name.endsWith(".php") ? name + "#" + post.get("op") : name);
            if (endpoint == null) {
                code = 404;
                body = new byte[0];
            } else {
                JSONObject answer = endpoint.answer(post);
                answer.put("usuario", user());
                answer.put("empleados", state.optJSONObject("empleados"));
                for (AnswerHook hook : answerHooks) {
                    hook.amend(answer);
                }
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

    /**
     * Adds an endpoint; a name ending in ".php" gets the form's "op" after a '#', as
     * "banco.php#ingresar".
     */
    void register(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    void onAnswer(AnswerHook hook) {
        answerHooks.add(hook);
    }

    static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", STATUS_OK).put("titulo", "").put("mensaje", "");
    }

    static JSONObject error(String title, String message) throws JSONException {
        return new JSONObject().put("status", STATUS_ERROR).put("titulo", title).put("mensaje", message);
    }

    void addToUser(String key, int amount) throws JSONException {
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

    private JSONObject registerDeviceToken(Map<String, String> post) throws JSONException {
        state.put("dispositivo", new JSONObject().put("devicetoken", post.getOrDefault("devicetoken", "")).put("adsuuid", post.get("adsuuid")));
        return ok();
    }

    String key() {
        return state.optJSONObject("config").optString("config_private_key_chorizo");
    }

    /**
     * Signs the device's player in with a new ticket. The older ad stack's keys and switches go
     * encoded, as the protocol has them.
     */
    private JSONObject login(Map<String, String> post) throws JSONException {
        if (post.get("uid") == null) {
            return error("Login", "No device");
        }
        String ticket = UUID.randomUUID().toString();
        state.put("ticket", ticket);
        JSONObject ads = new JSONObject(state.getJSONObject("publicidad").toString());
        for (String network : new String[]{"tapjoy", "supersonic"}) {
            JSONObject block = ads.optJSONObject(network);
            for (String field : new String[]{"key_android", "secret_android", "oferwall_activo", "ofertas_incentivadas_activas", "videos_activo"}) {
                if (block != null && block.has(field)) {
                    block.put(field, Functions.encriptar_chorizo(block.getString(field), key()));
                }
            }
        }
        return ok().put("ticket", ticket)
                .put("config", state.getJSONObject("config"))
                .put("publicidad", ads)
                .put("empleados", state.getJSONObject("empleados"))
                .put("datos_home", state.getJSONObject("datos_home"));
    }

    /**
     * A shown ad blocks its placement in its zone for the configured seconds.
     */
    private JSONObject setPlacementShown(Map<String, String> post) throws JSONException {
        JSONObject capping = state.getJSONObject("datos_home").getJSONObject("ads_capping");
        JSONObject zone = capping.getJSONObject("videos".equals(post.get("zone")) ? "videos" : "interstitials");
        long until = System.currentTimeMillis() / 1000 + state.getLong("capping_segundos");
        zone.getJSONObject("placements").put(post.get("placement"), until);
        return ok().put("ads_capping", capping);
    }

    private JSONObject metric(String type, Map<String, String> post) throws JSONException {
        JSONObject metric = new JSONObject(post).put("type", type);
        state.getJSONArray("metrics").put(metric);
        return ok();
    }

    /**
     * The fields of an encoded purchase report: the purchase's JSON, the ticket and the store's
     * signature; null when the ticket is not this session's.
     */
    private JSONObject purchaseReport(Map<String, String> post) throws JSONException {
        String[] parts = Functions.desencriptarChorizo(post.get("data"), key()).split("#");
        if (parts.length != 3 || !parts[1].equals(state.optString("ticket"))) {
            return null;
        }
        return new JSONObject(parts[0]);
    }

    /**
     * Records a store purchase and gives it the server's reference.
     */
    private JSONObject insertTemp(Map<String, String> post) throws JSONException {
        JSONObject purchase = purchaseReport(post);
        if (purchase == null) {
            return error("Purchase", "This purchase cannot be checked");
        }
        String reference = "REF-" + purchase.getString("orderId");
        state.getJSONObject("compras").put(reference, purchase);
        return ok().put("InAPPPurchases", new JSONObject().put("referencia", reference));
    }

    /**
     * Credits a recorded purchase's product to the player, once.
     */
    private JSONObject insertPago(Map<String, String> post) throws JSONException {
        JSONObject purchase = purchaseReport(post);
        JSONObject recorded = purchase == null ? null : state.getJSONObject("compras").optJSONObject(purchase.optString("referencia"));
        if (recorded == null || recorded.optBoolean("pagado")) {
            return error("Purchase", "This purchase cannot be credited");
        }
        JSONArray products = state.getJSONObject("config").getJSONArray("products_pagos");
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (product.getString("product").equals(recorded.getString("productId"))) {
                String balance = product.getInt("tipo") == 1 ? "escudos" : "cash";
                addToUser(balance, product.getInt(balance));
            }
        }
        recorded.put("pagado", true);
        return ok();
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
