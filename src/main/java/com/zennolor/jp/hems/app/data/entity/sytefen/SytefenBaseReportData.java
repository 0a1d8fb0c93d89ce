/*
 * Gathers the shapes of report data as nested classes: ranking entries by area, building type and
 * family size, a day-of-week rank entry, and hourly consumption with the hour of its peak. Each
 * nested class is non-static and has getters only, and nothing in this class writes their fields.
 * Boxed Integer fields mean an absent value reads as null rather than 0.
 */
package com.zennolor.jp.hems.app.data.entity.sytefen;

import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.List;

public class SytefenBaseReportData extends ResponseParser {

    @SuppressWarnings("unused")
    private static final String TAG = "SytefenBaseReportData";

    /**
     * Boxed Integer fields return null when unset, so callers must check before unboxing a ranking
     * or household count.
     */
    public class AreaRankInfo
    {
        private Integer ranking;//位
        private Integer householdsNum;
        private String dispAreaName;

        public String getDispAreaName() {
            return dispAreaName;
        }

        public Integer getHouseholdsNum() {
            return householdsNum;
        }

        public Integer getRanking() {
            return ranking;
        }


    }

    /**
     * Same ranking and household count as AreaRankInfo, keyed by building type instead of area
     * name.
     */
    public class BuildingTypeInfo
    {
        private Integer ranking;//位
        private String buildingType;
        private Integer householdsNum;

        public String getBuildingType() {
            return buildingType;
        }

        public Integer getHouseholdsNum() {
            return householdsNum;
        }

        public Integer getRanking() {
            return ranking;
        }
    }

    public class FamilySizeRankInfo
    {
        private Integer ranking;//位
        private String familySize;
        private Integer householdsNum;

        public String getFamilySize() {
            return familySize;
        }

        public Integer getHouseholdsNum() {
            return householdsNum;
        }

        public Integer getRanking() {
            return ranking;
        }
    }

    /**
     * Consumption and its price are held as strings, so any arithmetic on them needs parsing
     * first.
     */
    public class RankInfo{
        private Integer orderNo;
        private String dayOfWeek;
        private String consumptionPrice;
        private String consumption;

        public String getConsumption() {
            return consumption;
        }

        public String getConsumptionPrice() {
            return consumptionPrice;
        }

        public String getDayOfWeek() {
            return dayOfWeek;
        }

        public Integer getOrderNo() {
            return orderNo;
        }
    }

    /**
     * Pairs the per-hour list with a separate object that holds only the hour of the maximum.
     */
    public class HourConsumption{
        private List<ConsumptionValue> values;
        private ConsumptionMaxValue maxValue;

        public List<ConsumptionValue> getValues() {
            return values;
        }

        public ConsumptionMaxValue getMaxValue() {
            return maxValue;
        }
    }

    public class ConsumptionValue{
        private Integer hour;
        private String consumption;

        public String getConsumption() {
            return consumption;
        }

        public Integer getHour() {
            return hour;
        }
    }

    /**
     * Carries the hour alone; the peak amount itself is not stored here.
     */
    public class ConsumptionMaxValue{
        private Integer hour;

        public Integer getHour() {
            return hour;
        }
    }
}
