/*
 * Shows one night of per-circuit power use as a graph with the current sleep state, and lets the
 * user switch that state or open the night settings. The screen has two inputs: a night-check
 * response from requestNightInfo (through onResult) and two-minute integrated values from
 * IntegratedValueCache (through dataListener). buildCircuitConsumption runs when either input
 * arrives and only proceeds once both are present. It builds consumptionList, decides day or night
 * mode from the server time, then either fetches yesterday's sleep status or draws straight away.
 * Committing a sleep change re-reads today's status, which also leads back to refreshNightView.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import dialog.AlertDialogHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.AppInfo;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.CircuitMultiplicationLevelInformation;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ElectricityMultiplicationLevelInformation;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.FunctionIntegratedValueResult;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.MultiplicationLevelInformation;
import com.zennolor.jp.hems.app.data.entity.brivezo.NightCheckCommit;
import com.zennolor.jp.hems.app.data.entity.brivezo.NightCheckInfo;
import com.zennolor.jp.hems.app.data.entity.brivezo.SleepStatus;
import com.zennolor.jp.hems.app.data.entity.brivezo.TwoMinIntegratedValue;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.customview.NightInfoGraphView;

import app.energy.cache.IntegratedValueCache;
import app.ui.appliance.NightCheckFragment;
import app.util.DateUtils;
import app.util2.AppLog;
import app.util2.HemsUtils;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import screen.ChildScreen;

/**
 * Listens for scroll changes, but onScrollChanged has an empty body. It is also the click listener
 * for the commit-error dialog.
 */
public class NightInfoFragment extends BaseFragment
        implements ViewTreeObserver.OnScrollChangedListener,
        DialogInterface.OnClickListener {
    private static final String TAG = NightInfoFragment.class.getSimpleName();
    /**
     * Holds CircuitConsumption items in circuit-number order, one for each enabled circuit that
     * has a display name. It is rebuilt on every buildCircuitConsumption run and is null until the
     * first run.
     */
    ArrayList consumptionList;
    /**
     * Written by computeMaxConsumption: the largest per-circuit maximum, rounded up, with "-" read
     * as 0.
     */
    public int maxConsumption = 0;
    NightInfoGraphView graphView = null;
    /**
     * Reset to -1 on every rebuild.
     */
    int selectedIndex = -1;
    /**
     * ISO-style timestamp from the night-check response. It drives the day/night decision and the
     * graph's fallback time range.
     */
    String serverTime = null;
    String sleepTime;
    /**
     * "0" and "1" come from the server; showNoNightData sets "2", which makes the setting button
     * send no commit.
     */
    String sleepStatus;
    /**
     * -1 means day mode (06:00:00 to 18:00:00 server time, both ends included), and 0 means night
     * mode. parseServerTime sets it before buildCircuitConsumption reads it.
     */
    Integer dayMode;

    @BindView(R.id.frameTitleTextView)
    TextView frameTitleTextView;
    @BindView(R.id.mSleepingStatusImage)
    ImageView mSleepingStatusImage;
    @BindView(R.id.mSleepTimeTextView)
    TextView mSleepTimeTextView;
    @BindView(R.id.mNightConditionTextView)
    TextView mNightConditionTextView;
    @BindView(R.id.mNightConditionYesterdayTextView)
    TextView mNightConditionYesterdayTextView;
    @BindView(R.id.mNightSettingBtn)
    RelativeLayout mNightSettingBtn;
    @BindView(R.id.mNoCircuitDescriptionLayout)
    RelativeLayout mNoCircuitDescriptionLayout;
    @BindView(R.id.mNightSettingImageMoon)
    ImageView mNightSettingImageMoon;

    @BindView(R.id.mNightSettingtxt)
    TextView mNightSettingtxt = null;

    private Unbinder unbinder;
    /**
     * Bridges IntegratedValueCache to this screen: it shows a progress dialog while loading, an
     * error dialog on failure, and on success a rebuild. It is registered in onCreateView and
     * unregistered in onDestroyView.
     */
    private IntegratedValueCache.Listener dataListener = new IntegratedValueCache.Listener() {

        @Override
        public void onLoadStart() {
            showProgress(R.string.nw_communicate);
        }

        @Override
        public void onLoadFinish() {
            dismissProgress();
        }

        @Override
        public void onError(ApiResult result) {
            HemsUtils.showErrorDialog(NightInfoFragment.this.getActivity(), result, getScreenId());
        }

        // Stores the values and tries a rebuild, which does nothing if the night-check response
        // has not come in yet.
        @Override
        public void onSuccess(TwoMinIntegratedValue value) {
            integratedValuesRef = value.getIntegratedValues();
            buildCircuitConsumption();
        }
    };

    NightCheckInfo nightCheckInfo;
    /**
     * Held weakly, so once the result object is garbage-collected, buildCircuitConsumption returns
     * early until the cache delivers a new one.
     */
    WeakReference<FunctionIntegratedValueResult> integratedValuesRef;
    SleepStatus sleepStatusData;
    AlertDialogHelper errorDialog;

    /**
     * Sets the layout and the initial screen id. refreshNightView later switches the id between
     * the data and no-data variants.
     */
    public static NightInfoFragment newInstance() {
        NightInfoFragment instance = new NightInfoFragment();
        instance.layoutResId = R.layout.fragment_night_info_layout;
        instance.screenId = "DISP_4410";
        return instance;
    }

    /**
     * The argument is the target state: "1" when the current status is "0", and "0" when it is
     * "1". The reply arrives in onResult as a NightCheckCommit.
     */
    private void sendNightCommit(String sleepStatus) {
        JSONObject jsonObject = RequestBuilder.buildNightCommit(sleepStatus);
        requestApi(ApiRequest.REQUEST_NIGHT_CHECK_COMMIT, jsonObject);
    }

    /**
     * Joins the target-circuit list from the night-check response with the per-circuit integrated
     * values to build consumptionList, then picks the next step by day mode.
     */
    private void buildCircuitConsumption() {
        // Both inputs are needed, so whichever arrives first returns here and the second one does
        // the work.
        if (nightCheckInfo == null || integratedValuesRef == null || integratedValuesRef.get() == null)
            return;
        FunctionIntegratedValueResult integratedValues = integratedValuesRef.get();
        consumptionList = new ArrayList<>();
        sleepTime = nightCheckInfo.getSleepStatusResult().getSleepTime();
        sleepStatus = nightCheckInfo.getSleepStatusResult().getSleepStatus();
        serverTime = nightCheckInfo.getServerTime();
        // Sets dayMode as a side effect. If the time does not parse, dayMode stays 0 (night).
        parseServerTime(serverTime);
        selectedIndex = -1;
        int size = nightCheckInfo.getFunctionTargetCircuitResult().getTargets().size();
        if (size != 0) {
            // Circuit numbers are copied into CircuitDetail objects so they can be sorted with the
            // existing comparator on the CIRCUIT_NO key. The on/off flag is then looked up again
            // by number.
            List<AppInfo.CircuitDetail> circuits = new ArrayList<>();
            AppInfo appInfo = new AppInfo();
            for (int i = 0; i < size; i++) {
                AppInfo.CircuitDetail info = appInfo.createCircuteInfo();
                info.mCircuitNo = nightCheckInfo.getFunctionTargetCircuitResult().getTargets().get(i).getCtNo();
                circuits.add(info);
            }
            Collections.sort(circuits, new AppInfo.AppInfoCircuteDetailComparator(AppInfo.AppInfoCircuteDetailComparator.ORDER_KYE.CIRCUIT_NO, true));

            for (int i = 0; i < size; i++) {
                String circuitNumber = circuits.get(i).mCircuitNo;
                // A null display name drops the circuit from the graph entirely.
                String circuitName = HemsUtils.circuitDisplayName(getActivity(), circuitNumber, getString(R.string.circuit_unregisted));
                if (circuitName != null) {
                    // If no target carries this number, the circuit is treated as off. Only the
                    // first target with a matching ctNo is used.
                    String status = "0";
                    for (int j = 0; j < size; j++) {
                        if (circuitNumber.equals(nightCheckInfo.getFunctionTargetCircuitResult().getTargets().get(j).getCtNo())) {
                            status = nightCheckInfo.getFunctionTargetCircuitResult().getTargets().get(j).getOnOff();
                            break;
                        }
                    }
                    // Only circuits whose flag is exactly "1" are graphed. If the integrated
                    // values have no circuit section, no circuit is added and the screen shows the
                    // no-data layout.
                    if (status.equals("1")) {
                        CircuitMultiplicationLevelInformation circuitInfo = integratedValues.getCtIntegratedValues();
                        if (circuitInfo != null) {
                            MultiplicationLevelInformation information
                                    = circuitInfo.getMultiplicationLevelInformation().get(circuitNumber);
                            // A circuit with no integrated data gets a placeholder whose maximum
                            // and single value are both "-". Later parsing reads that as 0, and
                            // with fewer than two values it adds no time range.
                            if (information == null) {
                                information = new MultiplicationLevelInformation();
                                ElectricityMultiplicationLevelInformation maxValue = new ElectricityMultiplicationLevelInformation();
                                maxValue.setConsumption("-");
                                information.setMaxValue(maxValue);
                                List<ElectricityMultiplicationLevelInformation> values = new ArrayList<>();
                                values.add(maxValue);
                                information.setValues(values);
                            }
                            CircuitConsumption item = new CircuitConsumption();
                            item.setPlaceName(circuitName);
                            item.setLevelInformation(information);
                            consumptionList.add(item);
                        }
                    }
                }
            }
        }
        // In day mode the view waits for yesterday's sleep status. That reply goes through
        // onResult and onSleepStatusUpdated before refreshNightView runs.
        if (dayMode == -1) {
            requestSleepStatusYesterday();
        } else {
            refreshNightView();
        }
    }

    /**
     * Lays out the data view for sleep status "0" or "1". Any other status only hides the status
     * image and resets the condition text.
     */
    private void updateNightView() {
        if (getView() == null)
            return;
        mNoCircuitDescriptionLayout.setVisibility(View.GONE);
        // Example: server time 17:59 gives false and hides the button (INVISIBLE keeps its space);
        // 18:00 gives true and shows it.
        boolean nightTime = isNightTime(serverTime);
        if (nightTime) {
            mNightSettingBtn.setVisibility(View.VISIBLE);
        } else {
            mNightSettingBtn.setVisibility(View.INVISIBLE);
        }
        mSleepingStatusImage.setVisibility(View.INVISIBLE);
        mNightConditionTextView.setText(R.string.under_sleeping_state_txt);
        // Status "0": the image is a sun in day hours and a moon at night. The sleep-time and
        // condition texts are hidden, and the button offers to start sleep.
        if ("0".equals(sleepStatus)) {
            mSleepingStatusImage.setVisibility(View.VISIBLE);
            if (!nightTime) {
                mSleepingStatusImage.setImageResource(R.drawable.ic_brivezo_sunshine);
            } else {
                mSleepingStatusImage.setImageResource(R.drawable.ic_brivezo_moon);
            }
            String sleepText = getString(R.string.graph_time_space_txt);
            mSleepTimeTextView.setText(sleepText);
            mSleepTimeTextView.setVisibility(View.INVISIBLE);
            mNightConditionTextView.setVisibility(View.INVISIBLE);
            mNightSettingtxt.setText(getString(R.string.sleep_start_txt));
            mNightSettingImageMoon.setVisibility(View.VISIBLE);
            if (View.GONE == graphView.getVisibility()) {
                graphView.setVisibility(View.VISIBLE);
            }
            updateGraphLegend();
            drawConsumptionGraph();
            updateOverlayTime();
        } else if ("1".equals(sleepStatus)) {
            mSleepingStatusImage.setVisibility(View.VISIBLE);
            mSleepingStatusImage.setImageResource(R.drawable.ic_brivezo_sleep);
            String sleepText = getString(R.string.sleeping_state_txt);
            CharSequence endSleepTimeTxt = null;
            // "-" or null means no sleep time was recorded. The plain sleeping text is then used,
            // which the day-mode branch detects by comparing it with sleepText.
            if (sleepTime != null && !"-".equals(sleepTime)) {
                endSleepTimeTxt = app.util2.DateUtils.convertToCharSequence(sleepTime);
            } else {
                endSleepTimeTxt = sleepText;
            }
            // Day mode refers to the previous night, so yesterday's label replaces the current
            // condition text.
            if (dayMode == -1) {
                mSleepingStatusImage.setImageResource(R.drawable.ic_brivezo_sunshine);
                if (!TextUtils.equals(sleepText, endSleepTimeTxt)) {
                    mNightConditionTextView.setVisibility(View.GONE);
                    mNightConditionYesterdayTextView.setVisibility(View.VISIBLE);
                    mSleepTimeTextView.setText(endSleepTimeTxt);
                    mSleepTimeTextView.setVisibility(View.VISIBLE);
                } else {
                    mNightConditionYesterdayTextView.setVisibility(View.GONE);
                    mNightConditionTextView.setVisibility(View.INVISIBLE);
                    mSleepTimeTextView.setVisibility(View.INVISIBLE);
                }
            } else {
                mNightConditionYesterdayTextView.setVisibility(View.GONE);
                mNightConditionTextView.setText(R.string.under_sleeping_state_txt);
                mNightConditionTextView.setVisibility(View.VISIBLE);

                mSleepTimeTextView.setText(endSleepTimeTxt);
                mSleepTimeTextView.setVisibility(View.VISIBLE);
            }
            mNightSettingtxt.setText(getString(R.string.sleep_end_txt));
            mNightSettingImageMoon.setVisibility(View.VISIBLE);
            if (View.GONE == graphView.getVisibility()) {
                graphView.setVisibility(View.VISIBLE);
            }
            updateGraphLegend();
            drawConsumptionGraph();
            updateOverlayTime();
        }
    }

    /**
     * Shown when consumptionList is empty. The button is relabelled for device registration, and
     * forcing status "2" makes its click send nothing.
     */
    private void showNoNightData() {
        if (getView() == null)
            return;
        mNoCircuitDescriptionLayout.setVisibility(View.VISIBLE);
        sleepStatus = "2";
        if (View.VISIBLE == graphView.getVisibility()) {
            graphView.setVisibility(View.GONE);
        }
        mSleepTimeTextView.setVisibility(View.VISIBLE);
        mSleepTimeTextView.setText(getString(R.string.no_setting_device_text));
        mNightConditionTextView.setVisibility(View.VISIBLE);
        mNightConditionTextView.setText(getString(R.string.no_setting_night_info_text));
        mNightSettingBtn.setVisibility(View.VISIBLE);
        mNightSettingtxt.setText(getString(R.string.device_reg_txt));
        mNightSettingImageMoon.setVisibility(View.GONE);
    }

    /**
     * Example: maxima "3.2", "-" and "12.5" give 4, 0 and 13, so maxConsumption is 13. A null list
     * or a maximum that is not numeric throws out of this method.
     */
    private void computeMaxConsumption() {
        int max = 0;
        for (int i = 0; i < consumptionList.size(); i++) {
            String maxConsumption = ((CircuitConsumption) consumptionList.get(i)).getLevelInformation().getMaxValue().getConsumption();
            // "-" counts as 0. A fractional value is rounded up, e.g. "12.5" counts as 13.
            if (maxConsumption.equals("-"))
                maxConsumption = "0";
            int iMax = (int) Math.ceil(Double.parseDouble(maxConsumption));
            if (max < iMax) {
                max = iMax;
            }
        }
        this.maxConsumption = max;
    }

    /**
     * Called for both today's and yesterday's status replies. serverTime and dayMode stay as set
     * by the last night-check rebuild.
     */
    private void onSleepStatusUpdated() {
        sleepTime = sleepStatusData.getSleepStatusResult().getSleepTime();
        sleepStatus = sleepStatusData.getSleepStatusResult().getSleepStatus();
        refreshNightView();
    }

    /**
     * Sets the graph's time window from the union of the circuits' value ranges, adds one series
     * per circuit scaled to the largest maximum, and schedules a repaint.
     */
    private void drawConsumptionGraph() {
        Context context = getActivity();
        if (context == null)
            return;
        computeMaxConsumption();
        // 0.149 is passed straight to HemsUtils.scaleDimension, and the result is handed to the
        // graph as its bar width setting.
        int barWidthRatio = HemsUtils.scaleDimension(0.149f);
        int barColor = ContextCompat.getColor(context, R.color.cW200);
        int seriesColors[] = new int[] { ContextCompat.getColor(context, R.color.cW400), ContextCompat.getColor(context, R.color.cW800) };
        int lineWidth = (int) (1 * context.getResources().getDisplayMetrics().density);

        graphView.clearData();

        // Upper bound for the series. It becomes 1.1 times the largest parseable maximum; "-"
        // throws NumberFormatException, which is caught, so that circuit is skipped.
        double maxAmount = 0;
        boolean first = true;
        Date start = null;
        Date end = null;
        for (int i = 0; i < consumptionList.size(); i++) {
            CircuitConsumption c = (CircuitConsumption) consumptionList.get(i);
            AppLog.debug(TAG, "onConsumptionData: placeName=" + c.getPlaceName());
            List<ElectricityMultiplicationLevelInformation> list = ((CircuitConsumption) consumptionList.get(i)).getLevelInformation().getValues();
            // A range needs at least two values. The first and last timestamps widen the running
            // start and end, and setup is called again with the union so far.
            if (list != null && list.size() >= 2) {
                try {
                    Date listStart = DateUtils.parseIso(list.get(0).getTime());
                    Date listEnd = DateUtils.parseIso(list.get(list.size() - 1).getTime());
                    // A null listStart replaces start only when start is still null. Otherwise an
                    // earlier time moves start back, and the same applies to end with a later
                    // time.
                    if (start == null || listStart != null && listStart.before(start))
                        start = listStart;
                    if (end == null || listEnd != null && listEnd.after(end))
                        end = listEnd;
                    graphView.setup(start, end, barColor, seriesColors, lineWidth, barWidthRatio);
                    first = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String maxValue = c.getLevelInformation().getMaxValue().getConsumption();
            try {
                maxAmount = Math.max(maxAmount, Double.parseDouble(maxValue) * 1.1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // No circuit gave a time range: show the 24 hours up to the server time
        if (first) {
            try {
                end = DateUtils.parseIso(serverTime);
                Calendar cal = Calendar.getInstance();
                cal.setTime(end);
                cal.add(Calendar.HOUR_OF_DAY, -24);
                start = cal.getTime();
                graphView.setup(start, end, barColor, seriesColors, lineWidth, barWidthRatio);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // start and end may still be null if parsing failed in both places. Each series gets an
        // array of exactly getDataLength entries.
        for (int i = 0; i < consumptionList.size(); i++) {
            CircuitConsumption c = (CircuitConsumption) consumptionList.get(i);
            AppLog.debug(TAG, "onConsumptionData: placeName=" + c.getPlaceName());
            double[] data = c.getConsumptionList(graphView.getDataLength(), start, end);
            // The bound is scaled by 1.1 a second time and truncated. Example: a largest maximum
            // of 10 gives maxAmount 11.0 and a bound of (int) 12.1 = 12.
            graphView.addSeries(data, 0, (int) (maxAmount * 1.1));
        }
        // The repaint is posted to the main looper, so it runs after the current message finishes
        // rather than inside this call.
        new Handler(Looper.getMainLooper()).post(() -> redrawGraph());
    }

    /**
     * The time needs a numeric zone offset such as +0900 because of the Z pattern. The hour is
     * read in the device's default time zone, since Calendar.getInstance() is used.
     */
    private void parseServerTime(String time) {
        dayMode = 0;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.JAPANESE);
        Date date = null;
        try {
            date = format.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            // Example: 06:00:00 through 17:59:59 and exactly 18:00:00 give -1. 18:00:01 and
            // 05:59:59 give 0.
            if (hour >= 6 && hour <= 17 || hour == 18 && minute == 0 && second == 0) {
                dayMode = -1;
            } else {
                dayMode = 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Places the sleep marker on the graph. The end line is turned off first, so only the day-mode
     * range with a known sleep time turns it back on.
     */
    private void updateOverlayTime() {
        graphView.setShowOverlayEndLine(false);
        if (0 == dayMode) {
            // 夜間モード
            if ("1".equals(sleepStatus) && sleepTime != null && !"-".equals(sleepTime)) {
                try {
                    Date date = DateUtils.parseIso(sleepTime);
                    graphView.setOverlayTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if ("0".equals(sleepStatus)) {
                Date date = null;
                graphView.setOverlayTime(date);
            }
        } else {
            // 昼間モード
            if ("1".equals(sleepStatus) && sleepTime != null && !"-".equals(sleepTime)) {
                // The range runs from the recorded sleep time to 06:00:00 on the server time's
                // calendar day. Example: a server time of 10:15 ends the range at 06:00:00 that
                // same day.
                try {
                    Date date = DateUtils.parseIso(sleepTime);
                    Date serverTimeDate = DateUtils.parseIso(serverTime);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(serverTimeDate);
                    calendar.set(Calendar.HOUR_OF_DAY, 6);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    graphView.setOverlayRange(date, calendar.getTime());
                    graphView.setShowOverlayEndLine(true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if ("0".equals(sleepStatus)) {
                Date date = null;
                graphView.setOverlayTime(date);
            }
        }
    }

    /**
     * Legend index i matches the i-th series added in drawConsumptionGraph, because both loops
     * walk consumptionList in the same order.
     */
    private void updateGraphLegend() {
        graphView.clearPlaceNames();
        for (int i = 0; i < consumptionList.size(); i++) {
            String name = ((CircuitConsumption) consumptionList.get(i)).getPlaceName();
            graphView.putPlaceName(i, name);
        }
    }

    /**
     * One graph series: the circuit's display name plus its integrated values, with the series
     * array rebuilt on each getConsumptionList call.
     */
    public class CircuitConsumption {
        private double[] consumptionArray;
        private String placeName;
        private MultiplicationLevelInformation levelInformation;

        /**
         * Returns an array of exactly length entries. It holds the first min(length, values)
         * consumptions, with "-" read as 0 and the rest left at 0. Example: length 5 and values
         * "1.2", "-", "3" give [1.2, 0, 3, 0, 0].
         */
        double[] getConsumptionList(int length, Date start, Date end) {
            AppLog.debug(TAG, "getConsumptionList: start=" + start + ", end=" + end + ", length=" + length);
            List<ElectricityMultiplicationLevelInformation> list = levelInformation.getValues();
            if (list != null && !list.isEmpty()) {
                consumptionArray = new double[length];
                Arrays.fill(consumptionArray, 0.0);
                AppLog.debug(TAG, "getConsumptionList: list.startTime=" + list.get(0).getTime()
                        + ", list.endTime=" + list.get(list.size()-1).getTime() + ", length=" + list.size());
                for (int i = 0; i < length && i < list.size(); i++) {
                    String consumption = list.get(i).getConsumption();
                    if (consumption.equals("-"))
                        consumption = "0";
                    // Any value other than "-" that is not a number throws NumberFormatException
                    // out of this method.
                    consumptionArray[i] = Double.valueOf(consumption);
                }
            } else {
                consumptionArray = new double[length];
                Arrays.fill(consumptionArray, 0.0);
            }
            return consumptionArray;
        }

        public MultiplicationLevelInformation getLevelInformation() {
            return levelInformation;
        }

        public String getPlaceName() {
            return placeName;
        }

        void setLevelInformation(MultiplicationLevelInformation levelInformation) {
            this.levelInformation = levelInformation;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }
    }


    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public boolean attachParent(TabFragment parent, BaseFragment fragment, Object data) {
        AppLog.debug(TAG, "show: sleepStatus=" + sleepStatus);
        return super.attachParent(parent, fragment, data);
    }

    @Override
    public void onReload() {
        AppLog.debug(TAG, "updateData: sleepStatus=" + sleepStatus);
        super.onReload();
    }

    /**
     * Callback for every API request. Code 10000 carries a success payload dispatched by type, and
     * 10001 carries an ApiResult error. Nothing runs, not even the superclass, once the view is
     * gone.
     */
    @Override
    public void onResult(Object arg, int what) {
        AppLog.debug(TAG, "processingOnMainThread: what=" + what + ", arg=" + arg);
        if (getView() == null)
            return;
        if (what == 10000) {
            if (arg instanceof NightCheckInfo) {
                nightCheckInfo = (NightCheckInfo) arg;
                buildCircuitConsumption();
            } else if (arg instanceof NightCheckCommit) {
                NightCheckCommit commit = (NightCheckCommit)arg;
                Object error = commit.getError();
                // A commit error shows a timeout dialog with this fragment as its listener.
                // Without an error, today's status (dayAgo 0) is fetched to refresh the view.
                if (error != null) {
                    errorDialog = new AlertDialogHelper();
                    errorDialog.show(getActivity(), getString(R.string.error_timeout_msg), this);
                } else {
                    requestSleepStatusToday();
                }
            }
            else if (arg instanceof SleepStatus) {
                sleepStatusData = (SleepStatus) arg;
                onSleepStatusUpdated();
            }
        } else if (what == 10001 && arg instanceof ApiResult) {
            ApiResult result = (ApiResult) arg;
            HemsUtils.showErrorDialog(getActivity(), result, getScreenId());
        }
        super.onResult(arg, what);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only the positive button closes the dialog; other buttons are ignored here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            errorDialog.dismiss();
        }
    }

    @OnClick(R.id.leftArrowButton)
    public void onClickLeftArrowButton() {
        AppLog.debug(TAG, "onClickLeftArrowButton");
        onBackPressed();
    }

    /**
     * Toggles the sleep state on the server. Any status other than "0" or "1", including "2" in
     * the no-data view, sends nothing.
     */
    @OnClick(R.id.mNightSettingBtn)
    public void onClickNightSettingButton() {
        if ("0".equals(sleepStatus)) {
            sendNightCommit("1");
        } else if ("1".equals(sleepStatus)) {
            sendNightCommit("0");
        }
    }

    @OnClick(R.id.consumptionView)
    public void onClickSleepingSettingButton() {
        AppLog.debug(TAG, "onClickSleepingSettingButton");
        openSleepSettings();
    }

    /**
     * Asks the drawer's TabFragment to show the entry keyed by the child's class name. Returning
     * from NightCheckFragment also re-fetches the night info so setting changes appear.
     */
    @Override
    public void onChildClosed(ChildScreen child) {
        AppLog.debug(TAG, "onCloseFromChild: " + child);
        TabFragment tabFragment = (TabFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
        if (tabFragment != null) {
            tabFragment.showFragmentWithStack(child.getClass().toString());
        }
        if (child != null && child instanceof NightCheckFragment) {
            requestNightInfo();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the views, then registers the cache listener and starts the night-check request. Both
     * replies depend on the bound views, so binding comes first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        frameTitleTextView.setText(R.string.night_check_title_txt);
        graphView = view.findViewById(R.id.mNightInfoGraphView);
        IntegratedValueCache.register(dataListener);
        requestNightInfo();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Progress is closed and the cache listener removed before unbinding, so no cache callback
     * reaches views that are no longer bound.
     */
    @Override
    public void onDestroyView() {
        AppLog.debug(TAG, "onDestroyView");
        forceCloseProgress();
        IntegratedValueCache.unregister(dataListener);
        graphView.clearGraph();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onScrollChanged() {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * An empty or null consumptionList selects the no-data layout and its screen id; otherwise the
     * graph layout is drawn.
     */
    public void refreshNightView() {
        if (consumptionList != null && !consumptionList.isEmpty()) {
            screenId = "DISP_4410";
            updateNightView();
        } else {
            screenId = "DISP_4411";
            showNoNightData();
        }
    }

    private void redrawGraph() {
        graphView.repaint();
    }

    /**
     * Requests the night-check info with 0 and "sleep" passed to RequestBuilder. The reply arrives
     * in onResult as a NightCheckInfo.
     */
    public void requestNightInfo() {
        AppLog.debug(TAG, "getData");
        JSONObject jsonDataRequest = RequestBuilder.buildNightInfoRequest(getActivity(), 0, "sleep");
        requestApi(ApiRequest.REQUEST_NIGHT_CHECK_INFO, jsonDataRequest);
    }

    /**
     * Sends {"GetSleepStatusParams":{"dayAgo":0}}. The reply arrives in onResult as a SleepStatus.
     */
    private void requestSleepStatusToday() {
        Integer today = 0;
        JSONObject jsonData = new JSONObject();
        JSONObject jsonDataRequest = new JSONObject();
        try {
            jsonData.put("dayAgo", today);
            jsonDataRequest.put("GetSleepStatusParams", jsonData);
            requestApi(ApiRequest.REQUEST_SLEEP_STATUS, jsonDataRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as the today variant but with dayAgo 1. It is used when buildCircuitConsumption
     * finds day mode.
     */
    private void requestSleepStatusYesterday() {
        Integer yesterday = 1;
        JSONObject jsonData = new JSONObject();
        JSONObject jsonDataRequest = new JSONObject();
        try {
            jsonData.put("dayAgo", yesterday);
            jsonDataRequest.put("GetSleepStatusParams", jsonData);
            requestApi(ApiRequest.REQUEST_SLEEP_STATUS, jsonDataRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the hour of the server time in the device time zone. A time that fails to parse counts
     * as not night.
     */
    private boolean isNightTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.JAPANESE);
        Date date = null;
        try {
            date = format.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // Hours 6 through 17 return false, and 18 through 23 and 0 through 5 return true.
            // Example: 05:59 is night and 06:00 is not.
            if (hour < 18 && (hour < 0 || hour >= 6))
                return false;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Opens NightCheckFragment as a child screen. When it closes, onChildClosed reloads the night
     * info.
     */
    private void openSleepSettings() {
        navigate(NightCheckFragment.newInstance(), this, null, NightCheckFragment.class.toString());
    }

}
