package app.melvozo.item;

import app.comfort.resolver.ComfortContext;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import property.DeviceProperty;
import property.SetStringProperty;

import java.util.List;

/**
 * Air flow of use cases 1011 and 1012, editable while the action of the current mode takes it.
 */
public class ActionModeFirstItem extends SetStringProperty {

    public ActionModeFirstItem(int propNo, ComfortContext comfortContext, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        super(propNo, comfortContext, kind, paramList, definitionModel);
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled() && CurrentActionRule.isTakenByCurrentAction(this);
    }
}
