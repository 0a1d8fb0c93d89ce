/*
 * Action-item factory for use cases that decides whether the action is enabled, visible and open
 * to a use-case change. Use case 1001 is the one treated as standard. Only for 1001 can the use
 * case be changed, when the override flag is also clear, and written to property 10305. Only for
 * 1001 is the item always visible; other use cases defer visibility to the base class.
 */
package app.melvozo.definition;

import app.comfort.resolver.ComfortContext;
import app.comfort.resolver.ControlFactory;

import app.melvozo.item.UseCaseItem;

import app.devicecontrol.view.AirconTimerProperty;

import property.DeviceProperty;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import java.util.List;
import java.util.Map;

/**
 * ユースケースに応じたアクション部品処理
 */
public class UseCaseDefinition extends ControlFactory {

    public static UseCaseItem createItem(int propNo, ComfortContext context,
                                DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        return new UseCaseItem(propNo, context, kind, paramList, definitionModel);
    }

    /**
     * アクション実行可否チェック
     * プロパティ10405の先頭値が"0"の場合のみ不可
     *
     * @return true=可能
     */
    @Override
    public boolean isEnabled() {
        Map status = this.getValueMap();

        for (Object actionProp : status.keySet()) {
            // Keys are matched against the string "10405", so a key of another type never matches
            // and the action stays enabled.
            if ("10405".equals(actionProp)) {
                List values = (List) status.get(actionProp);
                // A null or empty value list counts as enabled. For example, ["0"] gives false and
                // ["1"] gives true.
                return (values == null || values.size() <= 0 || !("0").equals(values.get(0)));
            }
        }
        return true;
    }

    /**
     * ユースケース変更可否チェック
     *
     * @return true=可能
     */
    @Override
    public boolean isUseCaseChangeable() {
        return !isCustomUseCase() && !isOverrideFlagSet();
    }

    /**
     * ユースケースが1001以外かをチェック
     *
     * @return true=1001以外
     */
    public boolean isCustomUseCase() {
        return !"1001".equals(getUseCaseNo());
    }

    /**
     * オーバライドフラグをチェック
     *
     * @return true=Override
     */
    private boolean isOverrideFlagSet() {
        return "1".equals(
                findPropertyByPropNo(99401).getFirstValue());
    }

    /**
     * ユースケースを変更する<br>
     *
     * @param value プロパティ10305に設定する値
     */
    @Override
    public void setUseCase(String value) {
        if (!isCustomUseCase()) {
            // Here the property is looked up by a string number. A property of another type makes
            // the cast throw ClassCastException, while a missing one is skipped and the value is
            // dropped.
            AirconTimerProperty timeProp = (AirconTimerProperty) findPropertyByPropNo("10305");
            if (timeProp != null) {
                timeProp.setFirstValue(value);
            }
        }
    }

    @Override
    public List getActionNos() {
        return super.getActionNos();
    }

    @Override
    public boolean isVisible() {
        // ユースケース[1001]の場合は表示
        if (!isCustomUseCase()) {
            return true;
        } else
            return super.isVisible();
    }
}
