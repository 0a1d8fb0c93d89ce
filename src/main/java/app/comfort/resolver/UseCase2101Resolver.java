/*
 * Picks action numbers for use cases 2101 and 2102 and builds a lighting description option. Both
 * depend on property 99401, and the option also consults 21301.
 */
package app.comfort.resolver;

import android.content.Context;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.TitleDescriptionPair;

import java.util.ArrayList;
import java.util.List;

import property.DeviceProperty;
import app.util2.AppLog;

public class UseCase2101Resolver extends BaseDeviceController {

    private static final String TAG = "n";

    @Override
    public List getActionNos() {
        ArrayList actionNos = new ArrayList();
        String useCaseNo = getUseCaseNo();
        // The use case number must not be null. 2101 always gives 210101. 2102 gives 210201 when
        // 99401 reads "0" and 210202 otherwise, including when 99401 is missing. Any other use
        // case yields an empty list.
        if (useCaseNo.equals("2101")) {
            actionNos.add("210101");
        } else if (useCaseNo.equals("2102")) {
            if (isPropertyZero()) {
                actionNos.add("210201");
            } else {
                actionNos.add("210202");
            }
        }
        AppLog.info(TAG, "resolveActionNo: actionList:" + actionNos);
        return actionNos;
    }

    public boolean isPropertyZero() {
        DeviceProperty property = findPropertyByPropNo(99401);
        return property != null && "0".equals(property.getFirstValue());
    }

    @Override
    public List getOptions(Context context) {
        ArrayList options = new ArrayList();
        DeviceProperty property99401 = findPropertyByPropNo(99401);
        DeviceProperty property21301 = findPropertyByPropNo(21301);
        if (!(property99401 == null || property21301 == null)) {
            String currentValue = property99401.getCurrentValue(0);
            String otherValue = property21301.getCurrentValue(0);
            // The option is added only for the pair "0" and "-1". A missing property or any other
            // combination returns an empty list, and both current values must be non-null.
            if (currentValue.equals("0") && otherValue.equals("-1")) {
                options.add(new TitleDescriptionPair(context.getString(R.string.device_description_light), null));
            }
        }
        return options;
    }
}
