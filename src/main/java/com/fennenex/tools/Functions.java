package com.fennenex.tools;

import android.util.Base64;
import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

public class Functions {
    private static final String TAG = "FM";

    public static void myLog(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * The protocol's encoding of sensitive fields: the text's bytes xor'ed with the key's, in
     * Base64. The server decodes them with the same key.
     */
    public static String encriptar_chorizo(String plain, String key) {
        return Base64.encodeToString(xor(plain.getBytes(StandardCharsets.UTF_8), key), Base64.NO_WRAP);
    }

    public static String desencriptarChorizo(String encoded, String key) {
        try {
            return new String(xor(Base64.decode(encoded, Base64.NO_WRAP), key), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "not an encoded value: " + encoded);
            return "";
        }
    }

    private static byte[] xor(byte[] data, String key) {
        byte[] keyBytes = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = keyBytes.length == 0 ? data[i] : (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
        }
        return out;
    }

    /**
     * Rounds half up to the given number of decimal places.
     */
    public static double round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}
