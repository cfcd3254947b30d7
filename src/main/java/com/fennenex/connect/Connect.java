/*
 * Sends form-encoded POST requests and reads the whole reply as a UTF-8 string. init must run
 * first to set the base URL. Until then, or if loading fails, relative endpoints are sent with no
 * base at all. execute turns a map into a form body and passes it to executeBody. executeBody adds
 * the ticket, opens the connection, writes the body, reads the reply and always disconnects.
 */
package com.fennenex.connect;

import android.content.Context;

import com.fennenex.data.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

/**
 * Posts form data to the game server and returns the raw answer. The server's base URL comes
 * from the "server.properties" asset; the session ticket, once known, goes with every request.
 */
public class Connect {
    /**
     * Applied both to connecting and to reading. A silent server therefore ends in an IOException
     * after 15 seconds instead of a hang.
     */
    private static final int TIMEOUT_MS = 15000;
    private static final Connect INSTANCE = new Connect();

    /**
     * Stays empty until init loads it. While empty, a relative endpoint becomes the whole URL by
     * itself.
     */
    private String serverUrl = "";

    public static Connect getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        try (InputStream in = context.getAssets().open("server.properties")) {
            Properties settings = new Properties();
            settings.load(in);
            // A file without a "url" key leaves the base empty.
            INSTANCE.serverUrl = settings.getProperty("url", "");
        } catch (IOException e) {
            // A missing or unreadable asset is only logged, and the base URL keeps its previous
            // value.
            e.printStackTrace();
        }
    }

    /**
     * A null form posts no fields.
     */
    public String execute(String endpoint, Map<String, String> post) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : post == null ? Collections.<String, String>emptyMap().entrySet() : post.entrySet()) {
            // Pairs are joined by '&' only between entries, in the map's iteration order. For
            // example, {a=1, b=x y} gives "a=1&b=x+y".
            if (body.length() > 0) body.append('&');
            // A null value is sent as the text "null", since String.valueOf turns it into that
            // word.
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return executeBody(endpoint, body.toString());
    }

    /**
     * An endpoint that starts with "http" is taken as a whole URL, any other goes after the base.
     */
    public String executeBody(String endpoint, String postBody) throws IOException {
        // A relative endpoint is joined to the base by plain concatenation, so the base must end
        // with whatever separator the endpoints need.
        String url = endpoint.startsWith("http") ? endpoint : serverUrl + endpoint;
        if (Config.ticket != null && !Config.ticket.isEmpty()) {
            // The ticket always goes last, preceded by '&' unless the body is empty. For example,
            // body "a=1" becomes "a=1&ticket=…", while an empty body becomes "ticket=…".
            postBody += (postBody.isEmpty() ? "" : "&") + "ticket=" + URLEncoder.encode(Config.ticket, "UTF-8");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(postBody.getBytes(StandardCharsets.UTF_8));
            }
            // A status of 400 or more makes getInputStream throw an IOException, so error answers
            // reach the caller as exceptions rather than as text.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream raw = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) raw.write(buffer, 0, n);
                return raw.toString("UTF-8");
            }
        } finally {
            // Runs even when writing or reading throws, so the connection is released on every
            // path.
            connection.disconnect();
        }
    }
}
