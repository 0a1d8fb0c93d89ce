package app.devicecontrol.action;

import app.comfort.resolver.ComfortContext;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import property.DeviceProperty;
import property.SetStringProperty;

import java.util.List;

/**
 * A set-string property of a cooking-range use case, chosen from its list.
 */
public class ListActionHandler extends SetStringProperty {

    public ListActionHandler(int propNo, ComfortContext comfortContext, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        super(propNo, comfortContext, kind, paramList, definitionModel);
    }
}
