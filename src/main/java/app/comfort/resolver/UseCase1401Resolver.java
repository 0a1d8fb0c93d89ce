/*
 * Resolves action numbers and value models for one use case from properties 99401, 14401, 14402
 * and 14403. getActionNos branches on 99401. findValueModelByNo swaps in a different value model
 * for 14402 or 14401 when 14403 or 99401 hold particular values, and otherwise defers to the base
 * lookup.
 */
package app.comfort.resolver;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionValueModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.PropertyDefinitionManager;

import java.util.ArrayList;
import java.util.List;

import property.DeviceProperty;
import app.util2.AppLog;

public class UseCase1401Resolver extends BaseDeviceController {

    private static final String TAG = "o";

    @Override
    public List getActionNos() {
        String firstValue = findPropertyByPropNo(99401).getFirstValue();
        ArrayList actionNos = new ArrayList();
        AppLog.info(TAG, "resolveActionNo: value=" + firstValue);
        // Exactly one action is returned: "0" gives 140101, and any other value, including null,
        // gives 140102. Property 99401 must exist.
        if ("0".equals(firstValue)) {
            actionNos.add("140101");
        } else {
            actionNos.add("140102");
        }
        return actionNos;
    }

    public boolean isDisabledByProperty14403() {
        return isZeroValue(findPropertyByPropNo(String.valueOf(14403)).getOriginalValue(0));
    }

    public boolean isZeroValue(String value) {
        return "0".equals(value);
    }

    @Override
    public DefinitionValueModel findValueModelByNo(String propNo, String value) {
        if (String.valueOf(14402).equals(propNo)) {
            DeviceProperty deviceProperty = findPropertyByPropNo(String.valueOf(14403));
            // When 14403 reads "0", the model comes from 14403's own binding for "0", whatever
            // value was asked for. Otherwise the call falls through to the base lookup.
            if (isZeroValue(deviceProperty.getOriginalValue(0))) {
                return deviceProperty.getValueBinding().findByValue("0");
            }
        } else if (String.valueOf(14401).equals(propNo) && "1".equals(findPropertyByPropNo(99401).getFirstValue())) {
            DefinitionModel definition = PropertyDefinitionManager.getDefinition(99401);
            // A missing definition for 99401 also falls through to the base lookup.
            if (definition != null) {
                return definition.findByValue("1");
            }
        }
        return super.findValueModelByNo(propNo, value);
    }

}
