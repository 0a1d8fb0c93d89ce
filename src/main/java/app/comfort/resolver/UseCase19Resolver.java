/*
 * Builds a BatteryStatus from device properties, with two layouts chosen by use case number. Use
 * case 1911 reads an integer from 19301 and a text from 19401. Every other case reads the integer
 * from 19302 and a decimal from 19303.
 */
package app.comfort.resolver;

import android.text.TextUtils;

import java.util.List;

import property.DeviceProperty;
import app.eco.BatteryStatus;

public class UseCase19Resolver extends BaseDeviceController {
    private boolean isCase1911() {
        return TextUtils.equals(getUseCaseNo(), "1911");
    }

    public BatteryStatus buildConfig() {
        // These defaults survive when a property is missing or parsing fails: value stays
        // -2147483647 and the range stays 0 to 100.
        int value = -2147483647;
        int rangeMin = 0;
        int rangeMax = 100;
        if (isCase1911()) {
            DeviceProperty valueProperty = findPropertyByPropNo("19301");
            DeviceProperty textProperty = findPropertyByPropNo("19401");
            String str = "0";
            try {
                if (valueProperty != null) {
                    value = Integer.parseInt(valueProperty.getOriginalValue(0));
                    List paramList = valueProperty.getParamList();
                    // The range is taken only from a parameter list of exactly two entries, read
                    // as minimum then maximum. Any other size keeps 0 to 100.
                    if (paramList != null && paramList.size() == 2) {
                        rangeMin = Integer.parseInt((String) paramList.get(0));
                        rangeMax = Integer.parseInt((String) paramList.get(1));
                    }
                }
                if (textProperty != null) {
                    str = textProperty.getOriginalValue(0);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return new BatteryStatus(str, value, rangeMin, rangeMax);
        }
        DeviceProperty valueProperty = findPropertyByPropNo("19302");
        DeviceProperty doubleProperty = findPropertyByPropNo("19303");
        double doubleValue = 0.0;
        try {
            if (valueProperty != null) {
                value = Integer.parseInt(valueProperty.getOriginalValue(0));
                List paramList = valueProperty.getParamList();
                if (paramList != null && paramList.size() == 2) {
                    rangeMin = Integer.parseInt((String) paramList.get(0));
                    rangeMax = Integer.parseInt((String) paramList.get(1));
                }
            }
            if (doubleProperty != null) {
                doubleValue = Double.parseDouble(doubleProperty.getOriginalValue(0));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return new BatteryStatus(doubleValue, value, rangeMin, rangeMax);
    }
}
