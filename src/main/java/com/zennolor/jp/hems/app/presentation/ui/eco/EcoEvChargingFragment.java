/*
 * Runs the EV charging screen. It sends one combined request for hourly, daily and monthly totals
 * plus EV monthly totals, then redraws a graph layout when the matching data comes back.
 * requestData is called from both onActivityCreated and attachParent, and it does nothing until
 * the fragment has a view. onCreateView binds the views and puts an empty graph in the container.
 * onResult stores an EcoEvChargingGraphData, and showGraph then swaps the placeholder for a new
 * layout filled with it; other results carrying an ApiResult open an error dialog.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoEvChargingGraphData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.eco.customview.EcoEvChargingGraphLayout;

import app.util.DateUtils;

import app.util2.AppLog;
import app.util2.HemsUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcoEvChargingFragment extends BaseFragment {
    private static final String TAG = "EcoEvChargingFragment";
    /**
     * Holds the layout currently inside mGraphContainer, so that showGraph can remove it before
     * adding the replacement and the container keeps a single graph.
     */
    protected ViewGroup graphView = null;
    @BindView(R.id.frameTitleTextView)
    TextView frameTitleTextView;
    @BindView(R.id.graphContainer)
    ViewGroup mGraphContainer;
    private Unbinder unbinder;
    /**
     * Holds the last data delivered through onResult. It stays null until the first such result,
     * and a null value makes showGraph draw the layout without data.
     */
    protected EcoEvChargingGraphData graphData = null;

    private boolean hasPrice = false;

    /*===========================================================================
     * Constructor
     */
    public EcoEvChargingFragment() {
        super();
        layoutResId = R.layout.fr_eco_ev_charging;
        screenId = "DISP_1320";
    }

    /**
     * newInstance
     *
     * @return EcoEvChargingFragment
     */
    public static EcoEvChargingFragment newInstance() {
        return new EcoEvChargingFragment();
    }

    /**
     * Data取得
     */
    private void requestData() {
        // With no view there is nothing to fill, so no request is sent. If attachParent runs
        // before the view exists, onActivityCreated, which Android calls after onCreateView, still
        // issues the request.
        if (this.getView() == null) {
            return;
        }

        AppLog.info(TAG, "getData");

        // 月の経過日数
        final int days = DateUtils.daysSinceMonthStart();

        try {
            // One targets array holding a single entry is shared by the hour, day and month
            // parameter objects. Anonymous subclasses fill these objects in instance initializers,
            // and a JSONException thrown by put inside them reaches the catch below.
            final JSONArray targets = new JSONArray() {{
                put("ct58");
            }};

            // リクエストパラメータ作成
            final JSONObject params = new JSONObject() {{
                // 時間帯集計値取得
                put("GetHourIntegratedValueParams", new JSONObject() {{
                    put("targets", targets);    // 集計対象
                    // The ranges are 7 for the hourly request, days + 1 for the daily one, 36 for
                    // the monthly one and 3 for the EV monthly one. The EV request carries neither
                    // targets nor a price flag.
                    put("range", 7);    // 取得範囲
                    put("priceFlag", "0");    // 料金フラグ
                }});
                // 日別集計値取得
                put("GetDayIntegratedValueParams", new JSONObject() {{
                    put("targets", targets);    // 集計対象
                    // Adding one keeps the range at one more than the helper's return: 0 gives 1,
                    // and 4 gives 5.
                    put("range", days + 1);    // 取得範囲
                    put("priceFlag", "0");    // 料金フラグ
                }});
                // 月間集計値取得
                put("GetMonthIntegratedValueParams", new JSONObject() {{
                    put("targets", targets);    // 集計対象
                    put("range", 36);    // 取得範囲
                    put("priceFlag", "0");    // 料金フラグ
                }});
                // EV月別集計値取得
                put("GetEvMonthIntegratedValueParams", new JSONObject() {{
                    put("range", 3);    // 取得範囲
                }});
            }};

            // APIリクエスト
            requestApi(ApiRequest.REQUEST_ECO_EV_CHARGING, params);

        } catch (JSONException e) {
            // When building the parameters fails, the stack trace is printed and no request is
            // sent, so the graph keeps whatever it showed before.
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
     * Binding has to happen before frameTitleTextView or mGraphContainer is used, or both would be
     * null. The placeholder graph gets neither data nor an init call, unlike the one showGraph
     * builds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.info(TAG, "onCreateView");

        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);

        // ヘッダタイトルの設定
        frameTitleTextView.setText(R.string.frame_title_eco_ev_charge_rate);

        // ViewGroup の初期化
        EcoEvChargingGraphLayout glLayout = (EcoEvChargingGraphLayout) View.inflate(getActivity(), R.layout.part_eco_ev_charging_graph, null);
        // 有料/無料判定
        glLayout.setHasPrice(hasPrice);
        // モード設定
        glLayout.switchMode(0);
        mGraphContainer.addView(glLayout);
        graphView = glLayout;

        return v;
    }

    /**
     * Unbinding runs after the base teardown and sets mGraphContainer to null, which makes a late
     * showGraph return early. A second unbind throws IllegalStateException.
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

        // Returns early so that a result arriving after onDestroyView does not touch a container
        // that is gone.
        if (this.mGraphContainer == null) {
            return;
        }

        AppLog.info(TAG, "setData");

        if (this.graphView != null) {
            this.mGraphContainer.removeView(this.graphView);
            this.graphView = null;
        }

        EcoEvChargingGraphLayout glLayout = (EcoEvChargingGraphLayout) View.inflate(getActivity(), R.layout.part_eco_ev_charging_graph, null);
        // 有料/無料判定
        glLayout.setHasPrice(hasPrice);
        // モード設定
        glLayout.switchMode(0);
        // 取得したデータを画面に表示
        if (this.graphData != null) {
            glLayout.setDataInfo(this.graphData.getGraphData());
        }
        // Calls init after setDataInfo and before the layout joins the container. When graphData
        // is null, init runs on a layout that was given no data.
        glLayout.init(getActivity(), null);
        this.mGraphContainer.addView(glLayout);
        this.graphView = glLayout;
    }

    /*===========================================================================
     * Event Action
     */
    @Override
    public void onResult(Object arg, int what) {
        // Result code 10000 paired with an EcoEvChargingGraphData stores the data and redraws; a
        // 10000 with any other type is ignored here. Other codes carrying an ApiResult show an
        // error dialog tagged with this screen's id. The base handler runs last in every case.
        AppLog.info(TAG, "processingOnMainThread: arg=" + arg + ", what=" + what);

        if (what == 10000) {
            if (arg instanceof EcoEvChargingGraphData) {
                graphData = (EcoEvChargingGraphData) arg;
                showGraph();
            }
        } else if (arg instanceof ApiResult) {
            ApiResult result = (ApiResult) arg;
            HemsUtils.showErrorDialog(getActivity(), result, getScreenId());
        }

        super.onResult(arg, what);
    }

    /**
     * The binding class wires this to the btnUp view; it leaves the screen through onBackPressed.
     */
    @OnClick(R.id.btnUp)
    public void onClickLeftArrowButton() {
        AppLog.info(TAG, "onClickLeftArrowButton");
        onBackPressed();
    }
}
