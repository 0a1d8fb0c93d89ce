/*
 * Holds the state of a bulk-setting screen for one controllable device: node id, display name, an
 * editable flag, the source device model and a BaseDeviceController that answers property, value
 * and action queries. createFromData builds it in steps. It merges the device's default parameters
 * with the supplied ones, turns them into a ControlUseCase through createUseCase, adjusts that use
 * case for shutters, and hands the result to BaseDeviceController.create. Most accessors forward
 * to that controller, so it must exist before they are called.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.detail;

import app.comfort.resolver.BaseDeviceController;
import app.comfort.resolver.ComfortContext;
import app.devicecontrol.view.ModeLinkedProperty;
import property.DeviceProperty;

import android.content.Context;
import android.text.TextUtils;

import com.zennolor.jp.hems.app.data.entity.bean.melvozo.OutsideSceneInfo;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlUseCase;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableEnefarm2018Model;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionValueModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.parceler.Parcel;

/**
 * 一括情報設定画面情報保持クラス.
 */
@Parcel
public class BulkDetailModel implements ComfortContext
{
	private static final String TAG = "BulkDetailModel";

	/**
	 * Action numbers taken from the use case at creation time; resolveActionNo falls back to them
	 * when the controller reports none.
	 */
	private List<String> defaultActionNoList;

	private BaseDeviceController delegateDetailModel;
	/**
	 * Source device model; only createFromData sets it, and getNodeIdForSave reads it.
	 */
	private ControllableModel referModel;
	/**
	 * Set from createFromData's hasRestricted argument or from setPropertyEditable, and returned
	 * for every property number alike.
	 */
	private boolean isPropertyEditable;
	private String nodeId;
	private String name;

	@Override
	public DeviceProperty findPropertyByPropNo(final int propNo)
	{
		return delegateDetailModel.findPropertyByPropNo(propNo);
	}

	public String getPropertyValueByPropNo(final int propNo)
	{
		return delegateDetailModel.getPropValue(propNo);
	}

	public DefinitionValueModel getValueModelByValue(final int propNo, final String value)
	{
		return delegateDetailModel.findValueModel(propNo, value);
	}

	@Override
	public DeviceProperty findPropertyByPropNo(final String propNo)
	{
		return delegateDetailModel.findPropertyByPropNo(propNo);
	}

	public String getPropertyValueByPropNo(final String propNo)
	{
		return delegateDetailModel.getPropValueByNo(propNo);
	}

	public DefinitionValueModel getValueModelByValue(final String propNo, final String value)
	{
		return delegateDetailModel.findValueModelByNo(propNo, value);
	}

	/**
	 * シャッターの場合、UseCaseのプロパティを変換する。
	 *
	 * @param deviceType  装置タイプ
	 * @param useCaseNo   UseCaseNo
	 * @param controlData 制御内容
	 */
	private static void convertUseCaseForShutterSpecialCase(DeviceType deviceType, String useCaseNo, ControlUseCase controlData)
	{
		// The property list is rewritten only for a shutter whose use case is not "1511" and whose
		// first property is 15403. The result keeps that property, adds a mode property built by
		// ModeLinkedProperty from the use case and that property, and adds property 99401 with
		// value "0". Any other original properties are dropped, so [15403, 12000] becomes [15403,
		// mode, 99401="0"]. An empty list or a different first property leaves controlData
		// unchanged.
		if (DeviceType.Shutter.equals(deviceType))
		{
			if (!"1511".equals(useCaseNo))
			{
				List<ControlUseCase.Property> newProperties = new ArrayList<>();
				if (controlData.getProperty().size() == 0)
				{
					return;
				}

				ControlUseCase.Property valueProp = controlData.getProperty().get(0);
				if (!String.valueOf(15403).equals(valueProp.getPropNo()))
				{
					return;
				}
				newProperties.add(valueProp);
				newProperties.add(ModeLinkedProperty.buildModeProperty(useCaseNo, valueProp));

				ControlUseCase.Property speedProp = new ControlUseCase.Property();
				speedProp.setPropNo(String.valueOf(99401));
				List<String> speedValues = new ArrayList<>();
				speedValues.add("0");
				speedProp.setValue(speedValues);
				newProperties.add(speedProp);

				controlData.setProperty(newProperties);
			}
		}
	}

	private static List<OutsideSceneInfo.Param> createDefaultsValue(ControllableModel deviceAdapter)
	{
		// An Enefarm 2018 model takes both its device type number and its default use case from
		// its gas water heater model.
		if(deviceAdapter instanceof ControllableEnefarm2018Model)
		{
			deviceAdapter = ((ControllableEnefarm2018Model)deviceAdapter).getGasWaterHeaterModel();
		}
		return OutsideSceneInfo.createFromDefaultsValue(deviceAdapter.getDeviceType().getNo(), deviceAdapter.getDefaultUseCaseNo());
	}

	/**
	 * 設定情報を生成する
	 *
	 * @param deviceAdapter ControllableDeviceModel情報
	 * @param parameters    本来のparams
	 */
	public static BulkDetailModel createFromData(Context context, ControllableModel deviceAdapter, List<OutsideSceneInfo.Param> parameters, boolean hasRestricted)
	{
		BulkDetailModel model = new BulkDetailModel();
		model.nodeId = deviceAdapter.getNodeId();
		// A scene-controllable model shows its scene header name; any other model shows its
		// display name.
		if(deviceAdapter instanceof SceneControllableModel)
		{
			model.name = ((SceneControllableModel)deviceAdapter).getSceneHeaderName(context);
		}
		else
		{
			model.name = deviceAdapter.getDisplayName(context);
		}
		model.isPropertyEditable = hasRestricted;
		model.referModel = deviceAdapter;

		List<OutsideSceneInfo.Param> finalParam = createDefaultsValue(deviceAdapter);
		// Each supplied param replaces the first default with the same property number, or is
		// appended if there is none. TextUtils.equals is used, so two null numbers also match. For
		// example, defaults [A=1, B=2] with params [B=5, C=7] give [A=1, B=5, C=7]. A later param
		// whose number is already present, even one appended earlier, replaces it, so the last one
		// wins. A null parameters list keeps the defaults as they are.
		if(parameters != null)
		{
			for(OutsideSceneInfo.Param appliedParams : parameters)
			{
				boolean merged = false;
				for(int i = 0; i < finalParam.size(); i++)
				{
					if(TextUtils.equals(finalParam.get(i).getPropNo(), appliedParams.getPropNo()))
					{
						finalParam.set(i, appliedParams);
						merged = true;
						break;
					}
				}
				// いずれにも一致しなかった場合、引数として渡されたparamを追加します。
				if(!merged)
				{
					finalParam.add(appliedParams);
				}
			}
		}

		ControlUseCase controlUseCase = createUseCase(deviceAdapter.getUseCaseAllForBulk(), finalParam);

		// Captured before the shutter conversion, which changes only properties, so the action
		// list is the same either way.
		model.defaultActionNoList = new ArrayList<>();
		for(ControlUseCase.Action action : controlUseCase.getActionList())
		{
			model.defaultActionNoList.add(action.getActionNo());
		}

		// Uses the outer model's type and default use case, not those of an Enefarm's gas water
		// heater.
		convertUseCaseForShutterSpecialCase(deviceAdapter.getDeviceType(), deviceAdapter.getDefaultUseCaseNo(), controlUseCase);

		model.delegateDetailModel = BaseDeviceController.create(deviceAdapter, controlUseCase, finalParam);

		return model;
	}

	/**
	 * UseCase生成
	 *
	 * @param useCaseAllData UseCase
	 * @param params         パラメータリスト
	 * @return ControlUseCase
	 */
	public static ControlUseCase createUseCase(final ControlUseCase useCaseAllData, final List<OutsideSceneInfo.Param> params)
	{
		// Every defined property number starts with a one-element value list holding "##unset##".
		// Params with a defined number overwrite that slot, so a later param for the same number
		// wins. Null params and numbers without a definition are skipped.
		final Map<String, List<String>> preProps = new HashMap<>();
		for(ControlUseCase.Definition onDefine : useCaseAllData.getDefinition())
		{
			List<String> onDefinePropList = new ArrayList<>();
			onDefinePropList.add("##unset##");
			preProps.put(onDefine.getPropNo(), onDefinePropList);
		}
		for(OutsideSceneInfo.Param key : params)
		{
			if(key == null)
			{
				continue;
			}
			List<String> val = preProps.get(key.getPropNo());
			if(val == null)
			{
				continue;
			}
			val.set(0, key.getValue());
		}

		// ActionListからPropertyNoを絞り込む
		Set<String> propSet = new HashSet<>();
		// Only numbers named in some action's params become properties. A defined number that no
		// action uses is left out. A number that an action names but no definition covers still
		// gets a Property, with no number or value set. Example: definitions A and B, param A=3
		// and actions using A and C give A=[3] plus one blank Property; B is absent.
		for(ControlUseCase.Action action : useCaseAllData.getActionList())
		{
			for(String str : action.getParam())
			{
				propSet.add(str);
			}
		}

		List<ControlUseCase.Property> propertyList = new ArrayList<>();
		Set<String> keyForMap = preProps.keySet();
		// propertyList follows HashSet iteration order, not action or definition order.
		for(String param : propSet)
		{
			ControlUseCase.Property property = new ControlUseCase.Property();
			if(keyForMap.contains(param))
			{
				property.setPropNo(param);
				property.setValue(preProps.get(param));
			}
			propertyList.add(property);
		}


		ControlUseCase controlUseCase = new ControlUseCase();
		controlUseCase.setProperty(propertyList);
		controlUseCase.setDefinition(useCaseAllData.getDefinition());
		controlUseCase.setActionList(useCaseAllData.getActionList());

		return controlUseCase;
	}

	/**
	 * @return アクションに含まれるプロパティのセットを返す
	 */
	public Set<String> getActionContainPropertySet()
	{
		return this.delegateDetailModel.getParamSet();
	}

	/**
	 * アクションに含まれるプロパティの値のリストを取得する。
	 *
	 * @return プロパティの値リスト
	 */
	public List<String> getActionParamList(String actionNo)
	{
		return this.delegateDetailModel.getActionParamValues(actionNo);
	}

	public List<String> getActionPropNoList(String actionNo)
	{
		return this.delegateDetailModel.getActionParams(actionNo);
	}

	public String getDefaultActionNo()
	{
		return delegateDetailModel.getFirstActionNo();
	}

	public BaseDeviceController getDelegateDetailModel()
	{
		return delegateDetailModel;
	}

	@Override
	public DeviceType getDeviceType()
	{
		return this.delegateDetailModel.getDeviceType();
	}

	/**
	 * 表示するプロパティモデルのリストを取得する。
	 *
	 * @return プロパティモデルのリスト
	 */
	public List<DeviceProperty> getDisplayPropertyModelList(final boolean nightSleep)
	{
		List<DeviceProperty> result = new ArrayList<>();
		List<DeviceProperty> props = delegateDetailModel.getDisplayProperties(nightSleep);
		Set<String> paramPropSet = getActionContainPropertySet();

		for(DeviceProperty displayProp : props)
		{
			// Property 15401 is always shown. Any other property is shown only if some action
			// names its number, compared as a decimal string. The controller's order is kept.
			if(displayProp.getPropNo() == 15401)
			{
				result.add(displayProp);
				continue;
			}

			if(paramPropSet.contains(String.valueOf(displayProp.getPropNo())))
			{
				result.add(displayProp);
			}
		}

		return result;
	}

	public String getName()
	{
		return name;
	}

	public String getNodeId()
	{
		return nodeId;
	}

	public String getNodeIdForSave()
	{
		// An Enefarm 2018 model is saved under its gas water heater's node id, the same model that
		// createDefaultsValue takes defaults from.
		if(referModel instanceof ControllableEnefarm2018Model)
		{
			return ((ControllableEnefarm2018Model)referModel).getGasWaterHeaterModel().getNodeId();
		}
		else
		{
			return referModel.getNodeId();
		}
	}

	public String getPropParam(String propNo)
	{
		return delegateDetailModel.getEditValue(propNo);
	}

	public List<DeviceProperty> getPropertyModelList()
	{
		return delegateDetailModel.getPropertyList();
	}

	public Map<String, List<String>> getPropertyValueMap()
	{
		return delegateDetailModel.getValueMap();
	}

	public ControllableModel getReferModel()
	{
		return referModel;
	}

	@Override
	public String getUseCaseNo()
	{
		return delegateDetailModel.getUseCaseNo();
	}

	@Override
	public boolean hasRestrictEditable(int showPropNo)
	{
		// Always false, whatever property number is asked.
		return false;
	}

	public boolean isPropertyEditable(String propNo)
	{
		// propNo is not consulted; one flag covers all properties.
		return isPropertyEditable;
	}

	public boolean isValueChanged()
	{
		return delegateDetailModel.hasActiveParam();
	}

	/**
	 * アクションNoリストを取得する。未設定の場合はデフォルトのアクションNoリストを返す。
	 *
	 * @return アクションNoリスト
	 */
	public List<String> resolveActionNo()
	{
		List<String> actionNoList = this.delegateDetailModel.getActionNos();
		// The controller's action numbers are used when non-null and non-empty; otherwise the list
		// captured in createFromData is returned.
		if(actionNoList != null && actionNoList.size() > 0)
		{
			return actionNoList;
		}
		else
		{
			return defaultActionNoList;
		}
	}

	public void setDeviceType(DeviceType deviceType)
	{
		delegateDetailModel.setDeviceType(deviceType);
	}

	public void setPropertyEditable(final boolean editable)
	{
		isPropertyEditable = editable;
	}

	public void setUseCaseNo(String useCaseNo)
	{
		this.delegateDetailModel.setUseCaseNo(useCaseNo);
	}
}
