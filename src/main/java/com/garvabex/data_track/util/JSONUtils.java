/*
 * Builds JSONObjects from maps, from any object via Gson, and by merging two objects key by key;
 * each helper returns an empty object rather than null.
 */
package com.garvabex.data_track.util;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

public class JSONUtils {
    public static JSONObject mapToJson(Map<String, Object> map) {
        return map == null ? new JSONObject() : new JSONObject(map);
    }

    public static JSONObject objectToJson(Object object) {
        try {
            // Gson writes the object as JSON text, which is parsed again; anything that is not a
            // JSON object, such as a String giving a quoted string, falls back to an empty object.
            return object == null ? new JSONObject() : new JSONObject(new Gson().toJson(object));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** A new object with the keys of both; the second one's win. Either may be null. */
    public static JSONObject mergeJSONObject(JSONObject first, JSONObject second) {
        JSONObject merged = new JSONObject();
        try {
            for (JSONObject source : new JSONObject[]{first, second}) {
                if (source == null) continue;
                for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    merged.put(key, source.opt(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return merged;
    }
}
