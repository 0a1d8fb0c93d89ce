/*
 * Operation mode item for use case 1061. It adds no behaviour to ChoiceProperty; its value list
 * and editing come from the superclasses.
 */
package app.melvozo.item;

import app.comfort.resolver.ComfortContext;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import property.DeviceProperty;
import app.devicecontrol.view.ChoiceProperty;

import java.util.List;

/**
 * Operation mode of use case 1061; Action1061Definition resolves the action from it.
 */
public class Action1061SecondItem extends ChoiceProperty {

    /**
     * Passes every argument unchanged to ChoiceProperty.
     */
    public Action1061SecondItem(int propNo, ComfortContext comfortContext, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        super(propNo, comfortContext, kind, paramList, definitionModel);
    }
}
