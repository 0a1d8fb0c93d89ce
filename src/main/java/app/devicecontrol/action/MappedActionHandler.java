package app.devicecontrol.action;

import app.comfort.resolver.ComfortContext;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import property.DeviceProperty;
import app.comfort.resolver.ControlFactory;
import app.devicecontrol.view.RangeValueFormatter;

import java.util.List;
import java.util.Map;

/**
 * A temperature whose value to send follows the operation mode: while the edited value lies
 * outside the set range, the value mapped from the current mode (for example "2" to "28") is
 * sent instead.
 */
public class MappedActionHandler extends RangeValueFormatter {

    private final Map modeValues;

    public MappedActionHandler(int propNo, ComfortContext comfortContext, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel, Map modeValues) {
        super(propNo, comfortContext, kind, paramList, definitionModel);
        this.modeValues = modeValues;
    }

    @Override
    public String getPrimaryValue() {
        String value = super.getPrimaryValue();
        if (isValueIn(value, setParamList)) {
            return value;
        }
        // The mode property number comes from the controller, so 2801/2802 read 28401.
        int modePropNo = (getUseCase() instanceof ControlFactory) ? ((ControlFactory) getUseCase()).getPropNoForFirst() : 10401;
        DeviceProperty mode = getUseCase().findPropertyByPropNo(modePropNo);
        Object mapped = (mode != null) ? modeValues.get(mode.getFirstValue()) : null;
        return (mapped != null) ? (String) mapped : value;
    }
}
