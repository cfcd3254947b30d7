/*
 * Wraps any value from org.json so lookups can be chained without null checks. A lookup on a value
 * of the wrong kind gives a Data holding null. All keyed getters do the same lookup; conversion
 * only happens at the end, in the to* methods, which fall back to 0, "" or a new empty container.
 */
package com.fennenex.data;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe reader over server JSON: each step returns another Data, and a missing key reads as
 * an empty object, 0 or "".
 */
public class Data {
    private final Object value;

    private Data(Object value) {
        this.value = value;
    }

    public static Data getInstance(Object value) {
        return new Data(value);
    }

    public Data getJSONObject(String key) {
        return get(key);
    }

    public Data getJSONObject(int index) {
        // Only a JSONArray can be indexed, and opt returns null for an out-of-range index, so a
        // bad index reads as empty.
        return new Data(value instanceof JSONArray ? ((JSONArray) value).opt(index) : null);
    }

    public Data getJSONArray(String key) {
        return get(key);
    }

    public Data getInt(String key) {
        return get(key);
    }

    public Data getInt(String key, int defaultValue) {
        Data data = get(key);
        // The default applies only to an absent key or a non-object parent; a JSON null comes back
        // as JSONObject.NULL, keeps the key, and reads as 0 or "".
        return data.value == null ? new Data(defaultValue) : data;
    }

    public Data getLong(String key) {
        return get(key);
    }

    public Data getString(String key) {
        return get(key);
    }

    public Data getString(String key, String defaultValue) {
        Data data = get(key);
        return data.value == null ? new Data(defaultValue) : data;
    }

    private Data get(String key) {
        return new Data(value instanceof JSONObject ? ((JSONObject) value).opt(key) : null);
    }

    public JSONObject toJSONObject() {
        return value instanceof JSONObject ? (JSONObject) value : new JSONObject();
    }

    public JSONArray toJSONArray() {
        return value instanceof JSONArray ? (JSONArray) value : new JSONArray();
    }

    public int toInt() {
        // Narrowing cast: a long beyond int range wraps, e.g. 4294967297 becomes 1.
        return (int) toLong();
    }

    public long toLong() {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            // " 12.9 " parses through double and truncates to 12; "", "abc" or a nested object
            // throw and give 0.
            return (long) Double.parseDouble(toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        return value == null || value == JSONObject.NULL ? "" : value.toString();
    }
}
