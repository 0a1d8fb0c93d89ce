/*
 * Action definition that registers codes 108101 to 108106 with the base resolver and keeps the
 * base code lookup. It also has two static factories that build the first and second action items
 * from the property number, comfort context, property kind, parameter list and definition model.
 */
package app.melvozo.definition;

import app.comfort.resolver.ActionResolverBase;
import app.comfort.resolver.ComfortContext;

import app.melvozo.item.Action1081FirstItem;
import app.melvozo.item.Action1081SecondItem;

import property.DeviceProperty;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import java.util.List;

public class Action1081Definition extends ActionResolverBase {

    public Action1081Definition() {
        super(
                "108101", "108102",
                "108103", "108104",
                "108105", "108106");
    }

    /**
     * アクション部品作成
     */
    public static Action1081FirstItem createFirstItem(int propNo, ComfortContext context,
                                DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        return new Action1081FirstItem(propNo, context, kind, paramList, definitionModel);
    }

    /**
     * アクション部品作成
     */
    public static Action1081SecondItem createSecondItem(int propNo, ComfortContext context,
                                DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        // Same argument order as the first-item factory; only the item type built differs.
        return new Action1081SecondItem(propNo, context, kind, paramList, definitionModel);
    }

    @Override
    public List getActionNos() {
        return super.getActionNos();
    }
}
