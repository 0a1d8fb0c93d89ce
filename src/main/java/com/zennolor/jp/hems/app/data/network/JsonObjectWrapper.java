package com.zennolor.jp.hems.app.data.network;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : JSONObjectWrapper
 */
public class JsonObjectWrapper {

    /**
     * json object
     */
    JSONObject object = null;

    /**
     * contructor
     * @param json json object
     */
    public JsonObjectWrapper(JSONObject json) {
        object = json;
    }

    /**
     * constructor
     * @param jsonData string
     * @throws JSONException exception
     */
    public JsonObjectWrapper(String jsonData) throws JSONException {
        object = new JSONObject(jsonData);
    }


    /**
     * get value
     * @param key string
     * @return return object
     */
    public Object getValue(String key)  {
        // A missing key, a null object and a failed read all give null; an explicit JSON null
        // comes back as the library's NULL marker instead.
        try {
            if (object != null && object.has(key))
                return object.get(key);
        } catch (Exception e) {}
        return null;
    }

    /**
     * get int value
     * @param key string
     * @return int value
     */
    public int getInt(String key) {
        try {
            if (object != null && object.has(key))
                return object.getInt(key);
        } catch (Exception e) {

        }
        // Integer.MIN_VALUE stands for a missing key, a null object or an unreadable value, so
        // callers must test for it before use.
        return Integer.MIN_VALUE;
    }

    /**
     * get array
     * @param key string
     * @return JsonArrayWrapper
     */
    public JsonArrayWrapper getArray(String key) {
        // There is no has() check here: a missing key or a non-array value throws inside and ends
        // as null.
        try {
            if (object != null) {
                JSONArray array = object.getJSONArray(key);
                return new JsonArrayWrapper(array);
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * get object
     * @param key string
     * @return JsonObjectWrapper
     */
    public JsonObjectWrapper getObject(String key) {
        try {
            if (object != null) {
                JSONObject oj = object.getJSONObject(key);
                return new JsonObjectWrapper(oj);

            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * get string
     * @param key string
     * @return string
     */
    public String getString(String key) {
        try {
            if (object != null && object.has(key))
                return object.getString(key);
        } catch (Exception e) {}
        // "-" stands for a missing key or failed read, so it cannot be told apart from a stored
        // "-".
        return "-";
    }

    /**
     * Check has key
     * @param key string
     * @return check key
     */
    public boolean hasKey(String key) {
        try {
            if (object != null)
                return object.has(key);
        } catch (Exception e) {}
        return false;
    }

    /**
     * check null value
     * @param key string
     * @return check null
     */
    public boolean isNullValue(String key) {
        try {
            // isNull is true both for a missing key and for an explicit JSON null; it is false
            // when the wrapped object itself is null.
            if (object != null)
                return object.isNull(key);
        } catch (Exception e) {}
        return false;
    }


    /**
     * keys
     * @return Iterator
     */
    public Iterator keys() {
        if (object != null)
            return object.keys();
        // Callers must check for null: a wrapper around null yields no iterator rather than an
        // empty one.
        return null;

    }
}
