/*
 * Holds only a screen ID for a layout inflated from XML. The attribute constructor sets a default
 * through initScreenId, and setScreenId may replace it afterwards.
 */
package com.zennolor.jp.hems.app.presentation.ui.auth.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

public class UsePolicyLayout extends BaseApiLayout {


    /**
     * コンストラクタ
     */
    public UsePolicyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenId();

    }

    /**
     * 画面ID設定
     */
    protected void initScreenId(){
        screenId = "DISP_0120";
    }

    public void setScreenId(String screenID){
        screenId = screenID;
    }
}
