/*
 * Treats the power-saving setting as a list-chosen string property, adding no behaviour beyond
 * SetStringProperty.
 */
package aircon;

import app.comfort.resolver.ComfortContext;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import property.DeviceProperty;
import property.SetStringProperty;

import java.util.List;

/**
 * The air conditioner's power-saving setting (10404), chosen from its list.
 */
public class AirconPowerSavingProperty extends SetStringProperty {

    public AirconPowerSavingProperty(int propNo, ComfortContext comfortContext, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        // Every argument is passed on unchanged.
        super(propNo, comfortContext, kind, paramList, definitionModel);
    }
}
