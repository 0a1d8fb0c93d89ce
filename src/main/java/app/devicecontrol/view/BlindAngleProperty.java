package app.devicecontrol.view;

import app.comfort.resolver.ComfortContext;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import property.DeviceProperty;
import property.SeekBarRangeProperty;

import java.util.List;

/**
 * The blind's slat angle (33302), set with a seek bar over its range.
 */
public class BlindAngleProperty extends SeekBarRangeProperty {

    public BlindAngleProperty(int propNo, ComfortContext comfortContext, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        super(propNo, comfortContext, kind, paramList, definitionModel);
    }
}
