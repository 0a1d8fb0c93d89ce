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
        // Six action numbers: prefix 1081 with suffixes 01 to 06, passed in this order.
        super(
                "108101", "108102",
                "108103", "108104",
                "108105", "108106");
    }

    /**
     * アクション部品作成
     */
    public static Action1081FirstItem createFirstItem(int actionNo, ComfortContext context,
                                DeviceProperty.PropertyKind kind, List codes, DefinitionModel bean) {
        // Both factories create a new item on every call and pass their arguments through
        // unchanged. They differ only in the item class returned.
        return new Action1081FirstItem(actionNo, context, kind, codes, bean);
    }

    /**
     * アクション部品作成
     */
    public static Action1081SecondItem createSecondItem(int actionNo, ComfortContext context,
                                DeviceProperty.PropertyKind kind, List codes, DefinitionModel bean) {
        return new Action1081SecondItem(actionNo, context, kind, codes, bean);
    }

    @Override
    public List getActionNos() {
        return super.getActionNos();
    }
}
