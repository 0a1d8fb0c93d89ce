package app.devicecontrol.view;

import app.comfort.resolver.ComfortContext;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import property.DeviceProperty;
import property.GroupPropertyBase;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionValueModel;

import java.util.List;

/**
 * A range property whose summary text is the value itself while it lies in the get range, and
 * the given fallback text otherwise.
 */
public class RangeValueFormatter extends GroupPropertyBase {

    public RangeValueFormatter(int propNo, ComfortContext comfortContext, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        super(propNo, comfortContext, kind, paramList, definitionModel);
    }

    /**
     * A null model or a value outside the get range gives the fallback.
     */
    public String format(DefinitionValueModel model, String fallback) {
        if (model == null || !isValueIn(model.getValue(), paramList)) {
            return fallback;
        }
        return model.getValue();
    }
}
