/*
 * Adapts the battery-status logic inherited from UseCase19Resolver to properties 32301 and 32302,
 * and rebuilds the control use case around a derived property 32001. addDerivedProperty inserts
 * 32001 and a definition whose kind is copied from 32413 into a ControlUseCase. initActions
 * registers one fixed action that sends 32001, and refreshProperties disables 32001 when property
 * 32412 is active. isSpecialMode reads 32001 together with 32111.
 */
package app.comfort.resolver;

import com.zennolor.jp.hems.app.data.entity.bean.control.ControlUseCase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import property.DeviceProperty;
import app.eco.BatteryStatus;

public class UseCase32Resolver extends UseCase19Resolver {
    private boolean isConditionActive() {
        DeviceProperty property = findPropertyByPropNo(32412);
        if (property != null) {
            // A missing property gives false. Otherwise any primary value other than "0" and "10",
            // including null, counts as active.
            return !("0".equals(property.getPrimaryValue()) || "10".equals(property.getPrimaryValue()));
        }
        return false;
    }

    // True unless property 32411 carries a value from "0" to "4".
    private boolean hasUnsupportedValue(ControlUseCase controlUseCase) {
        Iterator iterator = controlUseCase.getProperty().iterator();
        while (iterator.hasNext()) {
            ControlUseCase.Property property = (ControlUseCase.Property) iterator.next();
            // Only the first entry of each 32411 value list is checked, and entries with a null or
            // empty list are skipped. One supported entry is enough to return false, while no
            // 32411 at all returns true.
            if (property.getPropNo().equals("32411") && property.getValue() != null && property.getValue().size() > 0) {
                String value = property.getValue().get(0);
                if (value.equals("0") || value.equals("1") || value.equals("2") || value.equals("3") || value.equals("4")) {
                    return false;
                }
            }
        }
        return true;
    }


    private boolean isDisabled() {
        return false;
    }

    public static int mapModeToIndex(String mode) {
        // "2" maps to 0, "7" to 1, and any other value to 2. mode must not be null.
        return mode.equals("2") ? 0 : mode.equals("7") ? 1 : 2;
    }

    @Override
    public BatteryStatus buildConfig() {
        DeviceProperty primitiveProperty = findPropertyByPropNo("32301");
        DeviceProperty doubleProperty = findPropertyByPropNo("32302");
        int rangeMin = 0;
        int rangeMax = 100;
        // On a parse failure the method keeps what was parsed before and defaults for the rest, as
        // the parent's version does. For example, a bad 32302 text yields a decimal of 0.0 with
        // the integer and range already set.
        int value = -2147483647;
        double doubleValue = 0.0;
        try {
            if (primitiveProperty != null) {
                value = Integer.parseInt(primitiveProperty.getOriginalValue(0));
                List paramList = primitiveProperty.getParamList();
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
            doubleValue = 0.0;
        }
        return new BatteryStatus(doubleValue, value, rangeMin, rangeMax);
    }

    public void addDerivedProperty(ControlUseCase controlUseCase) {
        if (controlUseCase != null && controlUseCase.getProperty() != null && controlUseCase.getDefinition() != null) {
            for (ControlUseCase.Property property : controlUseCase.getProperty()) {
                // An existing 32001 ends the method, so a second call adds neither the property
                // nor its definition again.
                if (property.getPropNo().equals(String.valueOf(32001))) {
                    return;
                }
            }
            for (ControlUseCase.Property sourceProperty : controlUseCase.getProperty()) {
                if (sourceProperty.getPropNo().equals(String.valueOf(32413))) {
                    ArrayList initialValues = new ArrayList(Arrays.asList(new String[]{"0"}));
                    ControlUseCase.Property derivedProperty = new ControlUseCase.Property();
                    derivedProperty.setPropNo(String.valueOf(32001));
                    derivedProperty.setValue(initialValues);
                    // Property 32001 starts at "0". If 32411 carries no value from "0" to "4", the
                    // value of 32413 itself is replaced by the single entry "-". The list being
                    // iterated is modified here, so the loop breaks right after, before its
                    // iterator advances.
                    controlUseCase.getProperty().add(derivedProperty);
                    if (hasUnsupportedValue(controlUseCase)) {
                        sourceProperty.setValue(Arrays.asList("-"));
                    }
                    break;
                }
            }
            // This runs whether or not a 32413 property was found. The first 32413 definition
            // gives its kind to a new 32001 definition with values 0, 2, 3 and 7 and sub-values 2
            // and 3. The loop breaks after adding, for the same reason as above.
            Iterator<ControlUseCase.Definition> definitionIterator = controlUseCase.getDefinition().iterator();
            while (true) {
                if (!definitionIterator.hasNext()) {
                    break;
                }
                ControlUseCase.Definition definition = definitionIterator.next();
                if (definition.getPropNo().equals(String.valueOf(32413))) {
                    String propNo = String.valueOf(32001);
                    ArrayList values = new ArrayList(Arrays.asList("0", "2", "3", "7"));
                    ArrayList subValues = new ArrayList(Arrays.asList("2", "3"));
                    ControlUseCase.Definition derivedDefinition = new ControlUseCase.Definition(propNo, definition.getKind(), values, subValues);
                    controlUseCase.getDefinition().add(derivedDefinition);
                    break;
                }
            }
        }
    }

    public boolean isSpecialMode() {
        DeviceProperty modeProperty = findPropertyByPropNo(32001);
        if (modeProperty != null && "3".equals(modeProperty.getPrimaryValue())) {
            DeviceProperty detailProperty = findPropertyByPropNo(32111);
            // True only when 32001 reads "3" and 32111 exists with a primary value other than
            // "1666".
            return detailProperty != null ? !"1666".equals(detailProperty.getPrimaryValue()) : false;
        }
        return false;
    }

    public boolean shouldClearValue() {
        // isDisabled returns false, so the result follows isConditionActive.
        return isDisabled() || isConditionActive();
    }

    @Override
    protected void refreshProperties() {
        super.refreshProperties();
        // This runs after the base refresh, so the disable acts on the properties as the base
        // class left them.
        if (shouldClearValue()) {
            DeviceProperty property = findPropertyByPropNo(32001);
            if (property != null) {
                property.disable();
            }
        }
    }

    @Override
    protected void initActions(ControlUseCase controlUseCase) {
        // The map ends with a single entry: action 320101 over http, sending 32001. The use case's
        // own action list is not registered. paramSet is replaced with a new set rather than
        // cleared, and firstActionNo keeps any value set before.
        actionMap.clear();
        controlUseCase.getActionList();
        paramSet = new HashSet();
        ArrayList params = new ArrayList(Arrays.asList("32001"));
        ControlUseCase.Action action = new ControlUseCase.Action("320101", "http", params);
        actionMap.put(action.getActionNo(), action);
        if (firstActionNo == null) {
            firstActionNo = action.getActionNo();
        }
        List<String> param = action.getParam();
        if (param != null) {
            paramSet.addAll(param);
        }
    }
}
