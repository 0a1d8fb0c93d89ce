/*
 * Operation mode item for use case 1041. It adds no behaviour to ChoiceProperty; its value list
 * and editing come from the superclasses.
 */
package app.melvozo.item;

import app.comfort.resolver.ComfortContext;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import property.DeviceProperty;
import app.devicecontrol.view.ChoiceProperty;

import java.util.List;

/**
 * Operation mode of use case 1041; Action1041Definition resolves the action from it.
 */
public class Action1041SecondItem extends ChoiceProperty {

    /**
     * Passes every argument unchanged to ChoiceProperty.
     */
    public Action1041SecondItem(int propNo, ComfortContext comfortContext, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        super(propNo, comfortContext, kind, paramList, definitionModel);
    }
}
