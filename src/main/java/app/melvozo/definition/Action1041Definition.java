/*
 * Action definition that registers codes 104101 to 104106 with the base resolver and keeps the
 * base code lookup. It also has three static factories that build the first, second and third
 * action items. All three take the same arguments: a property number, the comfort context, the
 * property kind, a parameter list and the definition model. The factories need no instance, so
 * callers can use them without constructing the definition.
 */
package app.melvozo.definition;

import app.comfort.resolver.ActionResolverBase;
import app.comfort.resolver.ComfortContext;

import app.melvozo.item.Action1041FirstItem;
import app.melvozo.item.Action1041SecondItem;
import app.melvozo.item.Action1041ThirdItem;

import property.DeviceProperty;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import java.util.List;

public class Action1041Definition extends ActionResolverBase {

    public Action1041Definition() {
        super("104101",
                "104102",
                "104103",
                "104104",
                "104105",
                "104106");
    }

    /**
     * アクション部品作成
     */
    public static Action1041FirstItem createFirstItem(int propNo, ComfortContext context,
                                DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        // The ComfortContext is passed as the item's second constructor argument. Each of the
        // three factories creates a new item per call and reads no state of this definition.
        return new Action1041FirstItem(propNo, context, kind, paramList, definitionModel);
    }

    /**
     * アクション部品作成
     */
    public static Action1041SecondItem createSecondItem(int propNo, ComfortContext context,
                                DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        // Same arguments, in the same order, as the first-item factory; only the item type built
        // differs.
        return new Action1041SecondItem(propNo, context, kind, paramList, definitionModel);
    }

    /**
     * アクション部品作成
     */
    public static Action1041ThirdItem createThirdItem(int propNo, ComfortContext context,
                                DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        return new Action1041ThirdItem(propNo, context, kind, paramList, definitionModel);
    }

    @Override
    public List getActionNos() {
        return super.getActionNos();
    }
}
