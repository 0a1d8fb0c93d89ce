package app.devicecontrol.view;

import app.comfort.resolver.ComfortContext;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import property.DeviceProperty;
import property.SeekBarRangeProperty;

import java.util.List;

/**
 * The blind's opening degree (33301), set with a seek bar over its range.
 */
public class BlindOpeningProperty extends SeekBarRangeProperty {

    public BlindOpeningProperty(int propNo, ComfortContext comfortContext, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        super(propNo, comfortContext, kind, paramList, definitionModel);
    }
}
