/*
 * Parses a JSON array response whose first entry's result holds challenge report fields and a
 * nested contentsInfo object, which Gson maps onto the inner classes by field name. getData copies
 * five required fields plus the optional overview and contentsInfo, and returns true only when all
 * five were present. The inner classes describe month values for this month, a forecast and last
 * month, and reference values for last month and last year. Getters return null for anything
 * getData did not set.
 */
package com.zennolor.jp.hems.app.data.entity.sytefen;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util2.AppLog;

public class SytefenChallengeInfoData extends ResponseParser {

    private static final String TAG = SytefenChallengeInfoData.class.getSimpleName();
    private String baseDay;
    private String title;
    private String overview;
    private String contentsUpdDate;
    private String reportFormat;
    private String entryFlag;
    private ContentsInfo contentsInfo;

    public String getBaseDay() {
        return baseDay;
    }

    public ContentsInfo getContentsInfo() {
        return contentsInfo;
    }

    public String getContentsUpdDate() {
        return contentsUpdDate;
    }

    public boolean getData(String response) {
        // count and id sit outside both try blocks so the final check and the error code can use
        // them.
        int count = 0;
        int id = 0;
        try {
            Gson gson = new Gson();
            JSONArray array = new JSONArray(response);

            // An empty array skips parsing, leaves count at 0 and so returns false.
            if (array.length() > 0) {
                // The id is read before the inner try, so a missing id goes to the outer handler
                // and mOptError is not set.
                id = ((JSONObject) array.get(0)).getInt("id");
                try {
                    JSONObject result = ((JSONObject) array.get(0)).getJSONObject("result");
                    if(result.has("baseDay")) {
                        count++;
                        // toString of the raw JSON value, so a number arrives as its decimal text.
                        baseDay = result.get("baseDay").toString();
                    }
                    if(result.has("title")) {
                        count++;
                        title = result.get("title").toString();
                    }
                    if(result.has("overview")) {
                        overview  = result.get("overview").toString();
                    }
                    if(result.has("contentsUpdDate")) {
                        count++;
                        contentsUpdDate = result.get("contentsUpdDate").toString();
                    }
                    if(result.has("reportFormat")) {
                        count++;
                        reportFormat = result.get("reportFormat").toString();
                    }
                    if(result.has("entryFlag")) {
                        count++;
                        entryFlag  = result.get("entryFlag").toString();
                    }
                    if(result.has("contentsInfo")) {
                        // A malformed contentsInfo throws into the inner handler and fails the
                        // call even when all five counted fields were read.
                        contentsInfo = gson.fromJson(result.get("contentsInfo").toString(), new TypeToken<ContentsInfo>() {}.getType());
                    }
                } catch (Exception e) {
                    AppLog.verbose(TAG, "getData() Error[1]:" + e.getLocalizedMessage());
                    // Zero-padded id, so a failure in an entry with id 1 gives 00001.
                    mOptError = String.format(Locale.ENGLISH, "%05d", id);
                    e.printStackTrace();
                    return false;
                }
            }
        } catch (Exception e) {
            AppLog.verbose(TAG, "getData() Error[2]:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
        AppLog.verbose(TAG, "getData() Success");
        // 5 matches the counted keys baseDay, title, contentsUpdDate, reportFormat and entryFlag;
        // overview and contentsInfo are not counted.
        return count >= 5;
    }

    public String getEntryFlag() {
        return entryFlag;
    }

    public String getOverview() {
        return overview;
    }

    public String getReportFormat() {
        return reportFormat;
    }

    public String getTitle() {
        return title;
    }


    public class ReferenceMonthValue {
        private String maxValue;
        private String lossFlag;

        public String getLossFlag() {
            return lossFlag;
        }

        public String getMaxValue() {
            return maxValue;
        }
    }

    /**
     * Both getters return a new empty ReferenceMonthValue when the field is null, so callers can
     * chain getMaxValue or getLossFlag without a null check; those then return null. Each such
     * call builds a fresh object.
     */
    public class ReferenceValue {
        public ReferenceMonthValue getLastMonth(){
            if(lastMonth == null){
                return new ReferenceMonthValue();
            }
            return lastMonth;
        }

        public ReferenceMonthValue getLastYear(){
            if(lastYear == null){
                return new ReferenceMonthValue();
            }
            return lastYear;
        }
        private ReferenceMonthValue lastMonth;
        private ReferenceMonthValue lastYear;
    }

    /**
     * Amounts and the flag are strings; messageId is boxed and may be null.
     */
    public class MonthValues {
        private String maxValue;
        private String targetPrice;
        private String lossFlag;
        private Integer messageId;
        private List<ConsumptionPriceValues> values;

        public String getTargetPrice() {
            return targetPrice;
        }

        public String getLossFlag() {
            return lossFlag;
        }

        public String getMaxValue() {
            return maxValue;
        }

        public Integer getMessageId() {
            return messageId;
        }

        public List<ConsumptionPriceValues> getValues() {
            return values;
        }
    }

    public class ConsumptionPriceValues {
        private String consumptionPrice;
        private String time;

        public String getConsumptionPrice() {
            return consumptionPrice;
        }

        public String getTime() {
            return time;
        }
    }

    /**
     * getReferenceValue, unlike the ReferenceValue getters, returns null when the key is absent,
     * as do the three month getters.
     */
    public class ContentsInfo {
        public ReferenceValue getReferenceValue() {
            return referenceValue;
        }

        private ReferenceValue referenceValue;

        private MonthValues thisMonthValues;
        private MonthValues forecastValues;
        private MonthValues lastMonthValues;

        public MonthValues getForecastValues() {
            return forecastValues;
        }

        public MonthValues getLastMonthValues() {
            return lastMonthValues;
        }

        public MonthValues getThisMonthValues() {
            return thisMonthValues;
        }
    }

}
