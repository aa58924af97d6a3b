/*
 * Converts between org.json trees and plain Java collections in both directions, and between beans
 * and JSON text using fastjson. toMap and toList recurse through unwrap so nested objects and
 * arrays become nested maps and lists. The fastjson helpers first turn any argument into text with
 * toString, and several names are aliases that delegate to the same parse call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Converts a Map to a JSONObject and an Iterable to a JSONArray; other values are returned as is.
     */
    public static Object wrap(Object input) throws JSONException {
        // Map keys become strings via toString and map values are wrapped recursively.
        if (input instanceof Map) {
            JSONObject json = new JSONObject();
            Map<Object, Object> map = (Map<Object, Object>) input;
            for (Object key : map.keySet()) {
                json.put(key.toString(), wrap(map.get(key)));
            }
            return json;
        } else if (input instanceof Iterable) {
            JSONArray json = new JSONArray();
            // Elements of an Iterable are added as they are, without recursion, so a map inside a
            // list stays a map.
            for (Object o : ((Iterable<?>) input)) {
                json.put(o);
            }
            return json;
        }

        return input;
    }


    public static boolean isEmpty(JSONObject json) {
        // names() is null when the object has no keys, so an empty object gives true.
        return json.names() == null;
    }

    public static Map<String, Object> getMap(JSONObject json, String key)
            throws JSONException {
        return toMap(json.getJSONObject(key));
    }

    /**
     * Returns a map containing the data of {@code object}.
     */
    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        // Each value passes through unwrap, so JSONObject.NULL becomes a Java null and nested JSON
        // becomes maps and lists.
        Map<String, Object> map = new HashMap<>();

        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, unwrap(object.get(key)));
        }
        return map;
    }

    /**
     * Returns a list containing the data of {@code array}.
     */
    public static List toList(JSONArray array) throws JSONException {
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            list.add(unwrap(array.get(i)));
        }
        return list;
    }

    private static Object unwrap(Object o) throws JSONException {
        // Checked before the instanceof tests because JSONObject.NULL is the sentinel for JSON
        // null.
        if (o == JSONObject.NULL) {
            return null;
        } else if (o instanceof JSONObject) {
            return toMap((JSONObject) o);
        } else if (o instanceof JSONArray) {
            return toList((JSONArray) o);
        }
        return o;
    }

    // Bean <-> JSON text through fastjson; a JSON argument may be text or any JSON object.

    public static String toJson(Object bean) {
        return JSON.toJSONString(bean);
    }

    private static String text(Object json) {
        // Any JSON-like object turns into text through its toString; null stays null.
        return json == null ? null : json.toString();
    }

    public static <T> T parseObject(Object json, Class<T> cls) {
        return JSON.parseObject(text(json), cls);
    }

    /**
     * Same as parseObject.
     */
    public static <T> T parse(Object json, Class<T> cls) {
        return parseObject(json, cls);
    }

    public static <T> T fromJson(Object json, Class<T> cls) {
        return parseObject(json, cls);
    }

    public static <T> T toObject(Object json, Class<T> cls) {
        return parseObject(json, cls);
    }

    public static <T> List<T> parseArray(Object json, Class<T> cls) {
        return JSON.parseArray(text(json), cls);
    }

    /**
     * Same as parseArray.
     */
    public static <T> List<T> parseList(Object json, Class<T> cls) {
        return parseArray(json, cls);
    }

    public static <T> List<T> fromJsonList(Object json, Class<T> cls) {
        return parseArray(json, cls);
    }
}
