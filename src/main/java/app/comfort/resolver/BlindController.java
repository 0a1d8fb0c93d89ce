/*
 * Picks the action numbers that apply for use cases 3301 and 3302, and leaves every other use case
 * to the base controller. Actions are picked only through parameters the device has as properties.
 * When property 33401 reads "3", only actions taking 33401 qualify; otherwise any action with some
 * other present parameter does. The restricted flag is only stored and returned.
 */
package app.comfort.resolver;

import property.DeviceProperty;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlUseCase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util2.AppLog;

public class BlindController extends BaseDeviceController {
    private static final String TAG = "d";
    private boolean restricted;


    @Override
    public List<String> getActionNos() {
        DeviceProperty property = findPropertyByPropNo(33401);
        String useCaseNo = getUseCaseNo();
        if (!"3301".equals(useCaseNo)
                && !"3302".equals(useCaseNo)) {
            return super.getActionNos();
        }

        List<String> list = new ArrayList<>();
        for (Map.Entry<String, ControlUseCase.Action> entry : getActionMap().entrySet()) {
            for (String propNo : entry.getValue().getParam()) {
                DeviceProperty paramProperty = this.findPropertyByPropNo(propNo);
                if (paramProperty == null) {
                    continue;
                }

                // Example: with 33401 at "3", an action taking 33401 and 33402 is picked through
                // 33401 alone. With 33401 at "1" or absent, it is picked through 33402, if the
                // device has that property.
                if (property != null && "3".equals(property.getFirstValue())) {
                    if (propNo.equals(String.valueOf(33401))) {
                        list.add(entry.getKey());
                    }
                } else if (!propNo.equals(String.valueOf(33401))) {
                    // Only this branch skips repeats, so an action with several qualifying
                    // parameters is listed once.
                    if (!list.contains(entry.getKey())) {
                        list.add(entry.getKey());
                    }
                }
            }
        }
        AppLog.info(TAG, "resolveActionNo: value=" + list);
        return list;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

}
