package com.zennolor.jp.hems.app.data.network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : JSONArrayWrapper
 */
public class JsonArrayWrapper extends JSONArray {

    /**
     * JSONArray instance
     */
    JSONArray array = null;

    /**
     * constructor
     * @param json json array
     */
    public JsonArrayWrapper(JSONArray json) {
        array = json;
        copyFrom(json);
    }

    /**
     * constructor
     * @param jsonData String json
     * @throws JSONException exception
     */
    public JsonArrayWrapper(String jsonData) throws JSONException {
        array = new JSONArray(jsonData);
        copyFrom(array);
    }

    /**
     * Fills the inherited list with the wrapped values so inherited methods see them.
     * @param json json array, may be null
     */
    private void copyFrom(JSONArray json) {
        if (json == null)
            return;
        for (int i = 0; i < json.length(); i++)
            super.put(json.opt(i));
    }

    /**
     * Nested objects and arrays come back wrapped, so walking deeper keeps the wrapper's
     * null-returning lookups; any other value is returned as is.
     */
    @Override
    public Object get(int index) {
        try {
            Object value = super.get(index);
            if (value instanceof JSONObject)
                 return new JsonObjectWrapper((JSONObject)value);
            else if (value instanceof JSONArray)
                return new JsonArrayWrapper((JSONArray)value);
            else
                return value;

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // An out-of-range index or a wrapper around null ends here as null instead of an
        // exception.
        return null;
    }

    @Override
    public int length() {
        // A wrapper built around null reports zero length, so loops over it run no times.
        if (array != null)
            return super.length();

        return 0;
    }
}
