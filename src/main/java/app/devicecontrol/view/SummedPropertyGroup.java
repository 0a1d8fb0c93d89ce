/*
 * Shows one number: this group's current value plus the current values of its child properties. A
 * value only counts if it appears in that property's paramList. During the bind it swaps in a
 * temporary paramList and propUnit, calls the superclass display, then restores both.
 * linkProperties adds property 12302 as a child when the use case has it.
 */
package app.devicecontrol.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.comfort.resolver.ComfortContext;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import property.DeviceProperty;
import property.GroupPropertyBase;

import java.util.ArrayList;
import java.util.List;

/**
 * A property group that displays the sum of its own value and the values of its child
 * properties. The child property 12302 is added when the properties are linked.
 */
public class SummedPropertyGroup extends GroupPropertyBase {

    /**
     * Filled through addChild, which linkProperties calls.
     */
    private List childProperties = new ArrayList();

    public SummedPropertyGroup(int propNo, ComfortContext comfortContext, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        super(propNo, comfortContext, kind, paramList, definitionModel);
    }

    /**
     * Builds a two-entry list: own entry 0 unchanged, then the sum of entry 1 from this paramList
     * and from each child's paramList. Each list needs at least two entries. Example: own
     * ["a","10"] and child ["b","5"] give ["a","15"]. A non-numeric own entry counts as 0, and a
     * non-numeric child entry is skipped.
     */
    private List buildSummary() {
        long total;
        try {
            total = Long.parseLong((String) paramList.get(1));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            total = 0;
        }

        for (DeviceProperty child : (List<DeviceProperty>) childProperties) {
            try {
                total += Long.parseLong((String) child.getParamList().get(1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        List result = new ArrayList();
        result.add(paramList.get(0));
        result.add(String.valueOf(total));
        return result;
    }

    public void addChild(DeviceProperty child) {
        childProperties.add(child);
    }

    @Override
    public void bindCurrentDisplayValue(Context context, TextView nameText, TextView valueText, ImageView iconImage, boolean isActive) {
        String parentVal = getCurrentValue(0);
        // A current value not listed in paramList is treated as invalid and adds nothing to the
        // sum.
        boolean parentInvalid = !isValueIn(parentVal, paramList);

        long parentNum = 0;
        if (!parentInvalid) {
            try {
                parentNum = Long.parseLong(parentVal);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // allInvalid stays true only if the parent and every child are invalid. For example,
        // parent "3" and child "4", both valid, show "7".
        boolean allInvalid = parentInvalid;
        for (DeviceProperty child : (List<DeviceProperty>) childProperties) {
            String childVal = child.getCurrentValue(0);
            boolean childOk = isValueIn(childVal, child.getParamList());
            allInvalid = allInvalid && !childOk;
            if (childOk) {
                try {
                    parentNum += Long.parseLong(childVal);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        String summed = String.valueOf(parentNum);
        // The super call reads paramList and propUnit, so both are swapped for this bind and then put
        // back for later calls.
        List prevParams = paramList;
        String prevPropUnit = getPropUnit();

        // Bind with temporary parameters, then restore the original ones
        if (allInvalid) {
            // When all values are invalid, summed is "0" and it is bound with an empty paramList
            // and a null unit.
            paramList = new ArrayList();
            propUnit = null;
        } else {
            // Otherwise the superclass sees the summary list built from entry 1 of each paramList,
            // alongside the sum of current values.
            paramList = buildSummary();
        }

        super.bindDisplayValue(context, nameText, valueText, iconImage, summed, isActive);
        paramList = prevParams;
        propUnit = prevPropUnit;
    }

    @Override
    public void linkProperties() {
        // super.linkProperties() is not called here; a missing 12302 leaves the group with no
        // children.
        DeviceProperty child = getUseCase().findPropertyByPropNo(12302);
        if (child != null) {
            addChild(child);
        }
    }
}
