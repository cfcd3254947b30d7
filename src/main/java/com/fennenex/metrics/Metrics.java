/*
 * Turns each report into a map of form fields and hands it to one background worker, which posts
 * it through Connect to the named endpoint. Calls return at once, and the single thread sends
 * reports one at a time in the order they were queued.
 */
package com.fennenex.metrics;

import com.fennenex.connect.Connect;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reports ad requests, ads shown and the install's attribution to the game server, in the
 * background and in order; a report that fails is dropped.
 */
public class Metrics {
    private static final Metrics INSTANCE = new Metrics();

    /**
     * A daemon thread does not hold the JVM open, so reports still queued may never go out if it
     * exits.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "metrics");
        thread.setDaemon(true);
        return thread;
    });

    public static Metrics getInstance() {
        return INSTANCE;
    }

    public void sendAdRequest(String placement, String adNetwork, String format) {
        sendAd("Metrics/sendAdRequest", placement, adNetwork, format);
    }

    public void sendAdShown(String placement, String adNetwork, String format) {
        sendAd("Metrics/sendAdShown", placement, adNetwork, format);
    }

    public void sendAppsFlyerReferingMetric(String conversionData) {
        Map<String, String> post = new HashMap<>();
        post.put("data", conversionData);
        send("Metrics/sendAppsFlyerRefering", post);
    }

    private void sendAd(String endpoint, String placement, String adNetwork, String format) {
        Map<String, String> post = new HashMap<>();
        post.put("placement", placement);
        post.put("ad_network", adNetwork);
        post.put("format", format);
        send(endpoint, post);
    }

    private void send(final String endpoint, final Map<String, String> post) {
        sender.execute(() -> {
            try {
                Connect.getInstance().execute(endpoint, post);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }
}
