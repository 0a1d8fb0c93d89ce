/*
 * Derives property 26001 from 26401 and keeps the two in step. addCopyProperty edits a
 * ControlUseCase in place: it adds a 26001 property and definition built from 26401 and resets the
 * value of 26401 to "0". refreshProperties later disables 26401 whenever 26001 reads "0".
 */
package app.comfort.resolver;

import property.DeviceProperty;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlUseCase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class PropertyCopyControl extends BaseDeviceController {
    /**
     * Calls equals on the value itself, so null throws NullPointerException.
     */
    public static boolean isValueSeven(String value) {
        return value.equals("7");
    }

    // Copies property 26401 (value and definition) to 26001 unless 26001 already exists
    public void addCopyProperty(ControlUseCase useCase) {
        ControlUseCase.Property targetProperty;

        // Any missing part stops the method with no change.
        if (useCase == null || useCase.getProperty() == null || useCase.getDefinition() == null) {
            return;
        }

        for (ControlUseCase.Property property : useCase.getProperty()) {
            // This check makes repeat calls harmless, because after a first copy 26001 exists and
            // the method returns here.
            if (property.getPropNo().equals(String.valueOf(26001))) {
                return;
            }
        }

        Iterator<ControlUseCase.Property> i;
        for (i = useCase.getProperty().iterator(); i.hasNext(); ) {
            ControlUseCase.Property property = i.next();
            if (!property.getPropNo().equals(String.valueOf(26401))) continue;
            targetProperty = new ControlUseCase.Property();
            // The value list is copied, so the new 26001 entry does not share a list with 26401.
            ArrayList<String> value = new ArrayList<>(property.getValue());
            targetProperty.setPropNo(String.valueOf(26001));
            targetProperty.setValue(value);

            useCase.getProperty().add(targetProperty);
            // unset source flag
            property.setValue(Arrays.asList("0"));
            // Breaking right after the add ends the loop before the iterator touches the list that
            // was just grown; only the first 26401 found is copied.
            break;
        }

        Iterator<ControlUseCase.Definition> j;
        for (j = useCase.getDefinition().iterator(); j.hasNext(); ) {
            ControlUseCase.Definition def = j.next();
            if (!def.getPropNo().equals(String.valueOf(26401))) continue;
            // The definition is copied even when no 26401 property was found above. The copy keeps
            // the kind and get parameter but starts with an empty list.
            ControlUseCase.Definition copy
                    = new ControlUseCase.Definition(String.valueOf(26001), def.getKind(),
                    def.getGetParam(), new ArrayList<String>());

            useCase.getDefinition().add(copy);
            break;
        }
    }

    public boolean isSourceSeven() {
        DeviceProperty property = findPropertyByPropNo(26401);
        if (property != null) {
            return "7".equals(property.getPrimaryValue());
        }
        return false;
    }

    public boolean isTargetZero() {
        DeviceProperty property = findPropertyByPropNo(26001);
        if (property != null) {
            return "0".equals(property.getPrimaryValue());
        }
        return false;
    }

    @Override
    protected void refreshProperties() {
        super.refreshProperties();
        {
            // Runs after the base refresh, so the disable applies to the refreshed property.
            if (isTargetZero()) {
                DeviceProperty property = findPropertyByPropNo(26401);
                if (property != null) {
                    property.disable();
                }
            }
        }
    }
}
