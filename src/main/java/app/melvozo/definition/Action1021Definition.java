/*
 * Builds the action code list from the six codes given to the base resolver, then inserts 102102
 * at the front unless property 99401 reads "1". Property 10401 is read and logged on each call.
 */
package app.melvozo.definition;

import app.comfort.resolver.ActionResolverBase;

import app.devicecontrol.view.ChoiceProperty;

import property.DeviceProperty;

import app.util2.AppLog;

import java.util.List;

public class Action1021Definition extends ActionResolverBase {

    private static final String TAG = "n";

    public Action1021Definition() {
        super("102101",
                "102103",
                "102104",
                "102105",
                "102106",
                "102107");
    }

    @Override
    public List getActionNos() {
        List actionNos = super.getActionNos();
        DeviceProperty zoneProperty = (ChoiceProperty) findPropertyByPropNo(10401);
        DeviceProperty override = findPropertyByPropNo(
                99401);
        String value = zoneProperty.getFirstValue();
        AppLog.info(TAG, "resolveActionNo: value=" + value);
        // 102102 is not among the constructor codes, so it reaches the list only through the
        // insertion below, and always at index 0.
        String code = "102102";
        // プロパティ99401が"1"でない場合は先頭に追加
        if (!"1".equals(override.getFirstValue())) {
            actionNos.add(0, code);
        }
        return actionNos;
    }
}
