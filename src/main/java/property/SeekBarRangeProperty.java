/*
 * Gives a seek bar its bounds and unit, taking them from the settable range and falling back to
 * the readable range when there is no settable one.
 */
package property;

import app.comfort.resolver.ComfortContext;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;

import java.util.List;

/**
 * シークバーで値を設定する範囲種別プロパティ。設定範囲 [最小値, 最大値] をシークバーの範囲とする。
 */
public class SeekBarRangeProperty extends GroupPropertyBase {

	public SeekBarRangeProperty(int propNo, ComfortContext useCase, PropertyKind kind, List originalValues, DefinitionModel definitionModel) {
		super(propNo, useCase, kind, originalValues, definitionModel);
	}

	public int getMinimum() {
		// A settable range that exists but lacks two elements gives 0 instead of falling back to
		// paramList.
		return getRangeValue(setParamList != null ? setParamList : paramList, 0);
	}

	public int getMaximum() {
		return getRangeValue(setParamList != null ? setParamList : paramList, 1);
	}

	public String getUnit() {
		return getSuffix();
	}
}
