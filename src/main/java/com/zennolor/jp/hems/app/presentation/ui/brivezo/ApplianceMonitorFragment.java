/*
 * Requests appliance monitor data once the activity exists, receives it in onResult, and turns it
 * into graphs for the ecocute and refrigerator circuit lists of ApplianceMonitorData. renderData
 * builds one consumption series per CT number over a shared 48-hour window and finds a common
 * peak. It hands the same map, scale and window to both graph adapters, then rebuilds the two
 * circuit areas from the adapters' cached views. The adapters are created in onActivityCreated
 * before the request is sent, and the view fields are bound in onCreateView and cleared in
 * onDestroyView. When both adapters come out empty, a no-circuit message replaces the scroll area.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import app.brivezo.CircuitConsumption;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ApplianceMonitorCircuit;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ApplianceMonitorData;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ElectricityMultiplicationLevelInformation;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BaseColumnGraph;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.adapter.ApplianceMonitoringGraphAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.util.DateUtils;
import app.util2.AppLog;
import app.util2.HemsUtils;

import screen.ChildScreen;

/**
 * 機器の稼働モニタフラグメント.
 */
public class ApplianceMonitorFragment extends BaseFragment {

    private static final String TAG = ApplianceMonitorFragment.class.getSimpleName();

    @BindView(R.id.root_view_title_label)
    /** 画面タイトル. */
    TextView frameTitleTextView;

    @BindView(R.id.appliance_monitoring_data_frame)
    /** データエリア全体のView. */
    View dataContainer;

    @BindView(R.id.appliance_monitoring_no_circuit_description)
    /** 回路なしメッセージのView. */
    RelativeLayout noCircuitDescriptionRayout;

    @BindView(R.id.appliance_monitoring_ecocute_container)
    /** エコキュートコンテナView. */
    LinearLayout ecocuteContainer;

    @BindView(R.id.appliance_monitoring_ecocute_circuit_container)
    /** エコキュート回路コンテナView. */
    LinearLayout circuitItemContainerEcocute;

    @BindView(R.id.appliance_monitoring_refrigerator_container)
    /** 冷蔵庫コンテナView. */
    LinearLayout refrigeratorContainer;

    @BindView(R.id.appliance_monitoring_refrigerator_circuit_container)
    /** 冷蔵庫回路コンテナView. */
    LinearLayout circuitItemContainerRefrigerator;

    @BindView(R.id.monitor_content_area)
    /** コンテンツエリアのScrollView. */
    ScrollView contentArea;


    /**
     * Returned by ButterKnife.bind in onCreateView; calling unbind on it in onDestroyView sets
     * every bound view field back to null, which renderData checks for.
     */
    private Unbinder unbinder;

    /**
     * デフォルトコンストラクタ.
     */
    public ApplianceMonitorFragment() {
        // renderData assigns this same screen id on both of its outcomes, and the error dialog in
        // onResult is given getScreenId().
        this.layoutResId = R.layout.fragment_appliance_monitor;
        this.screenId = "DISP_4510";
    }

    /**
     * Last result accepted by onResult; renderData and findDataByCtNo both read it, and
     * calculateData is run on it again at every render.
     */
    private ApplianceMonitorData monitorData;
    /**
     * Created in onActivityCreated; renderData uses both adapters without a null check, so a
     * result must not be rendered before they exist.
     */
    private ApplianceMonitoringGraphAdapter ecocuteAdapter;
    private ApplianceMonitoringGraphAdapter refrigeratorAdapter;

    /**
     * 新規インスタンスを返す。
     * @return ApplianceMonitorFragment
     */
    public static ApplianceMonitorFragment newInstance() {
        return new ApplianceMonitorFragment();
    }
    /**
     * Recomputes the whole display from monitorData. It returns without change when there is no
     * data or when the circuit containers are unbound. Each call clears and refills both circuit
     * areas, so rendering again with new data does not stack old rows.
     */
    private void renderData() {
        if (monitorData == null) {
            return;
        }
        if (circuitItemContainerEcocute == null) {
            return;
        }
        if (circuitItemContainerRefrigerator == null) {
            return;
        }

        AppLog.debug(TAG, "setData: data=" + monitorData);
        monitorData.calculateData();

        // 回路の消費電力データを取得
        Map<String, double[]> consumption = new HashMap<>();
        // startTime stays null until one circuit with data yields a parsable last time. That first
        // circuit fixes the window and the slot count for every later circuit of both groups.
        Date startTime = null;
        Date endTime = null;
        int itemCount = 0;

        {
            // エコキュート
            List<ApplianceMonitorCircuit> circuitList = monitorData.getEcocuteCircuitList();
            // Circuits whose CT number yields no data are skipped here, but they remain in the
            // circuit list later handed to the adapter.
            for (ApplianceMonitorCircuit circuit : circuitList) {
                CircuitConsumption cd = this.findDataByCtNo(circuit.getCtNo());
                if (cd == null) {
                    continue;
                }

                if (startTime == null) {

                    // 最後のデータから2日分表示する
                    List<ElectricityMultiplicationLevelInformation> values = cd.getLevelInfo().getValues();
                    // The circuit's data must have at least one value. A circuit without data or
                    // without a parsable last time is skipped. The last value sets the end of the window.
                    endTime = DateUtils.parseIsoOrNull(values.get(values.size() -1).getTime());
                    // startTime stays null after this skip, so the next circuit with data gets to
                    // set the window instead.
                    if (endTime == null) {
                        continue;
                    }

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(endTime);
                    // The window is the 48 hours ending at the time of the circuit's last value.
                    calendar.add(Calendar.HOUR_OF_DAY, -48);
                    // Worked example: 48 hours is 172,800,000 ms. Divided by 1,800,000 ms (30
                    // minutes) that gives 96 steps, plus one slot so both ends are counted, so
                    // itemCount is 97.
                    startTime = calendar.getTime();

                    // 30分単位の件数
                    itemCount = (int)((endTime.getTime() - startTime.getTime()) / 1800000L) + 1;
                }

                // Every circuit is built over the same itemCount slots and the same window, so all
                // series line up slot for slot. The final true argument is passed to
                // buildConsumptionList as is.
                double[] series =
                        cd.buildConsumptionList(itemCount, startTime, endTime, true);

                // 縮小
                double widthInPixel = 2.0;
                // The 97-slot series goes through resampleCurve with a width of 2.0 and no third
                // argument. Only the reduced array is stored and used for the peak below.
                double[] values =
                        BaseColumnGraph.resampleCurve(series, widthInPixel, null);
                consumption.put(circuit.getCtNo(), values);
            }
        }

        {
            // 冷蔵庫
            List<ApplianceMonitorCircuit> circuitList = monitorData.getRefrigeratorCircuitList();
            for (ApplianceMonitorCircuit circuit : circuitList) {
                CircuitConsumption cd = this.findDataByCtNo(circuit.getCtNo());
                if (cd == null) {
                    continue;
                }

                // Reached only when no ecocute circuit set the window, so refrigerator data then
                // decides it by the same rule.
                if (startTime == null) {

                    // 最後のデータから2日分表示する
                    List<ElectricityMultiplicationLevelInformation> values = cd.getLevelInfo().getValues();
                    endTime = DateUtils.parseIsoOrNull(values.get(values.size() -1).getTime());
                    if (endTime == null) {
                        continue;
                    }

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(endTime);
                    calendar.add(Calendar.HOUR_OF_DAY, -48);
                    startTime = calendar.getTime();

                    // 30分単位の件数
                    itemCount = (int)((endTime.getTime() - startTime.getTime()) / 1800000L) + 1;
                }

                double[] series =
                        cd.buildConsumptionList(itemCount, startTime, endTime, true);

                // 縮小
                double widthInPixel = 2.0;
                double[] values =
                        BaseColumnGraph.resampleCurve(series, widthInPixel, null);

                // This loop writes into the same map as the ecocute loop, keyed by CT number, so a
                // CT number present in both lists keeps the refrigerator series.
                consumption.put(circuit.getCtNo(), values);
            }
        }

        // 全回路の最大値
        double maxValue = 0.0;
        // maxValue starts at 0.0 and negative values never lower it, so with no series at all the
        // scale passed on is 0.0.
        for (double[] values : consumption.values()) {
            for (double d : values) {
                maxValue = Math.max(d, maxValue);
            }
        }

        // グラフのスケール
        maxValue *= 1.1;

        // Example: a peak of 2.0 across all circuits becomes a scale of 2.2, and both adapters
        // receive that same value.
        AppLog.debug(TAG, "setData: maxValue=" + maxValue + ", startTime=" + startTime + ", endTime=" + endTime);

        // Each adapter gets its own circuit list but the full shared map. startTime and endTime
        // are still null here when no circuit had usable data.
        ecocuteAdapter.updateData(
                monitorData.getEcocuteCircuitList(),
                consumption,
                maxValue,
                startTime,
                endTime
        );

        refrigeratorAdapter.updateData(
                monitorData.getRefrigeratorCircuitList(),
                consumption,
                maxValue,
                startTime,
                endTime
        );

        // 前のが残っている場合に消す
        this.circuitItemContainerEcocute.removeAllViews();
        // Clearing both areas before adding keeps repeated renders from appending duplicate rows;
        // in the empty case the areas simply stay cleared.
        this.circuitItemContainerRefrigerator.removeAllViews();

        AppLog.debug(TAG, "setData: ecoCute="
                + ecocuteAdapter.getCount() + ", refrigerator=" + refrigeratorAdapter.getCount());

        // The adapter counts, not the raw circuit lists, decide between the message and the
        // graphs.
        if (ecocuteAdapter.getCount() == 0 && refrigeratorAdapter.getCount() == 0) {
            // エコキュート・冷蔵庫 2つともに１つもない場合
            this.screenId = "DISP_4510";
            this.noCircuitDescriptionRayout.setVisibility(View.VISIBLE);
            this.contentArea.setVisibility(View.GONE);
        } else {
            this.screenId = "DISP_4510";
            this.noCircuitDescriptionRayout.setVisibility(View.GONE);
            this.contentArea.setVisibility(View.VISIBLE);

            // Each section is hidden on its own when its adapter is empty, so one group can show
            // while the other is gone.
            this.addCircuitViews(ecocuteAdapter, ecocuteContainer, circuitItemContainerEcocute);
            this.addCircuitViews(refrigeratorAdapter, refrigeratorContainer, circuitItemContainerRefrigerator);
        }
    }
    /**
     * Shows or hides the section container by the adapter count, then appends one row per adapter
     * position into circuitArea. Each row is full width and sized to its content, and
     * getCachedView receives circuitArea as the parent.
     */
    private void addCircuitViews(ApplianceMonitoringGraphAdapter adapter, View container, LinearLayout circuitArea) {
        int itemCount = adapter.getCount();
        container.setVisibility(itemCount > 0 ? View.VISIBLE : View.GONE);

        for (int i = 0; i < itemCount; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            View itemView = adapter.getCachedView(i, circuitArea);
            circuitArea.addView(itemView, params);
        }
    }

    /**
     * Dispatches by what: 10000 carries the monitor data, 10001 an ApiResult for an error dialog,
     * and other codes do nothing here. super.onResult runs after each code, but not when the view
     * is already gone, because the method returns first.
     */
    @Override
    public void onResult(Object arg, int what) {
        AppLog.debug(TAG, "processingOnMainThread: what=" + what + ", arg=" + arg);

        // ステート。
        final View view = this.getView();
        if (view == null) {
            return;
        }

        switch (what) {
            case 10000:
                // 稼働モニタデータの取得結果。
                if (arg != null) {
                    // A null result, or one that is not ApplianceMonitorData, leaves the earlier
                    // data and display as they were.
                    if (arg instanceof ApplianceMonitorData) {
                        this.monitorData = (ApplianceMonitorData)arg;
                        this.renderData();
                    } else {
                        AppLog.debug(TAG, "invalid result data.");
                    }

                }
                break;
            case 10001:
                // エラーメッセージの表示。
                ApiResult result = (ApiResult) arg;
                // arg is cast without a type check, so code 10001 has to carry an ApiResult.
                HemsUtils.showErrorDialog(this.getActivity(), result, getScreenId());
                break;
            default:
                break;
        }

        super.onResult(arg, what);
    }


    @Override
    public void onChildClosed(ChildScreen childScreen) {
        // After a child screen closes, this looks up the TabFragment in the drawer container and
        // asks it to show the fragment keyed by the child's class string. Nothing happens when
        // that fragment is not found.
        TabFragment f = (TabFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
        if(f != null){
            f.showFragmentWithStack(childScreen.getClass().toString());
        }
    }

    @Override
    public int getLayoutResId() {

        return 0;
    }

    @Override
    public boolean attachParent(TabFragment parent, BaseFragment frame, Object payload) {
        return super.attachParent(parent, frame, payload);
    }

    /**
     * 指定したCTNoに対して、データの取得を行う.
     *
     * @param ctNo CTNo
     * @return データ（存在しない場合はnull）
     */
    public CircuitConsumption findDataByCtNo(String ctNo) {
        // Returns null without a lookup when no data has arrived yet or when ctNo is null or
        // empty.
        if (this.monitorData != null) {
            if (ctNo != null && !ctNo.isEmpty()) {
                return this.monitorData.getDataByCtNo(ctNo);
            }
        }

        return null;
    }


    /**
     * api通信を行う。
     */
    public void requestMonitorData() {
        // The request carries an empty JSON query. Any exception thrown while sending is only
        // printed, so the screen then stays without data.
        try {

            JSONObject query = new JSONObject();

            this.requestApi(ApiRequest.REQUEST_APPLIANCE_MONITOR, query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both adapters exist before the request goes out, which renderData depends on.
        ecocuteAdapter = new ApplianceMonitoringGraphAdapter(this.getActivity());
        refrigeratorAdapter = new ApplianceMonitoringGraphAdapter(this.getActivity());

        this.requestMonitorData();
    }

    /**
     * 左ボタン押下.
     */
    @OnClick(R.id.root_view_title_left_btn_frame)
    public void onClickLeftArrowButton() {
        AppLog.debug(TAG, "onClickLeftArrowButton");
        this.onBackPressed();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields on the view returned by the base class and keeps the Unbinder for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        this.frameTitleTextView.setText(R.string.appliance_monitoring_title);

        return view;
    }

    @Override
    public void onDestroyView() {
        AppLog.debug(TAG, "onDestroyView");
        // Unbinding nulls the bound views, and a second unbind on the same binding throws, so this
        // must run once per created view.
        unbinder.unbind();
        super.onDestroyView();
    }
}
