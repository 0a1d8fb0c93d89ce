/*
 * Shows the toilet exit time: a four-digit value gets a colon after its hour digits in the value
 * text, while the unit text and the value image are hidden.
 */
package app.devicecontrol.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.comfort.resolver.ComfortContext;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import property.DeviceProperty;
import property.SetStringProperty;

import java.util.List;

/**
 * The toilet's exit time (25101), a half-width text "hhmm" shown as "hh:mm".
 */
public class AlaunoExitTimeProperty extends SetStringProperty {

    /**
     * Passes every argument unchanged to SetStringProperty.
     */
    public AlaunoExitTimeProperty(int propNo, ComfortContext comfortContext, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        super(propNo, comfortContext, kind, paramList, definitionModel);
    }

    @Override
    public void bindDisplayValue(Context context, TextView valueTextView, TextView unitTextView, ImageView valueImageView, String newValue, boolean isSet) {
        // Text other than four digits is shown as it is.
        String text = newValue;
        // The whole string must be exactly four digits, so null, "730" or "07:30" skip the colon
        // and show as they are.
        if (newValue != null && newValue.matches("\\d{4}")) {
            // For "0730", substring(0, 2) gives "07" and substring(2) gives "30", so the text is
            // "07:30".
            text = newValue.substring(0, 2) + ":" + newValue.substring(2);
        }
        // Any of the three views may be null; a null view is skipped.
        if (valueTextView != null) {
            valueTextView.setText(text);
            valueTextView.setVisibility(View.VISIBLE);
        }
        // The unit and the image are hidden for every value, so only the time text shows.
        if (unitTextView != null) {
            unitTextView.setVisibility(View.GONE);
        }
        if (valueImageView != null) {
            valueImageView.setVisibility(View.GONE);
        }
    }
}
