/*
 * Shared app-wide values, plus lookups over the app's stored settings: an appliance name by its
 * code, and the circuit list sorted by circuit number.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;

import analytics.AppSettings;

import com.zennolor.jp.hems.app.data.entity.AppInfo;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ConsumerElectronics;
import com.zennolor.jp.hems.app.data.entity.bean.setting.ConsumerElectronicsCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ApplianceUtils {
    public static final String[] codes34And35 = {"0x34", "0x35"};
    public static final String[] codes36To38 = {"0x36", "0x37", "0x38"};
    /**
     * Mutable statics shared by every caller, so a change made here is seen everywhere.
     */
    public static float chartScaleX = 0.068f;
    public static float chartScaleY = 0.068f;
    public static Bitmap cachedBitmapOne = null;
    public static Bitmap cachedBitmapTwo = null;
    public static final String[] fdCodes = {"0xfd", "0xFD", "FD", "fd"};

    /**
     * Scans every category in order and returns the name of the first appliance whose code equals
     * the given one exactly. Matching is case-sensitive, and a null code never matches. When
     * nothing matches, a fixed fallback string is returned.
     */
    public static String findApplianceName(Context context, String code) {
        for (ConsumerElectronicsCategory category : AppSettings.getInstance(context).getAppData().appInfo.mConectAppliancesMaster.getApplianceCategories()) {
            for (ConsumerElectronics appliance : category.getAppliances()) {
                if (appliance.getApplianceCode().equals(code)) {
                    return appliance.getApplianceName();
                }
            }
        }
        return "\u5bb6\u96fb\u540d\u4e0d\u660e";
    }

    /**
     * Copies the stored circuits into a new list before sorting, so the stored list keeps its own
     * order. The copy is sorted by circuit number with the comparator's flag set to true.
     */
    public static List getSortedCircuits(Context context) {
        ArrayList list = new ArrayList<>(AppSettings.getInstance(context).getAppData().appInfo.mCircutes);
        Collections.sort(list, new AppInfo.AppInfoCircuteDetailComparator(AppInfo.AppInfoCircuteDetailComparator.ORDER_KYE.CIRCUIT_NO, true));
        return list;
    }
}
