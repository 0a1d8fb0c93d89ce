/*
 * Parses a JSON array response into an appliance-disorder result and an integrated-consumption
 * result, then builds per-circuit consumption entries for the heat pump water heater and the
 * refrigerator. getData must succeed first, since it fills both result fields. calculateData then
 * rebuilds the two circuit lists from the disorder result, filtered by the saved display flags. It
 * looks up each circuit's consumption in the integrated result and stores one CircuitConsumption
 * per circuit number in dataMap, which getDataByCtNo reads.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

import store.CircuitDataStore;

import app.brivezo.CircuitConsumption;

import android.content.Context;

import com.zennolor.jp.hems.HemsApplication;
import com.zennolor.jp.hems.R;
import com.zennolor.jp.hems.app.data.entity.AppInfo;
import com.zennolor.jp.hems.app.data.network.ResponseParser;
import com.zennolor.jp.hems.app.presentation.ui.common.model.CircuitDataModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.arnx.jsonic.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util2.HemsUtils;

import analytics.AppSettings;

/**
 * 消費電力実績データ＆異常検知
 */
public class ApplianceMonitorData extends ResponseParser {

	/** 取得結果 */
	private ApplianceDisorderResult applianceDisorderResult = null;
	/**
	 * Decoded from the response element with id 2; supplies the base date and the per-circuit
	 * consumption read by calculateData.
	 */
	private IntegratedValueResult integratedValueResult = null;

	/** ｴｺｷｭｰﾄのデータリスト */
	private List<ApplianceMonitorCircuit> mEcocuteCircuitList = null;
	/** 冷蔵庫のデータリスト */
	private List<ApplianceMonitorCircuit> mRefrigeratorCircuitList = null;

	/** 日付 */
	private String mBaseDate;
	/** 点検データ取得数 */
	private int mLastInspectDataCount;
	private String mLastInspectDate;
	/** 最大値 */
	private double maxValue = -Double.MAX_VALUE;
	
	/**
	 * Shared by both appliance lists and keyed by raw circuit number, so a number present in both
	 * keeps the refrigerator entry written last; never cleared, so repeated calculations add or
	 * overwrite entries but never remove them.
	 */
	private Map<String, CircuitConsumption> dataMap = new HashMap<>();

	/**
	 * 画面表示向けのデータ計算
	 */
	public void calculateData() {
		// 回路情報リスト作成
		createCircuitData();

		// グルーピング
		// ｴｺｷｭｰﾄ
		calculateData(mEcocuteCircuitList);
		// 冷蔵庫
		calculateData(mRefrigeratorCircuitList);
	}

	/**
	 * Copies the circuit numbers, sorts them with AppInfo's circuit-number comparator, and builds
	 * a CircuitConsumption for each number that has a display name. A non-empty list needs
	 * integratedValueResult to be set, since it is dereferenced for every circuit.
	 */
	private void calculateData(List<ApplianceMonitorCircuit> list) {
		Context context = HemsApplication.getInstance();
		// 点検履歴初期化
		mLastInspectDataCount = -1;
		// 日付
		if (getIntegratedValueResult() != null) {
			mBaseDate = getIntegratedValueResult().getBaseDate();
		}
		
		int listSize = list.size();
		// 回路一覧が取れなかった場合
		if (listSize == 0) {
			// An empty list adds nothing to dataMap, though mBaseDate and the inspect count were
			// already updated above.
			return; // アウト
		}
		// 回路情報リスト（ソートで利用する）作成
		List<AppInfo.CircuitDetail> displayCtList = new ArrayList<>();
		AppInfo appInfo = new AppInfo();
		
		for(int j = 0; j < listSize; j++) {
			AppInfo.CircuitDetail circuitDetail = appInfo.createCircuteInfo();
			circuitDetail.mCircuitNo = list.get(j).getCtNo();
			displayCtList.add(circuitDetail);
		}
		Collections.sort(displayCtList, new AppInfo.AppInfoCircuteDetailComparator(AppInfo.AppInfoCircuteDetailComparator.ORDER_KYE.CIRCUIT_NO, true));
		

		// Walks the sorted numbers, not the original list order.
		for (int i = 0; i < listSize; i++) {
			// CT表示名を選択した値に変換
			String selectedCtNo = displayCtList.get(i).mCircuitNo;
			String selectedCtName = HemsUtils.circuitDisplayName(context, selectedCtNo, context.getString(R.string.all_circuit));
			// Circuits without a display name get no map entry.
			if (selectedCtName == null) {
				continue;
			}

			// CT情報を取得する
			CircuitMultiplicationLevelInformation circuitMultiplicationLevelInformation = getIntegratedValueResult().getCtIntegratedValues();
			if(circuitMultiplicationLevelInformation == null) {
				continue;
			}
			
			MultiplicationLevelInformation multiplicationLevelInformation = circuitMultiplicationLevelInformation.getMultiplicationLevelInformation().get(selectedCtNo);

			// 下記の場合、仮データを設定する
			// ・データ取得に失敗した　（選択の回路No）のデータ無し
			if (multiplicationLevelInformation == null) {
				// The same '-' object serves as both the max value and the single hourly value, so
				// a circuit without data still gets a map entry.
				multiplicationLevelInformation = new MultiplicationLevelInformation();

				final ElectricityMultiplicationLevelInformation minfo = new ElectricityMultiplicationLevelInformation();
				minfo.setConsumption("-");

				// 最大値に仮値.
				multiplicationLevelInformation.setMaxValue(minfo);

				// 1時間毎のリストに追加
				final List<ElectricityMultiplicationLevelInformation> hourValues = new ArrayList<>();
				hourValues.add(minfo);
				// 1時間毎の値追加
				multiplicationLevelInformation.setValues(hourValues);
			}

			// データ追加
			CircuitConsumption circuitConsumption = new CircuitConsumption();
			// The display name goes into the circuit-number field, while the map key stays the raw
			// number.
			circuitConsumption.setCircuitNo(selectedCtName);
			circuitConsumption.setLevelInfo(multiplicationLevelInformation);
			// キー = 回路番号
			dataMap.put(selectedCtNo, circuitConsumption);
		}

	}

	/**
	 * Always replaces both lists with new empty ones first, so a missing disorder result leaves
	 * them empty and each calculateData pass returns early.
	 */
	private void createCircuitData() {

		mEcocuteCircuitList = new ArrayList<>();
		mRefrigeratorCircuitList = new ArrayList<>();

		// 異常検知結果取得できなかった場合
		if (getApplianceDisorderResult() == null) {
			return; // アウト
		}

		// Circuitの表示/非表示取得
		AppSettings appSettings = AppSettings.getInstance(HemsApplication.getInstance());

		final ConsumerElectronics applianceInfo = getApplianceEcocuteList();
		if (applianceInfo != null) {
			// filterCircuits applies the saved display flags; each kept pair becomes one
			// ApplianceMonitorCircuit, with its checked state passed as the disorder flag.
			final List<CircuitDataModel.CtNoStatusPair>  ctNoStatusPairs = CircuitDataStore.filterCircuits(applianceInfo.getCtNoStatusPairList(), appSettings.getCircuitDisplaySetting().displayFlags);
			for (CircuitDataModel.CtNoStatusPair ctNoStatusPair : ctNoStatusPairs) {
					mEcocuteCircuitList.add(
							new ApplianceMonitorCircuit(
									ctNoStatusPair.getPlaceName(),
									ctNoStatusPair.getCtName(),
									ctNoStatusPair.getCtNo(),
									ctNoStatusPair.isChecked()
							)
					);
			}
		}

		final ConsumerElectronics refrigeratorList = getApplianceRefrigeratorList();
		if (refrigeratorList != null) {
			final List<CircuitDataModel.CtNoStatusPair>  ctNoStatusPairs = CircuitDataStore.filterCircuits(refrigeratorList.getCtNoStatusPairList(), appSettings.getCircuitDisplaySetting().displayFlags);
			for (CircuitDataModel.CtNoStatusPair ctNoStatusPair : ctNoStatusPairs) {
				mRefrigeratorCircuitList.add(
						new ApplianceMonitorCircuit(
								ctNoStatusPair.getPlaceName(),
								ctNoStatusPair.getCtName(),
								ctNoStatusPair.getCtNo(),
								ctNoStatusPair.isChecked()
						)
				);
			}
		}
	}

	public ApplianceDisorderResult getApplianceDisorderResult() {
		return applianceDisorderResult;
	}

	/**
	 * Null when no disorder result is set or it has no entry with the matching code.
	 */
	public ConsumerElectronics getApplianceEcocuteList() {
		if (getApplianceDisorderResult() != null) {
			return getApplianceDisorderResult().getApplianceEcocute();
		}
		return null;
	}

	/**
	 * 冷蔵庫の消費量情報取得
	 */
	public ConsumerElectronics getApplianceRefrigeratorList() {
		if (getApplianceDisorderResult() != null) {
			return getApplianceDisorderResult().getApplianceRefrigerator();
		}
		return null;
	}

	/**
	 * Returns true only if the text is a JSON array whose elements each have an int id and an
	 * object result, and at least two elements have id 1 or 2. A later element with the same id
	 * replaces the earlier decoded result.
	 */
	public boolean getData(final Context context, final String respons) {
		JSONArray jArray;

		try {
			// レスポンス解析
			jArray = new JSONArray(respons);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		int cnt = 0;
		for (int i = 0; i < jArray.length(); i++) {
			int opt = 0;
			try {

				opt = ((JSONObject) jArray.get(i)).getInt("id");
				final JSONObject resultObj = ((JSONObject) jArray.get(i)).getJSONObject("result");

				if (opt == 1) {
					applianceDisorderResult = JSON.decode(resultObj.toString(), ApplianceDisorderResult.class);
					cnt++;
				} else if (opt == 2) {
					integratedValueResult = JSON.decode(resultObj.toString(), IntegratedValueResult.class);
					cnt++;
				}
			} catch (final Exception e) {
				// Any failing element stops parsing with false and keeps the results decoded so
				// far; mOptError gets its id as five zero-padded digits, e.g. id 2 gives 00002, or
				// 00000 if reading the id itself failed.
				mOptError = String.format(Locale.JAPANESE, "%05d", opt);
				e.printStackTrace();
				return false;
			}
		}

		if (cnt < 2) {
			return false;
		}

		return true;
	}

	public CircuitConsumption getDataByCtNo(String ctNo) {
		return dataMap.get(ctNo);
	}


	/**
	 * An empty new list before createCircuitData has run, the live list afterwards.
	 */
	public List<ApplianceMonitorCircuit> getEcocuteCircuitList() {
		return (mEcocuteCircuitList == null ? new ArrayList<>() : mEcocuteCircuitList);
	}

	public IntegratedValueResult getIntegratedValueResult() {
		return integratedValueResult;
	}

	/**
	 * 0 before calculateData runs and -1 after, since each list pass resets it first.
	 */
	public int getLastInspectDataCount() {
		return mLastInspectDataCount;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public List<ApplianceMonitorCircuit> getRefrigeratorCircuitList() {
		return (mRefrigeratorCircuitList == null ? new ArrayList<>() : mRefrigeratorCircuitList);
	}
}
