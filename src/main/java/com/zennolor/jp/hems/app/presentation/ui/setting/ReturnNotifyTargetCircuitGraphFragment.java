/*
 * Shows a scrollable line graph with one series per checked circuit, and handles commit results
 * for the target-circuit setting. The cache listener is registered in onCreateView. It shows
 * progress and errors, and on success keeps the integrated values behind a weak reference.
 * loadIntegratedValues then turns those values into placeEntries, and updateGraphView sets the
 * legends, draws the series and shows or hides the graph. drawGraph derives one shared time range
 * and one value ceiling from placeEntries before adding a series for each entry. Commit results
 * arrive in onResult, which may ask for confirmation before calling requestCommit(true) again.
 */
package com.zennolor.jp.hems.app.presentation.ui.setting;

import dialog.AlertDialogHelper;

import app.brivezo.CircuitConsumption;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.AppInfo;
import com.zennolor.jp.hems.app.data.entity.FunctionLevelData;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.CircuitMultiplicationLevelInformation;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ElectricityMultiplicationLevelInformation;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.FunctionIntegratedValueResult;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.MultiplicationLevelInformation;
import com.zennolor.jp.hems.app.data.entity.brivezo.TargetCircuitCommit;
import com.zennolor.jp.hems.app.data.entity.brivezo.TwoMinIntegratedValue;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.common.model.CircuitDataModel;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.customview.ReturnHomeGraphView;

import app.ui.appliance.TargetCircuitBaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.util.DateUtils;

import app.util2.HemsUtils;
import app.util2.AppLog;

import app.energy.cache.FunctionLevelManager;
import app.energy.cache.IntegratedValueCache;

/**
 * circuitModel, parentFragment, requestCommit, notifyListener and the progress helpers are not
 * declared here and come from the superclass chain.
 */
public class ReturnNotifyTargetCircuitGraphFragment extends TargetCircuitBaseFragment {
    private static final String TAG = ReturnNotifyTargetCircuitGraphFragment.class.getSimpleName();

    // グラフの高さを求める比率
    private final float scaleRatio = 0.169f;

    @BindView(R.id.ReturnNotifyTargetCircuitGraphFragment_mGraphList)
    ReturnHomeGraphView mGraphList;

    /**
     * Held weakly, so once the cached result has been collected, loadIntegratedValues returns at
     * once and the graph last drawn stays as it is.
     */
    private WeakReference<FunctionIntegratedValueResult> integratedValuesRef;
    /**
     * Base time of the last loaded result; drawGraph ends a 24-hour fallback range here when no
     * entry has two or more values.
     */
    private String baseDate = null;
    /**
     * Holds one entry for each checked circuit that has a display name, in the order sorted in
     * loadIntegratedValues; legends and series are both added in this order, so legend index i
     * names the i-th series.
     */
    private ArrayList<CircuitConsumption> placeEntries;
    /**
     * At most one dialog is held; any earlier one is closed before a new one is shown.
     */
    private AlertDialogHelper messageDialog;
    private Unbinder unbinder;
    /**
     * Largest rounded-up max consumption across placeEntries, recomputed on every draw, and used
     * to set the vertical scale of every series.
     */
    private int maxConsumption = 0;

    /**
     * Device info, layout and screen id are set in the constructor, so they are in place before
     * any view is created.
     */
    public ReturnNotifyTargetCircuitGraphFragment(){
        setDeviceInfo(R.string.controller_pack_atHome, "atHome");
        layoutResId = R.layout.fragment_return_notify;
        screenId = "DISP_4740";
    }

    private void onMachineDetectionDialogClick(DialogInterface dialog, int which) {
        // Any other button only dismisses the dialog, and nothing is sent.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            //電気使用状況の機器登録のみの場合の設定送信を開始する
            requestCommit(true);
        }
    }

    private void refreshGraph() {
        // The repaint is posted from drawGraph and may run after onDestroyView, when unbinding has
        // already set mGraphList to null.
        if (mGraphList != null) {
            // グラフ再描画
            mGraphList.repaint();
        }
    }

    public void updateGraphView(){
        // Legends go in before the series so that both are built from the same placeEntries list.
        setPlaceLegends();
        drawGraph();

        if (placeEntries.isEmpty() || placeEntries == null) {
            mGraphList.setVisibility(View.INVISIBLE);
        } else {
            mGraphList.setVisibility(View.VISIBLE);
        }
        mGraphList.fullScroll(View.FOCUS_RIGHT);
    }

    //集計値取得
    private IntegratedValueCache.Listener eventListener = new IntegratedValueCache.Listener() {
        @Override
        public void onLoadStart() {
            //ローディング開始
            showProgress(R.string.loading);
        }

        @Override
        public void onLoadFinish() {
            //ローディング終了
            dismissProgress();
        }

        @Override
        public void onError(ApiResult r) {
            //エラー
            HemsUtils.showErrorDialog(getActivity(), r, getScreenId());
        }

        @Override
        public void onSuccess(TwoMinIntegratedValue data) {
            // Only a weak reference is kept; the data is read at once in loadIntegratedValues.
            integratedValuesRef = data.getIntegratedValues();

            loadIntegratedValues();
        }
    };

    private void loadIntegratedValues(){
        if(null == integratedValuesRef || null == integratedValuesRef.get()){
            return;
        }

        FunctionIntegratedValueResult integratedValues = integratedValuesRef.get();

        // Rebuilt from scratch on every load, so circuits unchecked since the last load drop out
        // of the graph.
        placeEntries = new ArrayList<>();

        final int size = circuitModel.getItems().size();
        baseDate = integratedValues.getBaseDate();

        // With no circuit items, placeEntries stays empty and updateGraphView hides the graph.
        if (size != 0) {
            // CT numbers are wrapped in CircuitDetail objects so that the circuit-number
            // comparator can order them; the legends and series follow that order.
            ArrayList<AppInfo.CircuitDetail> ctNoList = new ArrayList<>();
            AppInfo appInfo = new AppInfo();
            for (int index = 0; index < size; index++) {
                AppInfo.CircuitDetail circuitDetail = appInfo.createCircuteInfo();
                circuitDetail.mCircuitNo = circuitModel.getItems().get(index).getCtNo();
                ctNoList.add(circuitDetail);
            }
            Collections.sort(ctNoList, new AppInfo.AppInfoCircuteDetailComparator(AppInfo.AppInfoCircuteDetailComparator.ORDER_KYE.CIRCUIT_NO, true));

            for (int i = 0; i < size; i++) {
                final String ctNo = ctNoList.get(i).mCircuitNo;
                final String circuitName = HemsUtils.circuitDisplayName(getActivity(), ctNo, getString(R.string.circuit));

                // Circuits with no display name are left off the graph.
                if ((null != circuitName)) {
                    // 対象回路のみグラフに追加する
                    CircuitDataModel.CtNoStatusPair targetPair = null;
                    // Linear search for the item with this CT number; if numbers repeat, the first
                    // match wins.
                    for(CircuitDataModel.CtNoStatusPair pair:circuitModel.getItems()){
                        if(ctNo.equals(pair.getCtNo())){
                            targetPair = pair;
                            break;
                        }
                    }

                    // Only items that exist and are checked are drawn.
                    boolean isShow = (null != targetPair && targetPair.isChecked());
                    if(isShow){
                        CircuitMultiplicationLevelInformation entry = integratedValues.getCtIntegratedValues();
                        // When the result has no circuit values at all, no entry is added for any
                        // circuit.
                        if(null != entry){
                            MultiplicationLevelInformation multEntry = entry.getMultiplicationLevelInformation().get(ctNo);

                            // A circuit missing from the map still gets an entry: a placeholder
                            // whose only value and max both carry consumption "-".
                            // computeMaxConsumption counts it as 0, and drawGraph's range step
                            // skips it because it has fewer than two values.
                            if(null == multEntry){
                                multEntry = new MultiplicationLevelInformation();
                                ElectricityMultiplicationLevelInformation eleEntry = new ElectricityMultiplicationLevelInformation();
                                eleEntry.setConsumption("-");
                                multEntry.setMaxValue(eleEntry);
                                List<ElectricityMultiplicationLevelInformation> sampleList = new ArrayList<>();
                                sampleList.add(eleEntry);
                                multEntry.setValues(sampleList);
                            }

                            CircuitConsumption item = new CircuitConsumption();
                            // The circuit-number field holds the display name, which
                            // setPlaceLegends shows as the legend text.
                            item.setCircuitNo(circuitName);
                            item.setLevelInfo(multEntry);

                            placeEntries.add(item);
                        }
                    }
                }
            }
        }

        // Runs even when nothing was added, so an old graph is cleared and hidden rather than left
        // on screen.
        updateGraphView();
    }

    /**
     * Both an empty list and all "-" values give 0. Any other value must parse as a number; a
     * fractional one is rounded up, e.g. "12.5" counts as 13.
     */
    private void computeMaxConsumption() {
        int maxValue = 0;
        String consumption;
        int currentValue;

        for(int index = 0; index < placeEntries.size();index++){
            // Only each entry's max value is read, not its full value list.
            consumption = placeEntries.get(index).getLevelInfo().getMaxValue().getConsumption();
            if(consumption.equals("-")){
                consumption = "0";
            }
            currentValue = (int) Math.ceil(Double.parseDouble(consumption));
            if(maxValue < currentValue){
                maxValue = currentValue;
            }
        }
        maxConsumption = maxValue;
    }

    private void drawGraph() {
        // Returns before clearing, so without an activity the earlier series stay in the view.
        final Context context = getActivity();
        if (context == null) {
            return;
        }

        computeMaxConsumption();

        final int height = HemsUtils.scaleDimension(scaleRatio);
        final int gridColor = ContextCompat.getColor(context, R.color.grid_color);
        final int[] lineColors = new int[] {
                ContextCompat.getColor(context, R.color.chartLine1),
                ContextCompat.getColor(context, R.color.chartLine2),
        };
        // One density-independent pixel in device pixels, truncated toward zero; e.g. density 2.75
        // gives 2.
        final int gridThickness = (int)(context.getResources().getDisplayMetrics().density*1);

        // Earlier series are cleared before setup and addSeries build them again.
        mGraphList.clearData();
        Date beginDate = null;
        Date endDate = null;
        boolean hasRange = false;

        // 全回路の最も早い開始時刻と最も遅い終了時刻をグラフの範囲にする
        for (int index = 0; index < placeEntries.size(); index++) {
            CircuitConsumption item = placeEntries.get(index);
            AppLog.info(TAG, "onConsumptionData: placeName=" + item.getCircuitNo());
            List<ElectricityMultiplicationLevelInformation> informations = placeEntries.get(index).getLevelInfo().getValues();
            // Entries with fewer than two values, such as the placeholder from
            // loadIntegratedValues, add nothing to the range.
            if(null == informations || informations.size() < 2){
                continue;
            }

            try {
                Date firstDate = DateUtils.parseIso(informations.get(0).getTime());
                Date lastDate = DateUtils.parseIso(informations.get(informations.size() - 1).getTime());

                // The range only widens: an earlier first time moves beginDate back and a later
                // last time moves endDate forward. A null parse result replaces a bound only while
                // that bound is still unset.
                if (null == beginDate || null != firstDate && firstDate.before(beginDate)) {
                    beginDate = firstDate;
                }

                if (null == endDate || null != lastDate && lastDate.after(endDate)) {
                    endDate = lastDate;
                }

                // setup runs once for each usable entry, with the range found so far, so the last
                // call carries the widest range. E.g. entries spanning 00:00–12:00 and 06:00–18:00
                // end with setup over 00:00–18:00.
                mGraphList.setup(beginDate, endDate, gridColor, lineColors, gridThickness, height);
                hasRange = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The fallback range is the 24 hours ending at baseDate; e.g. a base time of 12:00 gives
        // 12:00 the day before through 12:00.
        if (!hasRange) {
            try {
                endDate = DateUtils.parseIso(baseDate);

                Calendar cal = Calendar.getInstance();
                cal.setTime(endDate);
                cal.add(Calendar.HOUR_OF_DAY, -24);
                beginDate = cal.getTime();
                mGraphList.setup(beginDate, endDate, gridColor, lineColors, gridThickness, height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (int index = 0; index < placeEntries.size(); index++) {
            CircuitConsumption item = placeEntries.get(index);
            AppLog.info(TAG, "onConsumptionData: placeName=" + item.getCircuitNo());

            // Every series is sampled to the view's data length over the same begin and end dates,
            // so all lines share one time axis.
            double[] valueArray = item.getConsumptionList(mGraphList.getDataLength(), beginDate, endDate);
            // All series share a scale from 0 to 110% of maxConsumption, truncated: a max of 13
            // gives 14 (from 14.3), and a max of 0 gives 0.
            mGraphList.addSeries(valueArray, 0, (int)(maxConsumption * 1.1));
        }

        // Posted to the main looper, so the repaint runs after this call returns instead of inside
        // it.
        new Handler(Looper.getMainLooper()).post(() -> refreshGraph());
    }

    private void setPlaceLegends() {
        mGraphList.clearPlaceNames();
        // Legend indexes follow placeEntries order, which is also the order in which drawGraph
        // adds series.
        for (int index = 0; index < placeEntries.size(); ++index) {
            String placeName = placeEntries.get(index).getCircuitNo();
            mGraphList.putPlaceName(index, placeName);
        }
    }

    private void onTodayInvalidDialogClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            //「当日を除いて設定する」を選択した場合の設定送信を開始する
            requestCommit(true);
        }
    }

    @Override
    public void onResult(Object arg, int what) {
        // The value 10000 carries a TargetCircuitCommit and 10001 an ApiResult error; other values
        // and other argument types are ignored.
        switch (what) {
            case 10000: {
                if (arg instanceof TargetCircuitCommit) {
                    TargetCircuitCommit commit = (TargetCircuitCommit) arg;
                    // The today-invalid check comes first, so a result flagged both ways shows
                    // only the today dialog.
                    if (commit.isTodayInvalid()) {
                        //当日設定が無効の場合は「当日を除いて設定する」「取消」を選択させるダイアログを表示する
                        if (messageDialog != null) {
                            messageDialog.close();
                            messageDialog = null;
                        }
                        messageDialog = new AlertDialogHelper();
                        messageDialog.showConfirm(getActivity(), R.string.this_day_invalid, this::onTodayInvalidDialogClick);
                    }else if (commit.isMachineDetectionOnly()) {
                        //電気使用状況の機器登録のみの場合、設定送信を可能とするか選択させるダイアログを表示
                        if (messageDialog != null) {
                            messageDialog.close();
                            messageDialog = null;
                        }
                        messageDialog = new AlertDialogHelper();
                        int messageResId = R.string.error_machine_detection_only;
                        if (FunctionLevelData.isAiSEGType3(FunctionLevelManager.currentFunctionLevel())){
                            messageResId = R.string.error_machine_detection_only_type3;//AiSEGType3の場合のメッセージ
                        }
                        messageDialog.showConfirm(getActivity(), messageResId, this::onMachineDetectionDialogClick);
                    } else {
                        // With no parent fragment, a plain success does nothing further.
                        if (parentFragment != null) {
                            notifyListener(this);
                        }
                    }
                }
                break;
            }

            case 10001: {
                if (arg instanceof ApiResult) {
                    ApiResult r = (ApiResult) arg;
                    HemsUtils.showErrorDialog(getActivity(), r, getScreenId());
                }
                break;
            }
        }
    }

    @Override
    public void onSaveAction() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Registered after binding, because onSuccess ends in updateGraphView, which uses
        // mGraphList.
        IntegratedValueCache.register(eventListener);

        return view;
    }

    @Override
    public void onDestroyView() {
        forceCloseProgress();
        // Unregistered before unbinding, so no late callback reaches a null mGraphList.
        IntegratedValueCache.unregister(eventListener);
        this.unbinder.unbind();
        super.onDestroyView();
    }
}
