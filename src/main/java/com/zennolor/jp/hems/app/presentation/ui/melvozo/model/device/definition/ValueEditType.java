/*
 * Names the two value editor kinds; @Keep keeps them through code shrinking.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition;

import androidx.annotation.Keep;

@Keep
public enum ValueEditType {
    List,
    SeekBar
}
