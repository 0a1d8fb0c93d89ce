/*
 * Parses the weekly report reply into a base day string and a list of analysis reports. It reads
 * only the first array element's "result" object and uses Gson to fill the inner classes from
 * matching JSON field names. getData succeeds only when both keys are found. A failure inside the
 * result object stores the element id, zero-padded to five digits, in the inherited mOptError.
 */
package com.zennolor.jp.hems.app.data.entity.sytefen;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util2.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class SytefenWeeklyReportData extends SytefenBaseReportData {

    private final static String TAG = SytefenWeeklyReportData.class.getSimpleName();

    private String baseDay;
    private List<AnalysisReport> analysisReport;

    /**
     * Starts with an empty list so getAnalysisReport returns an empty list rather than null before
     * parsing.
     */
    public SytefenWeeklyReportData() {
        this.analysisReport = new ArrayList<>();
    }

    public List<AnalysisReport> getAnalysisReport() {
        return analysisReport;
    }

    public String getBaseDay() {
        return baseDay;
    }

    public boolean getData(String jsonresponse) {
        // Counts the keys found; the check at the end needs both baseDay and analysisReport.
        int dataParsed = 0;
        try {
            Gson gson = new Gson();
            JSONArray jsonArray = new JSONArray(jsonresponse);
            // With an empty array nothing is parsed, so the count stays 0 and getData returns
            // false.
            if (jsonArray.length() > 0) {
                // Read outside the inner try, so a missing id is caught by the outer catch without
                // setting mOptError.
                int jsonID = ((JSONObject) jsonArray.get(0)).getInt("id");
                try {
                    JSONObject jsonresult = ((JSONObject) jsonArray.get(0)).getJSONObject("result");
                    if (jsonresult.has("baseDay")) {
                        // Any JSON value is kept as its text, so a number becomes its decimal
                        // string.
                        this.baseDay = jsonresult.get("baseDay").toString();
                        dataParsed++;
                    }
                    if (jsonresult.has("analysisReport")) {
                        // Gson replaces the list from the constructor, or from an earlier call,
                        // with the decoded list.
                        this.analysisReport = gson.fromJson(jsonresult.get("analysisReport").toString(), new TypeToken<List<AnalysisReport>>() {
                        }.getType());
                        dataParsed++;
                    }
                } catch (Exception e) {
                    AppLog.verbose(TAG, "getData() Error[1]:" + e.getLocalizedMessage());
                    // the response id is reported as the error code
                    this.mOptError = String.format(Locale.ENGLISH, "%05d", jsonID);
                    // Example: an element with id 3 whose result is missing gives mOptError
                    // "00003".
                    e.printStackTrace();
                    return false;
                }
            }
        } catch (Exception e) {
            // After this catch, execution falls through to the count check, which returns false
            // unless both keys were already read.
            AppLog.verbose(TAG, "getData() Error[2]:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
        AppLog.verbose(TAG, "getData() Success");
        // both baseDay and analysisReport must be present
        if (dataParsed < 2) {
            // Example: only baseDay present gives a count of 1, so getData returns false.
            return false;
        }
        return true;
    }

    /**
     * One weekly report entry, filled only by Gson from same-named JSON keys. Unlike the monthly
     * entry, it also carries the transition fields.
     */
    public class AnalysisReport {

        private Detail detail;
        private String contentsUpdDate;
        private String message;
        private Integer messageId;
        private String overview;
        private String reportFormat;
        private String title;
        private Integer transitionContentsId;
        private String transitionFunctionId;
        private Integer transitionType;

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

        public Integer getTransitionContentsId() {
            return transitionContentsId;
        }

        public String getTransitionFunctionId() {
            return transitionFunctionId;
        }

        public Integer getTransitionType() {
            return transitionType;
        }

    }

    /**
     * Nested data of a weekly report. Fields stay null when their JSON keys are absent.
     */
    public class Detail {

        private AreaRankInfo areaRankInfo;
        private BuildingTypeInfo buildingTypeInfo;
        private FamilySizeRankInfo familySizeRankInfo;
        private HourConsumption hourConsumption;
        private List<RankInfo> rankInfo;
        /**
         * Maps the JSON key "6hourConsumption", which is not a valid Java identifier, onto
         * sixHourConsumption.
         */
        @SerializedName("6hourConsumption")
        private HourConsumption sixHourConsumption;

        public Detail() {
        }

        public HourConsumption get6HourConsumption() {
            return sixHourConsumption;
        }

        public AreaRankInfo getAreaRankInfo() {
            return areaRankInfo;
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

        public List<RankInfo> getRankInfo() {
            return rankInfo;
        }
    }

}
