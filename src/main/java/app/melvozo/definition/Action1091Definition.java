/*
 * Action definition that registers five codes, 109101 to 109105, with null in the sixth position,
 * and keeps the base code lookup. It has one static factory that builds its single action item
 * from the property number, context, kind, parameter list and definition model.
 */
package app.melvozo.definition;

import app.comfort.resolver.ActionResolverBase;
import app.comfort.resolver.ComfortContext;

import app.melvozo.item.Action1091Item;

import property.DeviceProperty;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import java.util.List;

public class Action1091Definition extends ActionResolverBase {

    public Action1091Definition() {
        super(
                "109101",
                "109102",
                "109103",
                "109104",
                "109105",
                null);
    }

    /**
     * アクション部品作成
     */
    public static Action1091Item createItem(int propNo, ComfortContext context,
                                DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        return new Action1091Item(propNo, context, kind, paramList, definitionModel);
    }

    @Override
    public List getActionNos() {
        return super.getActionNos();
    }
}
