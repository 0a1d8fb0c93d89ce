/*
 * Builds and queries a device controller from a control use case. The static build method picks a
 * subclass by device type, may rewrite the use case's property values in place, sets the shared
 * fields, and then calls initFromUseCase. That call clones the actions into actionMap, collects
 * their params into paramSet, and creates one DeviceProperty per property number that has a
 * definition. Later queries read this state: action numbers and their param values, whether any
 * action param has changed, the display property list, and the summary text built from the display
 * master. initActions has to run before the properties are created, because containsParam reads
 * paramSet.
 */
package app.comfort.resolver;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import property.DefaultProperty;
import property.DeviceProperty;
import property.GroupPropertyBase;
import app.devicecontrol.view.MixturePropertyGroup;
import app.devicecontrol.view.ModeLinkedProperty;
import app.devicecontrol.view.RangeValueFormatter;
import app.util2.AppLog;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlUseCase;
import com.zennolor.jp.hems.app.data.entity.bean.control.IControlUseCase;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableEnefarm2018Model;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ErrorCode;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionValueModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DisplayMaster;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DisplayProp;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DisplayPropertyOrderMaster;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.MixturePropMaster;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.PropertyDefinitionManager;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.detail.BulkDetailModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseDeviceController implements ComfortContext {

    private static final String TAG = "a";

    /**
     * Filled by initFromUseCase, with one entry per property number that has a definition. Every
     * lookup in this class scans this list.
     */
    protected List<DeviceProperty> propertyList = new ArrayList<>();

    /**
     * Maps a property number to the raw value list taken from the use case's properties. If the
     * same number appears twice, the later entry overwrites the earlier one.
     */
    private Map<String, List<String>> valueMap = new HashMap<>();

    /**
     * Holds clones of the use case's actions, keyed by action number. initActions clears it first.
     */
    protected Map<String, ControlUseCase.Action> actionMap = new HashMap<>();

    /**
     * Union of the params of every action. It stays null until initActions runs, and that happens
     * only when build receives a non-null use case.
     */
    protected Set<String> paramSet;

    /**
     * Set only while it is still null, so it keeps the first action in list order. initActions
     * never resets it.
     */
    protected String firstActionNo;
    private DeviceType deviceType;

    private String useCaseNo;
    protected ErrorCode controlType;

    protected boolean fromList = false;

    protected String manufacturerCode = null;

    /**
     * Among the branches of build, only the AirCleaner branch copies the bulkDetail flag, so every
     * other controller keeps false.
     */
    protected boolean bulkDetail = false;


    @Override
    public DeviceProperty findPropertyByPropNo(int propNo) {
        return findPropertyByPropNo(String.valueOf(propNo));
    }

    @Override
    public DeviceProperty findPropertyByPropNo(String propNo) {
        // This is a linear scan that returns the first match or null. The match is a string
        // compare against String.valueOf(getPropNo()), so "0123" never matches prop 123.
        for (DeviceProperty p : propertyList) {
            if (propNo.equals(String.valueOf(p.getPropNo())))
                return p;
        }
        return null;
    }


    /**
     * Bulk-detail entry point. It passes fromList true and control type S00, and forwards results
     * so a FuelCell with use case 1202 can build its controller and use case from them.
     */
    static public BaseDeviceController create(ControllableModel model,
                                              ControlUseCase useCase,
                                              List results) {
        return build(true, ErrorCode.S00, model, useCase, true, results);
    }


    /**
     * Non-bulk entry point. It passes no results, so the FuelCell 1202 branch creates a plain
     * CombinedControl.
     */
    static public BaseDeviceController createWithMode(boolean fromList, ErrorCode controlType,
                                                      ControllableModel model, ControlUseCase useCase) {
        return build(fromList, controlType, model, useCase, false, null);
    }


    /**
     * Picks the controller subclass from the model's device type. Several branches change the
     * caller's use case property list in place before it is read. The branch then sets fromList,
     * controlType, manufacturer code, device type and use case number. These fields are already
     * set when initFromUseCase passes this controller to DeviceProperty.create. For FuelCell 1202
     * in bulk mode, the use case is replaced by one built from results, and initFromUseCase reads
     * that one instead of the argument.
     */
    static private BaseDeviceController build(boolean fromList, ErrorCode controlType,
                                              ControllableModel model, ControlUseCase useCase,
                                              boolean bulkDetail,
                                              List results) {
        BaseDeviceController controller;
        switch (model.getDeviceType()) {
            case GasWaterHeaters:
                controller = new SubControl();
                break;

            case ElectricLock:
                controller = new ZeroStatusControl();
                break;

            case FuelCell:
                if ("1202".equals(model.getDefaultUseCaseNo())){
                    if(bulkDetail){
                        controller = CombinedControl.create((ControllableEnefarm2018Model) model, results);
                        useCase = BulkDetailModel.createUseCase(model.getUseCaseForBulk(), results);
                    }else {
                        controller = new CombinedControl();
                    }
                }else if("1203".equals(model.getDefaultUseCaseNo())) {
                    controller = new ToggleControl();
                }else {
                    controller = new BaseDeviceController();
                }
                break;

            case AirCon:
            case ComfortableAiry:
                // The controller class for AirCon and ComfortableAiry depends only on the use case
                // number, through the factory.
                controller = ControlFactory.createControlByNo(model.getDefaultUseCaseNo());
                break;

            case EcoCute:
                controller = new HeatingModeControl();
                break;

            case Shutter:
                controller = new UseCase1511Resolver();
                // Only the first property numbered 15401 gets a linked property appended. The loop
                // stops right after the add, so it never goes on iterating a list it has just
                // changed.
                if (!bulkDetail && useCase != null && useCase.getProperty() != null) {
                    for (ControlUseCase.Property property : useCase.getProperty()) {
                        if (property.getPropNo().equals(String.valueOf(15401))) {
                            ControlUseCase.Property addProperty = ModeLinkedProperty.buildLinkedProperty(model.getDefaultUseCaseNo(),
                                    property);
                            useCase.getProperty().add(addProperty);
                            break;
                        }
                    }
                }
                break;

            case V2H:
                controller = new UseCase32Resolver();
                ((UseCase32Resolver) controller).addDerivedProperty(useCase);
                break;

            case StorageBattery:
                controller = new UseCase19Resolver();
                break;

            case AirCleaner:
                controller = new AirCleanerController();
                controller.bulkDetail = bulkDetail;

                // This applies only to use cases 1303 to 1306 outside bulk mode. Only the first
                // value of each 99401 entry is checked.
                if (("1303".equals(model.getDefaultUseCaseNo()) ||
                        "1304".equals(model.getDefaultUseCaseNo()) ||
                        "1305".equals(model.getDefaultUseCaseNo()) ||
                        "1306".equals(model.getDefaultUseCaseNo())) && !bulkDetail && useCase != null && useCase.getProperty() != null) {
                    boolean powerOn = false;
                    for (ControlUseCase.Property property : useCase.getProperty()) {
                        if (property.getPropNo().equals(String.valueOf(99401)) && "1".equals(property.getValue().get(0))) {
                            powerOn = true;
                            break;
                        }
                    }
                    if (powerOn) {
                        // props 13401 and 13408 are forced to "0"
                        for (ControlUseCase.Property property : useCase.getProperty()) {
                            if (property.getPropNo().equals(String.valueOf(13401))) {
                                property.setValue(Collections.singletonList("0"));
                            }
                            if (property.getPropNo().equals(String.valueOf(13408))) {
                                property.setValue(Collections.singletonList("0"));
                            }
                        }
                    }
                }
                break;

            case RangeHood:
                controller = new UseCase1401Resolver();
                break;

            case Elseev:
                controller = new PropertyCopyControl();
                ((PropertyCopyControl) controller).addCopyProperty(useCase);
                break;

            case Light:
                controller = new UseCase2101Resolver();
                break;

            case Blind:
                controller = new BlindController();
                ((BlindController) controller).setRestricted(bulkDetail);
                // The check on 99401 works as in the AirCleaner branch, but here only the first
                // entry numbered 33402 is replaced, with "INVALID".
                if (!bulkDetail && useCase != null && useCase.getProperty() != null) {
                    boolean powerOn = false;
                    for (ControlUseCase.Property property : useCase.getProperty()) {
                        if (property.getPropNo().equals(String.valueOf(99401)) && "1".equals(property.getValue().get(0))) {
                            powerOn = true;
                            break;
                        }
                    }
                    if (powerOn) {
                        for (ControlUseCase.Property property : useCase.getProperty()) {
                            if (property.getPropNo().equals(String.valueOf(33402))) {
                                property.setValue(Collections.singletonList("INVALID"));
                                break;
                            }
                        }
                    }
                }
                break;

            case HeatExchangeUnit:
                controller = new TimerControl();
                break;
            case Dishwasher:
                controller = new IconResolverControl();
                break;
            default:
                controller = new BaseDeviceController();
                break;
        }

        // These assignments run for every branch. They replace any values the branch's constructor
        // or factory set.
        controller.fromList = fromList;
        controller.controlType = controlType;
        controller.manufacturerCode = model.getManufacturerCode();
        controller.setDeviceType(model.getDeviceType());
        controller.setUseCaseNo(model.getDefaultUseCaseNo());

        // With no use case, the controller has no actions or properties, and paramSet stays null.
        if (useCase == null) {
            return controller;
        }
        controller.initFromUseCase(useCase);

        return controller;
    }

    public boolean isEnabled() {
        return true;
    }

    /**
     * An empty paramSet means no property is treated as an action param.
     */
    public boolean containsParam(String propNo) {
        return paramSet.size() > 0 ? paramSet.contains(propNo) : false;
    }

    /**
     * Throws IllegalStateException when the action is unknown or has no params. The display list
     * is read with hidden entries kept, and each entry whose number is one of the action's params
     * and which is not isPrimaryInSetParams is collected. Example: params ["13401","13402"] where
     * only 13402 fails that check gives [13402's property].
     */
    public List findInvalidProps(String actionNo) {

        Map<String, ControlUseCase.Action> actionMap = getActionMap();

        List invalidList = new ArrayList();

        ControlUseCase.Action action = actionMap.get(actionNo);
        List<String> actionParams = null;
        if (action != null) {
            actionParams = action.getParam();
        }
        if (actionParams == null || actionParams.size() == 0) {
            throw new IllegalStateException();
        }

        List<DeviceProperty> properties = getDisplayProperties(false);
        for (DeviceProperty p : properties) {
            if (actionParams.contains(String.valueOf(p.getPropNo()))) {
                if (!p.isPrimaryInSetParams()) {
                    AppLog.info(TAG, "isValidSetAll: invalid model=" + p.getPropName() +
                            ", value=" + p.getPrimaryValue());
                    invalidList.add(p);
                }
            }
        }
        return invalidList;
    }


    /**
     * getActionNos is the overridable version, so subclasses decide which actions are checked.
     * Params with no matching property are skipped. The scan stops after the first action in which
     * any param hasChanged. An empty or null action list gives false.
     */
    public boolean hasActiveParam() {

        List<String> actionNos = getActionNos();
        boolean active = false;

        if (actionNos == null || actionNos.size() == 0)
            return active;

        Map<String, ControlUseCase.Action> actionMap = getActionMap();
        for (String actionNo : actionNos) {
            ControlUseCase.Action action = actionMap.get(actionNo);
            // An action number that is missing from actionMap counts as having no params.
            List<String> params = action != null ? action.getParam() : new ArrayList<>();

            // every param of the action is checked before the next action is looked at
            for (String propNo : params) {
                DeviceProperty p = findPropertyByPropNo(propNo);
                if (p != null) {
                    active |= p.hasChanged();
                }
            }
            if (active) {
                break;
            }
        }
        return active;
    }


    /**
     * The default returns at most one number: the first action from initActions, or an empty list
     * when there are no actions.
     */
    public List getActionNos() {
        List<String> actionNos = new ArrayList<>();
        if (getFirstActionNo() != null) {
            actionNos.add(getFirstActionNo());
        }
        return actionNos;
    }


    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }


    public void setUseCaseNo(String useCaseNo) {
        this.useCaseNo = useCaseNo;
    }


    /**
     * Sets the summary text color and text to the specified TextView
     *
     * @param context context
     * @param tv      target TextView
     */
    public void showSummary(Context context, TextView tv) {

        int color = ContextCompat.getColor(context, R.color.summary_text_color);

        String noSetting = context.getString(R.string.unset);
        String summaryStr = "";

        // With no display master, the view gets an empty text in the default summary colour.
        DisplayMaster displayMaster =
                PropertyDefinitionManager.getDisplayMaster(getDeviceType().getNo(), getUseCaseNo());

        if (displayMaster != null) {
            String value = getPropValue(displayMaster.getActivePropNo());
            // The colour comes from the current value of the master's active property. The
            // resource colour is passed in as the fallback.
            color = displayMaster.getSummaryColor(context, value, color);

            // Special pattern text replaces the whole summary and skips the per-property entries.
            String text = displayMaster.hasSpecialPatternText(getPropertyList());
            if (!TextUtils.isEmpty(text)) {
                tv.setTextColor(color);
                tv.setText(text);
                return;
            }

            String split = "";
            for (DisplayProp displayProp : displayMaster.getDisplayProps()) {

                List<Integer> propNos = displayProp.getPropNos();
                MixturePropMaster mixturePropMaster = displayProp.getMixturePropMaster();
                if (propNos.size() > 1 && mixturePropMaster != null) {
                    // the first prop that is not a DefaultProperty is the base; none found means an empty entry
                    int basePropNo = -1;
                    for (int no : propNos) {
                        // findPropertyByPropNo returns null for an unknown number, and null is not
                        // an instance of DefaultProperty, so a missing property can become the
                        // base.
                        if (!(findPropertyByPropNo(no) instanceof DefaultProperty)) {
                            basePropNo = no;
                            break;
                        }
                    }
                    String key = "";
                    // When every number is a DefaultProperty, key stays "". An empty entry and its
                    // separator are still appended.
                    if (basePropNo > 0) {
                        MixturePropertyGroup mixturePropertyGroup =
                                MixturePropertyGroup.create(basePropNo, propNos, this, mixturePropMaster);
                        DefinitionValueModel valueModel = mixturePropertyGroup.getDefinitionValue();
                        key = (valueModel != null) ? valueModel.getKey() : noSetting;
                    }
                    summaryStr = summaryStr + split + key;
                    split = "　";
                } else {
                    for (int no : propNos) {
                        DeviceProperty property = findPropertyByPropNo(no);

                        // An override definition from the display master takes precedence over the
                        // property's own value binding.
                        DefinitionModel overrideModel = displayMaster.getOverridePropMasterByPropNo(no);
                        DefinitionValueModel m;
                        if (overrideModel != null) {
                            m = overrideModel.findByValue(getPropValue(no));
                        } else {
                            m = findValueModel(no, getPropValue(no));
                        }

                        String val = "";
                        String suffix = "";
                        if (m != null) {
                            // Set-string kinds show the key only when the value is primary in the
                            // get params, and show the unset text otherwise. Range kinds format
                            // the value and append the group suffix. Half-string kinds show the
                            // key. All other kinds show the value.
                            if (property.getKind().isKindSetString()) {
                                val = property.isPrimaryInGetParams() ? m.getKey() : noSetting;
                            } else if (property.getKind().isKindRange()) {
                                if (property instanceof GroupPropertyBase) {
                                    suffix = ((GroupPropertyBase) property).getSuffix();
                                }
                                // A RangeValueFormatter formats the value itself. Otherwise the
                                // raw definition value is used, with the suffix appended.
                                if (property instanceof RangeValueFormatter) {
                                    val = ((RangeValueFormatter) property).format(m, noSetting) + suffix;
                                } else {
                                    val = m.getValue() + suffix;
                                }

                            } else if (property.getKind().isKindHalfString()) {
                                val = m.getKey();
                            } else {
                                val = m.getValue();
                            }
                        }
                        // An existing property with no text shows the unset label plus any suffix.
                        // When the property is missing, val stays "", so the entry is empty but
                        // still separated.
                        if (property != null && TextUtils.isEmpty(val)) {
                            AppLog.printf(TAG, "propNo: %d", no);
                            if (property instanceof RangeValueFormatter) {
                                suffix = ((GroupPropertyBase) property).getSuffix();
                            }
                            val = noSetting + suffix;
                        }
                        summaryStr = summaryStr + split + val;
                        split = "　";
                    }
                }

            }
        }

        tv.setTextColor(color);
        tv.setText(summaryStr);
    }

    public boolean isActive() {
        return hasActiveParam();
    }


    /**
     * Called once after the property list is built; each property gets linkProperties.
     */
    protected void refreshProperties() {
        for (DeviceProperty p : propertyList) {
            p.linkProperties();
        }
    }


    /**
     * Returns the live set built by initActions, or null before initActions has run.
     */
    public Set<String> getParamSet() {
        return paramSet;
    }


    @Override
    public DeviceType getDeviceType() {
        return deviceType;
    }


    @Override
    public String getUseCaseNo() {
        return useCaseNo;
    }


    protected Map<String, ControlUseCase.Action> getActionMap() {
        return actionMap;
    }


    @Override
    public boolean hasRestrictEditable(int propNo) {
        return false;
    }


    /**
     * Returns one value per param, in param order, using "" for a missing or empty value. An
     * unknown action gives an empty list.
     */
    public List<String> getActionParamValues(String actionNo) {

        List<String> values = new ArrayList<>();
        List<String> actionParams = getActionParams(actionNo);

        if (actionParams != null) {
            for (String propNo : actionParams) {
                String v = getEditValue(propNo);
                values.add(v);
            }
        }
        return values;
    }


    public List getActionParams(String actionNo) {
        ControlUseCase.Action a = getActionMap().get(actionNo);
        return a != null ? a.getParam() : null;
    }


    public String getActionUrl(String actionNo) {
        // This reads the field directly, unlike getActionParams, so an overridden getActionMap has
        // no effect on the URL.
        ControlUseCase.Action a = actionMap.get(actionNo);
        return a != null ? a.getUrl() : null;
    }

    public List getOptions(Context context) {
        return new ArrayList();
    }


    public String getFirstActionNo() {
        return firstActionNo;
    }


    /**
     * With an order master, entries follow the master's order, and property numbers that are not
     * listed there are left out. Each mixture entry becomes one MixturePropertyGroup, and it is
     * dropped only when all its numbers are DefaultProperty. Without a master, every property is
     * listed in propertyList order. In both cases excludeHidden drops DefaultProperty items.
     */
    public List getDisplayProperties(boolean excludeHidden) {
        List list = new ArrayList();

        DisplayPropertyOrderMaster displayPropertyOrderMaster =
                PropertyDefinitionManager.getDisplayPropertyOrderMaster
                        (deviceType.getNo(), getUseCaseNo());

        if (displayPropertyOrderMaster != null) {
            for (DisplayProp displayProp : displayPropertyOrderMaster.getDisplayProps()) {

                MixturePropMaster mixturePropMaster = displayProp.getMixturePropMaster();
                List<Integer> propNos = displayProp.getPropNos();

                if (mixturePropMaster != null && propNos.size() > 1) {
                    // the first prop that is not a DefaultProperty is the base; none found means no entry
                    int basePropNo = -1;
                    for (int no : propNos) {
                        // A number with no property gives null, which counts as not hidden, so
                        // that number can be chosen as the base.
                        if (!(findPropertyByPropNo(no) instanceof DefaultProperty)) {
                            basePropNo = no;
                            break;
                        }
                    }
                    if (basePropNo > 0) {
                        MixturePropertyGroup mixturePropertyGroup =
                                MixturePropertyGroup.create(basePropNo, propNos, this, mixturePropMaster);
                        list.add(mixturePropertyGroup);
                    }
                } else {
                    for (int no : propNos) {
                        DeviceProperty property = findPropertyByPropNo(no);
                        if (property != null) {
                            if (!excludeHidden || !(property instanceof DefaultProperty)) {
                                list.add(property);
                            }
                        }
                    }
                }
            }
        } else {
            for (DeviceProperty p : propertyList) {
                if (excludeHidden) {
                    if (p instanceof DefaultProperty) {
                        continue;
                    }
                }
                list.add(p);
            }
        }
        return list;
    }


    /**
     * Returns the property's primary value. It logs a warning and returns "" when the property is
     * missing or its value is empty.
     */
    public String getEditValue(String propNo) {
        DeviceProperty p = findPropertyByPropNo(propNo);
        String value = "";
        if (p != null) {
            value = p.getPrimaryValue();
            if (!TextUtils.isEmpty(value)) {
                return value;
            } else {
                AppLog.warn(TAG, "putActionParam: propNo=" + propNo +
                        ", name=" + p.getPropName() + " editValue is empty.");
                return "";
            }
        } else {
            AppLog.warn(TAG, "putActionParam: propNo=" + propNo + " property could not exists.");
            return value;
        }
    }


    public List<DeviceProperty> getPropertyList() {
        return propertyList;
    }


    public String getPropValue(int propNo) {
        return getPropValueByNo(String.valueOf(propNo));
    }


    /**
     * Returns the first original value, not the edited one, and "" when no property has that
     * number.
     */
    public String getPropValueByNo(String propNo) {
        DeviceProperty p = findPropertyByPropNo(propNo);
        if (p != null) {
            return p.getOriginalValue(0);
        } else {
            return "";
        }
    }


    public Map<String, List<String>> getValueMap() {
        return valueMap;
    }


    public ErrorCode getControlType() {
        return controlType;
    }


    public DefinitionValueModel findValueModel(int propNo, String value) {

        String findNo = String.valueOf(propNo);
        return findValueModelByNo(findNo, value);
    }


    /**
     * The property's own value binding resolves the value. The result is null when no property has
     * that number.
     */
    public DefinitionValueModel findValueModelByNo(String propNo, String value) {

        DeviceProperty p = findPropertyByPropNo(propNo);
        if (p != null) {
            return p.getValueBinding().findByValue(value);
        }
        return null;
    }


    /**
     * initActions runs first because containsParam, called for each new property, reads paramSet.
     * Property numbers are collected from both definitions and values, and entries with an empty
     * number are skipped. A number with values but no definition is dropped. A definition with no
     * values gets an empty list. propertyList follows HashSet iteration, not use-case order.
     */
    protected void initFromUseCase(ControlUseCase useCase) {

        initActions(useCase);

        Set<String> propNoSet = new HashSet<>();
        Map<String, IControlUseCase.IDefinition> defMap = new HashMap<>();

        if (useCase.getDefinition() != null) {
            for (IControlUseCase.IDefinition d : useCase.getDefinition()) {
                if (TextUtils.isEmpty(d.getPropNo())) {
                    AppLog.info(TAG, "createFromData: propNo is Empty");
                    continue;
                }
                propNoSet.add(d.getPropNo());
                // If a property number is defined twice, the later definition replaces the earlier
                // one.
                defMap.put(d.getPropNo(), d);
            }
        }

        if (useCase.getProperty() != null) {
            for (IControlUseCase.IProperty d : useCase.getProperty()) {
                if (TextUtils.isEmpty(d.getPropNo())) {
                    AppLog.info(TAG, "createFromData: propNo is Empty");
                    continue;
                }
                propNoSet.add(d.getPropNo());
                valueMap.put(d.getPropNo(), d.getValue());
            }
        }

        for (String propNo : propNoSet) {

            List<String> values = valueMap.get(propNo);
            IControlUseCase.IDefinition defModel = defMap.get(propNo);

            if (defModel == null) {
                AppLog.info(TAG, "createFromData: definition is empty: propNo=" + propNo);
                continue;
            }

            if (values == null) {
                values = new ArrayList<>();
            }
            DeviceProperty propertyModel =
                    DeviceProperty.create(this, defModel, values, true, containsParam(propNo));

            if (propertyModel != null) {
                propertyList.add(propertyModel);
            } else {
                AppLog.info(TAG, "propertyModel is null: propNo=" + propNo);
            }
        }

        refreshProperties();
    }


    /**
     * Each action is cloned, so later changes through actionMap leave the use case's own action
     * objects alone. An action whose clone fails is skipped after its stack trace is printed.
     */
    protected void initActions(ControlUseCase useCase) {

        actionMap.clear();

        List<ControlUseCase.Action> actions = useCase.getActionList();

        paramSet = new HashSet<>();

        if (actions != null && actions.size() > 0) {
            for (ControlUseCase.Action action : actions) {
                try {
                    action = action.clone();
                    actionMap.put(action.getActionNo(), action);
                    if (firstActionNo == null) {
                        firstActionNo = action.getActionNo();
                    }
                    List<String> params = action.getParam();
                    if (params != null) {
                        paramSet.addAll(params);
                    }

                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the flag from property 99402 through isFlagOn, so the list-mode rules apply.
     */
    public boolean isStatusOn() {
        return isFlagOn("99402");
    }


    /**
     * Returns true only in list mode, with control type S00 or W00, and when the property's first
     * original value is exactly "1". A missing property gives "" and therefore false.
     */
    protected boolean isFlagOn(String propNo) {
        if (fromList &&
                (ErrorCode.S00.equals(controlType) ||
                        ErrorCode.W00.equals(controlType))) {
            String value = getPropValueByNo(propNo);
            if (value != null)
                return "1".equals(value);
        }
        return false;
    }
}
