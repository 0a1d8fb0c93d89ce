/*
 * Turns a weekly or monthly report detail into three ranking items, for area, family size and
 * building type, each with its own icon. Both constructors read the same three info blocks; a null
 * detail returns early and leaves all three fields null. Otherwise each factory method returns an
 * item, filled with nulls when its info block is missing, so only the report-level fields need
 * null checks. RankItem supplies the label, icon and formatted rank and household strings for the
 * three subclasses.
 */
package app.sytefen.report;

import android.content.Context;
import android.text.TextUtils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenBaseReportData;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenMonthlyReportData;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenWeeklyReportData;

import app.util2.NumberFormatter;

public abstract class BreakdownReportBase implements ReportDetail {

    /**
     * Package-private, so classes in this package can read them directly; each stays null when the
     * constructor got a null detail.
     */
    AreaRank area;
    FamilySizeRank familySize;
    BuildingTypeRank buildingType;

    public BreakdownReportBase(SytefenWeeklyReportData.Detail source) {
        if (source == null) {
            return;
        }

        this.area = AreaRank.fromAreaRankInfo(source.getAreaRankInfo());
        this.familySize = FamilySizeRank.fromFamilySizeRankInfo(source.getFamilySizeRankInfo());
        this.buildingType = BuildingTypeRank.fromBuildingTypeInfo(source.getBuildingTypeInfo());
    }

    public BreakdownReportBase(SytefenMonthlyReportData.Detail source) {
        if (source == null) {
            return;
        }

        this.area = AreaRank.fromAreaRankInfo(source.getAreaRankInfo());
        this.familySize = FamilySizeRank.fromFamilySizeRankInfo(source.getFamilySizeRankInfo());
        this.buildingType = BuildingTypeRank.fromBuildingTypeInfo(source.getBuildingTypeInfo());
    }

    public AreaRank getArea() {
        return area;
    }

    public BuildingTypeRank getBuildingType() {
        return buildingType;
    }

    public FamilySizeRank getFamilySize() {
        return familySize;
    }

    public static class AreaRank extends RankItem {
        public AreaRank(String label, Integer rank, Integer householdsNum) {
            super(label, R.drawable.ic_report_home_area, rank, householdsNum);
        }

        /**
         * Copies name, ranking and household count from the info block; a null block yields an
         * item whose label, rank and count are all null but which still carries the area icon.
         */
        public static AreaRank fromAreaRankInfo(SytefenBaseReportData.AreaRankInfo source) {
            AreaRank entry;
            if (source != null) {
                String label = source.getDispAreaName();
                Integer rank = source.getRanking();
                Integer householdsNum = source.getHouseholdsNum();

                entry = new AreaRank(label, rank, householdsNum);
            } else {
                entry = new AreaRank(null, null, null);
            }
            return entry;
        }
    }

    public static class BuildingTypeRank extends RankItem {
        public BuildingTypeRank(String label, Integer rank, Integer householdsNum) {
            super(label, R.drawable.ic_report_home_type, rank, householdsNum);
        }

        /**
         * Same mapping as the area factory, with the building type string as the label.
         */
        public static BuildingTypeRank fromBuildingTypeInfo(SytefenBaseReportData.BuildingTypeInfo source) {
            BuildingTypeRank entry;
            if (source != null) {
                String label = source.getBuildingType();
                Integer rank = source.getRanking();
                Integer householdsNum = source.getHouseholdsNum();

                entry = new BuildingTypeRank(label, rank, householdsNum);
            } else {
                entry = new BuildingTypeRank(null, null, null);
            }
            return entry;
        }
    }

    public static class FamilySizeRank extends RankItem {
        /**
         * Appended to the label by getLabel; it has no value until setSuffix is called.
         */
        protected String suffix;

        public FamilySizeRank(String label, Integer rank, Integer householdsNum) {
            super(label, R.drawable.ic_report_home_family, rank, householdsNum);
        }

        public static FamilySizeRank fromFamilySizeRankInfo(SytefenBaseReportData.FamilySizeRankInfo source) {
            FamilySizeRank entry;
            if (source != null) {
                String label = source.getFamilySize();
                Integer rank = source.getRanking();
                Integer householdsNum = source.getHouseholdsNum();

                entry = new FamilySizeRank(label, rank, householdsNum);
            } else {
                entry = new FamilySizeRank(null, null, null);
            }
            return entry;
        }

        /**
         * Adds the suffix only to a non-empty label, so a missing family size comes back null or
         * empty rather than as the suffix alone. Example: label "3" with suffix "x" gives "3x".
         */
        @Override
        public String getLabel() {
            String label = super.getLabel();
            if (!TextUtils.isEmpty(label)) {
                return label + suffix;
            }
            return label;
        }

        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }
    }

    /**
     * Shared holder for the three rankings; each subclass constructor fixes the icon, while the
     * other values come from the report data and may be null.
     */
    public abstract static class RankItem {
        private String label;
        private int iconResId;
        private Integer ranking;
        private Integer householdsNum;

        public RankItem(String label, int iconResId, Integer ranking, Integer householdsNum) {
            this.label = label;
            this.iconResId = iconResId;
            this.ranking = ranking;
            this.householdsNum = householdsNum;
        }

        /**
         * Fills the household-count string template with the count as formatted by
         * NumberFormatter.formatNonNegative, which receives the raw Integer, null included.
         */
        public String formatHouseholds(Context context) {
            return context.getString(
                    R.string.time_of_detail,
                    NumberFormatter.formatNonNegative(householdsNum));
        }

        public String getLabel() {
            return label;
        }

        /**
         * Same pattern as formatHouseholds, but the ranking goes through formatPositive and a
         * different template.
         */
        public String formatRanking(Context context) {
            return context.getString(
                    R.string.number_of_ranking,
                    NumberFormatter.formatPositive(ranking));
        }

        public int getIconResId() {
            return iconResId;
        }
    }
}
