package app.devicecontrol.view;

import app.comfort.resolver.ComfortContext;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import property.DeviceProperty;
import property.SetStringProperty;

import java.util.List;

/**
 * The air cleaner's operation mode (13401) for use cases 1303 to 1306. It is editable only while the operation
 * state 99401 reads "0"; otherwise the controller has already forced its value to "0".
 */
public class AircleanerOpModeAltProperty extends SetStringProperty {

    public AircleanerOpModeAltProperty(int propNo, ComfortContext comfortContext, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        super(propNo, comfortContext, kind, paramList, definitionModel);
    }

    @Override
    public boolean isEnabled() {
        DeviceProperty opState = getUseCase().findPropertyByPropNo(99401);
        return super.isEnabled() && (opState == null || "0".equals(opState.getOriginalValue(0)));
    }
}
