package app.devicecontrol.view;

import app.comfort.resolver.ComfortContext;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import property.DeviceProperty;
import property.SetStringProperty;

import java.util.List;

/**
 * The blind's storage operation (33401). While restricted (a bulk scene detail), it cannot be
 * edited. refreshValue drops an unsent edit so the shown value is the device's.
 */
public class BlindStorageOperationProperty extends SetStringProperty {

    private boolean restricted;

    public BlindStorageOperationProperty(int propNo, ComfortContext comfortContext, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        super(propNo, comfortContext, kind, paramList, definitionModel);
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public void refreshValue() {
        setFirstValue(getOriginalValue(0));
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled() && !restricted;
    }
}
