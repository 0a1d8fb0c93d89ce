/*
 * Turns one circuit's MultiplicationLevelInformation into a fixed-length array of consumption
 * numbers. The caller sets levelInfo, and optionally circuitNo, then calls getConsumptionList or
 * buildConsumptionList. Each call replaces consumptionValues and returns that same array, so a
 * later call replaces what an earlier caller was given.
 */
package app.brivezo;

import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ElectricityMultiplicationLevelInformation;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.MultiplicationLevelInformation;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.util2.AppLog;
import app.util.DateUtils;

public class CircuitConsumption
{
    private final static String TAG = "o";
    private MultiplicationLevelInformation levelInfo;

    // 消費電力のリスト
    private double[] consumptionValues;

    // 選択された回路
    private String circuitNo;

    /**
     * Fills from the first entry onward without aligning to startTime.
     */
    public double[] getConsumptionList(int length, Date startTime, Date endTime)
    {
        return buildConsumptionList(length, startTime, endTime, false);
    }

    /**
     * 該当する時間の消費電力を配列で返す。
     */
    public double[] buildConsumptionList(int length, Date startTime, Date endTime, boolean matchStart)
    {
        AppLog.info(TAG, "getConsumptionList: start=" + startTime + ", end=" + endTime + ", length=" + length);
        // levelInfo must be set before this call; a missing or empty value list yields an all-zero
        // array of the requested length.
        List list = levelInfo.getValues();
        if (list == null || list.isEmpty())
        {
            consumptionValues = new double[length];
            Arrays.fill(consumptionValues, 0);
            return consumptionValues;
        }

        consumptionValues = new double[length];
        Arrays.fill(consumptionValues, 0);

        // When matchStart is false, match starts true and no entry is skipped; when true, entries
        // are skipped until one's parsed time equals startTime, e.g. with startTime at the third
        // of five entries and length 3, the result holds entries three to five.
        boolean match = !matchStart;

        StringBuilder buf = new StringBuilder();
        String listStartTime = ((ElectricityMultiplicationLevelInformation) list.get(0)).getTime();
        String listEndTime = ((ElectricityMultiplicationLevelInformation) list.get(list.size() - 1)).getTime();
        buf.append("getConsumptionList: list.startTime=").append(listStartTime);
        buf.append(", list.endTime=").append(listEndTime);
        buf.append(", length=").append(list.size());
        AppLog.info(TAG, buf.toString());

        String str;
        int weekItemIndex = 0;
        for (int i = 0; i < list.size() && i < list.size(); i++)
        {
            if (matchStart && !match)
            {
                Date date = DateUtils.parseIsoOrNull(((ElectricityMultiplicationLevelInformation) list.get(i)).getTime());
                if (!startTime.equals(date))
                {
                    continue;
                }
                match = true;
            }

            // Stops once the array is full; if the list runs out first, the remaining slots stay
            // 0, e.g. two entries with length 4 give [a, b, 0, 0].
            if (weekItemIndex < consumptionValues.length)
            {
                str = ((ElectricityMultiplicationLevelInformation) list.get(i)).getConsumption();
                // A "-" consumption counts as 0; any other string is parsed by Double.valueOf,
                // which throws NumberFormatException if it is not numeric.
                if (str.equals("-"))
                {
                    consumptionValues[weekItemIndex] = Double.valueOf("0");
                } else
                {
                    consumptionValues[weekItemIndex] = Double.valueOf(str);
                }
                weekItemIndex++;
            } else
            {
                break;
            }
        }
        return consumptionValues;
    }

    public MultiplicationLevelInformation getLevelInfo()
    {
        return levelInfo;
    }

    public String getCircuitNo()
    {
        return circuitNo;
    }

    public void setCircuitNo(String circuitNo)
    {
        this.circuitNo = circuitNo;
    }

    public void setLevelInfo(MultiplicationLevelInformation value)
    {
        this.levelInfo = value;
    }
}
