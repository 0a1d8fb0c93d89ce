/*
 * Shows a weekly analysis report for a message handed over through the fragment arguments.
 * onActivityCreated unwraps the message, sets up the favorite footer and requests the report.
 * onResult turns the response into a WeeklyReportModel, and renderReport adds one detail view per
 * report to the container, chosen by the report's type. Each time-zone view records its
 * circle-graph bounds in timeZoneStates once it has been laid out; scroll events then use those
 * bounds to replay the graph's appear animation as it enters the viewport. Bound view fields are
 * valid only between onCreateView and onDestroyView.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenWeeklyReportData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.ObservableScrollView;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.SytefenFavoriteFooter;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.WeeklyRankingDetailLayout;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.WeeklyReportDetailTimeZoneLayout;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.WeeklyWorst3DetailLayout;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.model.SytefenMessageModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.parceler.Parcels;

import app.ui.appliance.CircuitSelectFragment;
import app.navigation.ActionLauncher;
import app.navigation.GuidePage;
import app.data.sytefen.WeeklyReport;
import app.data.sytefen.WeeklyReportModel;
import screen.ChildScreen;
import app.util2.AppLog;
import app.util2.HemsUtils;

/**
 * 分析レポート 週次の画面
 */
public class SytefenAnalysisReportWeeklyFragment
        extends BaseFragment
        implements WeeklyRankingDetailLayout.OnWeeklyRankingLinkClickListener,
        WeeklyWorst3DetailLayout.OnWeeklyWorst3LinkClickListener,
        WeeklyReportDetailTimeZoneLayout.OnClickLinkListener {
    private static final String TAG = SytefenAnalysisReportWeeklyFragment.class.getSimpleName();

    @BindView(R.id.my_hems_analysis_report_weekly_title_textview)
    TextView mTitleTextView;

    @BindView(R.id.my_hems_analysis_report_weekly_scrollview)
    ObservableScrollView mReportScrollView;

    @BindView(R.id.my_hems_analysis_report_weekly_container)
    LinearLayout mReportContainer;

    @BindView(R.id.my_hems_delivery_detail_favorite_footer)
    SytefenFavoriteFooter mFavoriteFooter;

    @BindView(R.id.my_hems_delivery_detail_favorite_footer_parts)
    RelativeLayout mFavoriteFooterPartsArea;

    /**
     * Stays -1 until a message is unwrapped; onFavoriteClicked ignores clicks while it is
     * negative.
     */
    private int messageId = -1;
    private SytefenMessageModel message;

    /**
     * Keyed by each time-zone detail view. An entry exists only after that view has been laid out,
     * and the map is cleared on every render, so scroll handling only touches measured views of
     * the current report.
     */
    private Map timeZoneStates = new HashMap<WeeklyReportDetailTimeZoneLayout, TimeZoneCircleState>();

    private Unbinder binding;

    public SytefenAnalysisReportWeeklyFragment() {
        // The same screen ID is later given to the favorite footer in onActivityCreated.
        layoutResId = R.layout.sytefen_analysis_report_fragment_weekly;
        screenId = "DISP_2110";
    }

    /**
     * 前画面からMyhemsMessageを受け取るためのファクトリメソッド
     *
     * @param message メッセージ
     * @return フラグメント
     */
    public static SytefenAnalysisReportWeeklyFragment newInstance(SytefenMessageModel message) {
        SytefenAnalysisReportWeeklyFragment fragment = new SytefenAnalysisReportWeeklyFragment();

        Bundle args = new Bundle();
        // The message is wrapped with Parceler so it can travel in the arguments bundle;
        // onActivityCreated unwraps it under the same "message" key.
        args.putParcelable("message", Parcels.wrap(message));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onReload() {
        super.onReload();
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // bundle は newInstance() で保持したデータ
        if (getArguments() != null) {
            message = Parcels.unwrap(getArguments().getParcelable("message"));
        }
        // Without a message the footer is not set up and no request is sent, so the screen stays
        // empty and messageId keeps -1, which disables favorite toggling.
        if (message == null) {
            AppLog.warn(TAG, "SytefenMessage must not be null.");
            return;
        }

        messageId = message.getId();

        //初回リクエスト処理
        mFavoriteFooter.setScreenID("DISP_2110");
        mFavoriteFooter.setFavorite(message.isFavorite());
        requestReport();
    }

    //親側へのコールバック
    @OnClick(R.id.layout_climbs_back)
    public void onClickLeftArrowButton() {
        // The close is reported only when a parent is attached; otherwise the back tap does
        // nothing.
        if (parentFragment != null) {
            parentFragment.onChildClosed(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppLog.debug(TAG, "onCreateView");

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must run before any of the bound fields below are used; the returned Unbinder is kept
        // for onDestroyView.
        binding = ButterKnife.bind(this, view);

        //タイトルテキストを調整
        mTitleTextView.setText(R.string.sytefen_analysis_report_label);

        // スクロールしたときにグラフの表示切替えを行うのでイベントを登録
        mReportScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Only the vertical positions, t and oldt, are used by the visibility logic.
        mReportScrollView.setOnScrollChangeListener((l, t, oldl, oldt) -> onScrollChanged(l, t, oldl, oldt));

        //お気に入り処理
        setupFavoriteFooter();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. Posted layout callbacks that run later guard with getView()
        // before touching them.
        binding.unbind();
    }

    /**
     * レポート情報取得API呼出
     *
     */
    private void requestReport() {
        try {
            // The request carries an empty JSON body; its outcome comes back through onResult.
            JSONObject obj = new JSONObject();
            requestApi(ApiRequest.REQUEST_SYTEFEN_GET_ANALYSIS_REPORT, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(Object data, int requestId) {

        // 10000: レポート取得結果、10001: 通信エラー
        switch (requestId) {
            case 10000:
                // Responses of any other type are ignored and the current content is left as it
                // is.
                if (data != null && data instanceof SytefenWeeklyReportData) {
                    WeeklyReportModel report = WeeklyReportModel.create((SytefenWeeklyReportData) data);
                    renderReport(report);
                }
                break;
            case 10001:
                // The error case expects an ApiResult to pass to the error dialog.
                ApiResult result = (ApiResult) data;
                HemsUtils.showErrorDialog(getActivity(), result, getScreenId());
                break;
        }

        // The base handling runs after either case, including for request IDs not handled here.
        super.onResult(data, requestId);
    }

    /**
     * レポートを画面に構築する
     *
     * @param reportModel レポート情報
     */
    private void renderReport(WeeklyReportModel reportModel) {
        // Both the views and their scroll states are reset, so a second render neither duplicates
        // views nor keeps states for views that are no longer shown.
        mReportContainer.removeAllViews();
        timeZoneStates.clear();

        for (WeeklyReport report : reportModel.getReports()) {
            // Each report has its own try block, so an exception while building one view drops
            // only that report and the rest still render.
            try {
                FragmentActivity context = getActivity();
                View reportDetailView = null;

                // Types not listed leave reportDetailView null, so those reports are skipped.
                switch (report.getType()) {
                    case TimeZone: {
                        WeeklyReportDetailTimeZoneLayout reportView = new WeeklyReportDetailTimeZoneLayout(context);
                        reportView.setReport(report);
                        reportView.setOnClickLinkListener(this);
                        // Graph部分の表示位置を取得するためにレイアウト後に処理している
                        reportView.post(() -> onTimeZoneLaidOut(reportView));
                        reportDetailView = reportView;
                        break;
                    }
                    case Sevendays: {
                        WeeklyWorst3DetailLayout reportView = new WeeklyWorst3DetailLayout(context);
                        reportView.setReport(report);
                        reportView.setOnClickLinkListener(this);
                        reportDetailView = reportView;
                        break;
                    }
                    case SimilarHouse:
                    case Airconditioning:
                    case Refrigerator: {
                        // ランキングのレイアウト
                        WeeklyRankingDetailLayout reportView = new WeeklyRankingDetailLayout(context);
                        reportView.setReport(report);
                        reportView.setOnClickLinkListener(this);
                        reportDetailView = reportView;
                        break;
                    }
                }
                if (reportDetailView != null) {
                    mReportContainer.addView(reportDetailView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 時間帯別グラフの位置取得
     *
     * @param reportView グラフ詳細View
     */
    private void onTimeZoneLaidOut(WeeklyReportDetailTimeZoneLayout reportView) {
        if (getView() == null) {
            return;
        }
        // The view's graph offsets are shifted by the container's top so they match the scroll
        // position t. For example, a container top of 120 and a graph top of 400 give circleTop
        // 520.
        int circleTop = mReportContainer.getTop() + reportView.getCircleGraphTop();
        int circleBottom = mReportContainer.getTop() + reportView.getCircleGraphBottom();
        AppLog.debug(TAG, "TimeZone: top=" + circleTop + ", bottom=" + circleBottom);
        // 各画面の状態を保持
        timeZoneStates.put(reportView, new TimeZoneCircleState(circleTop, circleBottom));
        // Called as an unscrolled, downward pass, so a graph already inside the first screen
        // animates at once. For example, with a scroll view height of 800, a circleTop of 520 is
        // below 800 and the graph appears.
        updateCircleGraphVisibility(0, 0);
    }

    @Override
    public void onLinkClick(WeeklyReport report) {
        AppLog.debug(TAG, "onClickWorst3RankingLink: " + report);
        // Both the worst-3 link and the peak time-zone link open the same EcoGraph guide page.
        ActionLauncher.launch(GuidePage.EcoGraph, parentCallback);
    }

    @Override
    public void onClickRankingLink(WeeklyReport report) {
        AppLog.debug(TAG, "onClickRankingLink: " + report);
        // Unranked reports open a guide page: SimilarHouse opens EcoRanking, and Refrigerator or
        // Airconditioning opens EcoHistoryElectricity. Ranked Refrigerator or Airconditioning
        // reports open circuit selection, and a ranked SimilarHouse report does nothing.
        if (!report.isRanked()) {
            switch (report.getType()) {
                case SimilarHouse: {
                    // 類似世帯比較なら類似世帯との比較へリンク
                    ActionLauncher.launch(GuidePage.EcoRanking, parentCallback);
                    break;
                }
                case Refrigerator:
                case Airconditioning: {
                    ActionLauncher.launch(GuidePage.EcoHistoryElectricity, parentCallback);
                    break;
                }
                default: {
                    break;
                }
            }
        } else {
            switch (report.getType()) {
                case Refrigerator:
                case Airconditioning: {
                    // The class's toString is used as the navigation tag.
                    navigate(new CircuitSelectFragment(), this, null, CircuitSelectFragment.class.toString());
                    break;
                }
                default: {
                    break;
                }

            }
        }
    }

    @Override
    public void onLinkClicked(WeeklyReport report) {
        AppLog.debug(TAG, "onClickPeakZone: " + report);
        ActionLauncher.launch(GuidePage.EcoGraph, parentCallback);
    }

    private void onScrollChanged(int l, int t, int oldl, int oldt) {
        // スクロールするとグラフの表示・非表示を切り替える
        updateCircleGraphVisibility(t, oldt);
    }

    /**
     * グラフの表示・非表示を切り替える処理
     *
     * @param t    スクロールしている位置
     * @param oldt 前回の位置
     */
    private void updateCircleGraphVisibility(int t, int oldt) {
        // 画面が違う時は呼ばれていたら何もしない
        if (getView() == null) {
            return;
        }
        int height = mReportScrollView.getHeight();
        // The bottom edge of the viewport in content coordinates; for example, t 300 and height
        // 800 give 1100.
        int visibleRect = t + height;

        // An unchanged position counts as scrolling down, which lets the initial call with 0, 0
        // use the downward rules.
        boolean scrollDown = t >= oldt;

        if (scrollDown) {
            // 下がスクロールした時の処理
            for (WeeklyReportDetailTimeZoneLayout key : (Set<WeeklyReportDetailTimeZoneLayout>) timeZoneStates.keySet()) {
                TimeZoneCircleState state = (TimeZoneCircleState) timeZoneStates.get(key);
                if (state == null) {
                    continue;
                }
                int top = state.circleTop;
                int bottom = state.circleBottom;

                // When scrolling down, a graph appears once its top passes the viewport bottom,
                // unless it has already left through the top. With visibleRect 1100, a top of 1000
                // appears, while a graph whose bottom is below t is marked as gone to the top.
                if (!state.disappearedToTop && !state.visible && top < visibleRect) {
                    AppLog.debug(TAG, "onScrollChanged: appear from bottom: circleTop=" + top);
                    state.visible = true;
                    state.disappearedToBottom = false;
                    key.animateAppearCircleGraph();
                } else if (state.visible && bottom < t) {
                    AppLog.debug(TAG, "onScrollChanged: disappear to top: circleBottom=" + bottom);
                    state.visible = false;
                    state.disappearedToTop = true;
                }
            }
        } else {

            // 上がスクロールした時の処理(TimeZoneのみ)
            for (WeeklyReportDetailTimeZoneLayout key : (Set<WeeklyReportDetailTimeZoneLayout>) timeZoneStates.keySet()) {
                TimeZoneCircleState state = (TimeZoneCircleState) timeZoneStates.get(key);
                if (state == null) {
                    continue;
                }
                int top = state.circleTop;
                int bottom = state.circleBottom;
                boolean visibleBefore = state.visible;

                // When scrolling up, a visible graph whose top has moved to or below the viewport
                // bottom is marked as gone to the bottom.
                if (visibleBefore && top >= visibleRect) {
                    AppLog.debug(TAG, "onScrollChanged: disappear to bottom: circleTop=" + top);
                    state.visible = false;
                    state.disappearedToBottom = true;
                } else if (!state.disappearedToBottom && !visibleBefore && bottom >= t && top < visibleRect) {
                    AppLog.debug(TAG, "onScrollChanged: appear from top: circleBottom" + bottom);
                    state.visible = true;
                    state.disappearedToTop = false;
                    key.animateAppearCircleGraph();
                }
            }
        }
    }

    @Override
    public void onChildClosed(ChildScreen screen) {
        // The closed child's class name is passed up so the parent can identify which screen
        // closed.
        dispatchToParent(screen.getClass().toString());
    }

    @Override
    public boolean attachParent(TabFragment parent, BaseFragment manager, Object screenID) {
        return super.attachParent(parent, manager, screenID);
    }

    /**
     * 各画面の表示・非表示状態を保持するデータ
     */
    class TimeZoneCircleState {
        // 画面の位置
        public int circleTop;
        public int circleBottom;

        // 表示しているとき
        public boolean visible = false;
        // 上に切れたとき
        public boolean disappearedToTop = false;
        // 下に切れたとき
        public boolean disappearedToBottom = false;

        /**
         * Bounds are in content coordinates, and every flag starts false, so the graph counts as
         * not yet shown.
         */
        public TimeZoneCircleState(int top, int bottom) {
            // 表示位置を設定
            circleTop = top;
            circleBottom = bottom;
        }
    }

    //region お気に入り選択処理

    private void setupFavoriteFooter() {
        // The footer receives the parts area it uses for its favorite controls.
        mFavoriteFooter.setFavoriteArea(mFavoriteFooterPartsArea);
        mFavoriteFooter.setOnClickListener(() -> onFavoriteClicked());
    }

    private void onFavoriteClicked() {
        if (messageId < 0) return;
        // The footer's current state decides the direction: a favorite is removed, anything else
        // is added.
        if (mFavoriteFooter.isFavorite()) {
            removeFavorite(messageId);
        } else {
            addFavorite(messageId);
        }
    }

    private void addFavorite(int messageId) {
        // The progress indicator stays up until the footer's completion callback dismisses it.
        showProgress(R.string.progress_saving);
        mFavoriteFooter.addFavorite(messageId, () -> reloadAfterFavoriteAdded());
    }

    private void reloadAfterFavoriteAdded() {
        // Only dismisses the progress; the report is not requested again.
        dismissProgress();
    }

    private void removeFavorite(int messageId) {
        showProgress(R.string.progress_saving);
        mFavoriteFooter.removeFavorite(messageId, () -> reloadAfterFavoriteRemoved());
    }

    private void reloadAfterFavoriteRemoved() {
        dismissProgress();
    }

    //endregion

}
