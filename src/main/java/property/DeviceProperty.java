/*
 * Models one device property for the control screens: its number, kind, the values received at
 * creation and a separate working copy that edits change. The static create method parses the
 * number and resolves a PropertyKind. It picks a concrete subclass by kind and use-case number,
 * then copies the editable and enabled flags and the get/set parameter lists onto it. Last, it
 * calls initFromDefinition so each subclass can build its value binding. Views are filled through
 * bindDisplayValue, which subclasses replace, and hasChanged compares the working copy with the
 * original values index by index.
 */
package property;

import app.comfort.resolver.ComfortContext;

import app.comfort.resolver.ControlFactory;
import app.comfort.resolver.BlindController;

import app.devicecontrol.view.AircleanerOpModeAltProperty;
import app.devicecontrol.view.AircleanerOpModeProperty;
import app.devicecontrol.view.AircleanerVentModeAltProperty;
import app.devicecontrol.view.AirconTimerProperty;
import app.devicecontrol.view.AlaunoExitTimeProperty;
import app.devicecontrol.view.BlindAngleProperty;
import app.devicecontrol.view.BlindOpeningProperty;
import app.devicecontrol.view.BlindStorageOperationProperty;
import app.devicecontrol.view.SummedPropertyGroup;
import app.devicecontrol.view.LockGatedProperty;
import app.devicecontrol.view.DefinitionValueProperty;
import app.devicecontrol.view.DependentEnableProperty;
import app.devicecontrol.view.OffStatusProperty;
import app.devicecontrol.view.ModeLinkedProperty;
import app.devicecontrol.view.OpStateProperty;

import aircon.AirconPowerSavingProperty;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.jp.hems.app.data.entity.bean.control.IControlUseCase;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionValueProvider;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.PropertyDefinitionManager;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.ValueEditType;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppLog;

import util.StringUtils;

/**
 * Instances are meant to come from create; a subclass constructor alone leaves the flags,
 * parameter lists and value binding unset.
 */
public abstract class DeviceProperty {

	private static final String TAG = "a";

	/**
	 * 特殊プロパティ.<br>
	 * 種別とプロパティ番号の組み合わせで区別する。
	 *
	 */
	public enum PropertyKind {
		/**
		 * Entries built with only a kind code have number -1 and match by code alone. Their order
		 * matters because fromKind returns the first match, so SetString has to stay ahead of the
		 * other "4" entries and RangeInt ahead of the other "3" entries.
		 */
		HalfString("1"),
		RangeInt("3"),
		SetString("4"),
		/**
		 * From here on each entry pairs a kind code with a property number. That number also has
		 * to be in SPECIAL_PROP_NOS, otherwise fromKind never compares it and the code alone
		 * decides.
		 */
		AirconOpMode("4", 10401),
		AirconTemperature("3", 10301),
		AirconFlow( "4", 10402),
		AirconHumidifyMode("4", 10406),
		AirconTimer("3", 10305),
		AirconPowerSaving("4", 10404),
		AirconPse("4", 10405),
		AircleanerOpMode("4", 13401),
		AircleanerVentMode("4", 13408),
		ShutterState("4", 15401),
		ShutterOpState("4", 15403),
		EnefarmUseValueFromFC("3", 12301),
		EnefarmUseValueFromBoiler("3", 12302),
		RangeHoodOpMode("4", 14401),
		RangeHoodOpState("4", 14402),
		RangeHoodLockState("4",14403),
		LightBrightness("4",21301),
		AlaunoExitTime("1", 25101),
		HeatExchangeUnitAirFlow("4", 31401),
		OpState("4", 99401),
		ComfortableAiryOpMode("4", 28401),
		ComfortableAiryTemperature("3", 28301),
		ErrorState("4", 99402),
		ErrorContent("1", 99102),
		ErrorStateEcocute("4", 18409),
		
		BLIND_OPENING("3",33301),
		BLIND_ANGLE("3",33302),
		BLIND_STORAGEOPERATION("4",33401);
		
		
		private int propNo;

		private String kind;

		private PropertyKind(String kind) {
			this(kind, -1);
		}

		private PropertyKind(String kind, int propNo) {
			this.kind = kind;
			this.propNo = propNo;
		}

		public String getKind() {
			return kind;
		}

		public int getPropNo() {
			return propNo;
		}

		/**
		 * Examples: fromKind("4", 10401) finds 10401 in the special set and returns AirconOpMode.
		 * fromKind("3", 10401) returns null because no entry has both. fromKind("4", 20000) is not
		 * special and returns SetString, the first entry with code "4". An unknown code gives
		 * null.
		 */
		public static PropertyKind fromKind(String kind, int propNo) {
			// The int is boxed for contains, and the list holds boxed values added in the static
			// block, so the match is by value.
			boolean isSpecial = SPECIAL_PROP_NOS.contains(propNo);

			for (PropertyKind item : values()) {
				if (isSpecial) {
					// 特殊プロパティは種別とプロパティ番号の組み合わせで決定
					if (item.propNo == propNo) {
						if (item.kind.equals(kind)) {
							return item;
						}
					}
				} else {
					// 通常プロパティは種別のみで決定
					if (item.kind.equals(kind)) {
						return item;
					}
				}
			}
			return null;
		}

		public static PropertyKind fromKind(String kind) {
			// -1 is not in the special set, so this overload always resolves by kind code alone.
			return fromKind(kind, -1);
		}

		/**
		 * 種別が半角文字列か否かを判断する。
		 *
		 * @return trueの場合は種別が半角文字列
		 */
		public boolean isKindHalfString() {
			return "1".equals(kind);
		}

		/**
		 * 種別が範囲種別か否かを判断する。
		 *
		 * @return trueの場合は種別が整数値
		 */
		public boolean isKindRange() {
			return "3".equals(kind);
		}

		/**
		 * 種別が設定種別か否かを判断する。
		 *
		 * @return trueの場合は種別が設定値
		 */
		public boolean isKindSetString() {
			return "4".equals(kind);
		}
	}

	/**
	 * Numbers whose kind is resolved from code and number together. The static block fills it with
	 * the number of every numbered PropertyKind entry.
	 */
	private static final List SPECIAL_PROP_NOS = new ArrayList();
	protected String propName;
	/**
     * プロパティ定義値バインディング
     */
    protected DefinitionValueProvider valueBinding;
	/**
	 * プロパティ番号
	 */
	private Integer propNo;
	/**
	 * Get and set parameter lists copied by create after construction, so they are null inside
	 * constructors. isValueIn treats a null list as containing nothing.
	 */
	protected List paramList;
	protected List setParamList;
	/**
	 * ユースケース管理クラス参照
	 */
	private ComfortContext useCase;
	/**
	 * プロパティ種別
	 */
	private PropertyKind kind;
	/**
	 * 表示値(生成時の値)
	 */
	private List originalValues;
	/**
	 * 表示値(モデル編集時の値)
	 */
	private List currentValues;
	/**
	 * プロパティ定義情報
	 */
	private DefinitionModel definitionModel;

	/**
	 * Copied by create from its arguments after construction; subclasses may report other values
	 * by overriding isEditable or isEnabled.
	 */
	protected boolean editable;

	protected boolean enabled;

	/**
	 * 編集有無(trueの場合は編集済み)
	 */
	protected boolean modified;

    static {
		// Has to list the same numbers as the numbered PropertyKind entries, or those entries are
		// reached only by kind code.
		SPECIAL_PROP_NOS.add(10301);
		SPECIAL_PROP_NOS.add(10305);
		SPECIAL_PROP_NOS.add(10401);
		SPECIAL_PROP_NOS.add(10404);
		SPECIAL_PROP_NOS.add(10405);
		SPECIAL_PROP_NOS.add(10402);
		SPECIAL_PROP_NOS.add(10406);
		SPECIAL_PROP_NOS.add(13401);
		SPECIAL_PROP_NOS.add(13408);
		SPECIAL_PROP_NOS.add(15401);
		SPECIAL_PROP_NOS.add(15403);
		SPECIAL_PROP_NOS.add(99401);
		SPECIAL_PROP_NOS.add(18409);
		SPECIAL_PROP_NOS.add(99402);
		SPECIAL_PROP_NOS.add(99102);
		SPECIAL_PROP_NOS.add(12301);
		SPECIAL_PROP_NOS.add(12302);
		SPECIAL_PROP_NOS.add(14401);
		SPECIAL_PROP_NOS.add(14402);
		SPECIAL_PROP_NOS.add(14403);
		SPECIAL_PROP_NOS.add(21301);
		SPECIAL_PROP_NOS.add(25101);
		SPECIAL_PROP_NOS.add(28401);
		SPECIAL_PROP_NOS.add(28301);
		SPECIAL_PROP_NOS.add(31401);
		SPECIAL_PROP_NOS.add(33301);
		SPECIAL_PROP_NOS.add(33302);
		SPECIAL_PROP_NOS.add(33401);
    }

	/**
	 * コンストラクタ
	 *
	 * @param propNo プロパティ番号
	 * @param useCase ユースケース管理クラス
	 * @param kind プロパティ種別
	 * @param originalValues プロパティの値
	 * @param definitionModel 表示値定義
	 */
    public DeviceProperty(int propNo, ComfortContext useCase, PropertyKind kind, List originalValues, DefinitionModel definitionModel) {
        // useCase and propNo are assigned before getDefinitionModel is called below, because
        // SetStringProperty overrides that method and reads both.
        this.propNo = propNo;
        this.useCase = useCase;
        this.kind = kind;
        this.originalValues = originalValues;
        // The working copy is a new list, so setCurrentValue never changes originalValues.
        // originalValues must not be null here, or the ArrayList copy throws NullPointerException.
        this.currentValues = new ArrayList(originalValues);
        if (definitionModel != null) {
            this.definitionModel = definitionModel;
            // Goes through the overridable getter, so in SetStringProperty the name can come from
            // an override master instead of the passed model. With a null model propName stays
            // null.
            this.propName = getDefinitionModel().getPropName();
        }
        // Every new property starts as modified; only setModified changes this, and hasChanged
        // does not read it.
        modified = true;
    }

	/**
	 * プロパティ値のデータを保持するコレクションに新しい値を設定する。
	 *
	 * @param index リスト番号(未設定時は新たにリストに値を追加する)
	 * @param value 設定値
	 */
	private void setCurrentValue(int index, String value) {
		// An index at or past the end appends instead of padding. Example: with an empty list,
		// setCurrentValue(3, "x") stores "x" at index 0.
		if(currentValues == null) {
			currentValues = new ArrayList();
		}
		if(currentValues.size() > index) {
			currentValues.set(index, value);
		}
		else {
			currentValues.add(value);
		}
	}

	//-------------------------------------------------
	// Static Method
	//-------------------------------------------------
	/**
	 * プロパティ項目固有情報のインスタンス生成を行う。
	 *
	 * @param useCase ユースケースを管理しているクラスのインスタンス
	 * @param definition プロパティ定義情報
	 * @param originalValues プロパティ値
	 * @param editable ユースケース編集可否
	 * @param enabled プロパティ編集可否
	 * @return プロパティ項目固有情報のインスタンス(プロパティ番号が不正またはプロパティ種別が不明の場合はnullを返却)
	 */
	public static DeviceProperty create(ComfortContext useCase, IControlUseCase.IDefinition definition, List originalValues, boolean editable, boolean enabled) {

		// Returns null when the property number is not numeric, the kind code is unknown or the
		// property cannot be built (see the catch below).
		DeviceProperty ret = null;

		// Read up front because several kinds below choose their class by use-case number.
		String useCaseNo = useCase.getUseCaseNo();
		String strPropNo = definition.getPropNo();
		int propNo;
		try {
			// A non-numeric number is printed and rejected with null before any kind lookup.
			propNo = Integer.parseInt(strPropNo);
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
			return null;
		}
		// An unknown kind leaves ret null; it is returned without any fields being set.
		PropertyKind kind = PropertyKind.fromKind(definition.getKind(), propNo);
		if (kind != null) {

			try {
				// With a null or empty get-parameter list every kind, special or not, becomes a
				// DefaultProperty.
				List dispValues = definition.getGetParam();

				//Case kindは設定種別のプロパティ番号で分岐(詳細はEnumクラスを参照のこと)
                if ((dispValues == null) || (dispValues.size() <= 0)) {
					ret = new DefaultProperty(propNo, useCase, kind, originalValues, PropertyDefinitionManager.getDefinition(propNo));

				} else {
					// Each branch fetches the definition by number. Kinds not listed, such as
					// HalfString, ErrorState or ShutterOpState, go to the default branch.
					switch (kind) {
						case SetString:
							ret = new SetStringProperty(propNo, useCase, kind, originalValues, PropertyDefinitionManager.getDefinition(propNo));
							break;
						case AirconOpMode:
						case ComfortableAiryOpMode:
							ret = ControlFactory.createSubControl(useCaseNo, propNo, useCase, kind, originalValues, PropertyDefinitionManager.getDefinition(propNo));
							break;
						case AirconTemperature:
						case ComfortableAiryTemperature:
							ret = ControlFactory.createDisplayControl(useCaseNo, propNo, useCase, kind, originalValues, PropertyDefinitionManager.getDefinition(propNo));
							break;
						case AirconFlow:
							ret = ControlFactory.createControl(useCaseNo, propNo, useCase, kind, originalValues, PropertyDefinitionManager.getDefinition(propNo));
							break;
						case AirconHumidifyMode:
							ret = ControlFactory.createDefaultControl(useCaseNo, propNo, useCase, kind, originalValues, PropertyDefinitionManager.getDefinition(propNo));
							break;
						case AirconTimer:
							ret = new AirconTimerProperty(propNo, useCase, kind, originalValues, PropertyDefinitionManager.getDefinition(propNo));
							break;
						case AirconPowerSaving:
							ret = new AirconPowerSavingProperty(propNo, useCase, kind, originalValues, PropertyDefinitionManager.getDefinition(propNo));
							break;
						case RangeInt:
							DefinitionModel defModel = PropertyDefinitionManager.getDefinition(propNo);
							// RangeInt picks its class from the edit type in the definition; without
							// a definition for this number no property is built.
							if(ValueEditType.SeekBar.equals(defModel.getValueEditType())) {
								ret = new SeekBarRangeProperty(propNo, useCase, kind, originalValues, defModel);
							}
							else {
								ret = new GroupPropertyBase(propNo, useCase, kind, originalValues, defModel);
							}
							break;
						case AircleanerOpMode:
							// Use cases 1303 to 1306 get the Alt class; any other use case gets
							// the standard one.
							if ("1303".equals(useCaseNo) || "1304".equals(useCaseNo) || "1305".equals(useCaseNo) || "1306".equals(useCaseNo)) {
								ret = new AircleanerOpModeAltProperty(propNo, useCase, kind, originalValues, PropertyDefinitionManager.getDefinition(propNo));
							} else {
								ret = new AircleanerOpModeProperty(propNo, useCase, kind, originalValues, PropertyDefinitionManager.getDefinition(propNo));
							}
							break;
						case AircleanerVentMode:
							if ("1303".equals(useCaseNo) || "1304".equals(useCaseNo) || "1305".equals(useCaseNo) || "1306".equals(useCaseNo)) {
								ret = new AircleanerVentModeAltProperty(propNo, useCase, kind, originalValues, PropertyDefinitionManager.getDefinition(propNo));
							} else {
								ret = new SetStringProperty(propNo, useCase, kind, originalValues, PropertyDefinitionManager.getDefinition(propNo));
							}
							break;
						case ShutterState:
							ret = new ModeLinkedProperty(propNo, useCase, kind, originalValues, PropertyDefinitionManager.getDefinition(propNo));
							break;
						case EnefarmUseValueFromFC:
							ret = new SummedPropertyGroup(propNo, useCase, kind, originalValues, PropertyDefinitionManager.getDefinition(propNo));
							break;
						case EnefarmUseValueFromBoiler:
							// No model is passed, so propName stays null; DefaultProperty still
							// looks up its binding by number.
							ret = new DefaultProperty(propNo, useCase, kind, originalValues, null);
							break;
						case RangeHoodOpMode:
							// The literal 14401 equals propNo here, since this kind is special and
							// only matches number 14401.
							ret = new DependentEnableProperty(14401, useCase, kind, originalValues,PropertyDefinitionManager.getDefinition(propNo));
							break;
						case OpState:
							// Three outcomes by use-case number: the first list gets
							// SetStringProperty, 1303 to 1306 get OpStateProperty, and any other
							// use case gets DefaultProperty.
							if ("2201".equals(useCaseNo) || "2301".equals(useCaseNo) || "2311".equals(useCaseNo) || "2321".equals(useCaseNo)
									|| "1511".equals(useCaseNo) || "2702".equals(useCaseNo)
									|| "2101".equals(useCaseNo) || "2102".equals(useCaseNo)	|| "3101".equals(useCaseNo)) {
								ret = new SetStringProperty(propNo, useCase, kind, originalValues, PropertyDefinitionManager.getDefinition(propNo));
							} else if ("1303".equals(useCaseNo) || "1304".equals(useCaseNo) || "1305".equals(useCaseNo) || "1306".equals(useCaseNo)) {
								ret = new OpStateProperty(propNo, useCase, kind, originalValues, PropertyDefinitionManager.getDefinition(propNo));
							} else {
								ret = new DefaultProperty(propNo, useCase, kind, originalValues,PropertyDefinitionManager.getDefinition(propNo));
							}
							break;
						case RangeHoodOpState:
							ret = new OffStatusProperty(propNo, useCase, kind, originalValues, PropertyDefinitionManager.getDefinition(propNo));
							break;
						case LightBrightness:
							ret = new DefinitionValueProperty(propNo, useCase, kind, originalValues, PropertyDefinitionManager.getDefinition(propNo));
							break;
						case AlaunoExitTime:
							ret = new AlaunoExitTimeProperty(propNo, useCase, kind, originalValues, PropertyDefinitionManager.getDefinition(propNo));
							break;

						case HeatExchangeUnitAirFlow:
							ret = new LockGatedProperty(propNo, useCase, kind, originalValues, PropertyDefinitionManager.getDefinition(propNo));
							break;
						case BLIND_OPENING:
							ret = new BlindOpeningProperty(propNo, useCase, kind, originalValues, PropertyDefinitionManager.getDefinition(propNo));
							break;
						case BLIND_ANGLE:
							ret = new BlindAngleProperty(propNo, useCase, kind, originalValues, PropertyDefinitionManager.getDefinition(propNo));
							break;
						case BLIND_STORAGEOPERATION:
							BlindStorageOperationProperty p = new BlindStorageOperationProperty(propNo, useCase, kind, originalValues, PropertyDefinitionManager.getDefinition(propNo));
							ret = p;
							// For this kind the use case must be a BlindController, else no
							// property is built. The restriction flag is copied once, at creation.
							p.setRestricted(((BlindController)useCase).isRestricted());
							break;
						default:
							//Caseにてフィルタされたもの以外はほとんど該当
							//*半角種別と値設定種別の一部は本クラスに作成される
							ret = new DefaultProperty(propNo, useCase, kind, originalValues, PropertyDefinitionManager.getDefinition(propNo));
							break;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

			// These assignments run after the subclass constructor has finished. An exception from
			// here on, including one from initFromDefinition, is not caught by create.
			ret.editable = editable;
			ret.enabled = enabled;
			ret.paramList = definition.getGetParam();
			ret.setParamList = definition.getSetParam();
			// Called last so a subclass building its binding can rely on the flags and both
			// parameter lists already being set.
			ret.initFromDefinition(definition);
		}
		return ret;
	}

	public boolean isUnset(String value) {
		// Sentinel for a value that was never set; SetStringProperty shows it with the unset text
		// instead of a hyphen.
		return "##unset##".equals(value);
	}

	public boolean isValueIn(String value, List paramList) {
		// A null list counts as containing nothing, so the check is false rather than failing.
		return (paramList != null) ? paramList.contains(value) : false;
	}

	public final boolean isPrimaryInGetParams() {
		// Tests getPrimaryValue, which is the first working value unless a subclass overrides it.
		return isInGetParams(getPrimaryValue());
	}

	public boolean isInGetParams(String value) {
		return isValueIn(value, paramList);
	}

	public final boolean isPrimaryInSetParams() {
		return isInSetParams(getPrimaryValue());
	}

	public boolean isInSetParams(String value) {
		return isValueIn(value, setParamList);
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	/**
	 * プロパティ値のデータを保持するコレクションにプロパティ値を設定する。
	 *
	 * @param index リスト番号(未設定時は新たにリストに値を追加する)
	 * @param value 設定値
	 */
	protected void setOriginalValue(int index, String value) {
		// Same append rule as setCurrentValue, but on the original list, so it moves the baseline
		// that hasChanged compares against.
		if(originalValues == null) {
			originalValues = new ArrayList();
		}
		if(originalValues.size() > index) {
			originalValues.set(index, value);
		}
		else {
			originalValues.add(value);
		}
	}

	/**
	 * プロパティ定義情報を注入する。
	 */
	protected abstract void initFromDefinition(IControlUseCase.IDefinition definition);

	//-------------------------------------------------
	// Public Methods
	//-------------------------------------------------

	public void setFirstValue(String value) {
		setFirstValue(value, false);
	}


	/**
     * 第１値を設定する。
     *
     * @param value 設定値
     * @param isFormalValue 正式有効値（モデル更新後）有無：trueの場合は正式有効値
	 */
	public void setFirstValue(String value, boolean isFormalValue) {
		// Writes index 0 of the working copy and leaves originalValues alone, so hasChanged turns
		// true once the two differ.
		setCurrentValue(0, value);
	}

	public void disable() {
		enabled = false;
	}

	/**
	 * プロパティ値をView項目に書き込む。<br>
	 * (機種共通項目用のバインドメソッド)
	 *
	 * @param context アプリケーションコンテキスト
	 * @param valueTextView 表示値テキストビュー
	 * @param unitTextView 単位表示テキストビュー
	 * @param valueImageView 表示値イメージビュー
	 * @param newValue 新しい表示値
	 * @param isSet true:設定値、false:取得値
	 */
	public void bindDisplayValue(Context context, TextView valueTextView, TextView unitTextView, ImageView valueImageView, String newValue, boolean isSet) {
		// Each view is optional and a null one is skipped. The base version shows the raw value as
		// text with its unit and hides the image.
		if (valueTextView != null) {
			valueTextView.setText(newValue);
			valueTextView.setVisibility(View.VISIBLE);
		}
		if (valueImageView != null) {
			valueImageView.setVisibility(View.GONE);
		}
		if (unitTextView != null) {
			//通常プロパティ
			unitTextView.setVisibility(View.VISIBLE);
		}
		hasChanged();
	}

	/**
	 * プロパティ値をView項目に書き込む。<br>
	 * (機器固有項目用のバインドメソッド)
	 *
	 * @param context アプリケーションコンテキスト
	 * @param valueTextView 表示値テキストビュー
	 * @param unitTextView 単位表示テキストビュー
	 * @param valueImageView 表示値イメージビュー
	 * @param isSet true:設定値、false:取得値
	 */
	public void bindCurrentDisplayValue(Context context, TextView valueTextView, TextView unitTextView, ImageView valueImageView, boolean isSet) {
		// Shows index 0 of the working copy, which is null when the copy is empty.
		bindDisplayValue(context, valueTextView, unitTextView, valueImageView, getCurrentValue(0), isSet);
	}

	public void linkProperties() {}


	//-------------------------------------------------
	// Methods
	//-------------------------------------------------

	/**
	 * プロパティ種別(半角か設定値か)を返す。
	 *
	 * @return プロパティ種別
	 */
	public PropertyKind getKind() {
		return kind;
	}

	/**
	 * プロパティ項目名を返す。
	 *
	 * @return プロパティ項目名
	 */
	public String getPropName() {
		return propName;
	}

	/**
	 * プロパティ番号を返す。
	 *
	 * @return プロパティ番号
	 */
	public Integer getPropNo() {
		return propNo;
	}

	/**
	 * 項目表示名を取得する。
	 *
	 * @return 項目表示名
	 */
	public String getDisplayName() {
		return propName;
	}

	/**
	 * 項目一覧を返す。基底クラスでは空のリストを返す。
	 *
	 * @param context Context
	 */
	public List getItems(Context context) {
		return new ArrayList();
	}

	/**
	 * 一次値を取得する。
	 *
	 * @return 一次値
	 */
	public String getPrimaryValue() {
		return getFirstValue();
	}

	/**
	 * 表示値を返す。
	 *
	 * @return 表示値
	 */
	public String getValue() {
		return getFirstValue();
	}

	/**
	 * プロパティ値を返す。
	 *
	 * @param index リスト番号
	 */
	public String getValueText(int index) {
		return getCurrentValue(index);
	}

	/**
	 * プロパティの初期値を返す。
	 *
	 * @param index リスト番号
	 */
	public String getOriginalValue(int index) {
		// An index past the end, or a null list, gives null instead of throwing.
		return (originalValues != null && originalValues.size() > index) ? (String) originalValues.get(index) : null;
	}

	/**
	 * プロパティ定義情報を保持するインスタンスを返す。
	 *
	 * @return DefinitionModel
	 */
	public DefinitionModel getDefinitionModel() {
		return definitionModel;
	}

	/**
	 * ユースケース管理クラス参照を返す。
	 *
	 * @return ユースケース管理クラス参照を返す。
	 */
	public ComfortContext getUseCase() {
		return useCase;
	}

	/**
	 * プロパティの第１値を取得する。
	 *
	 * @return プロパティ値
	 */
	public String getFirstValue() {
		return getCurrentValue(0);
	}

	/**
	 * プロパティ値を取得する。
	 *
	 * @param index リスト番号
	 *
	 * @return プロパティ値
	 */
	public String getCurrentValue(int index) {
		// An index past the end logs the property number and returns null, so getFirstValue on an
		// empty copy gives null.
		if(index < currentValues.size()) {
			return (String) currentValues.get(index);
		}
		AppLog.printf(TAG, "property value is unset. propNo=%d", propNo);
		return null;
	}

	public List getParamList() {
		return paramList;
	}

	/**
     * プロパティ値区分を返却する。
     *
     */
	public ValueEditType getValueEditType() {
		// Needs a definition model; DefaultProperty overrides this to return null.
		return definitionModel.getValueEditType();
	}

	/**
	 * プロパティ定義値バインディングを取得する。
	 *
	 * @return プロパティ定義値バインディング
	 */
	public DefinitionValueProvider getValueBinding() {
		return valueBinding;
	}

	/**
	 * ユースケースにこのプロパティの編集制限があるかを判定する。
	 */
	public boolean isEditRestricted() {
		// The answer comes from the use case, keyed by this property's number.
		return getUseCase().hasRestrictEditable(getPropNo());
	}

	/**
	 * ユースケース編集可否を判断する。
	 *
	 * @return true:編集可能, false:編集不可
	 */
	public boolean isEditable() {
		return editable;
	}

	/**
	 * プロパティ編集可否を判断する。
	 *
	 * @return true:編集可能, false:編集不可
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * プロパティ値が変更されているか否かを判断する。
	 * @return true:変更されている false:変更されていない
	 */
	public boolean hasChanged() {
		// Different lengths count as a change without comparing values. Example: original ["20"]
		// and working ["22"] give true at index 0, while two empty lists or equal strings at every
		// index give false.
		if(originalValues.size() == currentValues.size()) {
			for(int i = 0 ; i < originalValues.size() ; i ++){
				String originalValue = getOriginalValue(i);
				String currentValue = getValueText(i);
				boolean isChanged = !StringUtils.isEqual(originalValue, currentValue);
				if(isChanged) {
					return isChanged;
				}
			}
		}
		else {
			return true;
		}
		return false;
	}
}
