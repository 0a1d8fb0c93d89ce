/*
 * Chooses one action code from device properties, using a code set picked by use case when the
 * object is built. The constructor stores six codes: one set for use case 1012 and another for
 * every other value. On each call, getActionNos reads override property 99401 and zone property
 * 10401 and returns a new list holding at most one code. The four static factories build this
 * mode's action items and use no instance state.
 */
package app.melvozo.definition;

import app.comfort.resolver.ComfortContext;
import app.comfort.resolver.ControlFactory;

import app.melvozo.item.ActionModeFirstItem;
import app.melvozo.item.ActionModeSecondItem;
import app.melvozo.item.ActionModeThirdItem;
import app.melvozo.item.ActionModeFourthItem;

import app.devicecontrol.view.ChoiceProperty;

import android.text.TextUtils;

import app.util2.AppLog;

import property.DeviceProperty;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * プロパティ値に応じたアクションNoの解決
 * ※ユースケース1012向けの処理が入っている
 */
public class ActionModeDefinition extends ControlFactory {

    private static final String TAG = "e";

    /**
     * プロパティ99401が"1"の場合のアクションNo
     */
    private final String defaultCode;
    /**
     * code1 to code5 match zone values "1" to "5" in that order.
     */
    private final String code1;
    private final String code2;
    private final String code3;
    private final String code4;
    private final String code5;

    /**
     * コンストラクタ
     *
     * @param useCaseNo ユースケース
     */
    public ActionModeDefinition(String useCaseNo) {
        // Any use case other than "1012" takes the 1011 set, including null, because equals is
        // called on the literal.
        if (!"1012".equals(useCaseNo)) {
            this.defaultCode = "101101";
            this.code1 = "101102";
            this.code2 = "101103";
            this.code3 = "101104";
            this.code4 = "101105";
            this.code5 = "101106";
        } else {
            // ユースケース1012向け
            this.defaultCode = "101201";
            this.code1 = "101202";
            this.code2 = "101203";
            this.code3 = "101204";
            this.code4 = "101205";
            this.code5 = "101206";
        }
    }

    /**
     * アクション部品作成
     */
    public static ActionModeFirstItem createFirstItem(
            int propNo, ComfortContext context, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        return new ActionModeFirstItem(propNo, context, kind, paramList, definitionModel);
    }

    /**
     * アクション部品作成
     */
    public static ActionModeSecondItem createSecondItem(
            int propNo, ComfortContext context, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        return new ActionModeSecondItem(propNo, context, kind, paramList, definitionModel);
    }

    /**
     * アクション部品作成
     */
    public static ActionModeThirdItem createThirdItem(
            int propNo, ComfortContext context, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        return new ActionModeThirdItem(propNo, context, kind, paramList, definitionModel);
    }

    /**
     * アクション部品作成
     */
    public static ActionModeFourthItem createFourthItem(
            int propNo, ComfortContext context, DeviceProperty.PropertyKind kind, List paramList, DefinitionModel definitionModel) {
        return new ActionModeFourthItem(propNo, context, kind, paramList, definitionModel);
    }

    @Override
    public List getActionNos() {
        // The cast requires property 10401 to be a ChoiceProperty; any other type throws
        // ClassCastException.
        DeviceProperty zoneProperty = (ChoiceProperty) findPropertyByPropNo(10401);
        DeviceProperty overrideProperty = findPropertyByPropNo(
                99401);
        String zoneNo = zoneProperty.getFirstValue();
        String code = null;

        List actionNos = new ArrayList();
        AppLog.info(TAG, "resolveActionNo: value=" + zoneNo);
        // The override check comes first, so a "1" in 99401 makes the zone irrelevant. For
        // example, use case 1012 with override "0" and zone "3" gives [101204], while override "1"
        // gives [101201] whatever the zone.
        if ("1".equals(overrideProperty.getFirstValue())) {
            code = this.defaultCode;
        } else if ("1".equals(zoneNo)) {
            code = this.code1;
        } else if ("2".equals(zoneNo)) {
            code = this.code2;
        } else if ("3".equals(zoneNo)) {
            code = this.code3;
        } else if ("4".equals(zoneNo)) {
            code = this.code4;
        } else if ("5".equals(zoneNo)) {
            code = this.code5;
        }
        // A zone value outside "1" to "5", or null, leaves code null, so the returned list is
        // empty.
        if (!TextUtils.isEmpty(code)) {
            actionNos.add(code);
        }
        return actionNos;
    }
}
