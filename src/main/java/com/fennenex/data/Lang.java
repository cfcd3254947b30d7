/*
 * Holds one static JSONObject of texts, empty until load succeeds; get reads through Data, so a
 * missing section or key yields "".
 */
package com.fennenex.data;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's texts by section and key, read from the "lang.json" asset.
 */
public class Lang {
    private static JSONObject texts = new JSONObject();

    public static void load(Context context) {
        try (InputStream in = context.getAssets().open("lang.json")) {
            // Texts are replaced only after the whole file parses; a failure keeps the previous
            // texts.
            texts = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    public static String get(String section, String key) {
        return Data.getInstance(texts).getJSONObject(section).getString(key).toString();
    }
}
