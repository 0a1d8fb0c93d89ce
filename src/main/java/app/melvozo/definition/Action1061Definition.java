/*
 * Action definition that registers codes 106101 to 106106 with the base resolver and keeps the
 * base code lookup. It also has three static factories that build the first, second and third
 * action items from one argument list: property number, comfort context, property kind, parameter
 * list and definition model. The factories need no instance.
 */
package app.melvozo.definition;

import app.comfort.resolver.ActionResolverBase;
import app.comfort.resolver.ComfortContext;

import app.melvozo.item.Action1061FirstItem;
import app.melvozo.item.Action1061SecondItem;
import app.melvozo.item.Action1061ThirdItem;

import property.DeviceProperty;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import java.util.List;

public class Action1061Definition extends ActionResolverBase {

    public Action1061Definition() {
        super(
                "106101",
                "106102",
                "106103",
                "106104",
                "106105",
                "106106");
    }

    /**
     * アクション部品作成
     */
    public static Action1061FirstItem createFirstItem(
            int propNo, ComfortContext context, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        return new Action1061FirstItem(propNo, context, kind, paramList, definitionModel);
    }

    /**
     * アクション部品作成
     */
    public static Action1061SecondItem createSecondItem(
            int propNo, ComfortContext context, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        // Arguments are forwarded unchanged and in the same order to the item constructor, as in
        // the other two factories.
        return new Action1061SecondItem(propNo, context, kind, paramList, definitionModel);
    }

    /**
     * アクション部品作成
     */
    public static Action1061ThirdItem createThirdItem(
            int propNo, ComfortContext context, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        return new Action1061ThirdItem(propNo, context, kind, paramList, definitionModel);
    }

    @Override
    public List getActionNos() {
        return super.getActionNos();
    }
}
