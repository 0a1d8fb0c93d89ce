/*
 * Handles a device property whose value is an integer in a two-element string range such as
 * ["16","30"], read from the inherited paramList and setParamList. initFromDefinition installs a
 * value provider that uses an in-range value as its own display text and lists every settable
 * integer. bindDisplayValue shows an in-range value with its unit, and anything else as unset text
 * or a hyphen. isValueIn and getRangeValue do all the parsing.
 */
package property;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.comfort.resolver.ComfortContext;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.control.IControlUseCase;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionValueModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionValueProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 範囲種別クラス<br>
 * 取得/設定パラメータが[最小値, 最大値]の整数範囲となるプロパティ。<br>
 * 範囲内の値はそのまま単位付きで表示する。
 */
public class GroupPropertyBase extends DeviceProperty {

	private static final String TAG = "b";

	/**
	 * 値の後ろに表示する単位(定義の単位)。null の場合は単位を表示しない。
	 */
	protected String propUnit;

	public GroupPropertyBase(int propNo, ComfortContext useCase, PropertyKind kind, List originalValues, DefinitionModel definitionModel) {
		super(propNo, useCase, kind, originalValues, definitionModel);
		// Without a definition there is no unit, so getSuffix gives "" and bindDisplayValue hides
		// the unit view.
		propUnit = (definitionModel != null) ? definitionModel.getPropUnit() : null;
	}

	public String getPropUnit() {
		return propUnit;
	}

	/**
	 * 表示値の後ろに付ける単位。単位が無い場合は空文字。
	 */
	public String getSuffix() {
		return (propUnit != null) ? propUnit : "";
	}

	/**
	 * 範囲 [最小値, 最大値] に数値が含まれるかを判断する。範囲が2要素でない、または数値でない場合は範囲外。
	 */
	@Override
	public boolean isValueIn(String value, List range) {
		if (range == null || range.size() != 2 || TextUtils.isEmpty(value)) {
			return false;
		}
		try {
			// Bounds are inclusive: with ["16","30"], "16" and "30" are in range while "15" and
			// "31" are not, and a non-numeric value or bound lands in the catch and counts as out
			// of range.
			int v = Integer.parseInt(value);
			int min = Integer.parseInt((String) range.get(0));
			int max = Integer.parseInt((String) range.get(1));
			return min <= v && v <= max;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 範囲の最小値。範囲が無い場合は0。
	 */
	protected int getRangeValue(List range, int index) {
		if (range == null || range.size() != 2) {
			return 0;
		}
		try {
			// Index 0 reads the minimum and index 1 the maximum; a missing or unparsable bound
			// gives 0.
			return Integer.parseInt((String) range.get(index));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	protected void initFromDefinition(IControlUseCase.IDefinition definition) {
		// 範囲内の値はその値自身を表示値とするモデルで解決する。設定可能な値は設定範囲を1刻みで列挙する。
		valueBinding = new DefinitionValueProvider() {
			@Override
			public DefinitionValueModel findByValue(String value) {
				// An out-of-range value falls back to the definition's own value list, or to null
				// when the definition has none.
				if (isValueIn(value, paramList) || isValueIn(value, setParamList)) {
					return new DefinitionValueModel(value, value, "");
				}
				DefinitionModel model = getDefinitionModel();
				return (model != null && model.getPropValueList() != null) ? model.findByValue(value) : null;
			}

			@Override
			public List getAllowedValues() {
				List list = new ArrayList();
				if (setParamList != null && setParamList.size() == 2) {
					// With ["16","30"] this yields 15 models, "16" through "30", and a reversed
					// range such as ["30","16"] yields none.
					for (int v = getRangeValue(setParamList, 0); v <= getRangeValue(setParamList, 1); v++) {
						String s = String.valueOf(v);
						list.add(new DefinitionValueModel(s, s, ""));
					}
				}
				return list;
			}
		};
	}

	@Override
	public void bindDisplayValue(Context context, TextView valueTextView, TextView unitTextView, ImageView valueImageView, String newValue, boolean isSet) {
		if (isValueIn(newValue, isSet ? paramList : setParamList)) {
			super.bindDisplayValue(context, valueTextView, unitTextView, valueImageView, newValue, isSet);
			if (unitTextView != null) {
				// This is set after the base binding, so the suffix replaces whatever the base
				// wrote into the unit view.
				unitTextView.setText(getSuffix());
				unitTextView.setVisibility(propUnit != null ? View.VISIBLE : View.GONE);
			}
		} else {
			if (valueTextView != null) {
				valueTextView.setText(context.getString(isUnset(newValue) ? R.string.unset : R.string.common_hyphen));
				valueTextView.setVisibility(View.VISIBLE);
			}
			if (unitTextView != null) {
				unitTextView.setVisibility(View.GONE);
			}
			if (valueImageView != null) {
				valueImageView.setVisibility(View.GONE);
			}
		}
	}
}
