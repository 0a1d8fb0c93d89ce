/*
 * Gates reading and enabling of a set-string property on the use case timer being off, and offers
 * a single fixed resource label as its only item.
 */
package app.devicecontrol.view;

import android.content.Context;

import app.comfort.resolver.TimerControl;
import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import property.DeviceProperty;
import property.SetStringProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A set-string property with a single fixed item that is readable and enabled only
 * while the timer of the use case is off.
 */
public class LockGatedProperty extends SetStringProperty {

    public LockGatedProperty(int propNo, app.comfort.resolver.ComfortContext comfortContext, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        super(propNo, comfortContext, kind, paramList, definitionModel);
    }

    private boolean isLocked() {
        // The cast throws ClassCastException unless the use case is a TimerControl; "locked" here
        // is true exactly when the timer is off.
        return !((TimerControl) getUseCase()).isTimerOn();
    }

    @Override
    public boolean isInGetParams(String value) {
        // Both the superclass get check and the timer state must pass, so no value is readable
        // while the timer is on.
        return super.isInGetParams(value) && isLocked();
    }

    @Override
    public List getItems(Context context) {
        String label = context.getString(R.string.communication_subtitle_properties_set_notselected_timer);
        List result = new ArrayList();
        result.add(label);
        return result;
    }

    @Override
    public boolean isEnabled() {
        // Enabling uses the same timer condition as reading, combined with the superclass result.
        return super.isEnabled() && isLocked();
    }
}
