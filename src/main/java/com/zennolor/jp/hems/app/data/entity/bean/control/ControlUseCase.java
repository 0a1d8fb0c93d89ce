/*
 * Holds a use case's actions, property values and definitions, and decides whether a warning
 * result can be treated as normal. convertControlUseCase builds one from a node's use case, drops
 * actions whose numbers are in a fixed exclusion list, and leaves the property list null.
 * setProperty must therefore run before either warning check, because both iterate getProperty.
 * Both checks also compare the inherited status with the W00 error code name.
 */
package com.zennolor.jp.hems.app.data.entity.bean.control;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ErrorCode;

import java.util.ArrayList;
import java.util.List;

public class ControlUseCase extends EltResultStatus implements IControlUseCase {
    /**
     * Action numbers that convertControlUseCase drops. The static block fills it once, and nothing
     * in this class changes it afterwards.
     */
    private static final List<String> excludeActionNoListForBulk = new ArrayList<>();

    private List<Action> actionList;
    private List<Property> property;
    private List<Definition> definition;

    static {
        excludeActionNoListForBulk.add("120201");
        excludeActionNoListForBulk.add("120302");
        excludeActionNoListForBulk.add("180401");
        excludeActionNoListForBulk.add("180501");
        excludeActionNoListForBulk.add("181101");
        excludeActionNoListForBulk.add("240202");
        excludeActionNoListForBulk.add("260101");
        excludeActionNoListForBulk.add("310101");
        excludeActionNoListForBulk.add("320101");
    }

    /**
     * Copies the kept actions into a new list in their original order, while the definition list
     * is shared by reference with the source. The source's action list must not be null. Example:
     * actions numbered 120201 and 100101 leave only 100101.
     */
    public static ControlUseCase convertControlUseCase(ControlNode.UseCase uc) {
        ControlUseCase cuc = new ControlUseCase();
        List<Action> list = new ArrayList<>();
        for (Action action : uc.getActionList()) {
            if (!excludeActionNoListForBulk.contains(action.actionNo)) {
                list.add(action);
            }
        }
        cuc.actionList = list;
        cuc.definition = uc.getDefinition();
        return cuc;
    }

    public List<Action> getActionList() {
        return actionList;
    }

    @Override
    public List<Definition> getDefinition() {
        return definition;
    }

    @Override
    public List<Property> getProperty() {
        return property;
    }

    public void setActionList(List<Action> actionList) {
        this.actionList = actionList;
    }

    public void setDefinition(List<Definition> definition) {
        this.definition = definition;
    }

    public void setProperty(List<Property> property) {
        this.property = property;
    }

    /**
     * エラーコード"1012"の警告ステータスで、プロパティ10401の値が"1","2","4"のいずれかの場合は正常とみなします.
     *
     * @param code エラーコード
     * @return true: 警告ステータスをHEMS側で正常とみなす， false: 警告ステータスをそのまま処理する
     */
    public boolean shouldMissWarningStatus(String code) {
        // Calls equals on code, so a null code throws; the inherited status below must likewise be
        // non-null.
        if (!code.equals("1012")) {
            return false;
        }

        if (!this.getStatus().equals(ErrorCode.W00.name())) {
            return false;
        }

        // Only the first value of a matching property is tested, and the first match with 1, 2 or
        // 4 returns true at once. Both the property list and each value list must be set
        // beforehand.
        for (Property property : this.getProperty()) {
            if (property.getPropNo().equals(String.valueOf(10401))) {
                if (property.getValue() != null && property.getValue().size() > 0) {
                    String state = property.getValue().get(0);
                    if (state.equals("1") || state.equals("2") || state.equals("4")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * エラーコード"3201"/"3202"の警告ステータスを見逃すかどうか.
     *
     * @return true: ignore warning status
     */
    public boolean shouldMissWarningStatusV2H(String code) {
        // The constant is on the left, so a null code simply returns false.
        if (!"3201".equals(code) && !"3202".equals(code)) {
            return false;
        }

        if (!this.getStatus().equals(ErrorCode.W00.name())) {
            return false;
        }

        // 見逃し対象の値を持ったプロパティがあるか
        boolean shouldMisswarning = false;

        // First pass: stops at the first property that allows the warning to be ignored. Each
        // property's value list must be non-null, because size() is called on it.
        for (Property property : this.getProperty()) {
            // For 3201 only, properties 32301 and 32302 qualify when their first value starts with
            // "##" or is exactly "NA".
            if ("3201".equals(code)) {
                if (property.getPropNo().equals(String.valueOf(32301))
                    && property.getValue().size() > 0) {
                    String time = property.getValue().get(0);

                    if (time != null &&
                            (time.startsWith("##") || time.equals("NA"))) {
                        shouldMisswarning = true;
                        break;
                    }
                }

                if (property.getPropNo().equals(String.valueOf(32302)) &&
                        property.getValue().size() > 0) {
                    String time = property.getValue().get(0);

                    if (time != null &&
                            (time.startsWith("##") || time.equals("NA"))) {
                        shouldMisswarning = true;
                        break;
                    }
                }
            }

            // Property 32311 qualifies for both codes, but only through a "##" prefix; here "NA"
            // does not count.
            if (("3201".equals(code) || "3202".equals(code)) &&
                    property.getPropNo().equals(
                            String.valueOf(32311)) &&
                    property.getValue().size() > 0) {
                String massage = property.getValue().get(0);

                if (massage != null &&
                        massage.startsWith("##")) {
                    shouldMisswarning = true;
                    break;
                }
            }
        }

        // 対象外のプロパティに"##"で始まる値があれば見逃さない
        for (Property property : this.getProperty()) {
            // Second pass: any property outside the qualifying set whose first value starts with
            // "##" vetoes the result, and "NA" values are not checked. Example: code 3202 with
            // 32311=["##a"] and 32301=["##b"] is true after the first pass. 32301 is not exempt
            // for 3202, so the answer becomes false.
            if (property.getValue().size() > 0) {
                String time = property.getValue().get(0);

                if (time != null && time.startsWith("##")) {
                    if ("3201".equals(code) &&
                            (property.getPropNo().equals(
                                    String.valueOf(32301)) ||
                                    property.getPropNo().equals(
                                            String.valueOf(32302)))) {
                        continue;
                    }

                    if (("3201".equals(code) || "3202".equals(code)) &&
                            property.getPropNo().equals(
                                    String.valueOf(32311))) {
                        continue;
                    }

                    // The loop has no break, but this pass never sets true again, so a single veto
                    // decides the result.
                    shouldMisswarning = false;
                }
            }
        }

        return shouldMisswarning;
    }

    /**
     * Cloning is shallow, so a copy shares its parameter list with the original.
     */
    public static class Action implements Cloneable {
        private String actionNo;
        private String url;
        private List<String> param;

        public Action() {
        }

        public Action(String actionNo, String url, List<String> param) {
            this.actionNo = actionNo;
            this.url = url;
            this.param = param;
        }

        @Override
        public Action clone() throws CloneNotSupportedException {
            return (Action) super.clone();
        }

        public String getActionNo() {
            return actionNo;
        }

        public List<String> getParam() {
            return param;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Values are fixed by the constructor and there are no setters, but the lists are returned as
     * they are and callers can change them.
     */
    public static class Definition implements IControlUseCase.IDefinition {
        private String kind;
        private List<String> getParam;
        private String propNo;
        private List<String> setParam;

        public Definition(String propNo, String kind, List<String> getParam, List<String> setParam) {
            this.propNo = propNo;
            this.kind = kind;
            this.getParam = getParam;
            this.setParam = setParam;
        }

        @Override
        public List<String> getGetParam() {
            return getParam;
        }

        @Override
        public String getKind() {
            return kind;
        }

        @Override
        public String getPropNo() {
            return propNo;
        }

        @Override
        public List<String> getSetParam() {
            return setParam;
        }
    }

    /**
     * A mutable pair of a property number and its values. Both warning checks read only the first
     * value and need propNo to be non-null.
     */
    public static class Property implements IControlUseCase.IProperty {
        private String propNo;
        private List<String> value;

        @Override
        public String getPropNo() {
            return propNo;
        }

        @Override
        public List<String> getValue() {
            return value;
        }

        public void setPropNo(String propNo) {
            this.propNo = propNo;
        }

        public void setValue(List<String> value) {
            this.value = value;
        }
    }

}
