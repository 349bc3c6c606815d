/*
 * Converts a named field of a JSONObject into a plain Java List or Map of strings, integers or raw
 * values. Each method is static and keeps no state. A missing field, or one of the wrong JSON
 * type, yields null instead of an exception, while the list methods stop at the first unreadable
 * element.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static List<String> getStringList(JSONObject json, String name) {
        JSONArray jsonArray;
        try {
            jsonArray = json.getJSONArray(name);
        } catch (JSONException e) {
            // A missing name and a non-array value both end here, so callers get null, not an
            // empty list.
            return null;
        }
        List<String> stringList = new ArrayList<>(jsonArray.length());
        try {
            // If element i fails to read, the loop ends with elements 0 to i-1; a failure at index
            // 2 of four returns two strings.
            for (int i = 0; i < jsonArray.length(); i++) {
                stringList.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
        }
        return stringList;
    }

    public static List<Integer> getIntList(JSONObject json, String name) {
        JSONArray jsonArray;
        try {
            jsonArray = json.getJSONArray(name);
        } catch (JSONException e) {
            return null;
        }
        List<Integer> integerList = new ArrayList<>(jsonArray.length());
        try {
            // The same partial-result rule as getStringList applies.
            for (int i = 0; i < jsonArray.length(); i++) {
                integerList.add(jsonArray.getInt(i));
            }
        } catch (JSONException e) {
        }
        return integerList;
    }

    public static Map<String, Integer> getIntMap(JSONObject json, String name) {
        Map<String, Integer> map = null;
        try {
            JSONObject jsonObject = json.getJSONObject(name);
            // map stays null when the name is missing or not an object.
            map = new LinkedHashMap<String, Integer>(jsonObject.length());
            for (Iterator<String> it = jsonObject.keys(); it.hasNext();) {
                String key = it.next();
                // optInt never throws; a non-numeric value becomes 0, so every key is kept.
                map.put(key, jsonObject.optInt(key));
            }
        } catch (JSONException e) {
        }
        return map;
    }


    public static Map<String, Object> getJsonMap(JSONObject json, String name) {
        Map<String, Object> map = null;
        try {
            JSONObject jsonObject = json.getJSONObject(name);
            map = new LinkedHashMap<String, Object>(jsonObject.length());
            for (Iterator<String> it = jsonObject.keys(); it.hasNext();) {
                String key = it.next();
                // Values are stored unconverted, so nested objects and arrays remain org.json
                // types.
                map.put(key, jsonObject.opt(key));
            }
        } catch (JSONException e) {
        }
        return map;
    }

}
