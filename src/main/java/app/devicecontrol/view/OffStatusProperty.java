/*
 * Replaces the normal row display while the use case's property 14403 holds "0". In that case it
 * shows the definition label for value "0" of 14403 and hides the icon and the value text.
 * Otherwise the superclass binds the row as usual.
 */
package app.devicecontrol.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.comfort.resolver.ComfortContext;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionValueModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.PropertyDefinitionManager;

import property.DeviceProperty;
import property.SetStringProperty;

import java.util.List;

/**
 * A property that shows the label of value 0 of property 14403 while that property holds 0.
 */
public class OffStatusProperty extends SetStringProperty {

    public OffStatusProperty(int propNo, ComfortContext comfortContext, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        super(propNo, comfortContext, kind, paramList, definitionModel);
    }

    @Override
    public void bindDisplayValue(Context context, TextView nameText, TextView valueText, ImageView iconImage, String value, boolean isActive) {
        // A missing 14403, or any first original value other than "0", takes the superclass path.
        DeviceProperty linked = getUseCase().findPropertyByPropNo(String.valueOf(14403));
        if (linked != null && "0".equals(linked.getOriginalValue(0))) {
            // If 14403 has no definition, this branch binds nothing, so the views keep whatever
            // they showed before.
            DefinitionModel definitionModel = PropertyDefinitionManager.getDefinition(14403);
            if (definitionModel != null) {
                // The key of the "0" entry becomes the name text; the icon and the value text are
                // hidden rather than filled.
                DefinitionValueModel valueModel = definitionModel.findByValue("0");
                if (nameText != null) {
                    nameText.setText(valueModel.getKey());
                    nameText.setVisibility(View.VISIBLE);
                }
                if (iconImage != null) {
                    iconImage.setVisibility(View.GONE);
                }
                if (valueText != null) {
                    valueText.setVisibility(View.GONE);
                }
            }
        } else {
            super.bindDisplayValue(context, nameText, valueText, iconImage, value, isActive);
        }
    }
}
