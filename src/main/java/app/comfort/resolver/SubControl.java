/*
 * Controls the secondary device inside a CombinedControl, with extra rules for use case 2402. In
 * 2402, setup drops property 24402 from the list when it reads "0", and actions are picked by
 * changed parameters. Each refresh disables 24401, 24301 and 24402 while 99401 reads "1". Once
 * setParent has linked a parent, which attachSubControl does, the parent alone answers the
 * restrict rule.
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

public class SubControl extends BaseDeviceController {
    private static final String TAG = "k";
    /**
     * Null until setParent; while it is null, this controller applies its own restrict rule.
     */
    private CombinedControl parentControl = null;

    private boolean isUseCase2402()

    {
        // equals is called on the use-case number, so a null number throws NullPointerException.
        return getUseCaseNo().equals("2402");
    }

    private void removeIfZero()

    {
        DeviceProperty property = findPropertyByPropNo(24402);
        if (property != null && "0".equals(property.getFirstValue())) {
            propertyList.remove(property);
        }
    }

    private void resetProp(int propNo)

    {
        DeviceProperty property = findPropertyByPropNo(propNo);
        if (property != null) {
            property.disable();
        }
    }

    @Override
    public List<String> getActionNos()

    {
        List<String> list;
        list = new ArrayList();
        // Other use cases replace the empty list with the base result, and both paths are logged.
        if (!isUseCase2402()) {
            list = super.getActionNos();
        } else {
            for (Map.Entry entry : (Set<Map.Entry>) (Set) getActionMap().entrySet()) {
                Iterator it = ((ControlUseCase.Action) entry.getValue()).getParam().iterator();
                while (it.hasNext()) {
                    DeviceProperty property = findPropertyByPropNo((String) it.next());
                    // An action is added once per changed parameter, so it can appear more than
                    // once.
                    if (property != null && property.hasChanged()) {
                        list.add((String) entry.getKey());
                    }
                }
            }
        }
        AppLog.info(TAG, (new StringBuilder()).append("resolveActionNo: value=").append(list).toString());
        return list;
    }

    public boolean isSubEnabled()

    {
        DeviceProperty property = findPropertyByPropNo(24401);
        if (property != null) {
            return "1".equals(property.getPrimaryValue());
        }
        return false;
    }

    public boolean containsSubAction(String actionNo)

    {
        List actionParams = getActionParams(actionNo);
        if (actionParams != null) {
            return actionParams.contains(String.valueOf(24401));
        }
        return false;
    }

    public void setParent(CombinedControl combinedControl)

    {
        parentControl = combinedControl;
    }

    @Override
    protected void refreshProperties()

    {
        super.refreshProperties();
        String value = getPropValue(99401);
        // Only a value of exactly "1" triggers the resets; a missing 99401 leaves the three
        // properties as they are.
        if (value != null && value.equals("1")) {
            resetProp(24401);
            resetProp(24301);
            resetProp(24402);
        }
    }

    @Override
    public boolean hasRestrictEditable(int propNo)

    {
        DeviceProperty property = null;
        // With a parent, its pairing of 12403 and 24401 replaces the rules below entirely.
        if (parentControl != null) {
            return parentControl.hasRestrictEditable(propNo);
        }
        // Without a parent, 24401 and 24402 lock each other in 2402; for example, asking about
        // 24401 returns whether 24402 has changed. A missing partner or any other number goes to
        // the base rule.
        if (isUseCase2402()) {
            if (propNo != 24401) {
                if (propNo == 24402) {
                    property = findPropertyByPropNo(24401);
                }
            } else {
                property = findPropertyByPropNo(24402);
            }
            if (property != null)
                return property.hasChanged();
        }
        return super.hasRestrictEditable(propNo);
    }

    @Override
    protected void initFromUseCase(ControlUseCase useCase)
    {
        super.initFromUseCase(useCase);
        // The removal runs after base setup, since it looks up 24402 among the properties that
        // setup built.
        if (isUseCase2402()) {
            removeIfZero();
        }
    }
}
