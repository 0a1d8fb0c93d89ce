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
        // Six action numbers: prefix 1041 with suffixes 01 to 06, passed in this order.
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
    public static Action1041FirstItem createFirstItem(int actionNo, ComfortContext parentItem,
                                DeviceProperty.PropertyKind kind, List codes, DefinitionModel bean) {
        // The parameter named parentItem is the ComfortContext, passed as the item's second
        // constructor argument. Each of the three factories creates a new item per call and reads
        // no state of this definition.
        return new Action1041FirstItem(actionNo, parentItem, kind, codes, bean);
    }

    /**
     * アクション部品作成
     */
    public static Action1041SecondItem createSecondItem(int actionNo, ComfortContext parentItem,
                                DeviceProperty.PropertyKind kind, List codes, DefinitionModel bean) {
        return new Action1041SecondItem(actionNo, parentItem, kind, codes, bean);
    }

    /**
     * アクション部品作成
     */
    public static Action1041ThirdItem createThirdItem(int actionNo, ComfortContext parentItem,
                                DeviceProperty.PropertyKind kind, List codes, DefinitionModel bean) {
        return new Action1041ThirdItem(actionNo, parentItem, kind, codes, bean);
    }

    @Override
    public List getActionNos() {
        return super.getActionNos();
    }
}
