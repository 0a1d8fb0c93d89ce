package app.devicecontrol.action;

import app.comfort.resolver.ComfortContext;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import property.DeviceProperty;
import app.devicecontrol.view.ChoiceProperty;

import java.util.List;

/**
 * The operation mode of a use case whose definition resolves its action number from the mode.
 */
public class SecondaryActionHandler extends ChoiceProperty {

    public SecondaryActionHandler(int propNo, ComfortContext comfortContext, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        super(propNo, comfortContext, kind, paramList, definitionModel);
    }
}
