/*
 * Holds the top three consumption ranks from a weekly or monthly report detail, each with a
 * weekday, a parsed consumption and a price string. Both constructors pass the rank list to
 * loadRanks, which appends exactly three entries and pads with empty ones. A null detail returns
 * early and leaves the list empty, so getEntry then returns null for every rank.
 */
package app.sytefen.report;

import android.content.Context;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenBaseReportData;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenMonthlyReportData;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenWeeklyReportData;

import java.util.ArrayList;
import java.util.List;

import app.util.ParseUtils;

import app.util2.NumberFormatter;

import com.zennolor.jp.hems.app.presentation.ui.common.model.Weekday;

public class RankReport implements ReportDetail {

    /**
     * Filled only by loadRanks; each call appends three more entries, so a second call leaves six.
     */
    private List<RankEntry> rankEntries = new ArrayList<>(3);

    public RankReport(SytefenMonthlyReportData.Detail source) {
        if (source == null) {
            return;
        }
        loadRanks(source.getRankInfo());
    }

    public RankReport(SytefenWeeklyReportData.Detail source) {
        if (source == null) {
            return;
        }
        loadRanks(source.getRankInfo());
    }

    /**
     * Accepts 1 to 3 and throws IllegalArgumentException otherwise. Returns the first entry whose
     * rank matches, or null if none does; the rank comes from the source order number, not the
     * list position.
     */
    public RankEntry getEntry(int rank) {
        if (rank < 1 || rank > 3) {
            throw new IllegalArgumentException();
        }

        for (RankEntry entry : rankEntries) {
            if (entry.rank == rank) {
                return entry;
            }
        }

        return null;
    }

    public void loadRanks(List<SytefenBaseReportData.RankInfo> source) {
        if (source != null) {
            // Reads at most the first three source entries: extras are ignored and missing ones
            // become empty entries ranked by position. Example: a two-item source yields its two
            // entries plus an empty entry with rank 3.
            for (int i = 0; i < 3; i++) {
                SytefenBaseReportData.RankInfo entry = (i < source.size())
                        ? source.get(i)
                        : null;

                Integer rank = (i + 1);
                Weekday category = null;
                String consumption = null;
                String consumptionPrice = null;

                if (entry != null) {
                    // The source order number replaces the positional rank, so entries listed out
                    // of order keep their own numbers.
                    rank = entry.getOrderNo();
                    category = Weekday.valueFromId(entry.getDayOfWeek());
                    consumption = entry.getConsumption();
                    consumptionPrice = entry.getConsumptionPrice();
                }

                RankEntry rankEntry = new RankEntry(rank, category, consumption, consumptionPrice);
                this.rankEntries.add(rankEntry);
            }
        } else {
            this.rankEntries.add(new RankEntry(1, null, null, null));
            this.rankEntries.add(new RankEntry(2, null, null, null));
            this.rankEntries.add(new RankEntry(3, null, null, null));
        }
    }

    public static class RankEntry {

        private Weekday category;
        private Integer rank;
        private double consumptionKwh;
        private String consumptionPrice;
        private int iconResId;

        public RankEntry(Integer rank, Weekday category, String consumption, String consumptionPrice) {
            this.rank = rank;
            this.category = category;
            // The string, null included, goes to parseDoubleTenths with scale 1000 and
            // -Double.MAX_VALUE as its last argument.
            this.consumptionKwh = ParseUtils.parseDoubleTenths(consumption, 1000, -Double.MAX_VALUE);
            this.consumptionPrice = consumptionPrice;

            // Rank 1 gets gold, 2 silver, and every other value, 3 or 0 among them, bronze.
            if (rank == 1) {
                iconResId = R.drawable.ic_report_rank_gold;
            } else if (rank == 2) {
                iconResId = R.drawable.ic_report_rank_silver;
            } else {
                iconResId = R.drawable.ic_report_rank_bronze;
            }
        }

        public Weekday getCategory() {
            return category;
        }

        public String getCategoryName(Context context) {
            return (category != null)
                    ? category.getName()
                    : context.getString(R.string.sytefen_report_unknown);
        }

        /**
         * Exactly 0 prints as "0" with the suffix; any other value, the -Double.MAX_VALUE marker
         * included, goes through formatOneDecimal.
         */
        public String formatConsumption(Context context) {
            final String suffix = context.getString(R.string.sytefen_report_price_suffix);
            if (this.consumptionKwh == 0) {
                return "0" + suffix;
            } else {
                return NumberFormatter.formatOneDecimal(consumptionKwh) + suffix;
            }
        }

        public int getIconResId() {
            return iconResId;
        }
    }
}
