/*
 * Shows the return-home screen: the home icon, a status message chosen from the return status, and
 * a graph of recent power use for each enabled circuit. Data arrives by two separate paths.
 * onResult delivers the ReturnHomeInfo from the server, and the IntegratedValueCache listener
 * delivers the integrated values. Each path stores its result, then calls prepareData, which only
 * succeeds once both results are present (unless skipData is set), and then refreshView.
 * prepareData turns the stored state into consumptionList. refreshView picks the no-data or data
 * layout, and the data layout builds graph labels, series and scaling from that list. Views are
 * bound in onCreateView and unbound in onDestroyView; the cache listener is removed before
 * unbinding.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.energy.cache.IntegratedValueCache;
import analytics.AppSettings;
import app.util.DateUtils;
import app.brivezo.DetectionStatus;
import screen.ChildScreen;
import app.notify.ControlSettingMenuFragment;
import app.util2.AppLog;
import app.util2.HemsUtils;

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
import com.zennolor.jp.hems.app.data.entity.brivezo.ReturnHomeInfo;
import com.zennolor.jp.hems.app.data.entity.brivezo.TwoMinIntegratedValue;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.customview.ReturnHomeGraphView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 帰宅画面
 */
public class ReturnHomeInfoFragment extends BaseFragment {
    /**
     * Log tag used by every AppLog call in this class.
     */
    private static final String TAG = "ReturnHomeInfoFragment";

    // 各Viewの変数定義
    @BindView(R.id.title_text)
    TextView mFrameTitleTextView;

    /**
     * Scrollable multi-series graph; updateGraph clears it, configures its date range, adds one
     * series per circuit and then repaints it.
     */
    @BindView(R.id.returnhome_graph_list)
    ReturnHomeGraphView mGraphList;
    @BindView(R.id.returnhome_before_detect_alerttext) TextView mBeforeAlertTextView;
    @BindView(R.id.returnhome_after_detect_time_text) TextView mAfterDetectedTimeTextView;
    @BindView(R.id.returnhome_after_detect_message_text) TextView mAfterDetectedMessageTextView;
    @BindView(R.id.returnhome_after_detect_status_label) TextView mAfterDetectedStatusLabelView;
    @BindView(R.id.returnhome_after_detect_status_text) TextView mAfterDetectedStatusTextView;

    @BindView(R.id.relative_layout_no_setting_1) View mNoSettingNoDataView;
    @BindView(R.id.returnhome_before_detect_schedule_label) View mBeforeScheduleLabelView;
    @BindView(R.id.returnhome_before_detect_time_text) TextView mBeforeScheduleTextView;
    @BindView(R.id.returnhome_msg_container) View mStatusBeforeDetectContainer;
    @BindView(R.id.ll_returnhome_after_detect_message) View mStatusAfterDetectContainer;
    @BindView(R.id.ll_returnhome_server_error_message) View mStatusOtherContainer;
    @BindView(R.id.returnhome_server_error_msg_text) TextView mOtherAlertTextView;
    @BindView(R.id.imageview_returnhome_home) ImageView mHomeImageView;
    /**
     * Set in onCreate from the app settings. When true, the cache listener is never registered,
     * prepareData builds no consumption list, and the graph stays hidden.
     */
    private boolean skipData;

    private Unbinder unbinder;
    /**
     * Latest cache result; createConsumptionList casts its referent to
     * FunctionIntegratedValueResult. If the referent has been collected, prepareData returns false
     * and the screen is not refreshed until another onSuccess.
     */
    WeakReference integratedValuesRef;

    private ReturnHomeInfo returnHomeInfo;
    /**
     * Raw list of PlaceConsumption entries rebuilt by prepareData. It is null until the first
     * build, and its order is the row order of both graph labels and series.
     */
    private List consumptionList;

    // Graph
    private final float graphScale = 0.152f;
    /**
     * Ceiling of the highest per-circuit maximum, recomputed at the start of each updateGraph.
     */
    private int maxConsumption;
    /**
     * Inspection time taken from the CT values, or the server time when absent;
     * createConsumptionList copies it into inspectDate.
     */
    String lastInspectDate;

    /**
     * layoutResId selects the layout inflated for this fragment, and screenId is the id handed to
     * error dialogs through getScreenId.
     */
    public ReturnHomeInfoFragment() {
        inspectDate = null;
        maxConsumption = 0;
        // 画面レイアウト
        layoutResId = R.layout.fragment_return_home_info;
        screenId = "DISP_4710";
    }

    // OVERRIDE
    @Override
    public int getLayoutResId() {
        return 0;
    }

    public static ReturnHomeInfoFragment newInstance() {
        return new ReturnHomeInfoFragment();
    }

    /**
     * Results that arrive after the view is destroyed are ignored, because the bound view fields
     * have been cleared by then. A result with code 10000 carrying a ReturnHomeInfo is stored as
     * data. A result with code 10001 carrying an ApiResult opens an error dialog.
     */
    @Override
    public void onResult(Object result, int errCode) {
        AppLog.debug(TAG, "processingOnMainThread: arg=" + result + ", what=" + errCode);
        if (getView() == null) {
            return;
        }
        if (errCode == 10000) {
            if (result instanceof ReturnHomeInfo) {
                returnHomeInfo = (ReturnHomeInfo)result;
                // The refresh happens here only if the cache values have already arrived;
                // otherwise the listener's onSuccess performs it later.
                if (prepareData()) {
                    refreshView();
                }
            }
        } else  if (errCode == 10001 && result instanceof ApiResult) {
            ApiResult apiResult = (ApiResult) result;
            HemsUtils.showErrorDialog(getActivity(), apiResult, getScreenId());
        }
        // Reached for every result that passes the view check, whatever its code.
        super.onResult(result, errCode);
    }

    /**
     * The TabFragment in the drawer container is asked to show the stack entry keyed by the closed
     * child's class name. Returning from the control settings menu re-requests the data so the
     * screen reflects the settings just closed.
     */
    @Override
    public void onChildClosed(ChildScreen child){
        AppLog.debug(TAG, "onCloseFromChild: " + child);
        TabFragment parent = (TabFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
        if (parent != null) {
            parent.showFragmentWithStack(child.getClass().toString());
        }
        if (child != null &&
                child instanceof ControlSettingMenuFragment) {
            requestData();
        }
    }

    @Override
    public boolean prepareClose() {
        AppLog.debug(TAG, "hide");
        return super.prepareClose();
    }

    @Override
    public boolean attachParent(TabFragment tab, BaseFragment parent, Object data) {
        AppLog.debug(TAG, "show");
        return super.attachParent(tab, parent, data);
    }

    @Override
    public void onReload() {
        AppLog.debug(TAG, "updateData");
        super.onReload();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick(R.id.arrow_left)
    public void onClickLeftArrowButton() {
        AppLog.debug(TAG, "onClickLeftArrowButton");
        // Closes this screen through the base class.
        closeScreen();
    }

    @OnClick(R.id.imagebutton_setting)
    public void onClickSettingButton() {
        AppLog.debug(TAG, "onClickSettingButton");
        // Passing this fragment as the parent is what routes the later close back through
        // onChildClosed.
        navigate(ControlSettingMenuFragment.newInstance(), this, null, ControlSettingMenuFragment.class.toString());
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        skipData = AppSettings.isAiSegEnabled() || AppSettings.isMeasurementUnitTwo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        AppLog.debug(TAG, "onCreateView");
        // ButterKnife.bind needs the view that super inflates from layoutResId.
        View view = super.onCreateView(inflater, container, savedState); // call super.onCreateView before!!!
        // Binding must follow super.onCreateView, because the returned view is the root the ids
        // are looked up in.
        unbinder = ButterKnife.bind(this, view);
        mFrameTitleTextView.setText(R.string.return_home_info_title);

        // Both status containers start hidden until showStatusMessage chooses which one to show.
        mStatusBeforeDetectContainer.setVisibility(View.INVISIBLE);
        mStatusAfterDetectContainer.setVisibility(View.INVISIBLE);

        if (!skipData) {
            IntegratedValueCache.register(integratedValueListener);
        }
        // The server data is requested each time the view is created, so a recreated view is
        // filled again.
        requestData();
        return view;
    }

    @Override
    public void onDestroyView() {
        AppLog.debug(TAG, "onDestroyView");
        // The listener is removed before unbind so that no cache callback reaches view fields that
        // unbind has nulled.
        forceCloseProgress();
        IntegratedValueCache.unregister(integratedValueListener);
        unbinder.unbind();
        super.onDestroyView();
    }

    /* 場所名と積算値を保持し、グラフ用の消費電力リストを作成するクラス */
    public class PlaceConsumption {

        private String placeName;
        private MultiplicationLevelInformation levelInformation;
        private double[] consumptions;

        /**
         * Always returns a new array of length len filled with zeros, and keeps it in the
         * consumptions field. The first min(list size, len) values are copied in order, with "-"
         * read as 0; start and end are only logged. For example, len 5 with values "1.5", "-" and
         * "2" gives [1.5, 0, 2, 0, 0]. A string that is neither numeric nor "-" makes
         * Double.valueOf throw NumberFormatException.
         */
        public double[] getConsumptionList(int len, Date start, Date end) {
            AppLog.debug(TAG, "getConsumptionList: start=" + start + ", end=" + end + ", length=" + len);
            List<ElectricityMultiplicationLevelInformation> list = levelInformation.getValues();
            if (list == null || list.isEmpty()){
                consumptions = new double[len];
                Arrays.fill(consumptions, 0.0);
                return consumptions;
            }
            consumptions = new double[len];
            Arrays.fill(consumptions, 0.0);
            AppLog.debug(TAG, "getConsumptionList: list.startTime=" + list.get(0).getTime() + ", list.endTime=" + list.get(list.size() - 1).getTime() + ", length=" + list.size());
            for(int i = 0; (i < list.size() && i < len); i++) {
                String consumption = list.get(i).getConsumption();
                if (consumption.equals("-")) {
                    consumption = "0";
                }
                consumptions[i] = Double.valueOf(consumption);
            }

            return consumptions;
        }

        public MultiplicationLevelInformation getLevelInformation() {
            return levelInformation;
        }

        public String getPlaceName() {
            return placeName;
        }

        public void setLevelInformation(MultiplicationLevelInformation levelInformation) {
            this.levelInformation = levelInformation;
        }

        public void setPlaceName(String name) {
            placeName = name;
        }
    }

    /*
     * updateGraph : グラフを描画する関数
     * private function
     * mGraphList にアクセス
     * consumptionList から各表示に必要なデータを取得
     */
    private void updateGraph() {
        // Runs in three stages: find the date range covered by all circuits, add one scaled series
        // per circuit, then post a repaint. It returns without drawing once the fragment is
        // detached from its activity.
        Context activity = getActivity();

        if (activity == null) {
            return;
        }

        // 世帯ごとにデータを設定する
        Date minDateFordataSet = null;
        Date maxDateFordataSet = null;

        // Must run before maxValue is computed below, since that value reads the field this sets.
        computeMaxConsumption();

        // グラフのアイテム幅設定
        int interval = HemsUtils.scaleDimension(graphScale);
        // ラベルの部分
        int labelColor = ContextCompat.getColor(activity, R.color.colorXLabel);

        // グラフの線の部分
        int[] seriesColors = new int[]{
                ContextCompat.getColor(activity, R.color.return_home_graph_first),
                ContextCompat.getColor(activity, R.color.return_home_graph_second),
        };

        // 区切り線
        Resources resources = activity.getResources();
        // Converts one density-independent pixel to whole pixels; a density of 2.0 gives 2.
        int separateLineSize = (int) (1 * resources.getDisplayMetrics().density);

        // Clearing first keeps a refresh from stacking new series on top of the old ones.
        mGraphList.clearData();

        boolean foundDataSet = false;
        // First pass only widens the date range; the series themselves are added in the second
        // loop.
        for (int i = 0; i < consumptionList.size(); i++) {

            PlaceConsumption item = (PlaceConsumption) consumptionList.get(i);
            AppLog.debug(TAG, "onConsumptionData: placeName=" + item.getPlaceName());
            List<ElectricityMultiplicationLevelInformation> list = ((PlaceConsumption) consumptionList.get(i)).getLevelInformation().getValues();
            // A circuit with fewer than two points cannot bound a range, so it is skipped here. It
            // still gets a series in the second loop.
            if (list == null || list.size() < 2) {
                continue;
            }
            try {
                Date startTime = DateUtils.parseIso(list.get(0).getTime());
                Date endTime = DateUtils.parseIso(list.get(list.size() - 1).getTime());

                // The range grows to the earliest start and latest end seen so far. setup is
                // called again on each widening, so the final call carries the full range.
                if (minDateFordataSet == null || (startTime != null && startTime.before(minDateFordataSet))) {
                    minDateFordataSet = startTime;
                }
                if (maxDateFordataSet == null || (endTime != null && endTime.after(maxDateFordataSet))) {
                    maxDateFordataSet = endTime;
                }
                mGraphList.setup(minDateFordataSet, maxDateFordataSet,
                        labelColor,
                        seriesColors,
                        separateLineSize,
                        interval);
                // Set only after a successful parse and setup; a parse exception leaves it
                // unchanged.
                foundDataSet = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without any usable circuit, the graph shows the 24 hours up to inspectDate.
        if (!foundDataSet) {
            try {
                maxDateFordataSet = DateUtils.parseIso(inspectDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(maxDateFordataSet);
                cal.add(Calendar.HOUR_OF_DAY, -24); // set 24 hours before;
                minDateFordataSet = cal.getTime();
                mGraphList.setup(minDateFordataSet, maxDateFordataSet,
                        labelColor,
                        seriesColors,
                        separateLineSize,
                        interval);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Adds 10 percent headroom and truncates: a maximum of 25 gives a top of 27.
        final int maxValue = (int)(maxConsumption * 1.1);
        for (int i = 0; i < consumptionList.size(); i++) {

            PlaceConsumption item = (PlaceConsumption) consumptionList.get(i);
            AppLog.debug(TAG, "onConsumptionData: placeName=" + item.getPlaceName());

            // The length comes from the graph after setup, so every array has exactly as many
            // slots as the graph.
            double[] data = item.getConsumptionList(mGraphList.getDataLength(), minDateFordataSet, maxDateFordataSet);
            mGraphList.addSeries(data, 0, maxValue);
        }

        Handler handler = new Handler(Looper.getMainLooper());
        // Posted to the main looper, so the repaint runs after the current message has finished
        // adding series.
        handler.post(() -> redrawGraph());
    }

    /*
     * prepareData : 画面の表示に必要なデータ作成を行う
     * private function
     * プロパティに consumptionList > クラスのプロパティ
     */
    private boolean prepareData() {
        // Returns false while the activity, the ReturnHomeInfo or the cache result is missing, and
        // the caller then skips refreshView. This is how each data path waits for the other. With
        // skipData it returns true without building a list.
        AppLog.debug(TAG, "setData: returnHomeInfo=" + returnHomeInfo + ", twomin=" + integratedValuesRef);
        FragmentActivity activity = getActivity();
        if (skipData) {
            return true;
        }
        if (activity == null
                || returnHomeInfo == null
                || integratedValuesRef == null || integratedValuesRef.get() == null) {
            return false;
        }
        consumptionList = createConsumptionList(activity);
        return true;
    }


    String inspectDate;
    /**
     * inspectDate is set before any circuit is checked, so the graph fallback has a date even when
     * no circuits qualify. A circuit is kept only if it has a display name, its target entry has
     * on/off "1", and CT values exist.
     */
    private List createConsumptionList(Context context) {
        List list = new ArrayList();

        if (integratedValuesRef == null || integratedValuesRef.get() == null) {
            return list;
        }

        FunctionIntegratedValueResult functionIntegratedValueResult = (FunctionIntegratedValueResult) integratedValuesRef.get();
        // 積算値
        CircuitMultiplicationLevelInformation circuitMultiplicationLevelInformation = null;
        circuitMultiplicationLevelInformation  = functionIntegratedValueResult.getCtIntegratedValues();
        if (circuitMultiplicationLevelInformation != null) {
            // The CT inspection date is used unless it is null or "-", in which case the server
            // time is used.
            lastInspectDate = functionIntegratedValueResult.getCtIntegratedValues().getLastInspectDate();
            if (lastInspectDate == null || "-".equals(lastInspectDate)) {
                lastInspectDate = returnHomeInfo.getServerTime();
            }

        } else {
            lastInspectDate = returnHomeInfo.getServerTime();
        }
        inspectDate = lastInspectDate;
        int size = returnHomeInfo.getFunctionTargetCircuitResult().getTargets().size();
        // Returns an empty list when there are no target circuits; inspectDate has already been
        // set above.
        if (size == 0) {
            return list;
        }

        List<AppInfo.CircuitDetail> detailList = new ArrayList<AppInfo.CircuitDetail>();
        AppInfo.CircuitDetail circuit;
        AppInfo appInfo = new AppInfo();
        for (int i = 0; i < size; i++) {
            circuit = appInfo.createCircuteInfo();
            circuit.mCircuitNo  = returnHomeInfo.getFunctionTargetCircuitResult().getTargets().get(i).getCtNo();
            detailList.add(circuit);
        }
        // Sorting fixes the row order of the graph labels and series by circuit number, using
        // AppInfo's comparator.
        Collections.sort(detailList,
                new AppInfo.AppInfoCircuteDetailComparator(AppInfo.AppInfoCircuteDetailComparator.ORDER_KYE.CIRCUIT_NO, true));
        for (int i = 0; i < size; i++) {
            String number = detailList.get(i).mCircuitNo;
            String displayName = HemsUtils.circuitDisplayName(context, number, getString(R.string.away_home_no_display_circuit));
            if (displayName == null) {
                continue;
            }
            String onOffState = "0";
            // The on/off flag is read from the first target with the same circuit number; when no
            // target matches, the default "0" excludes the circuit.
            for (int j = 0; j < size; j++) {
                if (number.equals(returnHomeInfo.getFunctionTargetCircuitResult().getTargets().get(j).getCtNo())) {
                    onOffState = returnHomeInfo.getFunctionTargetCircuitResult().getTargets().get(j).getOnOff();
                    break;
                }
            }
            if (!onOffState.equals("1")) {
                continue;
            }
            // Without CT integrated values no circuit qualifies, so the list ends up empty.
            if (circuitMultiplicationLevelInformation == null) {
                continue;
            }
            MultiplicationLevelInformation mll = circuitMultiplicationLevelInformation.getMultiplicationLevelInformation().get(number);
            if (mll == null) {
                // A circuit with no levels gets a single "-" placeholder point. It then plots as
                // all zeros, counts as 0 in maxConsumption, and is skipped when updateGraph builds
                // the date range.
                mll = new MultiplicationLevelInformation();
                ElectricityMultiplicationLevelInformation emli = new ElectricityMultiplicationLevelInformation();
                emli.setConsumption("-");
                mll.setMaxValue(emli);
                List<ElectricityMultiplicationLevelInformation> emlis = new ArrayList();
                emlis.add(emli);
                mll.setValues(emlis);
            }

            PlaceConsumption placeConsumption = new PlaceConsumption();
            placeConsumption.setPlaceName(displayName);
            placeConsumption.setLevelInformation(mll);
            list.add(placeConsumption);
        }
        return list;
    }

    /*
     * showDataLayout : Viewの表示状態を設定
     * private function
     * */
    private void showDataLayout() {
        // Returns early when the fragment is detached or has no view, since the bound fields would
        // be unusable.
        FragmentActivity activity = getActivity();
        if (activity == null || getView() == null) {
            return;
        }
        AppLog.debug(TAG, "setDataExistLayout");

        // レイアウトを全て表示
        mNoSettingNoDataView.setVisibility(View.GONE);

        updateHomeImage();

        // メッセージの表示設定
        showStatusMessage();

        // The graph is hidden when there is nothing to plot or the data is skipped. Otherwise
        // labels are filled before the series so that label i matches series i.
        if (consumptionList == null || consumptionList.isEmpty() || skipData) {
            mGraphList.setVisibility(View.INVISIBLE);
        } else {
            fillGraphLabels();
            updateGraph();
            // スクロールしたい位置
            mGraphList.fullScroll(View.FOCUS_RIGHT);
        }
    }

    /**
     * A missing weekly schedule overrides every status with the server-error text.
     */
    private void showStatusMessage() {
        FragmentActivity activity = getActivity();
        if (activity == null || getView() == null) {
            return;
        }
        ReturnHomeInfo.ReturnStatus status = returnHomeInfo.getReturnStatus();
        boolean weekExists = returnHomeInfo.isWeekScheduleInfoExists();
        boolean rst = returnHomeInfo.isDisplayReturnScheduleTime();
        AppLog.debug(TAG, "setStatusMessage: " + status);
        if (!weekExists) {
            mStatusOtherContainer.setVisibility(View.VISIBLE);
            mOtherAlertTextView.setText(R.string.return_home_error_server_error);
            mStatusBeforeDetectContainer.setVisibility(View.INVISIBLE);
            mStatusAfterDetectContainer.setVisibility(View.INVISIBLE);
            return;
        }
        switch (status) {
            case NotReturnHome :
            case NoJudgePeriod :
                mStatusOtherContainer.setVisibility(View.GONE);
                mStatusBeforeDetectContainer.setVisibility(View.VISIBLE);
                mStatusAfterDetectContainer.setVisibility(View.INVISIBLE);

                // ラベル表示スケジュール開始時刻テキスト表示
                if (rst) {
                    mBeforeScheduleLabelView.setVisibility(View.VISIBLE);
                    mBeforeScheduleTextView.setVisibility(View.VISIBLE);
                    mBeforeScheduleTextView.setText(returnHomeInfo.getScheduleTimeString(activity));
                } else {
                    mBeforeScheduleLabelView.setVisibility(View.INVISIBLE);
                    mBeforeScheduleTextView.setVisibility(View.INVISIBLE);
                }
                // The alert text is hidden only in NoJudgePeriod; NotReturnHome shows it.
                mBeforeAlertTextView.setVisibility((status == ReturnHomeInfo.ReturnStatus.NoJudgePeriod) ? View.INVISIBLE : View.VISIBLE);
                break;

            case AtHome :
            case AlreadyAtHome:
                mStatusOtherContainer.setVisibility(View.GONE);
                mStatusBeforeDetectContainer.setVisibility(View.INVISIBLE);
                mStatusAfterDetectContainer.setVisibility(View.VISIBLE);
                // ラベル帰宅検知メッセージ
                mAfterDetectedMessageTextView.setText(returnHomeInfo.getStatusString(activity));
                // ラベル帰宅検知時刻
                mAfterDetectedTimeTextView.setText(returnHomeInfo.getDetectedTimeString(activity));

                // ラベル在宅状態テキスト
                DetectionStatus ds = returnHomeInfo.getDetectionStatus();
                // An id greater than 0 is treated as a string resource; 0 or less hides both the
                // label and the text.
                int idString = ds.getDetectionStatusStringId();

                if (idString > 0) {
                    mAfterDetectedStatusTextView.setText(idString);
                    mAfterDetectedStatusLabelView.setVisibility(View.VISIBLE);
                    mAfterDetectedStatusTextView.setVisibility(View.VISIBLE);
                } else {
                    mAfterDetectedStatusLabelView.setVisibility(View.INVISIBLE);
                    mAfterDetectedStatusTextView.setVisibility(View.INVISIBLE);
                }
                break;

            case NotCalculated :
                mStatusOtherContainer.setVisibility(View.VISIBLE);
                mOtherAlertTextView.setText(R.string.return_home_error_in_calculating);
                mStatusBeforeDetectContainer.setVisibility(View.INVISIBLE);
                mStatusAfterDetectContainer.setVisibility(View.INVISIBLE);
                break;

            // Any other status leaves the containers as they were, initially both invisible from
            // onCreateView.
            default:
                break;
        }
    }

    /*
     * showNoDataLayout : データなし時のレイアウトを表示
     * private function
     */
    private void showNoDataLayout() {
        AppLog.debug(TAG, "setDataNotExistLayout");
        mNoSettingNoDataView.setVisibility(View.VISIBLE);
    }

    /**
     * NotCalculated counts as not at home for the icon; any unlisted status leaves the current
     * image unchanged.
     */
    private void updateHomeImage() {
        ReturnHomeInfo.ReturnStatus status = returnHomeInfo.getReturnStatus();
        switch (status) {
            case NotReturnHome :
            case NoJudgePeriod :
            case NotCalculated :
                mHomeImageView.setImageResource(R.drawable.go_home_icon_off);
                break;
            case AtHome :
            case AlreadyAtHome :
                mHomeImageView.setImageResource(R.drawable.go_home_icon_on);
                break;
            default:
        }
    }

    /**
     * Highest per-circuit maximum, with "-" counted as 0. A fractional value is rounded up.
     * Returns 0 for an empty list.
     */
    private int maxConsumption() {
        // Reads each circuit's max value, not its series. For example, maxima "12.3", "-" and "8"
        // give 13.
        int maxConsumption = 0;
        for (int i = 0; i < consumptionList.size(); i++) {
            MultiplicationLevelInformation mll = ((PlaceConsumption) consumptionList.get(i)).getLevelInformation();
            String consumption = mll.getMaxValue().getConsumption();

            if (consumption.equals("-")) {
                consumption = "0";
            }

            if (maxConsumption < Math.ceil(Double.parseDouble(consumption))) {
                maxConsumption = (int) Math.ceil(Double.parseDouble(consumption));
            }

        }
        return maxConsumption;
    }

    private void computeMaxConsumption() {
        // Stores the result in the maxConsumption field that updateGraph reads for scaling.
        maxConsumption = maxConsumption();
    }

    private void fillGraphLabels() {
        // Names are cleared first so that a shorter new list leaves no stale labels; index i
        // matches the row of series i.
        mGraphList.clearPlaceNames();
        for (int i = 0; i < consumptionList.size(); i++) {
            String placeName = ((PlaceConsumption)consumptionList.get(i)).getPlaceName();
            mGraphList.putPlaceName(i, placeName);
        }
    }

    private void requestData() {
        AppLog.debug(TAG, "getData");
        // Sends {"GetFunctionTargetCircuitParams":{"functionCode":"atHome"}}. The reply comes back
        // through onResult.
        JSONObject json = new JSONObject();
        JSONObject sub = new JSONObject();
        try {
            sub.put("functionCode", "atHome");
            json.put("GetFunctionTargetCircuitParams", sub);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestApi(ApiRequest.REQUEST_RETURN_HOME_INFO, json);
    }

    private void redrawGraph() {
        mGraphList.repaint();
    }

    public void refreshView() {
        // Shows the no-data layout when the schedule list is empty, or when there are no circuit
        // series and no function target device is enabled. An empty list with an enabled device
        // still shows the data layout, with the graph hidden.
        if (((consumptionList == null || consumptionList.isEmpty()) && !returnHomeInfo.isFunctionTargetDeviceAnyEnabled())
                || returnHomeInfo.isEmptyScheduleList()) {
            screenId = "DISP_4710";
            showNoDataLayout();
        } else {
            screenId = "DISP_4710";
            showDataLayout();
        }
    }

    /**
     * Shows a progress dialog while the cache loads and reports its errors with this screen's id.
     */
    private IntegratedValueCache.Listener integratedValueListener = new IntegratedValueCache.Listener() {
        @Override
        public void onLoadStart() {
            showProgress(R.string.msg_loading);
        }

        @Override
        public void onLoadFinish() {
            dismissProgress();
        }

        @Override
        public void onError(ApiResult result) {
            HemsUtils.showErrorDialog(getActivity(), result, getScreenId());
        }

        @Override
        public void onSuccess(TwoMinIntegratedValue value) {
            // Each successful load replaces the previous reference and triggers the same
            // prepareData and refreshView sequence as onResult.
            integratedValuesRef = value.getIntegratedValues();
            if (prepareData()) {
                refreshView();
            }
        }
    };
}
