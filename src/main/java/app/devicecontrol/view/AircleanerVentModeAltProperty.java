package app.devicecontrol.view;

import app.comfort.resolver.ComfortContext;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import property.DeviceProperty;

import java.util.List;

/**
 * The air cleaner's ventilation mode (13408) for use cases 1303 to 1306. It follows the operation
 * mode's rule: editable only while the operation state 99401 reads "0".
 */
public class AircleanerVentModeAltProperty extends AircleanerOpModeAltProperty {

    public AircleanerVentModeAltProperty(int propNo, ComfortContext comfortContext, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        super(propNo, comfortContext, kind, paramList, definitionModel);
    }
}
