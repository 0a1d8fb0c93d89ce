/*
 * Turns two data points, an earlier "from" and a later "to", into one BarChartItem row. Each
 * builder formats both dates with DateUtils.formatSlashYearMonthShort and fills the title, unit
 * and icon from resources. It then formats the from value into the first slot and the to value
 * into the second. Five builders read EcoBalanceData.BalanceDataInfo fields directly, while the
 * purchase and selling builders read EcoSmartMeterData.Value getters. The two price builders also
 * add a detail line per side, formatting an amount with a separate scale through a shared format
 * string, and every call returns a new item.
 */
package app.eco.graph2;

import android.content.Context;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoBalanceData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoSmartMeterData;

import app.util.DateUtils;
import app.util2.HemsUtils;

/**
 * Holds only static builders, so callers never need an instance.
 */
public abstract class BarChartItemFactory {
    /**
     * Energy-use row: both values come from mUseElec, passed with scale to
     * HemsUtils.formatDecimalClamp, labeled kWh, and the divider is hidden.
     */
    public static BarChartItem buildUseElecItem(Context context, int index, EcoBalanceData.BalanceDataInfo from, EcoBalanceData.BalanceDataInfo to, double scale) {
        BarChartItem item = new BarChartItem();
        item.setIndex(index);
        item.setStartDate(DateUtils.formatSlashYearMonthShort(from.mDate));
        item.setEndDate(DateUtils.formatSlashYearMonthShort(to.mDate));
        item.setIconResId(R.drawable.eco_icon_use);
        item.setShowDivider(false);
        item.setTitle(context.getString(R.string.eco_item_use));
        item.setSecondLabel(context.getString(R.string.eco_unit_kwh));
        item.setFirstValue(HemsUtils.formatDecimalClamp(context, from.mUseElec, scale));
        item.setSecondValue(HemsUtils.formatDecimalClamp(context, to.mUseElec, scale));
        return item;
    }

    /**
     * Same shape as buildUseElecItem but reads mCreateElec and uses the creation icon and title;
     * the divider is hidden here too.
     */
    public static BarChartItem buildCreateElecItem(Context context, int index, EcoBalanceData.BalanceDataInfo from, EcoBalanceData.BalanceDataInfo to, double scale) {
        BarChartItem item = new BarChartItem();
        item.setIndex(index);
        item.setStartDate(DateUtils.formatSlashYearMonthShort(from.mDate));
        item.setEndDate(DateUtils.formatSlashYearMonthShort(to.mDate));
        item.setIconResId(R.drawable.eco_icon_creation);
        item.setShowDivider(false);
        item.setTitle(context.getString(R.string.eco_item_creation));
        item.setSecondLabel(context.getString(R.string.eco_unit_kwh));
        item.setFirstValue(HemsUtils.formatDecimalClamp(context, from.mCreateElec, scale));
        item.setSecondValue(HemsUtils.formatDecimalClamp(context, to.mCreateElec, scale));
        return item;
    }

    /**
     * Takes no scale: both ratios go through HemsUtils.formatCappedInt with the percent unit. The
     * icon is set to 0 and the item is disabled, while showDivider keeps its default of true.
     */
    public static BarChartItem buildSelfSufficiencyItem(Context context, int index, EcoBalanceData.BalanceDataInfo from, EcoBalanceData.BalanceDataInfo to) {
        BarChartItem item = new BarChartItem();
        item.setIndex(index);
        item.setStartDate(DateUtils.formatSlashYearMonthShort(from.mDate));
        item.setEndDate(DateUtils.formatSlashYearMonthShort(to.mDate));
        item.setIconResId(0);
        item.setTitle(context.getString(R.string.eco_item_self_sufficiency));
        item.setSecondLabel(context.getString(R.string.eco_unit_percent));
        item.setFirstValue(HemsUtils.formatCappedInt(context, from.mSelfSufficiencyRatio));
        item.setSecondValue(HemsUtils.formatCappedInt(context, to.mSelfSufficiencyRatio));
        item.setEnabled(false);
        return item;
    }

    /**
     * Purchase-price row in yen. The main values are mConsumptionPrice formatted with scale via
     * formatCappedValue. Each side also gets a detail string made by substituting
     * formatDecimalClamp of mConsumption with amountScale into the eco_item_amount_format
     * resource. That format string is read once and reused for both sides, and String.format
     * receives a single argument.
     */
    public static BarChartItem buildConsumptionPriceItem(Context context, int index, EcoBalanceData.BalanceDataInfo from, EcoBalanceData.BalanceDataInfo to, double scale, double amountScale) {
        BarChartItem item = new BarChartItem();
        String format = context.getString(R.string.eco_item_amount_format);
        item.setIndex(index);
        item.setStartDate(DateUtils.formatSlashYearMonthShort(from.mDate));
        item.setEndDate(DateUtils.formatSlashYearMonthShort(to.mDate));
        item.setIconResId(R.drawable.eco_icon_purchase);
        item.setTitle(context.getString(R.string.eco_item_purchase));
        item.setFirstValue(HemsUtils.formatCappedValue(context, from.mConsumptionPrice, scale));
        item.setSecondLabel(context.getString(R.string.eco_unit_yen));
        item.setFirstDetail(String.format(format, HemsUtils.formatDecimalClamp(context, from.mConsumption, amountScale)));
        item.setSecondValue(HemsUtils.formatCappedValue(context, to.mConsumptionPrice, scale));
        item.setSecondDetail(String.format(format, HemsUtils.formatDecimalClamp(context, to.mConsumption, amountScale)));
        return item;
    }

    /**
     * Selling-price mirror of buildConsumptionPriceItem: mProductionPrice feeds the values and
     * mProduction the details, with the selling icon and title.
     */
    public static BarChartItem buildProductionPriceItem(Context context, int index, EcoBalanceData.BalanceDataInfo from, EcoBalanceData.BalanceDataInfo to, double scale, double amountScale) {
        BarChartItem item = new BarChartItem();
        String format = context.getString(R.string.eco_item_amount_format);
        item.setIndex(index);
        item.setStartDate(DateUtils.formatSlashYearMonthShort(from.mDate));
        item.setEndDate(DateUtils.formatSlashYearMonthShort(to.mDate));
        item.setIconResId(R.drawable.eco_icon_selling);
        item.setTitle(context.getString(R.string.eco_item_selling));
        item.setFirstValue(HemsUtils.formatCappedValue(context, from.mProductionPrice, scale));
        item.setSecondLabel(context.getString(R.string.eco_unit_yen));
        item.setFirstDetail(String.format(format, HemsUtils.formatDecimalClamp(context, from.mProduction, amountScale)));
        item.setSecondValue(HemsUtils.formatCappedValue(context, to.mProductionPrice, scale));
        item.setSecondDetail(String.format(format, HemsUtils.formatDecimalClamp(context, to.mProduction, amountScale)));
        return item;
    }

    /**
     * Smart-meter purchase row: the dates come from Value.getTime() and the values from
     * getPurchase(), scaled and shown as kWh. It shares the purchase icon and title with
     * buildConsumptionPriceItem but shows energy rather than money and has no detail lines.
     */
    public static BarChartItem buildPurchaseItem(Context context, int index, EcoSmartMeterData.Value from, EcoSmartMeterData.Value to, double scale) {
        BarChartItem item = new BarChartItem();
        item.setIndex(index);
        item.setStartDate(DateUtils.formatSlashYearMonthShort(from.getTime()));
        item.setEndDate(DateUtils.formatSlashYearMonthShort(to.getTime()));
        item.setIconResId(R.drawable.eco_icon_purchase);
        item.setTitle(context.getString(R.string.eco_item_purchase));
        item.setSecondLabel(context.getString(R.string.eco_unit_kwh));
        item.setFirstValue(HemsUtils.formatDecimalClamp(context, from.getPurchase(), scale));
        item.setSecondValue(HemsUtils.formatDecimalClamp(context, to.getPurchase(), scale));
        return item;
    }

    /**
     * Smart-meter counterpart for selling, reading getSelling(); otherwise laid out like
     * buildPurchaseItem.
     */
    public static BarChartItem buildSellingItem(Context context, int index, EcoSmartMeterData.Value from, EcoSmartMeterData.Value to, double scale) {
        BarChartItem item = new BarChartItem();
        item.setIndex(index);
        item.setStartDate(DateUtils.formatSlashYearMonthShort(from.getTime()));
        item.setEndDate(DateUtils.formatSlashYearMonthShort(to.getTime()));
        item.setIconResId(R.drawable.eco_icon_selling);
        item.setTitle(context.getString(R.string.eco_item_selling));
        item.setSecondLabel(context.getString(R.string.eco_unit_kwh));
        item.setFirstValue(HemsUtils.formatDecimalClamp(context, from.getSelling(), scale));
        item.setSecondValue(HemsUtils.formatDecimalClamp(context, to.getSelling(), scale));
        return item;
    }
}
