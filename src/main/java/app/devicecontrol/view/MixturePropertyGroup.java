/*
 * Combines several member properties into one list property whose values are indices into the
 * master's combination list. The constructor looks up each member and copies enabled and editable
 * from the matching member. It then derives the current index from the member values. Next it
 * builds a value provider recording which combinations can be read or set. Setting an index writes
 * that combination's entries into the members, skipping "-" except for member 33401. Checks, items
 * and the primary value are delegated to the use case property that has the group's own number.
 */
package app.devicecontrol.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.comfort.resolver.ComfortContext;
import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.control.IControlUseCase;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionValueModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionValueProvider;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.FilteredValueProvider;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.MixturePropMaster;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.PropValueItem;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.ValueEditType;

import property.DeviceProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list property whose entries are value combinations of several member properties,
 * as defined by a {@link MixturePropMaster}. A "-" in a combination leaves that member as it is.
 */
public class MixturePropertyGroup extends DeviceProperty {

    /**
     * Members in the same order as propNos, so position k pairs with entry k of every combination.
     */
    private final List memberProperties = new ArrayList();
    /**
     * Member numbers; initFromDefinition looks each one up again in the use case, in this order.
     */
    private final List propNos;
    private final MixturePropMaster master;

    /**
     * The order of steps matters: members are collected before selectMatchingIndex reads their
     * values. initFromDefinition runs last and sets valueBinding. No definition is passed to the
     * superclass.
     */
    public MixturePropertyGroup(int propNo, List propNos, ComfortContext comfortContext, List paramList, MixturePropMaster master) {
        super(propNo, comfortContext, DeviceProperty.PropertyKind.SetString, paramList, null);
        this.master = master;
        this.propName = master.getPropName();
        this.propNos = propNos;

        Iterator it = propNos.iterator();
        while (it.hasNext()) {
            Integer memberPropNo = (Integer) it.next();
            int memberNo = memberPropNo.intValue();
            // Members are looked up in the comfort context, while the checks in initFromDefinition
            // look them up in the use case.
            DeviceProperty member = comfortContext.findPropertyByPropNo(memberNo);
            memberProperties.add(member);
            
            // enabled and editable are copied from the member whose number equals this group's own
            // getPropNo().
            if (getPropNo().intValue() == memberNo) {
                enabled = member.isEnabled();
                editable = member.isEditable();
            }
        }
        
        // This must follow the loop because it reads member values; initFromDefinition(null) then
        // builds the value provider.
        selectMatchingIndex();
        initFromDefinition(null);
    }

    /**
     * Seeds paramList with the first original value of the property numbered propNo, or leaves it
     * empty if that property is not found.
     */
    public static MixturePropertyGroup create(int propNo, List propNos, ComfortContext comfortContext, MixturePropMaster master) {
        List paramList = new ArrayList();
        DeviceProperty property = comfortContext.findPropertyByPropNo(propNo);
        if (property != null) {
            paramList.add(property.getOriginalValue(0));
        }
        return new MixturePropertyGroup(propNo, propNos, comfortContext, paramList, master);
    }

    /**
     * Returns one value per member, taken from getFirstValue, in member order.
     */
    private List collectValues() {
        List result = new ArrayList();
        Iterator it = memberProperties.iterator();
        while (it.hasNext()) {
            DeviceProperty member = (DeviceProperty) it.next();
            String value = member.getFirstValue();
            result.add(value);
        }
        return result;
    }

    // Selects the last combination that matches the current member values, or -1 if none does
    private void selectMatchingIndex() {
        List values = collectValues();
        int idx = -1;
        List propValueList = master.getPropValueList();

        // Example: members hold ["1","3"], and combinations 0 = ["1","-"] and 1 = ["1","3"] both
        // match. idx ends at 1 because a later match overwrites an earlier one.
        for (int i = 0; i < propValueList.size(); i++) {
            PropValueItem item = (PropValueItem) propValueList.get(i);
            List propValues = item.getValues();
            boolean match = true;

            for (int k = 0; k < propValues.size(); k++) {
                String propVal = (String) propValues.get(k);
                // A "-" entry matches any member value, so it is skipped. TextUtils.equals also
                // treats two nulls as equal.
                if (!"-".equals(propVal)) {
                    String currentVal = (String) values.get(k);
                    if (!TextUtils.equals(propVal, currentVal)) {
                        match = false;
                        break;
                    }
                }
            }

            if (match) {
                idx = i;
            }
        }

        // The index is stored as both original and first value. The two-argument setFirstValue
        // override also writes the matched combination back into the members, with isFormalValue
        // false. For -1 the members are left alone.
        setOriginalValue(0, String.valueOf(idx));
        setFirstValue(String.valueOf(idx), false);
    }

    @Override
    public boolean isInGetParams(String value) {
        // Get and set checks go to the property numbered getPropNo(), not to the combination
        // indices. If it is not found, nothing is accepted.
        DeviceProperty selected = getUseCase().findPropertyByPropNo(getPropNo().intValue());
        if (selected != null) {
            return selected.isInGetParams(value);
        }
        return false;
    }

    @Override
    public boolean isInSetParams(String value) {
        DeviceProperty selected = getUseCase().findPropertyByPropNo(getPropNo().intValue());
        if (selected != null) {
            return selected.isInSetParams(value);
        }
        return false;
    }

    @Override
    protected void setOriginalValue(int index, String value) {
        super.setOriginalValue(index, value);
    }

    @Override
    public void setFirstValue(String value) {
        // diff becomes isFormalValue. It is false only when both old and new values parse as the
        // same integer. For example, "2" to "2" gives false, while "2" to "3" or any non-integer
        // text gives true.
        boolean diff = true;
        try {
            int oldVal = Integer.parseInt(getFirstValue());
            int newVal = Integer.parseInt(value);
            diff = (oldVal != newVal);
        } catch (NumberFormatException e) {
            diff = true;
        }
        setFirstValue(value, diff);
    }

    @Override
    public void setFirstValue(String value, boolean isFormalValue) {
        // Non-integer text throws NumberFormatException, and a non-negative idx must be a valid
        // position in the combination list. -1 leaves the members untouched and only stores the
        // index.
        int idx = Integer.parseInt(value);
        List propValueList = master.getPropValueList();

        if (idx > -1) {
            PropValueItem item = (PropValueItem) propValueList.get(idx);
            List propValues = item.getValues();

            for (int i = 0; i < memberProperties.size(); i++) {
                String propVal = (String) propValues.get(i);
                // Member 33401 receives its entry even when that entry is "-", so it can be set to
                // the literal "-".
                if (!"-".equals(propVal) || ((DeviceProperty) memberProperties.get(i)).getPropNo().intValue() == 33401) {
                    ((DeviceProperty) memberProperties.get(i)).setFirstValue(propVal, isFormalValue);
                }
            }
        }
        // The group's own value is stored after the members have been updated.
        super.setFirstValue(value, isFormalValue);
    }

    public DefinitionValueModel getDefinitionValue() {
        // Looks up the entry whose value is the stored index in the FilteredValueProvider that
        // initFromDefinition built.
        return getValueBinding().findByValue(getOriginalValue(0));
    }

    @Override
    public void bindDisplayValue(Context context, TextView nameText, TextView valueText, ImageView iconImage, String value, boolean isActive) {
        String displayName;
        // Unset values show the empty-value resource. Otherwise the combination's key is shown,
        // falling back to the fixed resource when no entry matches or the key is empty.
        if (isUnset(value)) {
            displayName = context.getString(R.string.comfort_value_empty);
        } else {
            DefinitionValueProvider valueBinding = getValueBinding();
            DefinitionValueModel model = null;
            if (valueBinding != null) {
                model = valueBinding.findByValue(value);
            }
            if (model != null) {
                displayName = model.getKey();
            } else {
                displayName = null;
            }

            if (TextUtils.isEmpty(displayName)) {
                displayName = context.getString(R.string.refrigerator_only);
            }
        }
        super.bindDisplayValue(context, nameText, valueText, iconImage, displayName, isActive);
    }

    /**
     * The definition argument is ignored. Each combination is checked member by member against the
     * use case's properties instead.
     */
    @Override
    protected void initFromDefinition(IControlUseCase.IDefinition definition) {
        List availableValues = new ArrayList();
        List getValues = new ArrayList();
        List setValues = new ArrayList();
        List propValueList = master.getPropValueList();

        for (int i = 0; i < propValueList.size(); i++) {
            PropValueItem item = (PropValueItem) propValueList.get(i);
            List propValues = item.getValues();
            boolean canGet = true;
            boolean canSet = true;

            for (int k = 0; k < propNos.size(); k++) {
                int propNo = ((Integer) propNos.get(k)).intValue();
                DeviceProperty property = getUseCase().findPropertyByPropNo(propNo);
                String propVal = (String) propValues.get(k);
                // Members missing from the use case and "-" entries impose no restriction, so a
                // combination made only of "-" is both readable and settable.
                if (property != null && !"-".equals(propVal)) {
                    if (!property.isInGetParams(propVal)) {
                        canGet = false;
                    }
                    if (!property.isInSetParams(propVal)) {
                        canSet = false;
                    }
                }
            }

            // A combination that is neither readable nor settable is left out, but indices keep
            // their positions. For example, with three combinations where index 1 fails both
            // checks, the entries hold values "0" and "2".
            if (canGet || canSet) {
                availableValues.add(new DefinitionValueModel(item.getKey(), String.valueOf(i), null));
            }
            if (canGet) {
                getValues.add(String.valueOf(i));
            }
            if (canSet) {
                setValues.add(String.valueOf(i));
            }
        }

        // Replaces whatever provider was there before, because this runs last in the constructor.
        valueBinding = new FilteredValueProvider(getValues, setValues, availableValues);
    }

    @Override
    public String getOriginalValue(int index) {
        return super.getOriginalValue(index);
    }

    @Override
    public DefinitionModel getDefinitionModel() {
        return super.getDefinitionModel();
    }

    @Override
    public String getFirstValue() {
        return super.getFirstValue();
    }

    @Override
    public List getItems(Context context) {
        // Items come from the property numbered getPropNo(), or from the superclass if it is not
        // found.
        DeviceProperty property = getUseCase().findPropertyByPropNo(getPropNo().intValue());
        if (property != null) {
            return property.getItems(context);
        }
        return super.getItems(context);
    }

    @Override
    public String getPrimaryValue() {
        // Returns null when the property is not found, unlike getItems, which falls back to the
        // superclass.
        DeviceProperty property = getUseCase().findPropertyByPropNo(getPropNo().intValue());
        if (property != null) {
            return property.getPrimaryValue();
        }
        return null;
    }

    @Override
    public ValueEditType getValueEditType() {
        // The group is always edited by picking one combination from a list.
        return ValueEditType.List;
    }
}
