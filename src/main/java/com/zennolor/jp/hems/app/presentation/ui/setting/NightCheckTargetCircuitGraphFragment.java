/*
 * Draws a night consumption graph for each checked circuit, with an overlay showing when sleep
 * began. The circuit usage comes from the integrated-value cache listener, and the target-circuit
 * graph comes from onResult. They can arrive in either order, and each calls buildCircuitEntries,
 * which waits until both are present. buildCircuitEntries reads the server time to decide between
 * day and night and builds one CircuitConsumption per checked circuit, in circuit-number order. In
 * daytime it first requests the sleep status; otherwise it calls reloadGraph directly, which sets
 * labels, sizes the time and Y axes, adds the series and places the sleep overlay.
 */
package com.zennolor.jp.hems.app.presentation.ui.setting;

import app.brivezo.CircuitConsumption;

import android.content.Context;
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
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.CircuitMultiplicationLevelInformation;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ElectricityMultiplicationLevelInformation;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.FunctionIntegratedValueResult;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.MultiplicationLevelInformation;
import com.zennolor.jp.hems.app.data.entity.brivezo.SleepStatus;
import com.zennolor.jp.hems.app.data.entity.brivezo.TargetCircuitCommit;
import com.zennolor.jp.hems.app.data.entity.brivezo.TargetCircuitGraph;
import com.zennolor.jp.hems.app.data.entity.brivezo.TwoMinIntegratedValue;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.customview.NightInfoGraphView;

import app.ui.appliance.TargetCircuitBaseFragment;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.HemsUtils;
import app.util2.AppLog;

import app.energy.cache.IntegratedValueCache;

public class NightCheckTargetCircuitGraphFragment extends TargetCircuitBaseFragment{
    private static final String LOG_TAG = "NightCheckTargetCircuitGraphFragment";
    @BindView(R.id.list_graph)
    NightInfoGraphView mGraphList;
    private Unbinder unbinder;
    /**
     * Passed to HemsUtils.scaleDimension to get maxX, the width handed to every graph setup call.
     */
    private final float graphRatio                             = 0.169f;
    /**
     * Taken from the target-circuit graph and used for the day/night split, the 24-hour fallback
     * window and the 6:00 overlay end.
     */
    private       String serverTime                            = null;
    /**
     * Stays null until both inputs have arrived, and reloadGraph draws nothing while it is null.
     * It holds CircuitConsumption items sorted by circuit number.
     */
    private ArrayList circuitGraphItems;
    /**
     * Largest rounded-up per-circuit maximum; each series is drawn with a Y maximum 10% above it.
     */
    private int               maxConsumption                            = 0;
    /**
     * Set from the cache on success; its referent is cast to FunctionIntegratedValueResult when
     * entries are built.
     */
    private WeakReference     integratedValueRef;
    private TargetCircuitGraph targetCircuitGraph;
    /**
     * -1 means the server time falls in the day window, 0 means night or an unparsable time. It is
     * null until resolveDayPeriod first runs.
     */
    private Integer            sleepPeriodType;
    private SleepStatus        sleepStatus;
    /**
     * First copied from the target-circuit graph and replaced by the separate sleep-status reply
     * when one is requested. Code "1" with a time shows the overlay, and "0" clears it.
     */
    private String             sleepTime, sleepStatusCode;

    /**
     * Registered in onCreateView and removed in onDestroyView, so these callbacks only act while
     * the view is bound.
     */
    private IntegratedValueCache.Listener statusListener = new IntegratedValueCache.Listener() {
        @Override
        public void onLoadStart() {
            showProgress(R.string.progress_loading_energy);
        }

        @Override
        public void onLoadFinish() {
            dismissProgress();
        }

        @Override
        public void onError(ApiResult apiResult) {

            HemsUtils.showErrorDialog(getActivity(), apiResult, getScreenId());
        }

        @Override
        public void onSuccess(TwoMinIntegratedValue twoMinIntegratedValue) {
            // Stored even if the target-circuit graph has not arrived yet; buildCircuitEntries
            // does nothing until both are set.
            integratedValueRef = twoMinIntegratedValue.getIntegratedValues();
            buildCircuitEntries();
        }
    };

    public NightCheckTargetCircuitGraphFragment() {
        setDeviceInfo(R.string.night_circuit_function, "sleep");
        layoutResId = R.layout.fragment_if1_group_circuit_graph;
        screenId = "DISP_4430";
    }

    private void refreshGraphView() {
        if (mGraphList != null) {
            mGraphList.repaint();
        }
    }

    /**
     * Builds circuitGraphItems from the target-circuit graph and the cached usage, then either
     * requests sleep status or redraws.
     */
    private void buildCircuitEntries() {
        //check if targetCircuitGraph is not null and integratedValueRef is not null then proceed
        if (targetCircuitGraph != null && integratedValueRef != null) {
            FunctionIntegratedValueResult usage = (FunctionIntegratedValueResult) integratedValueRef.get();
            circuitGraphItems = new ArrayList<CircuitConsumption>();
            final int size = circuitModel.getItems().size();
            serverTime = targetCircuitGraph.getServerTime();
            resolveDayPeriod(serverTime);
            // At night these sleep values are used as they are; in daytime they are overwritten
            // once the sleep-status reply arrives.
            sleepTime = targetCircuitGraph.getSleepStatusResult().getSleepTime();
            sleepStatusCode = targetCircuitGraph.getSleepStatusResult().getSleepStatus();
            // With no circuits the list stays empty, but the sleep request or redraw below still
            // runs.
            if (size != 0) {
                // Only the circuit numbers are copied, so they can be sorted without reordering
                // circuitModel.
                ArrayList<AppInfo.CircuitDetail> lifelineList = new ArrayList<>();

                {
                    AppInfo appInfo = new AppInfo();
                    // 取得した回路数分だけ保存域を確保
                    for (int i = 0; i < size; i++) {
                        AppInfo.CircuitDetail detail = appInfo.createCircuteInfo();
                        String ctNo = circuitModel.getItems().get(i).getCtNo();
                        detail.mCircuitNo = ctNo;
                        lifelineList.add(detail);
                    }
                    Collections.sort(lifelineList, new AppInfo.AppInfoCircuteDetailComparator(AppInfo.AppInfoCircuteDetailComparator.ORDER_KYE.CIRCUIT_NO, true));
                }

                for (int i = 0; i < size; i++) {
                    String ctNo = lifelineList.get(i).mCircuitNo;

                    String displayName = HemsUtils.circuitDisplayName(getActivity(), ctNo, getString(R.string._fixed_));
                    // A circuit with no display name gets no entry, whether it is checked or not.
                    if (null == displayName) {
                        continue;
                    }

                    // 対象IDセット済み
                    boolean isTargetId = false;
                    // The checked state comes from the first circuitModel item with the same
                    // number; an unchecked circuit gets no entry.
                    for (int idx = 0;idx < size;idx++) {
                        if (ctNo.equals(circuitModel.getItems().get(idx).getCtNo())) {
                            isTargetId = circuitModel.getItems().get(idx).isChecked();
                            break;
                        }
                    }
                    if (isTargetId) {
                        MultiplicationLevelInformation mainLog = null;
                        CircuitMultiplicationLevelInformation ctInfArray = null;

                        // If the usage holds no CT values, no entry is added even for checked
                        // circuits.
                        ctInfArray = usage.getCtIntegratedValues();
                        {
                            // エネルギー
                            if (null != ctInfArray) {
                                mainLog = ctInfArray.getMultiplicationLevelInformation().get(ctNo);
                                // A circuit missing from the usage gets one placeholder point with
                                // consumption "-". computeMaxConsumption counts it as 0, and
                                // drawConsumptionGraph leaves it out of the time axis because it
                                // has fewer than two values.
                                if (mainLog == null) {
                                    mainLog = new MultiplicationLevelInformation();
                                    ElectricityMultiplicationLevelInformation elMaxVal = new ElectricityMultiplicationLevelInformation();
                                    elMaxVal.setConsumption("-");
                                    mainLog.setMaxValue(elMaxVal);
                                    List<ElectricityMultiplicationLevelInformation> nullVal = new ArrayList<ElectricityMultiplicationLevelInformation>();
                                    nullVal.add(elMaxVal);
                                    mainLog.setValues(nullVal);
                                }
                                CircuitConsumption viewItem = new CircuitConsumption();
                                viewItem.setCircuitNo(displayName);
                                viewItem.setLevelInfo(mainLog);
                                circuitGraphItems.add(viewItem);
                            }
                        }
                    }
                }
            }
            // Daytime needs a fresh sleep status first, and applySleepStatus then redraws. At
            // night the graph's own sleep values are used.
            if (sleepPeriodType == -1) {
                requestSleepStatus();
            } else {
                reloadGraph();
            }
        }
    }

    /**
     * Keeps the largest per-circuit maximum, counting "-" as 0. For example, "120", "-" and "85"
     * give 120. A fractional value is rounded up, e.g. "12.5" counts as 13.
     */
    private void computeMaxConsumption() {
        int max = 0;
        for (int i = 0; i < circuitGraphItems.size(); i++) {
            ElectricityMultiplicationLevelInformation maxval = ((CircuitConsumption) circuitGraphItems.get(i)).getLevelInfo().getMaxValue();
            String usageString = maxval.getConsumption();
            if (usageString.equals("-")) {
                usageString = "0";
            }
            int usage = (int) Math.ceil(Double.parseDouble(usageString));
            if (max < usage) max = usage;
        }
        maxConsumption = max;
    }

    /**
     * Replaces the sleep values taken from the graph response with those from the sleep-status
     * reply, then redraws.
     */
    private void applySleepStatus() {
        sleepTime = sleepStatus.getSleepStatusResult().getSleepTime();
        sleepStatusCode = sleepStatus.getSleepStatusResult().getSleepStatus();
        reloadGraph();

    }

    /**
     * Sets up the time axis from the earliest first point to the latest last point across all
     * circuits, then adds one series per item.
     */
    private void drawConsumptionGraph() {
        Context context = getActivity();
        if (context == null) return;
        // 消費電力表示のためのパラメータをセット
        computeMaxConsumption();
        int maxX      = HemsUtils.scaleDimension(graphRatio);
        int color     = ContextCompat.getColor(context, R.color.graphBG);
        int[] scaleColor = {
                ContextCompat.getColor(context, R.color.graphLine),
                ContextCompat.getColor(context, R.color.graphYLabel)
        };

        // The density is truncated, so for example 2.75 becomes 2.
        int density = (int) (1.0f * context.getResources().getDisplayMetrics().density);
        mGraphList.clearData();

        Date staDate = null;
        Date endDate = null;
        boolean flagFirstGraph = false;
        // setup is called again after each usable circuit, widening the axis as earlier starts or
        // later ends appear. A circuit whose times fail to parse is logged and skipped.
        for (int i = 0; i < circuitGraphItems.size(); i++) {

            CircuitConsumption data = (CircuitConsumption) circuitGraphItems.get(i);
            AppLog.info(LOG_TAG, "onConsumptionData: placeName=" + data.getCircuitNo());
            List<ElectricityMultiplicationLevelInformation> levelValues = ((CircuitConsumption) circuitGraphItems.get(i)).getLevelInfo().getValues();
            if (levelValues == null || levelValues.size() < 2) {
                continue;
            }
            try {
                Date sta   = DateUtils.parseIso(levelValues.get(0).getTime());
                Date end   = DateUtils.parseIso(levelValues.get(levelValues.size() - 1).getTime());
                if (staDate == null || (sta != null && sta.before(staDate))) {
                    staDate = sta;
                }
                if (endDate == null || (end != null && end.after(endDate))) {
                    endDate = end;
                }
                mGraphList.setup(staDate, endDate, color, scaleColor, density, maxX);
                flagFirstGraph = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When no circuit has two or more points, the axis covers the 24 hours ending at the
        // server time, for example 2:00 the previous day to 2:00.
        if (!flagFirstGraph) {
            // データが無い場合はサーバー時間までの24時間を表示
            try {
                endDate = DateUtils.parseIso(serverTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(endDate);
                calendar.add(Calendar.HOUR_OF_DAY, -24);
                staDate = calendar.getTime();
                mGraphList.setup(staDate, endDate, color, scaleColor, density, maxX);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Every item gets a series, placeholders included, resampled to the graph's data length
        // over staDate to endDate. The Y maximum is maxConsumption times 1.1, truncated, so 120
        // gives 132.
        for (int i = 0; i < circuitGraphItems.size(); i++) {
            CircuitConsumption data = (CircuitConsumption) circuitGraphItems.get(i);
            AppLog.info(LOG_TAG, "onConsumptionData: placeName=" + data.getCircuitNo());
            double[] consumptionLists = data.getConsumptionList(mGraphList.getDataLength(), staDate, endDate);
            mGraphList.addSeries(consumptionLists, 0, (int) ((double) maxConsumption * 1.1));
        }
        // The repaint is posted to the main looper, so it runs after the current work, by which
        // time the view may already be unbound.
        new Handler(Looper.getMainLooper()).post(() -> refreshGraphView());
    }

    /**
     * Sets sleepPeriodType to -1 from 6:00:00 through exactly 18:00:00 local time, and to 0
     * otherwise. For example, 17:59:59 gives -1, 18:00:01 gives 0 and 5:59 gives 0. A time that
     * fails to parse leaves it 0.
     */
    private Integer resolveDayPeriod(String recordTime) {
        // 夜間時間以外か
        sleepPeriodType = 0;
        //時間の読み込み
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.JAPANESE);
        Date date = null;
        Calendar calendar = null;
        try {
            date = sdf.parse(recordTime);
            calendar = Calendar.getInstance();
            //取得時間のカレンダーをセット
            calendar.setTime(date);
            //時間（時）をカレンダーからセット
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            //時間（分）をカレンダーからセット
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);

            if ((hour >= 6 && hour <= 17) || (hour == 18 && minute == 0 && second == 0)) {
                sleepPeriodType = -1;
            } else {
                sleepPeriodType = 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sleepPeriodType;

    }

    /**
     * The end line is switched off first, so only the daytime branch shows it.
     */
    private void updateSleepOverlay() {
        AppLog.info(LOG_TAG, "createSleepingLine: status=" + sleepStatusCode + ", time=" + sleepTime + ", kubun=" + sleepPeriodType);
        Date sleepDate = null;
        Date endOverlayTime = null;
        mGraphList.setShowOverlayEndLine(false);
        // At night, status "1" with a time marks only the sleep start. In daytime it marks from
        // the sleep start to 6:00 with an end line. Status "0" clears the overlay, and any other
        // status leaves the previous overlay in place.
        if (sleepPeriodType == 0) {
            if ("1".equals(sleepStatusCode) && sleepTime != null && !"-".equals(sleepTime)) {
                try {
                    sleepDate = DateUtils.parseIso(sleepTime);
                    mGraphList.setOverlayTime(sleepDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if ("0".equals(sleepStatusCode)) {
                mGraphList.setOverlayTime(null);
            }
        } else {
            if ("1".equals(sleepStatusCode) && sleepTime != null && !"-".equals(sleepTime)) {
                try {
                    sleepDate = DateUtils.parseIso(sleepTime);
                    Date currentDate = DateUtils.parseIso(serverTime);
                    Calendar calendar = Calendar.getInstance();
                    //サーバー時間のカレンダーをセット
                    calendar.setTime(currentDate);
                    //終了時刻を6:00にセットする
                    calendar.set(Calendar.HOUR_OF_DAY, 6);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    AppLog.info(LOG_TAG, "setOverlayTime: endOverlayTime=" + calendar.getTime());
                    mGraphList.setOverlayRange(sleepDate, calendar.getTime());
                    mGraphList.setShowOverlayEndLine(true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if ("0".equals(sleepStatusCode)) {
                mGraphList.setOverlayTime(null);
            }
        }
    }

    /**
     * Labels use the same index order as the series added in drawConsumptionGraph.
     */
    private void updateGraphLabels() {
        mGraphList.clearPlaceNames();
        for (int i = 0; i < circuitGraphItems.size(); i++) {
            String label = ((CircuitConsumption) circuitGraphItems.get(i)).getCircuitNo();
            mGraphList.putPlaceName(i, label);
        }
    }

    /**
     * Asks for the sleep status with dayAgo 1; the reply comes back to onResult as a SleepStatus.
     */
    private void requestSleepStatus() {
        JSONObject param = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            param.put("dayAgo", 1);
            root.put("GetSleepStatusParams", param);
            requestApi(ApiRequest.REQUEST_SLEEP_STATUS, root);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For request id 10000 the result type chooses the action. For 10001 an ApiResult is shown as
     * an error dialog. A TargetCircuitCommit notifies the parent, if there is one, and redraws the
     * existing items.
     */
    @Override
    public void onResult(Object object, int requestId) {
        if (requestId == 10000) {
            if (object instanceof TargetCircuitGraph) {
                targetCircuitGraph = (TargetCircuitGraph) object;
                buildCircuitEntries();
            } else if (object instanceof SleepStatus) {
                sleepStatus = (SleepStatus) object;
                applySleepStatus();
            } else if (object instanceof TargetCircuitCommit) {
                if (this.parentFragment != null) {
                    notifyListener(this);
                }
                reloadGraph();
            }
        } else if (requestId == 10001) {
            if (object instanceof ApiResult) {
                ApiResult apiResult = (ApiResult) object;
                HemsUtils.showErrorDialog(getActivity(), apiResult, getScreenId());
            }
        }
    }

    /**
     * Requests the target-circuit graph for the current circuitModel; the result comes back
     * through onResult.
     */
    @Override
    public void onSaveAction() {
        JSONObject root = RequestBuilder.createTargetCircuitGraphParams(0, circuitModel);
        requestApi(ApiRequest.REQUEST_TARGET_CIRCUIT_GRAPH, root);
    }

    /**
     * Views are bound before the listener is registered, so a cache callback can reach mGraphList.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = super.onCreateView(inflater, container, savedInstance);

        unbinder = ButterKnife.bind(this, view);

        IntegratedValueCache.register(statusListener);

        return view;
    }

    /**
     * The listener is removed before unbinding, so no cache callback reaches mGraphList after it
     * has been cleared.
     */
    @Override
    public void onDestroyView() {
        forceCloseProgress();

        IntegratedValueCache.unregister(statusListener);

        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Draws nothing until buildCircuitEntries has built circuitGraphItems. Labels are set before
     * the data is drawn.
     */
    public void reloadGraph() {
        if (circuitGraphItems == null) return;
        updateGraphLabels();
        drawConsumptionGraph();
        // The sleep overlay is placed only when at least one series exists.
        if (!circuitGraphItems.isEmpty()) {
            updateSleepOverlay();
        }
    }
}
