/*
 * Handles a toggle and a combination setting. getActionNos lists each action once per changed
 * parameter, with no base fallback. The toggle counts as on only when action 120301 is among those
 * actions and property 12401 reads "1". The combination needs 12404 at "1" and 12402 at "5", and
 * 12401 and 12405 each become restricted once the other has changed.
 */
package app.comfort.resolver;

import property.DeviceProperty;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlUseCase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ToggleControl extends BaseDeviceController {
    @Override
    public List getActionNos()

    {
        List<String> actionList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) (Set) getActionMap().entrySet()) {
            for (String propNo : ((ControlUseCase.Action) entry.getValue()).getParam()) {
                DeviceProperty property = findPropertyByPropNo(propNo);
                if (property != null && property.hasChanged()) {
                    actionList.add((String) entry.getKey());
                }
            }
        }
        return actionList;
    }

    public boolean isToggleOn()

    {
        // Example: if 12401 has changed to "1" and action 120301 takes it as a parameter, 120301
        // is listed and this returns true.
        return isToggleActive(getActionNos());
    }

    public boolean isToggleActive(List list)

    {
        if (list.contains("120301")) {
            DeviceProperty property = findPropertyByPropNo(12401);
            if (property != null) {
                return "1".equals(property.getPrimaryValue());
            }
        }
        return false;
    }


    public boolean isComboEnabled()

    {
        DeviceProperty property = findPropertyByPropNo(12404);
        if (property == null || !"1".equals(property.getPrimaryValue())) {
            return false;
        }
        property = findPropertyByPropNo(12402);
        if (property != null) {
            return "5".equals(property.getPrimaryValue());
        }
        return false;
    }


    @Override
    public boolean hasRestrictEditable(int propNo) {
        DeviceProperty property = null;
        if (propNo == 12405) {
            property = findPropertyByPropNo(12401);
        } else if (propNo == 12401) {
            property = findPropertyByPropNo(12405);
        }

        if (property != null)
            return property.hasChanged();
        return false;
    }
}
