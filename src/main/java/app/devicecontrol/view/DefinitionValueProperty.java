/*
 * Gates reading and enabling of a set-string property on the use case, cast to
 * UseCase2101Resolver, reporting isPropertyZero(). bindDisplayValue first decides whether the
 * value matches for the current mode. When active, a match shows the raw value. When inactive, a
 * settable value is shown as the key of its definition entry. Any other case falls back to a fixed
 * string resource. In both branches the definition's unit goes into the value text and the icon is
 * hidden. getItems offers a single fixed resource label.
 */
package app.devicecontrol.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.comfort.resolver.ComfortContext;
import app.comfort.resolver.UseCase2101Resolver;
import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionValueModel;

import property.DeviceProperty;
import property.SetStringProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A set-string property shown together with the unit of its definition. It is readable
 * and enabled only while the use case reports {@code isPropertyZero()}.
 */
public class DefinitionValueProperty extends SetStringProperty {

    /**
     * Reference to the definition passed to the constructor; bindDisplayValue reads value entries
     * and the unit from it.
     */
    protected DefinitionModel definitionModel2;

    public DefinitionValueProperty(int propNo, ComfortContext comfortContext, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        super(propNo, comfortContext, kind, paramList, definitionModel);
        this.definitionModel2 = definitionModel;
    }

    private boolean isActive() {
        // The cast throws ClassCastException unless getUseCase() returns a UseCase2101Resolver, so
        // this class only works under that use case type.
        return ((UseCase2101Resolver) getUseCase()).isPropertyZero();
    }

    @Override
    public boolean isInGetParams(String value) {
        return super.isInGetParams(value) && isActive();
    }

    @Override
    public void bindDisplayValue(Context context, TextView nameText, TextView valueText, ImageView iconImage, String value, boolean isActive) {
        // hasMatch means the value passes the check for the current mode: the gated get check when
        // active, the plain set check when inactive.
        boolean hasMatch = false;
        if (isActive && isInGetParams(value)) {
            hasMatch = true;
        } else if (!isActive && isInSetParams(value)) {
            hasMatch = true;
        }

        if (hasMatch) {
            if (nameText != null) {
                // Only the inactive, settable case replaces the raw value. For example, an
                // inactive value with no definition entry shows the fixed resource string instead
                // of its key. An active value is shown unchanged.
                if (!isActive && isInSetParams(value)) {
                    DefinitionValueModel model = definitionModel2.findByValue(value);
                    if (model != null) {
                        value = model.getKey();
                    } else {
                        value = context.getString(R.string.refrigerator_only);
                    }
                }
                nameText.setText(value);
                nameText.setVisibility(View.VISIBLE);
            }
            if (valueText != null) {
                valueText.setText(definitionModel2.getPropUnit());
                valueText.setVisibility(View.VISIBLE);
            }
            if (iconImage != null) {
                iconImage.setVisibility(View.GONE);
            }
        } else {
            // With no match the name falls back to the same fixed resource string, but the unit is
            // still filled in.
            if (nameText != null) {
                nameText.setText(context.getString(R.string.refrigerator_only));
                nameText.setVisibility(View.VISIBLE);
            }
            if (valueText != null) {
                valueText.setText(definitionModel2.getPropUnit());
                valueText.setVisibility(View.VISIBLE);
            }
            if (iconImage != null) {
                iconImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public List getItems(Context context) {
        // The list holds exactly one entry, whatever the params are.
        String label = context.getString(R.string.refrigerator_setting_property_off);
        List result = new ArrayList();
        result.add(label);
        return result;
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled() && isActive();
    }
}
