package app.devicecontrol.view;

import app.comfort.resolver.ComfortContext;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import property.DeviceProperty;
import property.GroupPropertyBase;

import java.util.List;

/**
 * The air conditioner's off timer (10305), a range of minutes. The timer dialog writes the chosen
 * minutes as its first value.
 */
public class AirconTimerProperty extends GroupPropertyBase {

    public AirconTimerProperty(int propNo, ComfortContext comfortContext, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        super(propNo, comfortContext, kind, paramList, definitionModel);
    }
}
