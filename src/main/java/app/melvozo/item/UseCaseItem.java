/*
 * Operation mode item shared by use cases 1001 and 1002. It adds no behaviour to ChoiceProperty,
 * and it carries no CurrentActionRule check.
 */
package app.melvozo.item;

import app.comfort.resolver.ComfortContext;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import property.DeviceProperty;
import app.devicecontrol.view.ChoiceProperty;

import java.util.List;

/**
 * Operation mode of use case 1001 and 1002.
 */
public class UseCaseItem extends ChoiceProperty {

    /**
     * Passes every argument unchanged to ChoiceProperty.
     */
    public UseCaseItem(int propNo, ComfortContext comfortContext, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        super(propNo, comfortContext, kind, paramList, definitionModel);
    }
}
