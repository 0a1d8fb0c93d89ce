/*
 * Parses a JSON array response, taking a weather list, area info and a publication date from the
 * result of each entry whose id is 2. Gson decodes the list and the area object. getData returns
 * true only when all three keys were found, after which the getters expose them; entries with
 * other ids are ignored.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.AreaInfo;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.Weather;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherInfo extends ResponseParser {

    @SuppressWarnings("unused")
    private static final String TAG = WeatherInfo.class.getSimpleName();
    private String publicDate;

    private List<Weather> mWeatherList;
    private AreaInfo mAreaInfo;

    public AreaInfo getAreaInfo() {
        return mAreaInfo;
    }

    public boolean getData(final String response) {
        try {
            Gson gson = new Gson();

            JSONArray array = new JSONArray(response);

            // The tally runs across all id 2 entries; a second such entry overwrites the fields
            // and adds to the same count.
            int count = 0;
            for (int i = 0; i < array.length(); i++) {
                int id = 0;
                try {
                    id = ((JSONObject) array.get(i)).getInt("id");
                    if (id == 2) {
                        JSONObject result = ((JSONObject) array.get(i)).getJSONObject("result");
                        if (result.has("weathers")) {
                            mWeatherList = gson.fromJson(result.get("weathers").toString(), new TypeToken<List<Weather>>() {}.getType());
                            count++;
                        }
                        if (result.has("areaInfo")) {
                            mAreaInfo = gson.fromJson(result.get("areaInfo").toString(), new TypeToken<AreaInfo>() {}.getType());
                            count++;
                        }
                        if (result.has("publicDate")) {
                            // toString of the raw JSON value, so a string date comes back as its
                            // text without quotes.
                            publicDate = result.get("publicDate").toString();
                            count++;
                        }
                    }
                } catch (Exception e) {
                    // Five-digit error code built from the id, so a failure in the id 2 entry
                    // gives 00002.
                    mOptError = String.format(Locale.ENGLISH, "%05d", id);
                    e.printStackTrace();
                    return false;
                }
            }
            // Needs 3, one per key, so a result missing any one of them fails.
            if (count < 3) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public String getPublicDate() {
        return publicDate;
    }

    public List<Weather> getWeatherList() {
        return mWeatherList;
    }
}
