/*
 * Adds rules for heating-mode use cases. For 1804 and for the pair 1805 and 1811, it picks actions
 * by changed parameters, links properties 18401 and 18403 for editing, and prefers a fixed first
 * action. Use cases 1801 to 1803 take their on state from flag 18409. Every other use case falls
 * through to the base controller, or to false for the mode checks and the restrict rule.
 */
package app.comfort.resolver;

import property.DeviceProperty;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlUseCase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util2.AppLog;

public class HeatingModeControl extends BaseDeviceController {

    private static final String TAG = "f";
    /**
     * Use cases whose status comes from flag 18409; none of them overlaps the mode-one or mode-two
     * numbers.
     */
    private static final List modeUseCases = new ArrayList();

    static {
        modeUseCases.add("1801");
        modeUseCases.add("1802");
        modeUseCases.add("1803");
    }

    private boolean isModeOne(String useCaseNo) {
        return "1804".equals(useCaseNo);
    }

    private boolean isModeTwo(String useCaseNo) {
        return "1811".equals(useCaseNo) || "1805".equals(useCaseNo);
    }

    @Override
    public List<String> getActionNos()

    {
        String useCaseNo = getUseCaseNo();
        if (isModeTwo(useCaseNo) || isModeOne(useCaseNo)) {
            List<String> actionNos = new ArrayList<>();
            // An action is added once per changed parameter, so two changed parameters list it
            // twice.
            for (Map.Entry entry : (Set<Map.Entry>) (Set) getActionMap().entrySet()) {
                Iterator it = ((ControlUseCase.Action) entry.getValue()).getParam().iterator();
                while (it.hasNext()) {
                    DeviceProperty property = findPropertyByPropNo((String) it.next());
                    if (property != null && property.hasChanged()) {
                        actionNos.add((String) entry.getKey());
                    }
                }
            }
            AppLog.info(TAG, "resolveActionNo: value=" + actionNos);
            return actionNos;
        } else {
            return super.getActionNos();
        }
    }

    public boolean isModeEnabled()

    {
        String useCaseNo = getUseCaseNo();
        if (isModeTwo(useCaseNo) || isModeOne(useCaseNo)) {
            // True only for a mode use case with 18403 reading "1"; a missing property gives
            // false.
            DeviceProperty property = findPropertyByPropNo(18403);
            if (property != null) {
                return "1".equals(property.getPrimaryValue());
            }
        }
        return false;
    }

    public boolean isModeDisabled()

    {
        String useCaseNo = getUseCaseNo();
        if (isModeTwo(useCaseNo) || isModeOne(useCaseNo)) {
            // True only for a mode use case with 18401 reading "3"; a missing property gives
            // false.
            DeviceProperty property = findPropertyByPropNo(18401);
            if (property != null) {
                return "3".equals(property.getPrimaryValue());
            }
        }
        return false;
    }

    public boolean containsModeAction(String actionNo)

    {
        String useCaseNo = getUseCaseNo();
        if (isModeTwo(useCaseNo) || isModeOne(useCaseNo)) {
            List actionParams = getActionParams(actionNo);
            // A null parameter list or a list without 18403 gives false.
            if (actionParams == null || !actionParams.contains(String.valueOf(18403)))
                return false;
            return true;
        }
        return false;
    }

    @Override
    public boolean hasRestrictEditable(int propNo)

    {
        DeviceProperty other;
        String useCaseNo = this.getUseCaseNo();
        // Outside the mode use cases the answer is false without asking the base class.
        if (!this.isModeTwo(useCaseNo) && !this.isModeOne(useCaseNo))
            return false;
        // The two properties lock each other: 18401 is restricted once 18403 has changed, and the
        // other way round. A missing partner gives false.
        if (propNo == 18401) {
            other = this.findPropertyByPropNo(18403);
            if (other != null)
                return other.hasChanged();
        } else if (propNo == 18403) {
            other = this.findPropertyByPropNo(18401);
            if (other != null)
                return other.hasChanged();
        }
        return false;
    }

    @Override
    public String getFirstActionNo()
    {
        String useCaseNo = getUseCaseNo();
        // Example: use case 1811 returns 181102 if the action map has that key. Without that key,
        // or for use case 1801, the base choice applies.
        if ("1811".equals(useCaseNo) && getActionMap().containsKey("181102")) {
            return "181102";
        }
        if ("1805".equals(useCaseNo) && getActionMap().containsKey("180502")) {
            return "180502";
        }
        if ("1804".equals(useCaseNo) && getActionMap().containsKey("180402")) {
            return "180402";
        }
        return super.getFirstActionNo();
    }

    @Override
    public boolean isStatusOn()
    {
        // 1801, 1802 and 1803 read flag 18409 instead of the base status.
        if (modeUseCases.contains(getUseCaseNo())) {
            return super.isFlagOn("18409");
        }
        return super.isStatusOn();
    }
}
