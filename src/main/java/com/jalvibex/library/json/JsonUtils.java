/*
 * Converts between org.json values and plain Java collections, and between JSON text and
 * JsonConvertible objects built by a JsonCreator. On the way out, toJsonValue and mapToJsonObject
 * walk maps recursively, pass JSON-native values through and flatten anything else to text with
 * stringify. On the way in, jsonObjectToMap and jsonArrayToList recurse into nested objects and
 * arrays and produce HashMaps and ArrayLists. The three parse methods do not throw: a failure is
 * logged through Logger2 and they return null.
 */
package com.jalvibex.library.json;

import com.jalvibex.library.util.Logger2;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    private static final String TAG = "c";
    /**
     * Wrapper classes that stringify prints in lower case. The set is built once, when the class
     * loads.
     */
    private static final Set<Class<?>> BOXED_TYPES = buildBoxedTypes();

    /**
     * Public entry to mapToJsonObject; a null map gives null.
     */
    public static JSONObject mapToJson(Map<String, ? extends Object> map) throws JSONException {
        return mapToJsonObject(map);
    }

    /**
     * Each element goes through toSerializable, so nested arrays and objects become lists and
     * maps. An element that is neither Serializable nor a JSON container becomes null.
     */
    private static ArrayList<Object> jsonArrayToList(final JSONArray jsonArray) throws JSONException {
        final int length = jsonArray.length();
        final ArrayList<Object> result = new ArrayList<Object>();
        for (int i = 0; i < length; i++) {
            result.add(toSerializable(jsonArray.get(i)));
        }

        return result;
    }

    /**
     * Expects an array of [key, value] pairs, so [["a",1],["b",2]] gives {a=1, b=2}. Values are
     * kept unconverted, and a repeated key keeps its last value. An element that is not an array
     * throws JSONException.
     */
    private static <V> HashMap<String, V> jsonArrayToMap(JSONArray jsonArray) throws JSONException {
        HashMap<String, V> result = new HashMap<String, V>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONArray subArray = jsonArray.getJSONArray(i);
            String key = subArray.getString(0);
            V value = (V) subArray.get(1);
            result.put(key, value);
        }

        return result;
    }

    public static ArrayList<String> toStringList(JSONArray jsonArray) throws JSONException {
        ArrayList<String> result = new ArrayList<String>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            String string = jsonArray.getString(i);
            result.add(string);
        }

        return result;
    }

    /**
     * Measures the JSON text of a value by wrapping it in a one-element array and dropping the two
     * brackets. For example, "ab" serializes as ["ab"], which is 6 characters, giving 4 with the
     * quotes included. If the array rejects the value, 0 is returned.
     */
    public static int getJsonLength(Object value) {
        int result = 0;

        try {
            JSONArray subArray = new JSONArray();
            subArray.put(0, value);
            result = subArray.toString().length() - 2;
        } catch (JSONException ignored) {}

        return result;
    }

    /**
     * Only a JSONObject, or a JSONArray of pairs, converts; any other value, null included, gives
     * null.
     */
    public static <V> HashMap<String, V> asMap(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return jsonObjectToMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            return jsonArrayToMap((JSONArray) value);
        } else {
            return null;
        }
    }

    /**
     * Matches exact classes only, so subclasses and other number types such as Short are not
     * plain. The value must be non-null, because getClass runs first.
     */
    public static boolean isPlainValue(Object value) {
        Class<?> clazz = value.getClass();
        return value == JSONObject.NULL
                || clazz == JSONObject.class
                || clazz == JSONArray.class
                || clazz == String.class
                || clazz == Boolean.class
                || clazz == Integer.class
                || clazz == Long.class
                || clazz == Double.class
                || clazz == Float.class;
    }

    public static String toJsonString(JSONObject jsonObject) {
        String result = jsonObject.toString();
        return result;
    }

    /**
     * isNull is true both for JSON null and for the JSONObject.NULL sentinel, and such keys map to
     * Java null. Nested arrays and objects convert recursively; other values are stored as they
     * are.
     */
    private static <V> HashMap<String, V> jsonObjectToMap(JSONObject jsonObject) throws JSONException {
        HashMap<String, V> result = new HashMap<String, V>(jsonObject.length());
        for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
            String key = it.next();

            if (jsonObject.isNull(key)) {
                result.put(key, null);
                continue;
            }

            Object value = jsonObject.get(key);
            if (value instanceof JSONArray) {
                result.put(key, (V) jsonArrayToList((JSONArray) value));
            } else if (value instanceof JSONObject) {
                result.put(key, (V) jsonObjectToMap((JSONObject) value));
            } else {
                result.put(key, (V) value);
            }
        }

        return result;
    }

    /**
     * Returns null for null input, or after logging any parse or creator failure.
     */
    public static <T extends JsonConvertible> ArrayList<T> parseList(String json, JsonCreator<T> creator) {
        if (json == null) {
            return null;
        }

        try {
            return parseArray(new JSONArray(json), creator);
        } catch (Exception e) {
            Logger2.error(TAG, "Failed to parse json for: " + json, e);
            return null;
        }
    }

    /**
     * Keys that are not Strings, null included, are skipped. Each value goes through toJsonValue,
     * so nested maps recurse.
     */
    private static JSONObject mapToJsonObject(Map<?, ?> map) throws JSONException {
        if (map == null) {
            return null;
        }

        JSONObject result = new JSONObject();

        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (!(entry.getKey() instanceof String)) {
                continue;
            }

            result.put(
                    entry.getKey() == null ? JSONObject.NULL.toString() : (String) entry.getKey(),
                    toJsonValue(entry.getValue())
            );
        }

        return result;
    }

    /**
     * Always returns a value JSONObject accepts: null becomes JSONObject.NULL, maps become
     * JSONObjects and plain values pass through. Anything else, lists included, becomes the
     * unquoted text from stringify, so a List of "a" and 2 becomes the string ["a", 2] rather than
     * a JSONArray.
     */
    public static Object toJsonValue(Object object) throws JSONException {
        if (object == null) {
            return JSONObject.NULL;
        }
        if (object instanceof Map) {
            return mapToJsonObject((Map<?, ?>) object);
        }
        if (isPlainValue(object)) {
            return object;
        }

        return stringify(object, false);
    }

    /**
     * Element order is kept. The list and its elements must be non-null, since each one's
     * toJsonObject is called.
     */
    public static JSONArray toJsonArray(List<? extends JsonConvertible> convertibles) {
        final JSONArray result = new JSONArray();
        for (int i = 0; i < convertibles.size(); ++i) {
            result.put(convertibles.get(i).toJsonObject());
        }

        return result;
    }

    /**
     * Serializable values and null come back unchanged. A JSONArray or JSONObject that is not
     * Serializable converts to a list or map, and anything else gives null.
     */
    public static Object toSerializable(final Object obj) throws JSONException {
        if (obj == null || obj instanceof Serializable) {
            return obj;
        }

        if (obj instanceof JSONArray) {
            return jsonArrayToList((JSONArray) obj);
        } else if (obj instanceof JSONObject) {
            return jsonObjectToMap((JSONObject) obj);
        } else {
            return null;
        }
    }

    /**
     * Null input, or any exception from parsing or from the creator, gives null after logging.
     */
    public static <T extends JsonConvertible> T parseObject(String json, JsonCreator<T> creator) {
        if (json == null) {
            return null;
        }

        try {
            return creator.create(new JSONObject(json));
        } catch (Exception e) {
            Logger2.error(TAG, "Failed to parse json for: " + json, e);
            return null;
        }
    }

    /**
     * A null from the creator only drops that element. But one element that is not an object, or
     * that makes the creator throw, discards the whole list and returns null.
     */
    public static <T extends JsonConvertible> ArrayList<T> parseArray(JSONArray json, JsonCreator<T> creator) {
        if (json == null) {
            return null;
        }

        try {
            ArrayList<T> result = new ArrayList<T>(json.length());

            for (int i = 0; i < json.length(); ++i) {
                T item = creator.create(json.getJSONObject(i));
                if (item != null) {
                    result.add(item);
                }
            }

            return result;
        } catch (Exception e) {
            Logger2.error(TAG, "Failed to parse json for: " + json.toString(), e);
            return null;
        }
    }

    /**
     * Writes Java values as JSON-like text: boxed values in lower case (Boolean.TRUE gives true),
     * arrays and lists as [a, b], maps and Dictionaries as {"k": v}, and anything else via
     * toString. supportsQuotes controls quoting of the top value only; nested elements are always
     * stringified with quotes, so a List of "x" and 1 gives ["x", 1]. A nested null appends as
     * null, since stringify returns null for it.
     */
    public static String stringify(Object object, boolean supportsQuotes) {
        // Convert map/array to string
        if (object == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        Class<?> type = object.getClass();

        if (type.isPrimitive() || BOXED_TYPES.contains(type)) {
            builder.append(object.toString().toLowerCase());
        } else if (type == String.class) {
            builder.append(supportsQuotes
                    ? "\"" + object.toString() + "\""
                    : object.toString());
        } else if (type.isArray()) {
            builder.append("[");
            for (int i = 0; i < Array.getLength(object); i++) {
                if (i>0) {
                    builder.append(", ");
                }
                builder.append(stringify(Array.get(object, i), true));
            }
            builder.append("]");
        } else if (object instanceof List) {
            List<?> list = (List<?>) object;
            builder.append("[");
            for (int i = 0; i < list.size(); i++) {
                if (i>0) {
                    builder.append(", ");
                }
                builder.append(stringify(list.get(i), true));
            }
            builder.append("]");
        } else if (object instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) object;

            int i = 0;
            builder.append("{");
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                if (i>0) {
                    builder.append(", ");
                }
                builder.append("\"" + entry.getKey() + "\": " + stringify(entry.getValue(), true));
                i++;
            }
            builder.append("}");
        } else if (object instanceof Dictionary) {
            builder.append("{");
            int i = 0;
            Dictionary<?, ?> d = (Dictionary<?, ?>) object;
            for (Enumeration<?> keys = d.keys(); keys.hasMoreElements(); i++) {
                Object key = keys.nextElement();
                if (i>0) {
                    builder.append(", ");
                }
                builder.append("\"" + key + "\": " + stringify(d.get(key), true));
            }
            builder.append("}");
        } else {
            builder.append(supportsQuotes
                    ? "\"" + object.toString() + "\""
                    : object.toString());
        }

        return builder.toString();
    }

    private static Set<Class<?>> buildBoxedTypes() {
        Set<Class<?>> ret = new HashSet<Class<?>>();
        ret.add(Boolean.class);
        ret.add(Character.class);
        ret.add(Byte.class);
        ret.add(Short.class);
        ret.add(Integer.class);
        ret.add(Long.class);
        ret.add(Float.class);
        ret.add(Double.class);
        return ret;
    }
}
