/*
 * Disables a set-string property whenever the use case's property 14403 has "0" as its first
 * original value; otherwise the superclass decides.
 */
package app.devicecontrol.view;

import app.comfort.resolver.ComfortContext;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import property.DeviceProperty;
import property.SetStringProperty;

import java.util.List;

/**
 * A set-string property that is disabled while property 14403 holds the value 0.
 */
public class DependentEnableProperty extends SetStringProperty {

    public DependentEnableProperty(int propNo, ComfortContext comfortContext, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        super(propNo, comfortContext, kind, paramList, definitionModel);
    }

    @Override
    public boolean isEnabled() {
        // If 14403 is not found in the use case, the gate does not apply and super.isEnabled()
        // alone gives the result.
        DeviceProperty linked = getUseCase().findPropertyByPropNo(String.valueOf(14403));
        if (linked != null && "0".equals(linked.getOriginalValue(0))) {
            return false;
        }
        return super.isEnabled();
    }
}
