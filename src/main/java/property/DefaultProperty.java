/*
 * Falls back to the shared value handling of DeviceProperty while reporting itself as never
 * editable, never enabled and without an edit type. Its value binding is built from the definition
 * registry rather than from the model it was constructed with.
 */
package property;

import app.comfort.resolver.ComfortContext;

import com.zennolor.jp.hems.app.data.entity.bean.control.IControlUseCase;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionValueModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.FilteredValueProvider;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.PropertyDefinitionManager;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.ValueEditType;

import java.util.List;

/**
 * デフォルトプロパティクラス。<br>
 * 共通的な処理のみが実行され、ほかプロパティで個別処理を行うための<br>
 * メソッドは空実装となる。<br>
 * 
 */
public class DefaultProperty extends DeviceProperty {
	//-------------------------------------------------
	// Constructors
	//-------------------------------------------------
	/**
	 * コンストラクタ
	 * 
	 * @param propNo
	 *            プロパティ番号
	 * @param useCase
	 *            ユースケース管理
	 * @param kind
	 *            プロパティ種別
	 * @param originalValues
	 *            プロパティ値
	 * @param definitionModel
	 *            表示値定義
	 */
	public DefaultProperty(int propNo, ComfortContext useCase, DeviceProperty.PropertyKind kind, List originalValues,
			DefinitionModel definitionModel) {
		super(propNo, useCase, kind, originalValues, definitionModel);
	}

	@Override
	protected void initFromDefinition(IControlUseCase.IDefinition definition) {
		// The definition is looked up again by property number instead of taken from the
		// constructor. So a property built with a null model, as create does for
		// EnefarmUseValueFromBoiler, still gets a binding when the registry knows the number.
		DefinitionModel dfnModel = PropertyDefinitionManager.getDefinition(getPropNo());

		if (dfnModel != null) {
			List<DefinitionValueModel> definitions = dfnModel.getPropValueList();

			if (definitions != null) {
				// When the registry has no model or no value list, valueBinding stays null.
				valueBinding = new FilteredValueProvider(definition.getGetParam(), definition.getSetParam(),
						definitions);
			}
		}
		return;
	}

	//-------------------------------------------------
	// Public Methods
	//-------------------------------------------------

	@Override
	public boolean isEditable() {
		// Overrides the flags that create copies in, so these properties report false whatever
		// editable and enabled were passed.
		return false;
	}

	@Override
	public boolean isEnabled() {

		return false;
	}

	@Override
	public ValueEditType getValueEditType() {

		// Replaces the base lookup, which would read the definition model, so callers get null
		// even when a model exists.
		return null;
	}
}
