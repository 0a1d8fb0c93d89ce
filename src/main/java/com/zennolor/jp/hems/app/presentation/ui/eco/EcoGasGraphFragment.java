/*
 * Runs the gas usage screen. It requests hourly, daily and monthly gas totals with price flag "1",
 * and it redraws a WaterGraphLayout set to the gas screen key when an EcoGasGraphData arrives.
 * requestData is called from both onActivityCreated and attachParent and needs an existing view.
 * onCreateView adds an empty placeholder graph. onResult stores the data, and showGraph replaces
 * the placeholder; other results carrying an ApiResult raise an error dialog.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoGasGraphData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.eco.customview.WaterGraphLayout;

import app.util.DateUtils;

import app.util2.AppLog;
import app.util2.HemsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EcoGasGraphFragment extends BaseFragment {
    private static final String TAG = "EcoGasGraphFragment";
    /**
     * Holds the layout now in mGraphContainer, so that showGraph can remove it and the container
     * keeps a single graph.
     */
    protected ViewGroup graphView = null;
    @BindView(R.id.graphContainer)
    ViewGroup mGraphContainer;
    private Unbinder unbinder;
    /**
     * Holds the last gas data from onResult. While it is null, showGraph builds a layout with no
     * data.
     */
    protected EcoGasGraphData graphData = null;

    /**
     * Starts true and nothing here changes it, so each request sends "1" and every layout built
     * here is told a price exists.
     */
    private boolean hasPrice = true;

    /*===========================================================================
     * Constructor
     */
    public EcoGasGraphFragment() {
        super();
        layoutResId = R.layout.fr_eco_water_graph;
        screenId = "DISP_1290";
    }

    /**
     * newInstance
     *
     * @return EcoGasGraphFragment
     */
    public static EcoGasGraphFragment newInstance() {
        return new EcoGasGraphFragment();
    }

    /**
     * Data取得
     */
    private void requestData() {
        // A missing view means no request. When attachParent comes first, onActivityCreated, which
        // runs after onCreateView, sends the request instead.
        if (this.getView() == null) {
            return;
        }

        AppLog.info(TAG, "getData");

        // 月の経過日数
        final int days = DateUtils.daysSinceMonthStart();

        // 料金
        final String priceFlag = this.hasPrice ? "1" : "0";

        try {
            // リクエストパラメータ作成
            final JSONObject params = new JSONObject();

            // 時間帯集計値取得
            JSONObject hourParam = new JSONObject();
            // All three requests share one price flag. The ranges are 7 for hourly, days + 1 for
            // daily (a helper return of 4 gives 5) and 36 for monthly.
            hourParam.put("range", 7);    // 取得範囲
            hourParam.put("priceFlag", priceFlag);    // 料金フラグ
            params.put("GetHourGasValueParams", hourParam);

            // 日別集計値取得
            JSONObject dayParam = new JSONObject();
            dayParam.put("range", days + 1);    // 取得範囲
            dayParam.put("priceFlag", priceFlag);    // 料金フラグ
            params.put("GetDayGasValueParams", dayParam);

            // 月別集計値取得
            JSONObject monthParam = new JSONObject();
            monthParam.put("range", 36);    // 取得範囲
            monthParam.put("priceFlag", priceFlag);    // 料金フラグ
            params.put("GetMonthGasValueParams", monthParam);

            // APIリクエスト
            requestApi(ApiRequest.REQUEST_ECO_GAS, params);

        } catch (JSONException e) {
            // When building the parameters fails, only the stack trace is printed and no request
            // is sent.
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    /**
     * 画面表示(FragmentChange)されたときのイベント
     */
    @Override
    public boolean attachParent(TabFragment parent, BaseFragment child, Object args) {
        AppLog.info(TAG, "show");
        requestData();
        return super.attachParent(parent, child, args);
    }

    /*===========================================================================
     * ActivityLifecycle Method
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppLog.info(TAG, "onActivityCreated");

        super.onActivityCreated(savedInstanceState);

        requestData();
    }

    /**
     * Views must be bound before mGraphContainer is used. The placeholder gets the gas key, the
     * price setting and mode 0, but no data and no init.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.info(TAG, "onCreateView");

        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);

        // ViewGroup の初期化
        WaterGraphLayout waterGraphLayout = (WaterGraphLayout) View.inflate(getActivity(), R.layout.part_eco_graph, null);
        // グラフ画面ID設定
        waterGraphLayout.setGraphDispId(HemsUtils.ScreenKey.GAS);
        // 有料/無料判定
        waterGraphLayout.setHasPrice(hasPrice);
        // モード設定
        waterGraphLayout.switchMode(0);
        mGraphContainer.addView(waterGraphLayout);
        graphView = waterGraphLayout;

        return v;
    }

    /**
     * Unbinding after the base teardown sets mGraphContainer to null, so a late showGraph stops
     * early; unbinding twice throws.
     */
    @Override
    public void onDestroyView() {
        AppLog.info(TAG, "onDestroyView");

        super.onDestroyView();

        unbinder.unbind();
    }

    /*===========================================================================
     * Data Processing Method
     */

    /**
     * setData
     */
    private void showGraph() {

        // Returns early so that a result arriving after the view is destroyed does not touch a
        // container that is gone.
        if (this.mGraphContainer == null) {
            return;
        }

        AppLog.info(TAG, "setData");

        if (this.graphView != null) {
            this.mGraphContainer.removeView(this.graphView);
            this.graphView = null;
        }

        // ViewGroup の初期化
        WaterGraphLayout waterGraphLayout = (WaterGraphLayout) View.inflate(getActivity(), R.layout.part_eco_graph, null);
        // グラフ画面ID設定
        waterGraphLayout.setGraphDispId(HemsUtils.ScreenKey.GAS);
        // 有料/無料判定
        waterGraphLayout.setHasPrice(hasPrice);
        // モード設定
        waterGraphLayout.switchMode(0);
        // 取得したデータを画面に表示
        if (this.graphData != null) {
            waterGraphLayout.setDataInfo(this.graphData.getGasGraphData());
        }
        // Calls init after any data is set and before the layout is added to the container.
        waterGraphLayout.init(getActivity(), null);
        this.mGraphContainer.addView(waterGraphLayout);
        this.graphView = waterGraphLayout;
    }

    /*===========================================================================
     * Event Action
     */
    @Override
    public void onResult(Object arg, int what) {
        // Code 10000 with EcoGasGraphData stores it and redraws, while code 10000 with another
        // type does nothing here. Other codes carrying an ApiResult open an error dialog.
        // super.onResult always runs last.
        AppLog.info(TAG, "processingOnMainThread: arg=" + arg + ", what=" + what);

        if (what == 10000) {
            if (arg instanceof EcoGasGraphData) {
                graphData = (EcoGasGraphData) arg;
                showGraph();
            }
        } else if (arg instanceof ApiResult) {
            ApiResult result = (ApiResult) arg;
            HemsUtils.showErrorDialog(getActivity(), result, getScreenId());
        }

        super.onResult(arg, what);
    }
}
