/*
 * Joins a main controller with a SubControl so callers see one device. create builds the sub
 * controller from the gas water heater model of an Enefarm model. initFromUseCase then runs the
 * base setup and, when a sub controller is set, attachSubControl merges both sides' parameter
 * sets, property lists, value maps and action maps into this object's own collections, which the
 * getters return. Single lookups ask the main side first and fall back to the sub side only on
 * null, and the status and restrict rules span both sides.
 */
package app.comfort.resolver;

import property.DeviceProperty;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlUseCase;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableEnefarm2018Model;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionValueModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.detail.BulkDetailModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util2.AppLog;

public class CombinedControl extends BaseDeviceController {
    private static final String TAG = "i";
    /**
     * Set by create or attachSubControl; every fallback below checks it for null first.
     */
    private SubControl subControl;
    /**
     * The four merged collections stay empty until attachSubControl runs, so before then
     * getActionNos returns an empty list and getParamSet an empty set.
     */
    private Set allPropNos = new HashSet();
    private List allActionParams = new ArrayList();
    private Map allDefinitions = new HashMap();
    private Map allActions = new HashMap();

    public static CombinedControl create(ControllableEnefarm2018Model enefarmModel, List list) {
        CombinedControl control = new CombinedControl();
        ControllableModel waterHeaterModel = enefarmModel.getGasWaterHeaterModel();
        // If the base factory returns anything other than a SubControl for this model, the cast
        // throws ClassCastException.
        control.subControl = (SubControl) BaseDeviceController.create(waterHeaterModel,
                BulkDetailModel.createUseCase(waterHeaterModel.getUseCaseForBulk(), list), list);
        return control;
    }

    @Override
    public List getActionNos()

    {
        List<String> actionList = new ArrayList();
        // An action is added once per changed parameter, so an action with two changed parameters
        // appears twice in the result.
        for (Map.Entry entry : (Set<Map.Entry>) allActions.entrySet()) {
            for (String propNo : ((ControlUseCase.Action) entry.getValue()).getParam()) {
                DeviceProperty property = findPropertyByPropNo(propNo);
                if (property != null && property.hasChanged()) {
                    actionList.add((String) entry.getKey());
                }
            }
        }
        AppLog.info(TAG, "resolveAction=" + actionList);
        return actionList;
    }

    public boolean isCombinedActive()

    {
        return isSubControlActive(getActionNos());
    }

    public boolean isSubControlActive(List list)

    {
        // Active only when action 240101 is in the list and a sub controller exists; the answer
        // then comes from the sub side's property 24401 reading "1".
        if (list.contains("240101") && subControl != null) {
            return subControl.isSubEnabled();
        }
        return false;
    }

    public boolean isEnabledCombo()

    {
        // Both checks must hold: 12404 must read "1" and 12402 must read "5". A missing property
        // gives false.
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

    public void attachSubControl(SubControl subControl)

    {
        // The main side is added first and the sub side second, so on a key shared by both maps
        // the sub side's entry wins.
        this.subControl = subControl;
        subControl.setParent(this);
        allPropNos.addAll(super.getParamSet());
        allPropNos.addAll(subControl.getParamSet());
        // allActionParams is a list, so a second call adds every property again, while the set and
        // maps absorb the repeats.
        allActionParams.addAll(super.getPropertyList());
        allActionParams.addAll(subControl.getPropertyList());
        allDefinitions.putAll(super.getValueMap());
        allDefinitions.putAll(subControl.getValueMap());
        allActions.putAll(super.getActionMap());
        allActions.putAll(subControl.getActionMap());
    }

    @Override
    public DeviceProperty findPropertyByPropNo(String propNo)

    {
        // Main properties shadow sub properties with the same number; the sub side is asked only
        // when the main side has none.
        DeviceProperty property = super.findPropertyByPropNo(propNo);
        if (subControl != null && property == null) {
            property = subControl.findPropertyByPropNo(propNo);
        }
        AppLog.printf(TAG, "propNo=%s definition=%s", propNo, property);
        return property;
    }

    @Override
    public Set getParamSet()

    {
        return allPropNos;
    }

    @Override
    protected Map getActionMap()

    {
        return allActions;
    }

    @Override
    public boolean hasRestrictEditable(int propNo)

    {
        DeviceProperty property = null;
        // Restriction crosses the two sides: 12403 is restricted once 24401 has changed, and 24401
        // once 12403 has changed. Any other number gives false without asking the base class.
        if (propNo == 12403) {
            property = findPropertyByPropNo(24401);
        } else if (propNo == 24401) {
            property = findPropertyByPropNo(12403);
        }
        if (property != null)
            return property.hasChanged();
        return false;
    }

    @Override
    public List getActionParamValues(String actionNo)
    {
        List<String> list = super.getActionParamValues(actionNo);
        if (subControl != null && list == null) {
            list = subControl.getActionParamValues(actionNo);
        }
        AppLog.printf(TAG, "actionNo=%s actionParamList=%s", actionNo, list);
        return list;
    }

    @Override
    public List getActionParams(String actionNo)
    {
        List<String> list = super.getActionParams(actionNo);
        if (subControl != null && list == null) {
            list = subControl.getActionParams(actionNo);
        }
        AppLog.printf(TAG, "actionNo=%s actionPropNoList=%s", actionNo, list);
        return list;
    }

    @Override
    public String getActionUrl(String actionNo)
    {
        String url = super.getActionUrl(actionNo);
        if (subControl != null && url == null) {
            url = subControl.getActionUrl(actionNo);
        }
        AppLog.printf(TAG, "actionNo=%s actionUrl=%s", actionNo, url);
        return url;
    }

    /**
     * This and the other plain pass-throughs below consult only the main side, unlike the lookups
     * that fall back to the sub side.
     */
    @Override
    public List getDisplayProperties(boolean excludeHidden)
    {
        return super.getDisplayProperties(excludeHidden);
    }

    @Override
    public String getEditValue(String propNo)
    {
        return super.getEditValue(propNo);
    }

    @Override
    public List getPropertyList()
    {
        return allActionParams;
    }

    @Override
    public String getPropValueByNo(String propNo)
    {
        return super.getPropValueByNo(propNo);
    }

    @Override
    public Map getValueMap()
    {
        return allDefinitions;
    }

    @Override
    public DefinitionValueModel findValueModelByNo(String propNo, String value)
    {
        DefinitionValueModel definition = super.findValueModelByNo(propNo, value);
        if (subControl != null && definition == null) {
            definition = subControl.findValueModelByNo(propNo, value);
        }
        AppLog.printf(TAG, "propNo=%s value=%s definition=%s", propNo, value, definition);
        return definition;
    }

    @Override
    protected void initFromUseCase(ControlUseCase useCase)
    {
        // The base setup must finish before the merge, because attachSubControl copies what the
        // base getters return at that moment.
        super.initFromUseCase(useCase);
        if (subControl != null) {
            attachSubControl(subControl);
        }
    }

    @Override
    public boolean isStatusOn()
    {
        boolean statusOn = super.isStatusOn();
        if (subControl != null) {
            // The non-short-circuit | still calls the sub controller's isStatusOn when the main
            // side is on; either side being on makes the result true.
            return statusOn | subControl.isStatusOn();
        }
        return statusOn;
    }
}
