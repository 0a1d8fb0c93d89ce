/*
 * Orders LeavingOnSettingStatusData by the number in its ct number, so "ct2" sorts before "ct10",
 * unlike a plain string comparison.
 */
package app.util2;

import com.zennolor.jp.hems.app.data.entity.bean.brivezo.LeavingOnSettingStatusData;

import java.util.Comparator;

public class LeavingOnSettingStatusComparator implements Comparator {
    public int compareCtNo(LeavingOnSettingStatusData data1, LeavingOnSettingStatusData data2) {
        // Every "ct" in the value is removed, and the rest must be a plain integer, or parseInt
        // throws NumberFormatException and the sort fails.
        String ctNo1 = data1.getCtNo().replace("ct", "");
        String ctNo2 = data2.getCtNo().replace("ct", "");
        int ctNo1Int = Integer.parseInt(ctNo1);
        int ctNo2Int = Integer.parseInt(ctNo2);
        if(ctNo1Int > ctNo2Int)
            return 1;
        else if(ctNo1Int == ctNo2Int)
            return 0;
        return-1;
    }
    @Override
    public int compare(Object o1, Object o2) {
        return compareCtNo((LeavingOnSettingStatusData) o1, (LeavingOnSettingStatusData) o2);
    }
}
