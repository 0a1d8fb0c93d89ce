/*
 * Parses the favorites list from the result of the first entry of a JSON array response, building
 * SyteFenContents items with Gson and marking each as a favorite. getData returns true whenever
 * the array parses, even when it is empty or lacks the list key.
 */
package com.zennolor.jp.hems.app.data.entity.sytefen;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util2.AppLog;

public class SytefenFavoriteListData extends ResponseParser {

    private static final String TAG = SytefenFavoriteListData.class.getSimpleName();

    /**
     * Starts as an empty list, so getFavoriteList returns an empty list rather than null when no
     * list key is found.
     */
    private List<SyteFenContents> favoriteList = new ArrayList<>();

    public boolean getData(String response) {
        int id = 0;
        try {
            Gson gson = new Gson();
            JSONArray array = new JSONArray(response);

            if (array.length() > 0) {
                id = ((JSONObject) array.get(0)).getInt("id");
                JSONObject result = ((JSONObject) array.get(0)).getJSONObject("result");
                if(result.has("favoriteList")) {
                    // Gson sets item fields by name; SyteFenContents.getData is not run, so its
                    // eight-key check does not apply to these items.
                    favoriteList = gson.fromJson(result.get("favoriteList").toString(), new TypeToken<List<SyteFenContents>>() {}.getType());
                    // A JSON null value yields null from Gson, which then replaces the empty list.
                    if(favoriteList != null) {
                        for (SyteFenContents content:favoriteList) {
                            // Every item comes from the favorites list, so it is marked with "1",
                            // the same text as SyteFenContents.IS_TRUE.
                            content.setFavoriteFlag("1");
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            AppLog.verbose(TAG, "SytefenFavoriteListData.getData() Error:" + e.getLocalizedMessage());
            // Zero-padded id; a failure before the id is read, such as a response that is not a
            // JSON array, gives 00000.
            mOptError = String.format(Locale.ENGLISH, "%05d", id);
            e.printStackTrace();
            return false;
        }
    }

    public List<SyteFenContents> getFavoriteList() {
        return favoriteList;
    }
}
