/*
 * Maps use-case numbers to controllers and to the property items that make up a use case.
 * createControlByNo picks a controller class for each representative number and falls back to a
 * plain ControlFactory. The static builders createControl, createSubControl, createDisplayControl
 * and createDefaultControl each build one item kind, checking exact numbers before broader sets.
 * The static sets are filled once when the class loads and are only read afterwards. As a fallback
 * controller, an instance answers with fixed property numbers, a power check on 99401, and no
 * use-case change.
 */
package app.comfort.resolver;

import app.melvozo.definition.UseCaseDefinition;
import app.melvozo.definition.Action1003Definition;
import app.melvozo.definition.ActionModeDefinition;
import app.melvozo.definition.Action1021Definition;
import app.melvozo.definition.Action1031Definition;
import app.melvozo.definition.Action1041Definition;
import app.melvozo.definition.Action1051Definition;
import app.melvozo.definition.Action1061Definition;
import app.melvozo.definition.Action1071Definition;
import app.melvozo.definition.Action1081Definition;
import app.melvozo.definition.Action1091Definition;
import app.melvozo.definition.Action10A1Definition;
import app.melvozo.definition.Action2801Definition;
import app.melvozo.definition.Action2802Definition;
import property.DeviceProperty;
import property.SetStringProperty;
import app.devicecontrol.view.ChoiceProperty;
import app.devicecontrol.view.RangeValueFormatter;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ControlFactory extends BaseDeviceController {
    /**
     * Numbers that fall through to the generic action handlers in createSubControl and
     * createDisplayControl when no exact branch matches them first.
     */
    private static Set<String> cookingUseCaseNos = new HashSet<>();
    /**
     * Gate for createControl: the cooking numbers plus 1011 and 1012.
     */
    private static Set<String> allUseCaseNos = new HashSet<>();

    private static final Set<String> unrestrictedUseCaseNos;
    private static final Set<String> editableUseCaseNos;

    static {
        cookingUseCaseNos.add("1003");
        cookingUseCaseNos.add("1031");
        cookingUseCaseNos.add("1021");
        cookingUseCaseNos.add("1041");
        cookingUseCaseNos.add("1051");
        cookingUseCaseNos.add("1061");
        cookingUseCaseNos.add("1071");
        cookingUseCaseNos.add("2801");
        cookingUseCaseNos.add("2802");
        cookingUseCaseNos.add("1081");
        cookingUseCaseNos.add("1091");
        cookingUseCaseNos.add("10A1");
        // addAll copies what cookingUseCaseNos holds at this point, so any number added to
        // cookingUseCaseNos later never reaches allUseCaseNos.
        allUseCaseNos.addAll(cookingUseCaseNos);
        allUseCaseNos.add("1011");
        allUseCaseNos.add("1012");

        // Built empty, so isNotUnmodifiable returns true for every number, null included.
        unrestrictedUseCaseNos = Collections.unmodifiableSet(new HashSet<String>() {{

        }});

        // isNotEditable returns false only for these four numbers.
        editableUseCaseNos = Collections.unmodifiableSet(new HashSet<String>() {{
            add("1031");
            add("1061");
            add("1081");
            add("1091");
        }});
    }

    /**
     * A number outside allUseCaseNos, including null, gets a SetStringProperty. "1001" and "1002" are
     * not in allUseCaseNos, so they land here even though createControlByNo has a controller for
     * them. Listed numbers without their own branch, such as "1003" or "2801", go to
     * newActionHandler.
     */
    public static DeviceProperty createControl(String useCaseNo, int id, ComfortContext context, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel group) {
        if (!allUseCaseNos.contains(useCaseNo)) {
            return new SetStringProperty(id, context, kind, paramList, group);
        }

        if ("1061".equals(useCaseNo)) {
            return Action1061Definition.createFirstItem(id, context, kind, paramList, group);
        }

        if ("1041".equals(useCaseNo)) {
            return Action1041Definition.createFirstItem(id, context, kind, paramList, group);
        }

        if ("1091".equals(useCaseNo)) {
            return Action1091Definition.createItem(id, context, kind, paramList, group);
        }

        if ("1011".equals(useCaseNo) || "1012".equals(useCaseNo)) {
            return ActionModeDefinition.createFirstItem(id, context, kind, paramList, group);
        }

        // Reached by 1003, 1021, 1031, 1051, 1071, 1081, 10A1, 2801 and 2802.
        return ActionResolverBase.newActionHandler(id, context, kind, paramList, group);
    }

    /**
     * Each number has its own controller class except 1001 and 1002, which share
     * UseCaseDefinition, and 1011 and 1012, which share ActionModeDefinition and pass their number
     * to it. A null number matches no branch, since equals is called on the literals.
     */
    static BaseDeviceController createControlByNo(String controlGroupRepresentativeNo) {
        if ("1001".equals(controlGroupRepresentativeNo)
                || "1002".equals(controlGroupRepresentativeNo)) {
            return new UseCaseDefinition();
        }
        if ("1003".equals(controlGroupRepresentativeNo)) {
            return new Action1003Definition();
        }

        if ("1011".equals(controlGroupRepresentativeNo)
                || "1012".equals(controlGroupRepresentativeNo)) {
            return new ActionModeDefinition(controlGroupRepresentativeNo);
        }

        if ("1021".equals(controlGroupRepresentativeNo)) {
            return new Action1021Definition();
        }

        if ("1031".equals(controlGroupRepresentativeNo)) {
            return new Action1031Definition();
        }

        if ("1041".equals(controlGroupRepresentativeNo)) {
            return new Action1041Definition();
        }

        if ("1051".equals(controlGroupRepresentativeNo)) {
            return new Action1051Definition();
        }
        if ("1061".equals(controlGroupRepresentativeNo)) {
            return new Action1061Definition();
        }

        if ("1081".equals(controlGroupRepresentativeNo)) {
            return new Action1081Definition();
        }

        if ("1091".equals(controlGroupRepresentativeNo)) {
            return new Action1091Definition();
        }

        if ("10A1".equals(controlGroupRepresentativeNo)) {
            return new Action10A1Definition();
        }

        if ("1071".equals(controlGroupRepresentativeNo)) {
            return new Action1071Definition();
        }
        if ("2801".equals(controlGroupRepresentativeNo)) {
            return new Action2801Definition();
        }
        if ("2802".equals(controlGroupRepresentativeNo)) {
            return new Action2802Definition();
        }

        // Any other number, null included, gets a plain ControlFactory with the fixed answers
        // defined below.
        return new ControlFactory();
    }

    /**
     * The order matters. "1041", "1061" and "1081" are also in cookingUseCaseNos, so moving the set
     * check above their branches would send them to newSecondaryActionHandler. Numbers outside
     * every branch get a plain ChoiceProperty.
     */
    public static ChoiceProperty createSubControl(String useCaseNo, int id, ComfortContext context, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel group) {
        // 1001 and 1002 get a dedicated item only in this builder; createDisplayControl and
        // createDefaultControl treat them like unknown numbers.
        if ("1001".equals(useCaseNo) || "1002".equals(useCaseNo)) {
            return UseCaseDefinition.createItem(id, context, kind, paramList, group);
        }

        if ("1011".equals(useCaseNo) || "1012".equals(useCaseNo)) {
            return ActionModeDefinition.createSecondItem(id, context, kind, paramList, group);
        }

        if ("1041".equals(useCaseNo)) {
            return Action1041Definition.createSecondItem(id, context, kind, paramList, group);
        }
        if ("1061".equals(useCaseNo)) {
            return Action1061Definition.createSecondItem(id, context, kind, paramList, group);
        }
        if ("1081".equals(useCaseNo)) {
            // 1081 takes its first item here and its second item in createDisplayControl, one step
            // behind 1041 and 1061, which take their second item here and their third there.
            return Action1081Definition.createFirstItem(id, context, kind, paramList, group);
        }

        // "1091" and "10A1" are already in cookingUseCaseNos, so these two branches give the same
        // result the set check would.
        if ("1091".equals(useCaseNo)) {
            return ActionResolverBase.newSecondaryActionHandler(id, context, kind, paramList, group);
        }
        if ("10A1".equals(useCaseNo)) {
            return ActionResolverBase.newSecondaryActionHandler(id, context, kind, paramList, group);
        }
        if (cookingUseCaseNos.contains(useCaseNo)) {
            return ActionResolverBase.newSecondaryActionHandler(id, context, kind, paramList, group);
        }

        return new ChoiceProperty(id, context, kind, paramList, group);
    }

    /**
     * This follows the same order rule as createSubControl. The specific branches must stay ahead
     * of the cookingUseCaseNos check, and anything else gets a RangeValueFormatter.
     */
    public static DeviceProperty createDisplayControl(String useCaseNo, int id, ComfortContext context, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel group) {
        if ("1011".equals(useCaseNo) || "1012".equals(useCaseNo)) {
            return ActionModeDefinition.createThirdItem(id, context, kind, paramList, group);
        }

        if ("1041".equals(useCaseNo)) {
            return Action1041Definition.createThirdItem(id, context, kind, paramList, group);
        }
        if ("1061".equals(useCaseNo)) {
            return Action1061Definition.createThirdItem(id, context, kind, paramList, group);
        }
        if ("1081".equals(useCaseNo)) {
            return Action1081Definition.createSecondItem(id, context, kind, paramList, group);
        }

        // As in createSubControl, these two branches return the same result as the set check
        // below, since both numbers are in cookingUseCaseNos.
        if ("1091".equals(useCaseNo)) {
            return ActionResolverBase.newMappedActionHandler(id, context, kind, paramList, group);
        }
        if ("10A1".equals(useCaseNo)) {
            return ActionResolverBase.newMappedActionHandler(id, context, kind, paramList, group);
        }

        if (cookingUseCaseNos.contains(useCaseNo)) {
            return ActionResolverBase.newMappedActionHandler(id, context, kind, paramList, group);
        }

        // 1001, 1002 and every number not listed above end here.
        return new RangeValueFormatter(id, context, kind, paramList, group);
    }

    /**
     * Only 1011 and 1012 get a fourth item; every other number, cooking ones included, gets a
     * SetStringProperty.
     */
    public static DeviceProperty createDefaultControl(String useCaseNo, int id, ComfortContext context, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel group) {
        if ("1011".equals(useCaseNo) || "1012".equals(useCaseNo)) {
            return ActionModeDefinition.createFourthItem(id, context, kind, paramList, group);
        }
        return new SetStringProperty(id, context, kind, paramList, group);
    }

    public static boolean isNotUnmodifiable(String useCaseNo) {
        return !unrestrictedUseCaseNos.contains(useCaseNo);
    }

    public static boolean isNotEditable(String useCaseNo) {
        return !editableUseCaseNos.contains(useCaseNo);
    }

    public int getPropNoForFirst() {
        return 10401;
    }

    public int getPropNoForSecond() {
        return 10301;
    }

    /**
     * A missing 99401 counts as on; otherwise only a first value of "1" does, so "0" gives false.
     */
    public boolean isPowerOn() {
        DeviceProperty property = findPropertyByPropNo(99401);
        if (property == null) {
            return true;
        }
        return "1".equals(property.getFirstValue());
    }

    @Override
    public List<String> getActionNos() {
        return super.getActionNos();
    }

    public boolean isUseCaseChangeable() {
        return false;
    }

    /**
     * Always false for this class; UseCaseDefinition shows use case 1001.
     */
    public boolean isVisible() {
        return false;
    }

    /**
     * The given number is ignored.
     */
    public void setUseCase(String usecaseNo) {
    }
}
