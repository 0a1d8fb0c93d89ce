/*
 * Parses a reply that holds two results in one JSON array: the element with id 1 supplies topList,
 * and the element with id 2 supplies allList, a list of categories with their contents. Each
 * element is checked by id in array order, and Gson decodes the lists. getData succeeds when at
 * least two elements with id 1 or 2 were seen. On an exception, the id of the last element read
 * goes into the inherited mOptError.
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

public class SytefenTopContentsData extends ResponseParser {
    private static final String TAG = SytefenTopContentsData.class.getSimpleName();

    public class HemsCategory {

        private Integer contentsCategoryId;
        private String contentsCategoryName;
        private List<SyteFenContents> contentsList;
        private Integer orderNo;

        /**
         * Instances built through this constructor start with an empty contents list rather than
         * null.
         */
        public HemsCategory() {
            this.contentsList = new ArrayList<>();
        }

        public Integer getContentsCategoryId() {
            return contentsCategoryId;
        }

        public String getContentsCategoryName() {
            return contentsCategoryName;
        }

        public List<SyteFenContents> getContentsList() {
            return contentsList;
        }

        public Integer getOrderNo() {
            return orderNo;
        }
    }

    private List<SyteFenContents> topList;
    private List<HemsCategory> allList;

    /**
     * Both lists start empty, so the getters do not return null before getData succeeds.
     */
    public SytefenTopContentsData() {
        this.topList = new ArrayList<>();
        this.allList = new ArrayList<>();
    }

    public List<HemsCategory> getAllList() {
        return allList;
    }

    public boolean getData(String jsonresponse) {
        // Declared outside the try so the catch can report the id of the element that was being
        // read.
        int jsonID = 0;
        int dataParsed = 0;
        try {
            Gson gson = new Gson();
            JSONArray jsonArray = new JSONArray(jsonresponse);
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonID = ((JSONObject) jsonArray.get(i)).getInt("id");
                if (jsonID == 1) {
                    JSONObject jsonresult = ((JSONObject) jsonArray.get(i)).getJSONObject("result");
                    if (jsonresult.has("topList")) {
                        this.topList = gson.fromJson(jsonresult.get("topList").toString(), new TypeToken<List<SyteFenContents>>() {
                        }.getType());
                    }
                    // Counted even when topList is absent, so a result object without that key
                    // still counts toward success.
                    dataParsed++;
                } else if (jsonID == 2) {
                    JSONObject jsonresult = ((JSONObject) jsonArray.get(i)).getJSONObject("result");
                    if (jsonresult.has("allList")) {
                        this.allList = gson.fromJson(jsonresult.get("allList").toString(), new TypeToken<List<HemsCategory>>() {
                        }.getType());
                    }
                    // Elements with any other id are skipped and not counted.
                    dataParsed++;
                }
            }
            // Example: ids 1 and 2 give a count of 2 and true, but two elements with id 1 also
            // give 2 and true.
            if (dataParsed >= 2) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // the id of the last response read is reported as the error code
            this.mOptError = String.format(Locale.ENGLISH, "%05d", jsonID);
            // Example: if the array text itself cannot be parsed, jsonID is still 0 and mOptError
            // becomes "00000"; a failure on the id 2 element gives "00002".
            e.printStackTrace();
            return false;
        }
    }


    public List<SyteFenContents> getTopList() {
        return topList;
    }
}
