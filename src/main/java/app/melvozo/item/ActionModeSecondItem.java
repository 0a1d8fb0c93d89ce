/*
 * Operation mode item shared by use cases 1011 and 1012. It adds no behaviour to ChoiceProperty;
 * its value list and editing come from the superclasses.
 */
package app.melvozo.item;

import app.comfort.resolver.ComfortContext;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import property.DeviceProperty;
import app.devicecontrol.view.ChoiceProperty;

import java.util.List;

/**
 * Operation mode of use cases 1011 and 1012; ActionModeDefinition resolves the action from it.
 */
public class ActionModeSecondItem extends ChoiceProperty {

    /**
     * Passes every argument unchanged to ChoiceProperty.
     */
    public ActionModeSecondItem(int propNo, ComfortContext comfortContext, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        super(propNo, comfortContext, kind, paramList, definitionModel);
    }
}
