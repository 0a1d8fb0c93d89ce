/*
 * Chooses device action numbers for a comfort control from property values, and supplies static
 * factories for three kinds of action handler. A subclass sets one fallback action and up to five
 * per-value actions through the constructor. getActionNos then picks at most one of them by
 * reading property 99401 and the property whose number getPropNoForFirst gives. The mapped-handler
 * factory builds a value map whose keys depend on the context's use case number.
 */
package app.comfort.resolver;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.devicecontrol.action.ListActionHandler;
import app.devicecontrol.action.MappedActionHandler;
import app.devicecontrol.action.SecondaryActionHandler;
import property.DeviceProperty;
import app.devicecontrol.view.ChoiceProperty;
import app.util2.AppLog;

public abstract class ActionResolverBase extends ControlFactory {

    private static final String TAG = "m";

    /**
     * Null in any of these six slots turns off that branch of getActionNos: the slot is skipped
     * and the next condition is tried.
     */
    private String fallbackAction;
    private String actionForValue1;
    private String actionForValue2;
    private String actionForValue3;
    private String actionForValue4;
    private String actionForValue5;

    public ActionResolverBase(String fallbackAction, String actionForValue1, String actionForValue2, String actionForValue3, String actionForValue4, String actionForValue5) {
        this.fallbackAction = fallbackAction;
        this.actionForValue1 = actionForValue1;
        this.actionForValue2 = actionForValue2;
        this.actionForValue3 = actionForValue3;
        this.actionForValue4 = actionForValue4;
        this.actionForValue5 = actionForValue5;
    }

    public static ListActionHandler newActionHandler(int id, ComfortContext context, DeviceProperty.PropertyKind propertyKind, List list, DefinitionModel definitionModel) {
        return new ListActionHandler(id, context, propertyKind, list, definitionModel);
    }

    public static SecondaryActionHandler newSecondaryActionHandler(int id, ComfortContext context, DeviceProperty.PropertyKind propertyKind, List list, DefinitionModel definitionModel) {
        return new SecondaryActionHandler(id, context, propertyKind, list, definitionModel);
    }

    public static MappedActionHandler newMappedActionHandler(int id, ComfortContext context, DeviceProperty.PropertyKind propertyKind, List list, DefinitionModel definitionModel) {
        // Keys "3" and "2" are always present, and key "1" is added only outside use cases 1051,
        // 1091 and 10A1. So the map holds two entries for 1051 and three for, say, 1201.
        Map map = new HashMap();
        map.put("3", "20");
        map.put("2", "28");
        if (!"1051".equals(context.getUseCaseNo()) && !"1091".equals(context.getUseCaseNo()) && !"10A1".equals(context.getUseCaseNo())) {
            map.put("1", "24");
        }
        return new MappedActionHandler(id, context, propertyKind, list, definitionModel, map);
    }

    @Override
    public List getActionNos() {
        // This property must exist, because getFirstValue is called on it unconditionally.
        // Property 99401 is read only when fallbackAction is non-null, since the &&
        // short-circuits.
        DeviceProperty deviceProperty = (ChoiceProperty) findPropertyByPropNo(getPropNoForFirst());
        DeviceProperty property99401 = findPropertyByPropNo(99401);
        ArrayList actionNos = new ArrayList();
        String firstValue = deviceProperty.getFirstValue();
        AppLog.info(TAG, "resolveActionNo: value=" + firstValue);
        // The fallback wins over every per-value match: with 99401 at "1" and firstValue "3", the
        // result is [fallbackAction], not [actionForValue3]. Otherwise firstValue "1" to "5" picks
        // the matching slot. Any other value, or a null slot, leaves the list empty, so the result
        // has zero or one entry.
        if (fallbackAction != null && "1".equals(property99401.getFirstValue())) {
            actionNos.add(fallbackAction);
        } else if (actionForValue1 != null && "1".equals(firstValue)) {
            actionNos.add(actionForValue1);
        } else if (actionForValue2 != null && "2".equals(firstValue)) {
            actionNos.add(actionForValue2);
        } else if (actionForValue3 != null && "3".equals(firstValue)) {
            actionNos.add(actionForValue3);
        } else if (actionForValue4 != null && "4".equals(firstValue)) {
            actionNos.add(actionForValue4);
        } else if (actionForValue5 != null && "5".equals(firstValue)) {
            actionNos.add(actionForValue5);
        }
        return actionNos;
    }

}
