/*
 * Displays a setting-type property whose values map to entries of a definition model. A value is
 * shown as that entry's image when one resolves, otherwise as its key with the unit, and as an
 * unset or hyphen placeholder when no entry matches or the value is outside the allowed
 * parameters. The model can be replaced per device type and use case through an override master,
 * and that same model feeds the filtered value binding.
 */
package property;

import app.comfort.resolver.ComfortContext;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.control.IControlUseCase;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionValueModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DisplayPropertyOrderMaster;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.FilteredValueProvider;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.PropertyDefinitionManager;

import java.util.List;

import app.util2.AppLog;

/**
 * 設定種別クラス<br>
 * 設定項目でのプロパティ処理をまとめるクラス<br>
 *
 */
public class SetStringProperty extends DeviceProperty {
	//-------------------------------------------------
	// Constants
	//-------------------------------------------------
	private static final String TAG = "c";

	//-------------------------------------------------
	// Constructors
	//-------------------------------------------------
	/**
	 * コンストラクタ
	 *
	 * @param propNo プロパティ番号
	 * @param useCase ユースケース管理
	 * @param kind プロパティ種別
	 * @param originalValues プロパティ値
	 * @param definitionModel 表示値定義
	 */
	public SetStringProperty(int propNo, ComfortContext useCase, PropertyKind kind, List originalValues, DefinitionModel definitionModel) {
		super(propNo, useCase, kind, originalValues, definitionModel);
	}

	public void bindDisplayWithModel(Context context, TextView valueTextView, TextView unitTextView, ImageView valueImageView, String newValue, boolean isSet, DefinitionModel model) {

		// A null model falls back to this property's own model, including any override master.
		if (model == null) {
			model = getDefinitionModel();
		}

		DefinitionValueModel data = (model != null) ? model.findByValue(newValue) : null;
		// A value is shown only if the model has an entry for it and it is in the get parameters
		// when isSet is true, or in the set parameters when isSet is false. The unit view is left
		// as it was in this branch.
		if (data == null || ((isSet && !isInGetParams(newValue)) || (!isSet && !isInSetParams(newValue)))) {	//モデル無し or 設定値不正の場合
			AppLog.warn(TAG, "bindDisplayValue: model is null or invalid value: " + getPropName() + ", model=" + data + ", value=" + newValue);
			if (valueTextView != null) {
				if(isUnset(newValue)){
					// 未設定
					valueTextView.setText(context.getString(R.string.unset));

				}
				else{
					// 不正値
					valueTextView.setText(context.getString(R.string.common_hyphen));

				}
				valueTextView.setVisibility(View.VISIBLE);
			}
			if (valueImageView != null) {
				valueImageView.setVisibility(View.GONE);
			}
		} else {
			String id = data.getValueImageId();
			// getIdentifier returns 0 when no drawable has that name, so an empty or unknown image
			// id falls through to the text branch.
			int resId = !(TextUtils.isEmpty(id)) ? context.getResources().getIdentifier(id, "drawable", context.getPackageName()) : 0;

			if (resId > 0) {
				if (valueImageView != null) {
					//画像表示
					valueImageView.setImageResource(resId);
					valueImageView.setVisibility(View.VISIBLE);
				}
				if (valueTextView != null) {
					//名称非表示
					valueTextView.setVisibility(View.GONE);
				}
				if (unitTextView != null) {
					//単位非表示
					unitTextView.setVisibility(View.GONE);
				}
			} else {
				if (valueTextView != null) {
					valueTextView.setText(data.getKey());
					//名称表示
					valueTextView.setVisibility(View.VISIBLE);
				}
				if (valueImageView != null) {
					//画像非表示
					valueImageView.setVisibility(View.GONE);
				}
				if(unitTextView != null) {
					unitTextView.setText(model.getPropUnit());
					unitTextView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void bindDisplayValue(Context context, TextView valueTextView, TextView unitTextView, ImageView valueImageView, String newValue, boolean isSet) {
		// Always passes the current model, which is the override master's model when one exists.
		bindDisplayWithModel(context, valueTextView, unitTextView, valueImageView, newValue, isSet, getDefinitionModel());
	}

	@Override
	protected void initFromDefinition(IControlUseCase.IDefinition definition) {
		DefinitionModel dfnModel = getDefinitionModel();
		// Without a model valueBinding stays null; when a model exists, its value list is passed
		// on as is, even if null.
		if (dfnModel == null) {
			return;
		}
		List<DefinitionValueModel> definitions = dfnModel.getPropValueList();

		valueBinding = new FilteredValueProvider(definition.getGetParam(), definition.getSetParam(), definitions);
	}

	@Override
	public DefinitionModel getDefinitionModel() {

		// Also runs from the base constructor, which is why DeviceProperty assigns useCase and
		// propNo before calling it.
		DefinitionModel ret = null;
		ComfortContext uc = getUseCase();

		//機器種別,ユースケース,プロパティ番号を取得
		int devType = uc.getDeviceType().getNo();
		String ucString = uc.getUseCaseNo();
		int propNo = getPropNo();

		DisplayPropertyOrderMaster dropm = PropertyDefinitionManager.getDisplayPropertyOrderMaster(devType, ucString);
		// An override for this device type, use case and number wins; with no master or no
		// override, the model given at construction is returned.
		ret = ((dropm != null) ? dropm.getOverridePropMasterByPropNo(propNo) : null);

		return ((ret != null) ? ret : super.getDefinitionModel());
	}

}
