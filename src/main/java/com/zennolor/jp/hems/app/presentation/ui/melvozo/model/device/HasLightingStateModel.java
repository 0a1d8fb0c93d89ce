/*
 * Holds a device's lighting state value and turns it into display text and a summary color for a
 * list entry. Callers set the raw value with setStateValue and choose how it is judged with
 * setDirectValue and setValidGetParams. isValidValue then picks the branch that getDisplayValue
 * and bindSummaryTextView take. In direct mode the value must be a number from 0 to 100; otherwise
 * it must appear in validGetParams, and its text comes from the master or a string array.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DisplayMaster;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.PropertyDefinitionManager;

import java.util.List;

import org.parceler.Parcel;

/**
 * デバイスの点灯状態を保持するモデル
 * 
 */
@Parcel
public class HasLightingStateModel {

    /** このwrapperを含む一覧で表示する順番 */
    protected int orderNo;
    
    /** 表示対象の機器 */
    protected ControllableModel delegate;
    
    /** 光の照射状態のマスター */
    protected DefinitionModel lighingStateMaster;
    
    /** 光の照射状態の値 */
    protected String stateValue;
    
    /** stateValueが未登録(UNREGIST)でない場合にtrue */
    protected boolean isRegisteredParent = false;
    
    /** stateValueを0〜100の数値として直接使う場合にtrue、falseならvalidGetParamsで判定する */
    private boolean directValue;
    
    /** 調光できる場合はtrue */
    private boolean dimmable;
    
    /** 有効な値かの判定に使用するパラメータ（directValueがfalseの場合に使用） */
    protected List<String> validGetParams;
    
    private static final String PROPERTY_TYPE_SIMPLE = "11";
    
    /** 状態値フィールドが未定義の場合の値 */
    private static final String STATE_UNREGIST = "UNREGIST";
    
    /** 調光できるライトの端子タイプ */
    private static final String TERMINAL_KIND_LIGHT_STATE = "12";
    /** OFF状態の値 */
    private static final String STATE_OFF = "0";

    /**
     * @param orderNo 一覧に並ぶ際の順位
     * @param delegate 表示対象の機器
     * @param lighingStateMaster 照射状態のマスター
     */
    public HasLightingStateModel(int orderNo, ControllableModel delegate, DefinitionModel lighingStateMaster) {
        this.orderNo = orderNo;
        this.delegate = delegate;
        this.lighingStateMaster = lighingStateMaster;
        // Only a wired LAN light whose terminal kind equals TERMINAL_KIND_LIGHT_STATE starts
        // dimmable. Every other device starts false until setDimmable is called.
        if(DeviceType.WIRED_LAN_LIGHT.equals(delegate.getCmapDeviceType())){
            dimmable = TERMINAL_KIND_LIGHT_STATE.equals(delegate.getTerminalKind());
        }
    }

    
    /**
     * 文字列から数値への変換に失敗した場合は、-1を返す
     */
    private int getIntValue(String stateValue){
        try{
            // Integer.parseInt also throws NumberFormatException for null, so a missing value
            // yields -1 too.
            return Integer.parseInt(stateValue);
        } catch(NumberFormatException e){
            return -1;
        }
    }
    
    /** 値から表示すべき照射状態を取得 */
    private String getLightStateStringDirect(Context context, String stateValue){
        // Example: "0" gives the OFF text, while "50" is passed as the format argument of the
        // light state string.
        if(STATE_OFF.equals(stateValue)){
            return context.getString(R.string.fragment_infoscene_status_device_off);
        }else{
            return context.getString(R.string.fragment_infoscene_status_device_lightstate, stateValue);
        }
    }
    
    /**
     * 値から表示すべき照射状態を取得。
     * 数値ではない場合は先頭の要素を返す
     */
    private String getLightStateStringFromArray(Context context, String stateValue){
        
        String[] lightStateArray = context.getResources().getStringArray(R.array.lightstate_dimming_column1);
        String stateString;
        try {
            // The value indexes the dimming string array directly, so "2" picks the third entry; a
            // non-numeric value falls back to the first entry.
            stateString = lightStateArray[Integer.parseInt(stateValue)];
        } catch(NumberFormatException e){
            stateString = lightStateArray[0];
        }
        return stateString;
    }
    
    /**
     * 状態値から有効な値かをboolean値で返す。
     * 
     * @param lightingStateValue 取得した照明状態値
     * @return true 有効な値
     */
    private boolean isValidValue(String lightingStateValue) {
        // Direct mode example: "100" is valid, but "101", "-1" and null are not. List mode needs
        // an exact match in validGetParams, and a null list rejects every value.
        if (directValue) {
            int value = getIntValue(lightingStateValue);
            return value >= 0 && value <= 100;
        } else {
            return validGetParams != null && validGetParams.contains(lightingStateValue);
        }
    }
    
    /** 指定のボタンのタイトルとして設定する場合の表示を行う */
    public void bindSummaryTextView(Context context, TextView textView){
        int onColor = ContextCompat.getColor(context, R.color.button_selected_text);
        int offColor = ContextCompat.getColor(context, R.color.button_unselected_text);
        
        // The text is set before the color lookup, so a failure there still leaves the summary
        // shown with the view's previous color.
        String summaryText = getDisplayValue(context, true);
        textView.setText(summaryText);
        
        try{
            // Any IllegalStateException in this block, including one from the display master
            // lookup, skips the color change in both modes.
            DisplayMaster displayMaster = PropertyDefinitionManager.getDisplayMaster(delegate.getDeviceType().getNo(),
                    delegate.getDefaultUseCaseNo());
            
            int textColor;
            if(directValue){
                // In direct mode the on color needs a valid value above zero, so "0" and invalid
                // values get the off color.
                textColor = isValidValue(stateValue) && isOn() ? onColor : offColor;
            } else{
                // In list mode the display master picks the color for this value, and offColor is
                // passed along to it.
                textColor = displayMaster.getSummaryColor(context, stateValue, offColor);
            }
            textView.setTextColor(textColor);
        } catch(IllegalStateException illegalState){
            illegalState.printStackTrace();
        }
        
    }

    public ControllableModel getDelegate() {
        return delegate;
    }

    /** @see {@link ControllableModel#getDisplayName} */
    public String getDisplayName(Context context) {
        return delegate.getDisplayName(context);
    }

    /** @return 表示すべき現在の照射状態　*/
    public String getDisplayValue(Context context, boolean isDimming){
        if(isValidValue(stateValue)){
            // Dimming text needs both the caller's request and a dimmable device. Otherwise the
            // key of the master's entry for the value becomes the text.
            if(isDimming && dimmable){
                if(directValue){
                    return getLightStateStringDirect(context, stateValue);
                } else{
                    return getLightStateStringFromArray(context, stateValue);
                }
            } else{
                return lighingStateMaster.findByValue(stateValue).getKey();
            }
        } else {
            // An invalid null value means no value has been set, which gives the not-installed
            // text; any other invalid value gives the unget text.
            if(stateValue == null){
                return  context.getString(R.string.fragment_infoscene_status_lightstate_notinstalled);
            } else{
                return context.getString(R.string.fragment_infoscene_status_device_unget);
            }
        }
    }

    public DefinitionModel getLighingStateMaster() {
        return lighingStateMaster;
    }

    public int  getOrderNo() {
        return orderNo;
    }
    
    /** このインスタンスが有効な状態値を保持している場合にtrue */
    public boolean hasValidValue(){
        return isValidValue(stateValue);
    }
    
    public boolean isControllable() {
        return delegate.isControllable();
    }

    /** 状態値が0より大きい数値の場合に true */
    public boolean isOn(){
        int value = getIntValue(stateValue);
        // Non-numeric or null values parse to -1, so they count as off, the same as "0".
        return value > 0;
    }

    /** @return 状態値が未登録(UNREGIST)でない場合に true */
    public boolean isParentRegistered() {
        return isRegisteredParent;
    }

    /**
     * 状態値をnullにリセットする
     */
    public void resetStateValue(){
        // isRegisteredParent keeps its last value, because only setStateValue updates it.
        this.stateValue = null;
    }
    
    /**
     * The controllable flag always comes from the delegate, so the value passed here is ignored;
     * the parcel wrapper still calls this on read.
     */
    public void setControllable(boolean controllable) {
        // 何もしない
    }
    
    public void setDimmable(boolean dimmable) {
        this.dimmable = dimmable;
    }

    public void setDirectValue(boolean directValue) {
        this.directValue = directValue;
    }
    
    public void setStateValue(String lightingState) {
        this.stateValue = lightingState;
        // Only the exact string in STATE_UNREGIST clears the flag; null or any other value sets it
        // to true.
        isRegisteredParent = !STATE_UNREGIST.equals(lightingState);
    }

    public void setValidGetParams(List<String> validGetParams) {
        this.validGetParams = validGetParams;
    }
    
    @Override
    public String toString(){
        String orderNoString = "orderNo=" + orderNo;
        String stateValueString = "stateValue=" + stateValue;
        String isRegisteredParentString = "isRegisteredParent=" + isRegisteredParent;
        return "HasLightingStateModel [" + orderNoString + ", " + stateValueString + ", " + isRegisteredParentString + ", ]";
    }
}
