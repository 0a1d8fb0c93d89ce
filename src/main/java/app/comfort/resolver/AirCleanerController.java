/*
 * Chooses which actions an air cleaner controller sends for use cases 1303 to 1306, and leaves
 * every other use case to the base controller's first-action rule. It reads the cloned actions and
 * current property values that the base class builds in initFromUseCase, so those must be filled
 * before getActionNos is called.
 */
package app.comfort.resolver;

import com.zennolor.jp.hems.app.data.entity.bean.control.ControlUseCase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import property.DeviceProperty;
import app.util2.AppLog;

public class AirCleanerController extends BaseDeviceController {

    private static final String TAG = "b";


    private boolean isSecondGroup(String useCaseNo) {
        return ("1304".equals(useCaseNo) || "1306".equals(useCaseNo));
    }


    private boolean isFirstGroup(String useCaseNo) {
        return ("1303".equals(useCaseNo) || "1305".equals(useCaseNo));
    }


    @Override
    public List getActionNos() {

        String useCaseNo = getUseCaseNo();
        if (isFirstGroup(useCaseNo) || isSecondGroup(useCaseNo)) {
            List<String> actionNos = new ArrayList<>();
            // Actions come from a HashMap, so the order of the returned list follows map
            // iteration, not use-case order.
            for (Map.Entry<String, ControlUseCase.Action> entry : getActionMap().entrySet()) {
                for (String propNo : entry.getValue().getParam()) {
                    DeviceProperty p = findPropertyByPropNo(propNo);
                    // Only the first param that is not 99401 counts: its action is added and the
                    // inner loop stops. A 99401 param whose value is not "1" is passed over, so an
                    // action holding only 99401 is never added. Example: A=[99401] with "0" and
                    // B=[13401] gives [B].
                    if (p.getPropNo().intValue() == 99401) {
                        // an action holding prop 99401 with value "1" is the only one returned
                        if (p.getFirstValue().equals("1")) {
                            actionNos.clear();
                            actionNos.add(entry.getKey());
                            return actionNos;
                        }
                    } else {
                        actionNos.add(entry.getKey());
                        break;
                    }
                }
            }
            AppLog.info(TAG, "resolveActionNo: value=" + actionNos);
            return actionNos;
        }
        return super.getActionNos();
    }
}
