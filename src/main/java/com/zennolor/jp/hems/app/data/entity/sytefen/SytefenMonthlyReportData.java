/*
 * Parses the monthly report reply into three results: the base day string, a list of available
 * dates, and a list of analysis reports with nested chart data. Only the first array element's
 * "result" object is read, and Gson fills the inner classes from matching JSON field names.
 * getData counts each of the three keys it finds and succeeds only when all three were read. A
 * failure inside the result object stores the element id, zero-padded, in the inherited mOptError.
 */
package com.zennolor.jp.hems.app.data.entity.sytefen;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.entity.bean.sytefen.Before13Month;
import com.zennolor.jp.hems.app.data.entity.bean.sytefen.PeakRanking;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util2.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.DateUtils;

public class SytefenMonthlyReportData extends SytefenBaseReportData {

    private final static String TAG = SytefenMonthlyReportData.class.getSimpleName();

    /**
     * Gson fills these fields by reflection from a JSON object with "time" and "value"; there are
     * no setters. Detail uses this type for this month, last month and the same month a year
     * earlier.
     */
    public static class EvChargeValue {
        String time;
        String value;

        public String getTime() {
            return time;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Stays null until a response containing availableDateList is parsed, so callers must handle
     * null.
     */
    private List<Date> availableDateList;
    private String baseDay;

    public List<AnalysisReport> getAnalysisReport() {
        return analysisReport;
    }

    public List<Date> getAvailableDateList() {
        return availableDateList;
    }

    public String getBaseDay() {
        return baseDay;
    }

    public boolean getData(String jsonresponse) {
        // Counts how many of baseDay, availableDateList and analysisReport were found; the check
        // at the end needs all three.
        int dataParsed = 0;
        try {
            Gson gson = new Gson();
            JSONArray jsonArray = new JSONArray(jsonresponse);
            // With an empty array nothing is read, dataParsed stays 0 and getData returns false
            // without setting mOptError.
            if (jsonArray.length() > 0) {
                // The id is read outside the inner try. If this read fails, the outer catch
                // handles it, mOptError is not set, and the count check returns false.
                int jsonID = ((JSONObject) jsonArray.get(0)).getInt("id");
                try {
                    JSONObject jsonresult = ((JSONObject) jsonArray.get(0)).getJSONObject("result");
                    if (jsonresult.has("baseDay")) {
                        // toString accepts any JSON value, so a numeric baseDay is kept as its
                        // decimal text.
                        this.baseDay = jsonresult.get("baseDay").toString();
                        dataParsed++;
                    }
                    if (jsonresult.has("availableDateList")) {
                        // A new list replaces any earlier one, so dates from a previous call are
                        // not kept.
                        availableDateList = new ArrayList<>();
                        List<String> dateStrList = gson.fromJson(jsonresult.get("availableDateList").toString(), new TypeToken<List<String>>() {
                        }.getType());
                        for (String strDate : dateStrList) {
                            // Dates that parseIsoOrNull cannot read are skipped, so the list may
                            // be shorter than the JSON array, or even empty, while the key still
                            // counts as parsed.
                            Date date = DateUtils.parseIsoOrNull(strDate);
                            if (date != null) {
                                availableDateList.add(date);
                            }
                        }
                        dataParsed++;
                    }
                    if (jsonresult.has("analysisReport")) {
                        // Gson replaces the default empty list with the decoded one.
                        analysisReport = gson.fromJson(jsonresult.get("analysisReport").toString(), new TypeToken<List<AnalysisReport>>() {
                        }.getType());
                        dataParsed++;
                    }
                } catch (Exception e) {
                    AppLog.verbose(TAG, "getData() Error[1]:" + e.getLocalizedMessage());
                    // the response id is reported as the error code
                    this.mOptError = String.format(Locale.ENGLISH, "%05d", jsonID);
                    e.printStackTrace();
                    // Example: a failure while the id is 7 leaves mOptError as "00007".
                    return false;
                }
            }
        } catch (Exception e) {
            // Execution continues past this catch to the count check, which decides the return
            // value.
            AppLog.verbose(TAG, "getData() Error[2]:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
        AppLog.verbose(TAG, "getData() Success");
        // baseDay, availableDateList and analysisReport must all be present
        if (dataParsed < 3) {
            // Example: baseDay and analysisReport present but no availableDateList gives a count
            // of 2, so getData returns false.
            return false;
        }
        return true;
    }

    /**
     * Starts empty, so getAnalysisReport returns an empty list rather than null before a
     * successful parse.
     */
    private List<AnalysisReport> analysisReport = new ArrayList();

    /**
     * One entry of the analysisReport array. Its fields are set only by Gson from same-named JSON
     * keys, and detail holds the nested chart data.
     */
    public class AnalysisReport {

        private Detail detail;
        private String message;
        private Integer messageId;
        private String overview;
        private String reportFormat;
        private String title;
        private String contentsUpdDate;

        public AnalysisReport() {

        }

        public String getContentsUpdDate() {
            return contentsUpdDate;
        }

        public Detail getDetail() {
            return detail;
        }

        public String getMessage() {
            return message;
        }

        public Integer getMessageId() {
            return messageId;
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
    }

    /**
     * Nested data of one report. Each field is null when its JSON key is absent.
     */
    public class Detail {

        private AreaRankInfo areaRankInfo;
        private Before13Month before13Month;
        private BuildingTypeInfo buildingTypeInfo;
        private FamilySizeRankInfo familySizeRankInfo;
        private HourConsumption hourConsumption;
        private EvChargeValue lastMonthValue;
        private EvChargeValue lastYearMonthValue;
        private MonthConsumption monthConsumption;
        private List<PeakRanking> peakRanking;
        private RankConsumption rankConsumption;
        private List<RankInfo> rankInfo;
        /**
         * The JSON key begins with a digit, which a Java field name cannot do, so the annotation
         * maps it to sixHourConsumption.
         */
        @SerializedName("6hourConsumption")
        private HourConsumption sixHourConsumption;
        private EvChargeValue thisMonthValue;

        public Detail() {
        }

        public AreaRankInfo getAreaRankInfo() {
            return areaRankInfo;
        }

        public Before13Month getBefore13Month() {
            return before13Month;
        }

        public BuildingTypeInfo getBuildingTypeInfo() {
            return buildingTypeInfo;
        }

        public FamilySizeRankInfo getFamilySizeRankInfo() {
            return familySizeRankInfo;
        }

        public HourConsumption getHourConsumption() {
            return hourConsumption;
        }

        public EvChargeValue getLastMonthValue() {
            return lastMonthValue;
        }

        public EvChargeValue getLastYearMonthValue() {
            return lastYearMonthValue;
        }

        public MonthConsumption getMonthConsumption() {
            return monthConsumption;
        }

        public List<PeakRanking> getPeakRanking() {
            return peakRanking;
        }

        public RankConsumption getRankConsumption() {
            return rankConsumption;
        }

        public List<RankInfo> getRankInfo() {
            return rankInfo;
        }

        public HourConsumption getSixHourConsumption() {
            return sixHourConsumption;
        }

        public EvChargeValue getThisMonthValue() {
            return thisMonthValue;
        }
    }

    /**
     * Holds a list of consumption entries and a separate maxValue entry of the same type.
     */
    public class MonthConsumption {
        private Value maxValue;
        private List<Value> values;

        public MonthConsumption() {
        }

        public Value getMaxValue() {
            return maxValue;
        }

        public List<Value> getValues() {
            return values;
        }
    }

    public class RankConsumption {

        private List<Value> rankValues;

        public RankConsumption() {
        }
    }

    /**
     * Keeps consumption and startDate as the strings Gson reads, without converting them to
     * numbers or dates.
     */
    public class Value {

        private String consumption;
        private Integer orderNo;
        private String startDate;

        public Value() {
        }

        public String getConsumption() {
            return consumption;
        }

        public Integer getOrderNo() {
            return orderNo;
        }

        public String getStartDate() {
            return startDate;
        }
    }
}
