/*
 * Reads and edits this property through property 15403, which linkProperties looks up. Set checks,
 * value binding, value text and the returned value all come from that linked property. Setting a
 * value passes it unchanged to the linked property. It also stores the value's conversion to a
 * mode code in this property. Static helpers convert in both directions by use case number and
 * return "INVALID" for unknown use cases or values. Whether the property counts as enabled is read
 * once from property 99401 and then cached.
 */
package app.devicecontrol.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.comfort.resolver.ComfortContext;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlUseCase;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionValueProvider;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.PropertyDefinitionManager;

import property.DeviceProperty;
import property.SetStringProperty;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A set-string property that is shown and edited through the linked property 15403.
 * Values are converted between the mode property 15401 and the linked property depending
 * on the use case number. The property is readable and enabled only while property 99401
 * holds the value 0.
 */
public class ModeLinkedProperty extends SetStringProperty {

    /**
     * These three numbers match the literals that buildModeProperty and buildLinkedProperty use
     * directly.
     */
    private final int enablePropNo = 99401;
    private final int modePropNo = 15401;
    private final int linkedPropNo = 15403;

    /**
     * Null until linkProperties runs. isInSetParams, setFirstValue, getValue, getValueBinding and
     * the inactive bind all dereference it, so linkProperties must be called first.
     */
    private DeviceProperty linkedProperty;
    /**
     * Null means not yet read. Nothing here clears it, so it keeps the first reading of property
     * 99401 for the life of the object.
     */
    private Boolean enabledCache;
    /**
     * Taken from the linked property's definition so the row carries the 15403 name, falling back
     * to this property's own name.
     */
    private String displayName;

    /**
     * Use case numbers for which linked "1" maps to mode "5". The second and third sets share an
     * identity mapping for "1" and "2".
     */
    private static final Set firstModeCodes = Collections.unmodifiableSet(new HashSet() {
        {
            add("1501");
            add("1502");
            add("1503");
            add("1504");
            add("1505");
            add("1506");
        }
    });

    private static final Set secondModeCodes = Collections.unmodifiableSet(new HashSet() {
        {
            add("1521");
            add("1522");
            add("1523");
        }
    });

    private static final Set thirdModeCodes = Collections.unmodifiableSet(new HashSet() {
        {
            add("1531");
            add("1532");
            add("1533");
        }
    });

    public ModeLinkedProperty(int propNo, ComfortContext comfortContext, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        super(propNo, comfortContext, kind, paramList, definitionModel);
        DefinitionModel linkedDefinition = PropertyDefinitionManager.getDefinition(linkedPropNo);
        if (linkedDefinition != null) {
            displayName = linkedDefinition.getPropName();
        } else {
            displayName = propName;
        }
    }

    // Converts a value of the linked property into the mode property's value for the use case
    private static String resolveModeValue(String useCaseNo, String value) {
        // Example: use case "1503" with "1" gives "5", and "1522" with "1" gives "1". A use case
        // outside all three sets, or any value other than "1" or "2", gives "INVALID". value must
        // not be null.
        if (firstModeCodes.contains(useCaseNo)) {
            if (value.equals("1")) {
                return "5";
            }
            if (value.equals("2")) {
                return "2";
            }
            return "INVALID";
        }

        if (!secondModeCodes.contains(useCaseNo) && !thirdModeCodes.contains(useCaseNo)) {
            return "INVALID";
        }
        if (value.equals("1")) {
            return "1";
        }
        if (value.equals("2")) {
            return "2";
        }
        return "INVALID";
    }

    // Converts a value of the mode property into the linked property's value for the use case
    private static String resolveLinkedValue(String useCaseNo, String value) {
        if (firstModeCodes.contains(useCaseNo)) {
            // For the first set both "5" and "1" map back to "1", so "1" survives a round trip
            // through "5".
            if (value.equals("5") || value.equals("1")) {
                return "1";
            }
            if (value.equals("2")) {
                return "2";
            }
            return "INVALID";
        }
        if (!secondModeCodes.contains(useCaseNo) && !thirdModeCodes.contains(useCaseNo)) {
            return "INVALID";
        }
        if (value.equals("1")) {
            return "1";
        }
        if (value.equals("2")) {
            return "2";
        }
        return "INVALID";
    }

    /**
     * Only the first element of linkedProp's value list is converted, so the list must not be
     * empty. The result is a new property numbered 15401 holding a single value.
     */
    public static ControlUseCase.Property buildModeProperty(String useCaseNo, ControlUseCase.Property linkedProp) {
        ControlUseCase.Property property = new ControlUseCase.Property();
        property.setPropNo(String.valueOf(15401));
        property.setValue(Collections.singletonList(resolveModeValue(useCaseNo, linkedProp.getValue().get(0))));
        return property;
    }

    /**
     * Mirror of buildModeProperty: the first value of modeProp is converted into a new property
     * numbered 15403.
     */
    public static ControlUseCase.Property buildLinkedProperty(String useCaseNo, ControlUseCase.Property modeProp) {
        ControlUseCase.Property property = new ControlUseCase.Property();
        property.setPropNo(String.valueOf(15403));
        property.setValue(Collections.singletonList(resolveLinkedValue(useCaseNo, modeProp.getValue().get(0))));
        return property;
    }

    private boolean isEnabledCached() {
        if (enabledCache == null) {
            // The cache is true only when 99401 exists and has "0" as its first original value. If
            // 99401 is absent, the property counts as disabled.
            DeviceProperty enableProp = getUseCase().findPropertyByPropNo(enablePropNo);
            if (enableProp != null) {
                enabledCache = "0".equals(enableProp.getOriginalValue(0));
            } else {
                enabledCache = Boolean.FALSE;
            }
        }
        return enabledCache.booleanValue();
    }

    @Override
    public boolean isInSetParams(String value) {
        // The allowed values are the linked property's codes, not the converted mode codes.
        return linkedProperty.isInSetParams(value);
    }

    @Override
    public void setFirstValue(String value) {
        // The raw value goes to 15403 first. The converted value then becomes this property's own
        // value, for example "5" for "1" under use case "1501", or "INVALID" for an unknown case.
        linkedProperty.setFirstValue(value);
        super.setFirstValue(resolveModeValue(getUseCase().getUseCaseNo(), value));
    }

    @Override
    public void bindDisplayValue(Context context, TextView nameText, TextView valueText, ImageView iconImage, String value, boolean isActive) {
        // Active rows resolve labels with this property's own definition, inactive rows with the
        // linked property's definition.
        if (isActive) {
            DefinitionModel definitionModel = getDefinitionModel();
            super.bindDisplayWithModel(context, nameText, valueText, iconImage, value, isActive, definitionModel);
        } else {
            DefinitionModel definitionModel = linkedProperty.getDefinitionModel();
            super.bindDisplayWithModel(context, nameText, valueText, iconImage, value, isActive, definitionModel);
        }
    }

    @Override
    public void linkProperties() {
        super.linkProperties();
        // The result is null if 15403 is not in the use case.
        linkedProperty = getUseCase().findPropertyByPropNo(linkedPropNo);
    }

    @Override
    public String getValue() {
        // Returns the linked value, not this property's converted mode value.
        return linkedProperty.getFirstValue();
    }

    @Override
    public String getOriginalValue(int i) {
        // While disabled, getOriginalValue, getCurrentValue and getValueText all return "INVALID"
        // instead of real values.
        if (isEnabledCached()) {
            return super.getOriginalValue(i);
        }
        return "INVALID";
    }

    @Override
    public String getCurrentValue(int i) {
        if (isEnabledCached()) {
            return super.getCurrentValue(i);
        }
        return "INVALID";
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getValueText(int i) {
        if (isEnabledCached()) {
            return linkedProperty.getValueText(i);
        }
        return "INVALID";
    }

    @Override
    public DefinitionValueProvider getValueBinding() {
        return linkedProperty.getValueBinding();
    }

    @Override
    public boolean isEnabled() {
        // super.isEnabled() is not consulted; only the cached 99401 check counts.
        return isEnabledCached();
    }
}
