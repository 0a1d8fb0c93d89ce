/*
 * Runs the home tab: a header pager of energy and air-quality pages, a weather line, a kind-filter
 * spinner and a sticky-header timeline of notices that loads more rows as the user scrolls.
 * Timeline and home-information requests go out through requestApi, and onResult merges or
 * replaces the per-kind TimelineData kept in timelineByKind, then redraws the list while trying to
 * keep the scroll position. FunctionLevelManager listeners decide which spinner labels exist,
 * whether home information is fetched and whether an unsupported-AiSEG dialog or screen appears.
 * Push data reaching onDataChanged can reload the timeline, switch the spinner or open the
 * matching detail, and a tapped row is routed by notice type to a dialog, a URL or another screen.
 * onCreateView must run first, because it binds the views and fills kindByLabel and
 * timelineByKind, which the other methods depend on.
 */
package com.zennolor.jp.hems.app.presentation.ui.home;

import dialog.AlertDialogHelper;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.FunctionLevelData;
import com.zennolor.jp.hems.app.data.entity.home.HomeInformation;
import com.zennolor.jp.hems.app.data.entity.home.TimelineData;
import com.zennolor.jp.hems.app.data.network.NetworkListener;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.MainActivity;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.ExtendedSwipeRefreshLayout;
import com.zennolor.jp.hems.app.presentation.ui.common.model.DeviceNotice;
import com.zennolor.jp.hems.app.presentation.ui.common.model.ModelItem;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeRecord;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;
import com.zennolor.jp.hems.app.presentation.ui.home.customview.TimelineDetailDialogLayout;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.HomeWorkErrataInputInfoFragment;
import com.zennolor.jp.hems.app.presentation.ui.menu.ThermalAdjustmentComfortableControlSettingFragment;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.model.SytefenMessageModel;
import com.zennolor.jp.hems.app.service.FCMListenerService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import app.util.Callbacks;

import app.account.SytefenContentsRequest;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.MainThreadHandler;
import app.util2.HemsUtils;
import app.util2.AppLog;

import app.energy.cache.FunctionLevelManager;
import app.energy.cache.MessageAction;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import app.navigation.GuidePage;
import app.navigation.ActionLauncher;
import app.navigation.MelvoZoNavigation;

import message.MessageKind;

import history.HistoryRecorder;

import screen.ChildScreen;

import analytics.PinpointRecorder;
import analytics.AppSettings;

import ui.fragment.ManagedFragment;

/**
 * ホーム画面.
 *
 */
public class HomeScreenFragment extends BaseFragment implements
        AdapterView.OnItemSelectedListener,
        AbsListView.OnScrollListener,
        DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener,
        Callbacks {

    /** ログ用TAG. */
    private static final String TAG = "HomeScreenFragment";

    /** ヘッダ表示 ViewPager. */
    @BindView(R.id.head_content_view_pager)
    ViewPager mHeadContentsViewPager;
    /**
     * Page dots under the header pager; showHomeInfo sets their visibility from the number of
     * pages it builds.
     */
    @BindView(R.id.head_content_pager_circle_indicator)
    CircleIndicator mHeadContentsPagerCircleIndicator;
    /**
     * Placeholder image shown instead of the pager when no header content applies or AiSEG is
     * absent.
     */
    @BindView(R.id.no_aiseg_inner_contents_image_layout)
    View mNoAisegInnerContentsImageLayout;

    /** 表示種別切り替え選択 Spinner. */
    @BindView(R.id.control)
    Spinner mControl;

    /** タイムライン表示リストView. */
    @BindView(R.id.timeline_list_view)
    StickyListHeadersListView mTimeLineListView;
    /**
     * Pull-to-refresh around the timeline; the no-info variant below wraps the empty view, and
     * onResult and prepareClose stop both spinners.
     */
    @BindView(R.id.timeline_swipe_refresh_layout)
    ExtendedSwipeRefreshLayout mTimeLineSwipeRefreshLayout;
    @BindView(R.id.timeline_swipe_refresh_layout_no_info)
    ExtendedSwipeRefreshLayout mTimeLineSwipeRefreshLayoutNoInfo;

    /** 区切り枠 View. */
    @BindView(R.id.separator_view)
    View mseparatorView;

    /** 天気アイコン ImageView. */
    @BindView(R.id.weather_icon_image_view)
    ImageView mWeatherIconImageView;

    /** 天気情報 TextView. */
    @BindView(R.id.weather_info_text_view)
    TextView mWeatherInfoTextView;

    /** 画面解除時に各View解除用のバターナイフ. */
    private Unbinder unbinder;
    /** ヘッダ表示用のページアダプター. */
    private HeadContentPagerAdapter headContentsAdapter;

    /** 表示種別 <-> メッセージ種別.*/
    protected Hashtable kindByLabel = new Hashtable();
    /** タイムライン表示用アダプター. */
    protected TimelineAdapter timelineAdapter = null;
    /** タイムライン追加ロード実行フラグ. */
    protected boolean canLoadMore = false;
    /** メッセージ種別 <-> データのマップ.*/
    protected HashMap timelineByKind = new HashMap(); // MessageKind -> TimelineData
    /** 選択されている種別. */
    protected MessageKind selectedKind = MessageKind.ALL_MESSAGE;
    /** 前回表示した種別. */
    protected MessageKind lastShownKind = null;
    /** ホーム情報. */
    protected HomeInformation homeInformation = null;

    /** 終了確認済みフラグ. */
    boolean skipBackHandling = false;

    /** ポップアップマネージャ.*/
    private AlertDialogHelper dialogManager = null;

    /** 最後の追加ロード時刻.*/
    private long lastLoadMoreTime = -1;

    /** プルダウン選択時リロードフラグ.*/
    private boolean pendingSelectionReload = false;
    /**
     * Set only while dispatchToParent runs, so onReload ignores any reload triggered during that
     * call.
     */
    private boolean isSilentReload = false;

    /**
     * Values from the last spinner build in setupPulldown; the -1 level start value makes the
     * first call always rebuild.
     */
    private int     lastFunctionLevel    = -1;
    private boolean lastSmartMeterOnly   = false;
    private boolean lastSolarState       = false;
    private boolean lastSmartMeterState  = false;

    /**
     * Sets defaults for the base class; screenId starts as DISP_0007, the same value getScreenId
     * returns when no AiSEG level is known, and animation stays off until onResume turns it on
     * after a delay.
     */
    public HomeScreenFragment() {
        layoutResId = R.layout.fragment_home;
        screenId = "DISP_0007";
        tag = "ホーム";
        setAnimateEnabled(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.home_screen;
    }

    /**
     * Runs on every spinner change, including selections set in code by showTimelineOrSelect and
     * onDataChanged. Those callers set pendingSelectionReload first, so the flag is consumed here
     * once and sent as 1 in the last request argument, while a plain user pick sends 0.
     * selectKindByLabel updates selectedKind before the request is built, so the fetch is for the
     * new kind, with no base time and 10 items.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        boolean reloadFlg = false;
        if (pendingSelectionReload) {
            pendingSelectionReload = false;
            reloadFlg = true;
        }
        AppLog.printf(TAG, "onItemSelected: %d reloadflg: %d", pos, (reloadFlg ? 1 : 0));
        selectKindByLabel((String) parent.getItemAtPosition(pos));
        JSONObject requestParam = RequestBuilder.buildTimelineRequest(getActivity(), null, 10, MessageKind.convertMessageKindToJson(selectedKind), 0, null, (reloadFlg ? 1 : 0));
        showProgress(R.string.dialog_load);
        requestApi(ApiRequest.REQUEST_TIMELINE, requestParam);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Skipped while isSilentReload is set, so a reload that fires during dispatchToParent in
     * isInteractive or onDataChanged does not start a second timeline fetch.
     */
    @Override
    public void onReload() {
        AppLog.debug(TAG, "updateData");
        if (!isSilentReload) {
            showTimelineOrSelect();
        }
    }

    /**
     * The timeline clear is posted to the main thread instead of being done inline. Then any open
     * dialog is dropped, the drawer is closed after disableDrawerClose, and both pull-to-refresh
     * spinners are stopped before the base class decides the result.
     */
    @Override
    public boolean prepareClose() {
        new MainThreadHandler(this::onClearTimelineMessage).postRunnable();

        if (dialogManager != null) {
            dialogManager.dismiss();
            dialogManager = null;
        }

        if (parentCallback != null) {
            parentCallback.disableDrawerClose();
            parentCallback.closeDrawer();
        }
        mTimeLineSwipeRefreshLayout.setRefreshing(false);
        mTimeLineSwipeRefreshLayoutNoInfo.setRefreshing(false);
        return super.prepareClose();
    }

    /**
     * The base result is ignored and true is always returned; the silent flag keeps onReload from
     * fetching while the parent is notified.
     */
    @Override
    public boolean isInteractive() {

        super.isInteractive();
        // 親への通知中はデータ更新を抑制
        isSilentReload = true;
        dispatchToParent(null);
        isSilentReload = false;
        return true;
    }

    /**
     * 通知内容に応じた画面切り替えの要否.
     *
     * @param param TimelineData
     * @return 切り替えが必要な場合true
     */
    @Override
    public boolean isNeedChangeFragment(Object param) {
        // Only the first detail of the first content block is inspected. An empty content list or
        // an empty detail list gives false, and a non-null param that is not a TimelineData throws
        // ClassCastException.
        TimelineData timelineData = (TimelineData) param;
        if (timelineData == null) {
            return false;
        }
        if (!timelineData.mContents.isEmpty() && !timelineData.mContents.get(0).mDetails.isEmpty()) {
            return isSupportedKind(timelineData.mContents.get(0).mDetails.get(0).mKind2);
        }
        return false;
    }

    /**
     * タイムライン表示情報同士のマージ判定.
     *
     * @param request タイムライン取得時のリクエストパラメータ
     * @return マージ表示
     */
    private boolean isMergeRefresh(Object request) {
        // The result is true whenever REFLESH_MODE is present with a non-empty value. A missing
        // key makes getString throw JSONException, which is swallowed and leaves false.
        // onDataChanged is where MERGE is put into a request.
        boolean result = false;
        if (request == null || !(request instanceof JSONObject)) {
            return result;
        }
        try {
            String mode = ((JSONObject) request).getString("REFLESH_MODE");
            if (mode != null && !mode.isEmpty()) {
                mode.equalsIgnoreCase("MERGE");
                result = true;
            }
        } catch (JSONException e) {
        }
        return result;
    }

    /*
     * タイムライン表示をクリア.
     */
    private void clearTimelines(boolean flush, boolean keepSeparator) {
        // flush is passed to each kind's clearContents, and every kind is cleared, not only the
        // selected one. The adapter gets setData(null), so the list empties at once. With
        // keepSeparator true the separator keeps its state, which onResult uses before it redraws
        // straight away; otherwise the separator is hidden.
        if (timelineByKind != null) {
            // 各種別のデータ(=各選択肢のデータ)をクリア
            for (Object o : timelineByKind.keySet()) {
                ((TimelineData) timelineByKind.get(o)).clearContents(flush);
            }

            if (timelineAdapter != null) {
                // 表示中データーをクリア
                timelineAdapter.setData(null);
                timelineAdapter.notifyDataSetChanged();
                timelineAdapter.notifyDataSetInvalidated();
            }
        }
        if (!keepSeparator) {
            if (mseparatorView != null) {
                mseparatorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * タイムライン表示内容のクリア.
     *
     * @param message クリアメッセージ
     * @return 常にfalse
     */
    private boolean onClearTimelineMessage(Message message) {
        // Full clear without flush and with the separator hidden; this is the callback that
        // prepareClose posts.
        clearTimelines(false, false);
        return false;
    }

    /**
     * アイテム選択.
     *
     * @param parent
     *            the AbsListView where the click happened
     * @param view
     *            the view of the item that was clicked
     * @param position
     *            the position of the item that was clicked
     * @param id
     *            the row id of the item that was clicked
     */
    private void onTimelineItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list click listener set in onCreateView lands here, and the position is passed
        // unchanged to the adapter lookup in onTimelineItemSelected.
        AppLog.debug(TAG, "onItemClick: pos=" + position);
        onTimelineItemSelected(parent, view, position, id);
    }

    /*
     * 子画面表示時のタイムライン表示クリア.
     */
    private boolean onRefreshTimelineMessage(Message message) {
        // Posted from onChildOpened, so opening a child screen empties the timeline the same way
        // prepareClose does.
        clearTimelines(false, false);
        return false;
    }

    @Override
    public void onClear() {
        // Shows the loading dialog; onRefresh below dismisses it.
        showProgress(R.string.dialog_load);
    }

    @Override
    public void onRefresh() {
        dismissProgress();
    }

    @Override
    public boolean isRequestPending() {
        return true;
    }

    @Override
    protected ApiResult requestApi(ApiRequest apiRequest, JSONObject requestParam) {
        // A new NetworkManager is created for each call, with this fragment as its listener. The
        // ApiResult it resolves is returned as it is, and every caller in this class ignores it.
        return new NetworkManager(getActivity(), this).resolve(apiRequest, requestParam);
    }

    @Override
    public boolean attachParent(TabFragment manager, BaseFragment parent, Object param) {
        // Re-arms the back-press confirmation on each attach, then shows or refreshes the content;
        // showTimelineOrSelect only ever returns true.
        super.attachParent(manager, parent, param);
        skipBackHandling = false;
        return showTimelineOrSelect();
    }

    /*
     * 表示内容の切り替え.
     *
     * プッシュ通知由来の詳細があれば該当するプルダウンに切り替え、
     * そうでない場合はタイムラインを要求する.
     *
     * @return 常にtrue
     */
    private boolean showTimelineOrSelect() {
        AppLog.debug(TAG, "show");
        // Each call re-subscribes aisegExistsListener with a fetch, so the spinner, the header and
        // the home information refresh along with the timeline.
        FunctionLevelManager.subscribeWithFetch(aisegExistsListener, false);

        // A pending detail is taken once and cleared, so a later show does a plain fetch. If it
        // was created by activity start or by a push, needs a popup, and its kind differs from
        // selectedKind, the label mapped to that kind is selected and pendingSelectionReload is
        // set, and onItemSelected then fetches. In every other case, including when no label maps
        // to the kind, the current kind is fetched below.
        if (getTimelineDetail() != null) {
            TimelineData.TimelineDetail timelineDetail = getTimelineDetail();
            setTimelineDetail(null);
            if (timelineDetail != null && (timelineDetail.mCreateByActivityStart || timelineDetail.mCreateByPushReceive)) {
                if (needsPopupDetail(timelineDetail)) {
                    if (!selectedKind.equals(timelineDetail.mKind)) {
                        AppLog.debug(TAG, "show: try change pulldown: noticeKind=" + timelineDetail.mKind2 + ", messageKind=" + timelineDetail.mKind);
                        for (Object o : kindByLabel.keySet()) {
                            String spinnerItemName = (String) o;
                            if (((MessageKind) kindByLabel.get(o)).equals(timelineDetail.mKind)) {
                                pendingSelectionReload = true;
                                mControl.setSelection(((ArrayAdapter<String>) mControl.getAdapter()).getPosition(spinnerItemName));
                                return true;
                            }
                        }
                    }
                }
            }
        }

        // タイムラインの更新
        AppLog.debug(TAG, "show: normal request timeline");
        requestTimeline();
        return true;
    }

    private void requestTimeline() {
        // Fresh first page for the selected kind: no base time, 10 items and a last argument of 1,
        // the same shape that onItemSelected sends after a pending selection.
        JSONObject requestParam = RequestBuilder.buildTimelineRequest(getActivity(), null, 10, MessageKind.convertMessageKindToJson(selectedKind), 0, null, 1);
        showProgress(R.string.dialog_load);
        requestApi(ApiRequest.REQUEST_TIMELINE, requestParam);
    }

    /**
     * ホーム情報を要求する.
     */
    private void requestHomeInfo() {
        showProgress(R.string.dialog_load);
        // No parameters; the reply is handled by the HomeInformation branch of onResult.
        requestApi(ApiRequest.REQUEST_HOMEINFO, null);
    }

    /**
     * 通信結果の処理.
     *
     * @param param
     *            the param
     */
    @Override
    public void onResult(Object param, int requestFlg) {
        // Replies that arrive without an activity or a view are ignored entirely.
        if (getActivity() == null || getView() == null) {
            return;
        }

        String oldnoticeId = null;
        boolean isMerged = false;
        dismissProgress();
        mTimeLineSwipeRefreshLayout.setRefreshing(false);
        mTimeLineSwipeRefreshLayoutNoInfo.setRefreshing(false);
        // Flag 10000 carries data, either TimelineData or HomeInformation, and this branch returns
        // without calling super.onResult.
        if (requestFlg == 10000) {
            if (param instanceof TimelineData) {
                TimelineData timelineData = (TimelineData) param;
                HistoryRecorder.record(getActivity(), timelineData, false);

                // マージ判定
                if (isMergeRefresh(timelineData.mRequestParam)) {
                    // Merge case: if the selected kind already shows rows and the reply lacks its
                    // current top notice id, deleteOldItem(1) is applied to the reply and all
                    // kinds are flushed, so only the reply remains. Example: the top row is id A
                    // and the reply holds B and C without A, so the list is replaced. Otherwise
                    // the reply is merged with the existing rows.
                    TimelineData currentTimelineData = (TimelineData) timelineByKind.get(selectedKind);
                    if (currentTimelineData != null && currentTimelineData.count() > 0 && !timelineData.existNoticeId(((TimelineData) timelineByKind.get(selectedKind)).get(0).mNoticeId)) {
                        // マージ表示で戻ってきたNoticeIDが現在の最上位に存在しない場合
                        timelineData.deleteOldItem(1);
                        clearTimelines(true, true);
                    } else {
                        // 存在する場合はマージする
                        isMerged = true;
                    }
                } else if (isBaseTimeMissing(timelineData.mRequestParam)) {
                    // 基準時刻なしの場合はクリア.
                    clearTimelines(true, true);
                } else {
                    // 追加読み込み時は表示位置を維持
                    isMerged = true;
                }

                // 最終自動更新時刻を各種ごとのタイムライン更新情報に設定
                if (timelineData.mLastReloadTime != null) {
                    // Only a non-null time overwrites, so a reply without one keeps each kind's
                    // earlier value.
                    for (Object o : timelineByKind.keySet()) {
                        ((TimelineData) timelineByKind.get(o)).mLastReloadTime = timelineData.mLastReloadTime;
                    }
                }

                // Before the new rows are added, the notice id at the first visible row is saved,
                // so showTimelineContent can find that row's new index and scroll back to it.
                if (isMerged) {
                    // マージ表示の場合
                    int selectedPos = mTimeLineListView.getFirstVisiblePosition();
                    if (selectedPos >= 0) {
                        TimelineData.TimelineDetail detail = (TimelineData.TimelineDetail) timelineAdapter.getItem(selectedPos);
                        if (detail != null) {
                            oldnoticeId = detail.mNoticeId;
                        }
                    }
                }
                ((TimelineData) timelineByKind.get(selectedKind)).addTimelineContent(timelineData, selectedKind);
                showTimelineContent(isMerged, oldnoticeId);
            } else if (param instanceof HomeInformation) {
                showHomeInfo((HomeInformation) param);
            }
            return;
        } else if (requestFlg == 10001) {
            // Flag 10001 carries an ApiResult whose payload names the failed ApiRequest. The error
            // dialog is shown first, then the screen is redrawn from what is already cached.
            if (param instanceof ApiResult) {
                ApiResult result = (ApiResult) param;
                ApiRequest apiRequest = (ApiRequest) result.payload;
                // エラー時の処理
                final String screenId = getScreenId();
                HemsUtils.showErrorDialog(getActivity(), result, screenId);
                switch (apiRequest) {
                    case REQUEST_TIMELINE:
                        // The original request comes back in result.tag. The timeline is cleared
                        // only when a non-merge request without baseTime fails, so a failed
                        // load-more or merge keeps its rows, and the list is then redrawn keeping
                        // its position.
                        boolean isBaseTime = false;
                        boolean isMergeRefresh = false;
                        if (result.tag != null && result.tag instanceof JSONObject) {
                            isBaseTime = isBaseTimeMissing(result.tag);
                            isMergeRefresh = isMergeRefresh(result.tag);
                        }
                        if (isBaseTime && !isMergeRefresh) {
                            clearTimelines(false, false);
                        }
                        showTimelineContent(true, null);
                        break;
                    case REQUEST_HOMEINFO:
                        // A failed home-information request draws the header and the weather as if
                        // no data existed, with dashes in the weather text.
                        showHomeInfo(null);
                        break;
                    default:
                        break;
                }
            }

        }
        // Reached only for flags other than 10000, so the base class also sees error results and
        // unknown flags.
        super.onResult(param, requestFlg);
    }

    /**
     * The default is the opposite of isMergeRefresh: null, non-JSON input or a missing baseTime
     * key counts as missing (true), and only a present key gives false.
     */
    private boolean isBaseTimeMissing(Object request) {
        boolean result = true;
        if (request == null || !(request instanceof JSONObject)) {
            return result;
        }
        try {
            String baseTime = ((JSONObject) request).getString("baseTime");
            if (baseTime != null) {
                result = false;
            }
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * プルダウン選択肢に該当する種別の名前から種別を取得.
     *
     * @param key プルダウン選択肢に対する名前
     */
    private void selectKindByLabel(String key) {
        // canLoadMore is reset so that a load-more armed for the old kind cannot fire for the new
        // one.
        selectedKind = ((MessageKind) kindByLabel.get(key));
        canLoadMore = false;
    }

    /*
     * タイムライン行選択処理.
     */
    public void onTimelineItemSelected(final AdapterView<?> parent, final View view, int position, long id) {
        // Repeated taps are filtered by isClickAllowed, and overlays are dismissed before anything
        // opens. Rows without a detail or without a notice type do nothing.
        if (!isClickAllowed()) {
            return;
        }
        dismissOverlays();
        TimelineData.TimelineDetail detail = (TimelineData.TimelineDetail) timelineAdapter.getItem(position);
        if (detail == null) {
            return;
        }
        NoticeType noticeType = detail.mKind2;
        if (noticeType == null) {
            return;
        }
        // Each notice type opens the detail dialog, the errata input screen, a guide page through
        // ActionLauncher, device control through openDetailAction, a URL, or the sytefen content;
        // types not listed do nothing.
        switch (noticeType) {
            case SYSTEM_MESSAGE:
                showDetailDialog(detail);
                break;
            case APPLIANCE_OFF:
                openHomeWorkErrata(detail);
                break;
            case APPLIANCE_ON:
                ActionLauncher.launch(GuidePage.BriveZoHouseElectricity, parentCallback);
                break;
            case OVERUSE:
                ActionLauncher.launch(GuidePage.EcoOveruse, parentCallback);
                break;
            case ECO_MODE:
                openDetailAction(detail);
                break;
            case LEAVING_ON:
                ActionLauncher.launch(GuidePage.BriveZoLeavingOnAircon, parentCallback);
                break;
            case AIR_TEMPERTURE:
                openDetailAction(detail);
                break;
            case GOING_BED:
                ActionLauncher.launch(GuidePage.BriveZoNightCheck, parentCallback);
                break;
            case DISORDER_ECOCUTE:
                showDetailDialog(detail);
                break;
            case RETURN_HOME:
                ActionLauncher.launch(GuidePage.BriveZoReturnHome, parentCallback);
                break;
            case INFORMATION:
                // INFORMATION opens the URL directly and records the web induction from push with
                // the notice id.
                HemsUtils.launchUrl(getActivity(), detail.mBrowserUrl);
                PinpointRecorder.recordWebInductionRateByPush(detail.mNoticeId, detail.mBrowserUrl);
                break;
            case SYTEFEN_NEW:
                openSytefenMessage(detail);
                break;
            case FORGET_TO_CLOSE_WINDOW:
                ActionLauncher.launch(GuidePage.MelvoZoClosingUp, parentCallback);
                break;
            case ONE_POINT_ADVICE:
                showDetailDialog(detail);
                break;
            case PEAK_ALARM:
            case POWER_SAVING_ACTION:
                showDetailDialog(detail);
                break;
            case WEATHER_WARNING:
                showDetailDialog(detail);
                break;
            case ENTERPRISE_INFO:
                // ENTERPRISE_INFO always goes through MessageAction, while ENTERPRISE_DETAIL_INFO
                // below first checks whether there is a message to show in a dialog.
                new MessageAction(detail.mBrowserUrl, detail.mNoticeId, getActivity(), getScreenId(), this, false).open();
                break;
            case ENTERPRISE_DETAIL_INFO:
                openDetailOrBrowser(detail);
                break;
            case CLOSING_UP_DOOR:
                ActionLauncher.launch(GuidePage.MelvoZoClosingUp, parentCallback);
                break;
            case WATCH_TEMPERATURE_HUMIDITY:
                showDetailDialog(detail);
                break;
            case GOING_OUT_NOTIFICATION_SETTING:
            case GOING_OUT_FORGET_TO_CLOSE:
                showDetailDialog(detail);
                break;
            case GOING_OUT_NOTIFICATION_SCENE_CONTROL:
            case GOING_OUT_NOTIFICATION_BULK_OFF:
            case GOING_OUT_DETECTION_DEVICE_OFFLINE:
            case GO_OUT_COME_HOME_NOTIFICATION_ERROR:
            case OUTSIDE_SCENE_CONTROL_RESULT:
            case COMING_HOME_SCENE_NOTIFICATION:
            case BULK_OFF_CONTROL_RESULT:
                showDetailDialog(detail);
                break;
            case COMING_HOME_DELIVERY_BOX:
                showDetailDialog(detail);
                break;
            case DEVICE_ERROR:
                showDetailDialog(detail);
                break;
            case DEVICE_LIST_UPDATED:
                showDetailDialog(detail);
                break;
            case EV_CONSENT_FINISH_ALARM:
                ActionLauncher.launch(GuidePage.MelvoZoDeviceControl, parentCallback);
                break;
            case EV_CONSENT_NOTICE_ALARM:
                showDetailDialog(detail);
                break;
            case HOUSING_ALARM_FAILURE_OCCURRED:
            case HOUSING_ALARM_REPLACEMENT:
                showDetailDialog(detail);
                break;
            case HOUSING_ALARM_FIRE:
            case HOUSING_ALARM_TEST:
            case HOUSING_ALARM_DISAPPAIR:
                ActionLauncher.launch(GuidePage.MelvoZoDeviceControl, parentCallback);
                break;
            case ENE_FARM_BATH_BOILED:
            case ENE_FARM_TANK_FULLED:
                openDetailAction(detail);
                break;
            case DISHWASHER_ERROR:
                showDetailDialog(detail);
                break;
            case DISHWASHER_DETERGENT_REPLENISHMENT:
                ActionLauncher.launch(GuidePage.MelvoZoDeviceControl, parentCallback);
                break;
            case DISORDER_REFRIGERATOR:
                showDetailDialog(detail);
                break;
            case SERVICE_INFO:
                showDetailDialog(detail);
                break;
            default:
                break;
        }
    }

    /**
     * A detail qualifies if any of the three TimelineDetail checks holds; showTimelineOrSelect and
     * onDataChanged use this to decide whether to move the spinner to the detail's kind.
     */
    private boolean needsPopupDetail(TimelineData.TimelineDetail detail) {
        return detail.isNoticeKindPopupOrWeb() || detail.isNoticeKindHistory() || detail.isOptionValueSyteFenInfoBox2();
    }

    private void openSytefenMessage(final TimelineData.TimelineDetail detail) {
        // Fetches the notice's content asynchronously; the progress dialog shown below is
        // dismissed in both callbacks.
        SytefenContentsRequest contentsRequest = new SytefenContentsRequest(getActivity(), new SytefenContentsRequest.SytefenContentsCallback() {
            @Override
            public void onSuccess(SytefenMessageModel messageModel) {
                dismissProgress();

                // The first two report formats open the URL and record it. InfoBox2 shows the
                // detail dialog with the fetched model attached when the detail has a message
                // other than "-", and otherwise hands the model to MessageAction. Any other format
                // opens the sytefen screen through parentCallback.
                switch (messageModel.getReportFormat()) {
                    case News_Panasonic:
                    case News_PanasonicOther:
                        HemsUtils.launchUrl(getActivity(), messageModel.getUrl());
                        PinpointRecorder.recordSyteFenWebInductionRateByPush(messageModel.getId(), messageModel.getUrl());
                        break;
                    case News_InfoBox2:
                        //  インフォボックス2表示遷移
                        if (detail.mMessage != null && !detail.mMessage.equals("-")) {
                            detail.setSytefenMessageModel(messageModel);
                            showDetailDialog(detail);
                        } else {
                            // 情報表示なし時の遷移処理
                            MessageAction messageAction = new MessageAction(messageModel, getActivity(), getScreenId(), HomeScreenFragment.this);
                            messageAction.open();
                        }
                        break;
                    default:
                        parentCallback.showSytefenFragment(messageModel);
                        break;
                }
            }

            @Override
            public void onError(ApiRequest request, ApiResult apiResult, String message) {
                dismissProgress();
                // A null apiResult leaves no server result to show, so the message string goes
                // into a system error instead.
                if (apiResult != null) {
                    HemsUtils.showErrorDialog(getActivity(), apiResult, getScreenId());
                } else {
                    HemsUtils.showSystemError(getActivity(), getScreenId(), message);
                }
            }
        });
        showProgress(R.string.dialog_load);
        // mOptionValueContents must hold a decimal integer; otherwise Integer.parseInt throws
        // NumberFormatException.
        contentsRequest.requestContents(Integer.parseInt(detail.mOptionValueContents));
    }

    protected void showHomeInfo(HomeInformation homeInfo) {
        AppLog.debug(TAG, "showHomeInfo: " + homeInfo);

        // The field keeps the argument even when the local is set to null below for missing app
        // info, and the pager's settle callback pushes this field to the visible page.
        homeInformation = homeInfo;

        int level = FunctionLevelManager.currentFunctionLevel();
        AppSettings.AppData appData = AppSettings.getInstance(getActivity()).getAppData();
        boolean createElect = AppSettings.isCreateElect();
        boolean hasAirQuality = AppSettings.hasAirQuality();
        boolean hasMeasurementUnit = AppSettings.hasMeasurementUnit();
        boolean isSmartMeter = AppSettings.isSmartMeter();

        // 画面IDを再設定.
        screenId = getScreenId();

        // Without app info the activity is asked to change the session and the weather falls back
        // to dashes. With app info the spinner is rebuilt for the current level and the
        // smart-meter-only state.
        if (appData.appInfo == null) {
            // 起動情報なし
            ((MainActivity) getActivity()).onAction(null, NetworkListener.ActionType.CHANGE_SESSION, null, null);
            homeInfo = null;
        } else {
            setupPulldown(level, AppSettings.isSmartMeterAiSeg2());
        }

        // 天気の情報表示
        showWeatherInfo(homeInfo);

        // If none of the four features is present, the placeholder image replaces the pager and
        // the method returns before the adapter is touched, so the pager keeps its earlier pages.
        if (hasMeasurementUnit || createElect || isSmartMeter || hasAirQuality) {
            mNoAisegInnerContentsImageLayout.setVisibility(View.INVISIBLE);
            mHeadContentsViewPager.setVisibility(View.VISIBLE);
            mHeadContentsPagerCircleIndicator.setVisibility(View.VISIBLE);
        } else {
            mNoAisegInnerContentsImageLayout.setVisibility(View.VISIBLE);
            mHeadContentsViewPager.setVisibility(View.INVISIBLE);
            mHeadContentsPagerCircleIndicator.setVisibility(View.INVISIBLE);
            return;
        }

        // Page order is fixed: consumption first; generation and self-sufficiency only when the
        // measurement unit comes with creation; then both smart meter pages; then air quality.
        // Example: measurement unit plus air quality gives two pages and shows the indicator,
        // smart meter alone also gives two, and air quality alone gives one and hides it.
        ArrayList<HeadContentPagerAdapter.HeadContentType> contentTypes = new ArrayList<>();
        if (hasMeasurementUnit) {
            contentTypes.add(HeadContentPagerAdapter.HeadContentType.TodayElectricityConsumption);
            if (createElect) {
                contentTypes.add(HeadContentPagerAdapter.HeadContentType.TodayElectricityGeneration);
                contentTypes.add(HeadContentPagerAdapter.HeadContentType.TodaySelfSufficiency);
            }
        }
        if (isSmartMeter) {
            contentTypes.add(HeadContentPagerAdapter.HeadContentType.SmartMeterPurchaseConsumptionState);
            contentTypes.add(HeadContentPagerAdapter.HeadContentType.SmartMeterSellingConsumptionState);
        }
        if (hasAirQuality) {
            contentTypes.add(HeadContentPagerAdapter.HeadContentType.CurrentAirQuality);
        }
        // 2つ以上の場合のみCircleIndicator表示
        if (contentTypes.size() > 1) {
            mHeadContentsPagerCircleIndicator.setVisibility(View.VISIBLE);
        } else {
            mHeadContentsPagerCircleIndicator.setVisibility(View.INVISIBLE);
        }

        // The home information, which may be null, is handed to the adapter together with the page
        // list.
        headContentsAdapter.setHomeInformation(homeInfo);
        headContentsAdapter.setFragmentList(contentTypes);

    }

    protected void showWeatherInfo(HomeInformation homeInformation) {
        // The format takes three values in order: region, hour and temperature.
        String format = getResources().getString(R.string.home_weather_info_format);
        String dash = getActivity().getApplicationContext().getResources().getString(R.string.common_min_symbol);
        if (homeInformation != null) {
            if (homeInformation.getWeatherIconResourceId() != 0) {
                mWeatherIconImageView.setImageResource(homeInformation.getWeatherIconResourceId());
                mWeatherIconImageView.setVisibility(View.VISIBLE);
            } else {
                mWeatherIconImageView.setVisibility(View.INVISIBLE);
            }

            String region = HemsUtils.joinNonDash(getActivity().getApplicationContext(), homeInformation.getHomePointPrefectureName(), "", homeInformation.getHomePointChild());
            // Region text is cut to its first 12 characters.
            if (region != null && region.length() > 12) {
                region = region.substring(0, 12);
            }

            String hour = dash;
            // The hour uses the 24-hour field in the default time zone; a null date leaves the
            // dash. Example: 15:40 local time gives "15".
            if (homeInformation.getWeatherDate() != null) {
                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(homeInformation.getWeatherDate());
                hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
            }

            final String temperature = HemsUtils.formatClampedInt(getActivity().getApplicationContext(), homeInformation.getWeatherTemperature());

            mWeatherInfoTextView.setText(String.format(format, region, hour, temperature));
        } else {
            // Without home info, the dash fills all three format slots.
            mWeatherIconImageView.setVisibility(View.INVISIBLE);
            mWeatherInfoTextView.setText(String.format(format, dash, dash, dash));
        }
    }

    /**
     * Puts the selected kind's data into the adapter and decides where the list lands. With
     * keepPosition false it jumps to the top. With true it stays at the first visible index, or
     * moves to the row holding oldNoticeId, with an offset correction when a sticky header appears
     * or disappears at that row.
     */
    protected void showTimelineContent(boolean keepPosition, String oldNoticeId) {
        if (timelineByKind == null) {
            return;
        }

        if (mTimeLineListView == null) {
            return;
        }

        TimelineData timelineData = (TimelineData) timelineByKind.get(selectedKind);
        Resources r = getResources();
        // Position and offsets are read before the adapter is refreshed, while the old rows are
        // still laid out.
        int prevPos = mTimeLineListView.getFirstVisiblePosition();
        float shadow = r.getDimension(R.dimen.shadow_size);
        int prevOffset = 0;
        int prevTop = 0;
        boolean prevHeader = false;
        if (mTimeLineListView.getCount() > 0) {
            // prevOffset is the first row's top minus the shadow size. Example: a top of -40 px
            // and a shadow of 6 px give -46, which later goes to setSelectionFromTop.
            prevOffset = mTimeLineListView.getListChildAt(0).getTop() - (int) shadow;
            View rv = mTimeLineListView.getListChildAt(0);
            if (rv != null) {
                prevTop = rv.getTop();
            }
            // prevHeader records whether the first child shows the generation info layout, so the
            // offset can be corrected if that layout's presence differs at the restored row.
            View rh = mTimeLineListView.getChildAt(0);
            View elv = rh.findViewById(R.id.elecEneGenInfoLayout);
            if (elv != null && elv.getVisibility() == View.VISIBLE) {
                prevHeader = true;
            }
        }
        updateSeparator(timelineData);

        int scrollPos = prevPos;
        timelineAdapter.setData(timelineData);
        timelineAdapter.notifyDataSetChanged();
        timelineAdapter.notifyDataSetInvalidated();

        if (keepPosition) {
            if (oldNoticeId != null && (prevPos != 0 || prevOffset != 0)) {
                // Searched only when the list was away from the very top. The first
                // case-insensitive id match wins, and a missing id leaves scrollPos at prevPos.
                for (int i = 0; i < timelineAdapter.getCount(); i++) {
                    TimelineData.TimelineDetail d = (TimelineData.TimelineDetail) timelineAdapter.getItem(i);
                    if (d.mNoticeId.equalsIgnoreCase(oldNoticeId)) {
                        scrollPos = i;
                        break;

                    }
                }

                // 既存位置に新規データ分のオフセットを足す
                if (scrollPos != prevPos) {
                    TimelineData.TimelineDetail detail = (TimelineData.TimelineDetail) timelineAdapter.getItem(scrollPos);
                    if (detail != null) {
                        boolean newHeader =
                                detail.mTopItem &&
                                        detail.mReserveDate != null;
                        // A header counts at the new row when it is the top item and has a reserve
                        // date. Example: with prevTop 30 and prevOffset 24, gaining a header gives
                        // -6 and losing one gives 54.
                        if (!prevHeader && newHeader) {
                            prevOffset -= prevTop;

                        } else if (prevHeader && !newHeader) {
                            prevOffset += prevTop;
                        }
                    }
                }
            }
            if (prevPos != 0) { // 一番上位に表示位置がある場合は表示位置を動かさない
                mTimeLineListView.setSelectionFromTop(scrollPos, prevOffset);
            }

        } else {
            // A full replace always returns to the first row with no offset.
            mTimeLineListView.setSelectionFromTop(0, 0);
        }
        // Records the kind that was just drawn; this is the only place in the class that writes
        // it.
        lastShownKind = selectedKind;
    }

    protected void updateSeparator(final TimelineData data) {
        if (data == null || data.count() == 0) { // 表示情報がない場合
            mseparatorView.setVisibility(View.GONE);
        } else {
            mseparatorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to home cancels every posted notification. When animation is off, as after
        // construction, turning it on is posted after the system medium animation time; once it is
        // on, later resumes skip the post.
        FCMListenerService.cancelAllNotifications(requireActivity());
        if (!isAnimateEnabled()) {
            MainThreadHandler handler = new MainThreadHandler();
            handler.postDelayed(this::reloadAfterResume, getResources().getInteger(android.R.integer.config_mediumAnimTime));
        }
    }

    /**
     * アニメーションを有効にする.
     */
    private void reloadAfterResume() {
        // Only turns animation on; the post from onResume is the only caller.
        setAnimateEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Each kind's bitmaps are recycled and the map is emptied; onCreateView fills it again
        // with new TimelineData when the view is recreated.
        if (timelineByKind != null) {
            for (Object o : timelineByKind.keySet()) {
                TimelineData timeline = (TimelineData) timelineByKind.get(o);
                timeline.recycleBitmap();
            }
            timelineByKind.clear();
        }
    }

    @Override
    public void onDestroyView() {
        AppLog.debug(TAG, "onDestroyView");
        // Both level listeners are removed before unbinding, so a level callback that arrives
        // later does not reach views that have been unbound.
        FunctionLevelManager.unsubscribe(aisegExistsListener);
        FunctionLevelManager.unsubscribe(functionLevelListener);

        unbinder.unbind();

        super.onDestroyView();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load-more fires only when onScroll has armed canLoadMore and the list has come to rest
        // (scroll state 0 is idle). The next page starts at the last row's reserve date, and
        // canLoadMore is cleared so one armed scroll sends one request.
        if (canLoadMore) {
            if (scrollState == 0) {
                TimelineData.TimelineDetail last = ((TimelineData) timelineByKind.get(selectedKind)).getLastDetail();
                if (last != null) {
                    int alreadyCount = ((TimelineData) timelineByKind.get(selectedKind)).count();
                    if (alreadyCount >= 200) {
                        // 200件上限
                        canLoadMore = false;
                        return;
                    }
                    // Total rows are capped at 200: normally 10 are asked for, but above 190 only
                    // the remainder. Example: 195 loaded asks for 5, 190 asks for 10, and 200
                    // stops paging.
                    int count = 10;
                    if (alreadyCount > 190) {
                        count = 200 - alreadyCount; // 200件上限
                    }
                    JSONObject param = RequestBuilder.buildTimelineRequest(getActivity(), last.mReserveDate, count, MessageKind.convertMessageKindToJson(selectedKind), 0, null, 0);
                    showProgress(R.string.dialog_load);
                    requestApi(ApiRequest.REQUEST_TIMELINE, param);
                    canLoadMore = false;
                }
            }
        }
    }

    /*
     * 追加ロードチェック.
     */
    @Override
    public void onScroll(AbsListView v, int scrollPos, int visibleCount, int totalCount) {
        // Arms load-more only when the last adapter row is visible, the last child's bottom is
        // inside the list's bottom and the first child's top is not 0. The throttle and progress
        // checks return without changing canLoadMore; every other case clears it. Example: armed
        // at 5000 ms, a bottom hit at 5800 ms is ignored and one at 6100 ms arms again.
        if (totalCount <= (scrollPos + visibleCount)) {
            // 最後までスクロールした場合.
            if (mTimeLineListView.getListChildCount() > 0) {
                int lastChildBottom = mTimeLineListView.getListChildAt(mTimeLineListView.getListChildCount() - 1).getBottom();
                int firstChildTop = mTimeLineListView.getListChildAt(0).getTop();
                int bottom = mTimeLineListView.getBottom();
                if (bottom >= lastChildBottom && firstChildTop != 0) { // 画面下端がリスト内に含まれる = 全部表示された
                    if (lastLoadMoreTime != -1 && (lastLoadMoreTime + 1000) >= System.currentTimeMillis()) {
                        // 前回から1s以内は追加しない.
                        return;
                    }
                    lastLoadMoreTime = System.currentTimeMillis();
                    if (isProgressShowing()) {
                        return;
                    }
                    canLoadMore = true;
                    return;
                }
            }
        }
        canLoadMore = false;
    }

    @Override
    public void onChildOpened(ChildScreen child) {
        // Posts the same full clear that prepareClose uses.
        new MainThreadHandler(this::onRefreshTimelineMessage).postRunnable();
    }

    /*
     * 子画面クローズ時の処理.
     *
     * @param child 閉じた画面
     *
     */
    @Override
    public void onChildClosed(ChildScreen child) {
        // A local variable that shadows the field, looked up from the fragment manager by
        // fragment_drawer.
        TabFragment parentCallback = (TabFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
        // The child's class name is used as the stack tag; nothing happens when no fragment sits
        // in fragment_drawer.
        if (parentCallback != null) {
            parentCallback.showFragmentWithStack(child.getClass().toString());
        }
    }

    /**
     * ボタンクリック(設定ボタン).
     */
    @OnClick(R.id.setting_button)
    public void onClickSettingButton() {
        // Records a transition from the current screen id to DISP_0210 before opening the drawer.
        PinpointRecorder.recordScreenTransition(getScreenId(), "DISP_0210");
        parentCallback.openDrawer();
    }

    /**
     * @return プル更新時のリスナー
     */
    public SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        // Both swipe layouts share this behaviour: a pull reruns showTimelineOrSelect, and
        // onResult stops the refresh spinner when a reply arrives.
        return () -> showTimelineOrSelect();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.debug(TAG, "onCreateView");
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Views must be bound before any field below is used; onDestroyView releases them through
        // unbinder.
        unbinder = ButterKnife.bind(this, view);

        headContentsAdapter = new HeadContentPagerAdapter(getChildFragmentManager());
        // CircleIndicatorにページ数の変更を通知
        headContentsAdapter.registerDataSetObserver(mHeadContentsPagerCircleIndicator.getDataSetObserver());
        mHeadContentsViewPager.setAdapter(headContentsAdapter);
        // Keeps two pages on each side of the current one alive; showHomeInfo can build up to six
        // pages.
        mHeadContentsViewPager.setOffscreenPageLimit(2);
        mHeadContentsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                AppLog.debug("ViewPager", "onPageScrollStateChanged: state=" + state);
                // SCROLL_STATE_SETTLING時に表示中のページへホーム情報を反映
                if (state == 2) {
                    // The page being settled on receives the current homeInformation, which may be
                    // null.
                    int currentItem = mHeadContentsViewPager.getCurrentItem();
                    HeadContentFragment headContentFragment = (HeadContentFragment) headContentsAdapter.instantiateItem(mHeadContentsViewPager, currentItem);
                    headContentFragment.onHomeInformationUpdated(homeInformation);
                }
            }
        });
        mHeadContentsPagerCircleIndicator.setViewPager(mHeadContentsViewPager);

        // Labels map to kinds here. The map holds all seven labels even when setupPulldown leaves
        // four of them out of the spinner.
        kindByLabel.put(getString(R.string.home_select_value_all_message), MessageKind.ALL_MESSAGE);
        kindByLabel.put(getString(R.string.home_select_value_eco_message), MessageKind.ECO_MESSAGE);
        kindByLabel.put(getString(R.string.home_select_value_sytefen_message), MessageKind.SYTEFEN_MESSAGE);
        kindByLabel.put(getString(R.string.home_select_value_melvozo_message), MessageKind.MELVOZO_MESSAGE);
        kindByLabel.put(getString(R.string.home_select_value_brivezo_message), MessageKind.BRIVEZO_MESSAGE);
        kindByLabel.put(getString(R.string.home_select_value_info_message), MessageKind.INFO_MESSAGE);
        kindByLabel.put(getString(R.string.home_select_value_else_message), MessageKind.ELSE_MESSAGE);
        mControl.setOnItemSelectedListener(this);
        // The first spinner build passes false for smart-meter-only; showHomeInfo may rebuild it
        // later with the real flag.
        setupPulldown(FunctionLevelManager.currentFunctionLevel(), false);

        mTimeLineSwipeRefreshLayout.setOnRefreshListener(createRefreshListener());
        mTimeLineSwipeRefreshLayout.setSwipeChildren(R.id.timeline_list_view);

        mTimeLineSwipeRefreshLayoutNoInfo.setOnRefreshListener(createRefreshListener());
        mTimeLineSwipeRefreshLayoutNoInfo.setSwipeChildren(R.id.timeLineListView_no_info);


        timelineAdapter = new TimelineAdapter(getActivity());
        mTimeLineListView.setAreHeadersSticky(true);
        mTimeLineListView.setOnScrollListener(this);
        mTimeLineListView.setDivider(null);
        mTimeLineListView.setOnItemClickListener((parent, itemView, position, id) -> onTimelineItemClick(parent, itemView, position, id));
        mTimeLineListView.setAdapter(timelineAdapter);
        // When the adapter is empty the no-info swipe layout is shown instead, which is why it
        // gets its own refresh listener above.
        mTimeLineListView.setEmptyView(mTimeLineSwipeRefreshLayoutNoInfo);
        skipBackHandling = false;
        // One TimelineData per display kind. selectedKind starts as ALL_MESSAGE, so that kind has
        // to be among the display kinds for onResult's lookup to succeed.
        for (MessageKind kind : MessageKind.getDisplayKinds()) {
            TimelineData timelineData = new TimelineData();
            timelineData.setBaseMessageKind(kind);
            timelineByKind.put(kind, timelineData);
        }
        return view;
    }

    /**
     * プルダウンの表示内容を上書する.
     *
     * @param level 機能レベル
     */
    private void setupPulldown(Integer level, boolean issAmartMeterOnly) {
        // The rebuild is skipped when the level, the smart-meter-only flag and both
        // measurement-unit flags all match the last build.
        AppLog.printf(TAG, "setupPulldown functionLevel(current: %d, %d), isSmartMeterOnly(current: %s, %s)",
                lastFunctionLevel, level,
                lastSmartMeterOnly, issAmartMeterOnly);
        boolean smartMeter = AppSettings.isMeasurementUnitOne();
        boolean installation = AppSettings.isMeasurementUnitTwo();
        if (lastFunctionLevel == level &&
                lastSmartMeterOnly == issAmartMeterOnly &&
                lastSolarState == smartMeter &&
                lastSmartMeterState == installation) {
            return;
        }
        lastFunctionLevel   = level;
        lastSmartMeterOnly  = issAmartMeterOnly;
        lastSolarState      = smartMeter;
        lastSmartMeterState = installation;

        final List<String> spinnerArray = new ArrayList<>();

        spinnerArray.add(getString(R.string.home_select_value_all_message));
        // The eco, sytefen, melvozo and brivezo labels appear only when AiSEG exists at this
        // level, so the spinner has either three or seven entries.
        if (FunctionLevelData.isAiSEGExists(level)) {
            spinnerArray.add(getString(R.string.home_select_value_eco_message));
            spinnerArray.add(getString(R.string.home_select_value_sytefen_message));
            spinnerArray.add(getString(R.string.home_select_value_melvozo_message));
            spinnerArray.add(getString(R.string.home_select_value_brivezo_message));
        }
        spinnerArray.add(getString(R.string.home_select_value_info_message));
        spinnerArray.add(getString(R.string.home_select_value_else_message));

        // 表示中の項目を保持
        String currentSelected = (String) mControl.getSelectedItem();
        mControl.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerArray));

        // 項目変更時に表示中の項目を維持
        mControl.setSelection(((ArrayAdapter<String>) mControl.getAdapter()).getPosition(currentSelected));
    }

    /**
     * Subscribed with a fetch on each show, and a null level counts as 0. With a supported AiSEG
     * it hides the no-AiSEG image and requests home information unless the activity is still in
     * its initial load. With an unsupported AiSEG it rebuilds the spinner and handles the error;
     * with no AiSEG it rebuilds the spinner and shows the image. screenId is refreshed in every
     * case.
     */
    private FunctionLevelManager.FunctionLevelListener aisegExistsListener = new FunctionLevelManager.FunctionLevelListener() {
        @Override
        public void onChanged(Integer level, FunctionLevelData.ReplaceInfo replace) {
            dismissProgress();
            if (level == null) {
                level = 0;
            }
            AppLog.debug("mFunctionLevelCheckAisegExistsListener", "onGetFunctionLevelData: level=" + level);
            if (FunctionLevelData.isAiSEGExists(level)) {
                // AiSEGが存在
                if (!FunctionLevelData.isSupportedAiSEG(level)) {
                    setupPulldown(level, false);
                    handleAiSegError(level);
                } else {
                    // お知らせ表示用画像非表示.
                    if (null != mNoAisegInnerContentsImageLayout) {
                        mNoAisegInnerContentsImageLayout.setVisibility(View.GONE);
                    }

                    if (!((MainActivity) getActivity()).isInitLoading()) {
                        requestHomeInfo();
                    }
                }

            } else {
                // AiSEGが存在していない
                setupPulldown(level, false);
                // お知らせ表示用画像表示.
                if (null != mNoAisegInnerContentsImageLayout) {
                    mNoAisegInnerContentsImageLayout.setVisibility(View.VISIBLE);
                }
            }
            screenId = getScreenId();
        }
    };

    /**
     * One-shot: onErrorDialogOk subscribes it, and it removes itself on its first callback. The
     * unsupported dialog is dismissed once the level is supported or AiSEG is gone; otherwise the
     * dialog stays.
     */
    private FunctionLevelManager.FunctionLevelListener functionLevelListener = new FunctionLevelManager.FunctionLevelListener() {
        @Override
        public void onChanged(Integer level, FunctionLevelData.ReplaceInfo replaceinfo) {
            dismissProgress();
            FunctionLevelManager.unsubscribe(functionLevelListener);
            if (level == null) {
                level = 0;
            }
            if (FunctionLevelData.isSupportedAiSEG(level) || !FunctionLevelData.isAiSEGExists(level)) {
                dialogManager.dismiss();
            }
        }
    };

    /**
     * OK on the unsupported-AiSEG dialog drops the cached level data and waits for a fresh level
     * through functionLevelListener, with progress shown until it arrives.
     */
    private void onErrorDialogOk(DialogInterface dialog, int which) {
        showProgress(R.string.dialog_load);
        FunctionLevelManager.clearData();
        FunctionLevelManager.subscribe(functionLevelListener);
    }

    /**
     * Two-step exit: the first back press shows a confirmation and consumes the event. Confirming
     * sets skipBackHandling and sends back to the activity again, which reaches here and goes on
     * to the base class. While the progress dialog exists, read under progressLock, the press is
     * consumed and no dialog is shown.
     */
    @Override
    public boolean onBackPressed() {
        // 終了確認済みの場合は通常の戻る処理.
        if (skipBackHandling) {
            skipBackHandling = false;
            return super.onBackPressed();
        }
        synchronized (progressLock) {
            if (progressDialog != null) {
                return false;
            }
        }
        if (dialogManager != null) {
            dialogManager.dismiss();
            dialogManager = null;
        }
        dialogManager = new AlertDialogHelper();
        dialogManager.showMessage(getActivity(), R.string.dlg_confirm_finish_app, this);
        return false;
    }


    /**
     * skipBackHandling must be set before the activity is called, so the onBackPressed that
     * re-enters this fragment passes straight to the base class.
     */
    @Override
    public void onClick(DialogInterface d, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            if (dialogManager.getDialog() != null) {
                dialogManager.getDialog();
                return;
            }
            skipBackHandling = true;
            getActivity().onBackPressed();
        } else if (DialogInterface.BUTTON_NEGATIVE == which && dialogManager.getDialog() != null) {
            dialogManager.getDialog();
        }
    }

    @Override
    public void onCancel(DialogInterface d) {
    }

    /**
     * プッシュ通知受信処理.
     *
     * @param param TimelineData プッシュ通知によって保持された情報
     */
    @Override
    public void onDataChanged(Object param, boolean direct) {
        AppLog.debug(TAG, "onPushNotification: param=" + param + ", direct=" + direct);
        super.onDataChanged(param, direct);
        TimelineData timelineData = (TimelineData) param;
        if (timelineData == null) {
            return;
        }
        // Path one, a cancelled notification while the home screen is shown. A merge reload
        // happens only if the pushed item's kind matches selectedKind or ALL_MESSAGE is selected,
        // and only while this fragment is the current one; empty contents request nothing, and
        // this path always returns.
        if (timelineData.mCancelNotify && timelineData.mMainActivityStatus == HemsUtils.ScreenState.SHOW_HOMESCREEN) {
            boolean needReloadTimeline = false;
            if (!timelineData.mContents.isEmpty() && !timelineData.mContents.get(0).mDetails.isEmpty()) {
                TimelineData.TimelineDetail o = timelineData.mContents.get(0).mDetails.get(0);
                if (o == null) {
                    return;
                }

                MessageKind timelineKind = o.mKind;

                if (MessageKind.ALL_MESSAGE.equals(selectedKind)
                        || selectedKind.equals(timelineKind)) {
                    needReloadTimeline = true;
                    AppLog.debug(TAG, "onPushNotification: needReloadTimeline=" + needReloadTimeline + ", selectKind="
                            + selectedKind + ", pushKind=" + timelineKind);
                } else {
                    AppLog.debug(TAG, "onPushNotification: no needReloadTimeline selectKind=" + selectedKind + ", pushKind="
                            + timelineKind);
                    return;
                }
            }

            if (parentCallback != null) {
                if (needReloadTimeline) {
                    ChildScreen childScreen = parentCallback.getCurrentFragment();
                    if (childScreen != null && childScreen == this) {
                        // 最新のタイムラインをマージ取得
                        JSONObject jsonObject = RequestBuilder.buildTimelineRequest(getActivity(), null, 21, MessageKind.convertMessageKindToJson(selectedKind), 0, null, 1);
                        try {
                            jsonObject.put("REFLESH_MODE", "MERGE");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        showProgress(R.string.dialog_load);
                        requestApi(ApiRequest.REQUEST_TIMELINE, jsonObject);
                    }
                }
            }
            return;
        }

        // 親への通知中はデータ更新を抑制
        isSilentReload = true;
        dispatchToParent(null);
        isSilentReload = false;

        // 旧ダイアログを解放
        HemsUtils.releaseDialogs();
        // Any detail or exit dialog still open is dropped before a pushed item is handled.
        if (dialogManager != null) {
            dialogManager.dismiss();
            dialogManager = null;
        }

        if (parentCallback != null) {
            parentCallback.disableDrawerClose();
            parentCallback.closeDrawer();
        }
        AppLog.debug(TAG, "onPushNotification: fromStartup=" + timelineData.mFromStartup
                + " mChangeFragment=" + timelineData.mChangeFragment);

        // Only for a push that is neither from startup nor already changing screens, and has at
        // least one item. If its kind is already selected the timeline is fetched again; otherwise
        // the spinner moves to the kind's label and onItemSelected fetches with the pending flag.
        // No fetch happens when no label maps to the kind.
        if (!timelineData.mFromStartup && !timelineData.mChangeFragment && timelineData.count() > 0) {
            TimelineData.TimelineDetail detail = timelineData.get(0);
            if (needsPopupDetail(detail)) {
                for (Object o : kindByLabel.keySet()) {
                    String spinnerItemName = (String) o;
                    if (((MessageKind) kindByLabel.get(spinnerItemName)).equals(timelineData.get(0).mKind)) {
                        if (selectedKind.equals(timelineData.get(0).mKind)) {
                            AppLog.debug(TAG, "onPushNotification: reloadTimeline");
                            requestTimeline();
                            break;
                        } else {
                            // プルダウン変更
                            int position = ((ArrayAdapter<String>) mControl.getAdapter()).getPosition(spinnerItemName);
                            AppLog.debug(TAG, "onPushNotification: setSelection: position=" + position);
                            pendingSelectionReload = true;
                            mControl.setSelection(position);
                            break;
                        }
                    }
                }
            }
        }

        // Indirect deliveries stop here; a direct one also opens the first detail.
        if (!direct) {
            return;
        }

        // 選択された情報の表示を呼び出す.
        setTimelineDetail(null);
        if (timelineData.mContents.isEmpty() || timelineData.mContents.get(0).mDetails.isEmpty()) {
            return;
        }
        // 表示するのは配列の一番先頭
        TimelineData.TimelineDetail detail = timelineData.mContents.get(0).mDetails.get(0);
        final NoticeType noticeKind = detail.mKind2;
        if (noticeKind != null) {
            // 通知種別の順序値で判定
            switch (noticeKind.ordinal()) {
                case 29:
                    openHomeWorkErrata(detail);
                    break;
                case 4:
                    openSytefenMessage(detail);
                    break;
                case 44:
                    HemsUtils.launchUrl(getActivity(), detail.mBrowserUrl);
                    PinpointRecorder.recordWebInductionRateByPush(detail.mNoticeId, detail.mBrowserUrl);
                    break;
                case 46:
                    new MessageAction(detail.mBrowserUrl, detail.mNoticeId, getActivity(), getScreenId(), this, false).open();
                    break;
                case 47:
                    openDetailOrBrowser(detail);
                    break;
                case 1: case 2: case 3: case 9: case 10: case 11: case 17:
                case 21: case 22: case 23: case 32: case 33:
                case 35: case 36: case 37: case 38: case 39: case 40:
                case 42: case 43: case 45: case 48: case 49: case 50: case 51:
                    // 情報表示.
                    showDetailDialog(detail);
                    break;
                default:
                    break;
            }
        }
    }

    private void openHomeWorkErrata(TimelineData.TimelineDetail detail) {
        // Any open dialog is closed before navigating, and the appliance code and notice id go to
        // the errata input screen.
        if (dialogManager != null) {
            dialogManager.dismiss();
            dialogManager = null;
        }
        navigate(HomeWorkErrataInputInfoFragment.newInstance(detail.mOptionValueApplianceCode, detail.mNoticeId), this, null, HomeWorkErrataInputInfoFragment.class.toString());
    }

    /**
     * 画面切り替え対象の通知種別か判定する(通知種別の順序値で判定).
     */
    private boolean isSupportedKind(NoticeType kind) {
        // Uses the same ordinals as the direct-open switch in onDataChanged, plus 13, 14, 15, 24,
        // 25 and 27; a null kind gives false.
        if (kind == null) {
            return false;
        }
        switch (kind.ordinal()) {
            case 1: case 2: case 3: case 4: case 9: case 10: case 11:
            case 13: case 14: case 15: case 17:
            case 21: case 22: case 23: case 24: case 25: case 27: case 29:
            case 32: case 33: case 35: case 36: case 37: case 38: case 39: case 40:
            case 42: case 43: case 44: case 45: case 46: case 47: case 48: case 49: case 50: case 51:
                return true;
            default:
                return false;
        }
    }

    /**
     * 通知パラメータに応じて機器操作画面へ遷移する.
     *
     * @param detail 選択タイムライン情報を表す詳細情報
     */
    private void openDetailAction(TimelineData.TimelineDetail detail) {
        // A DeviceNotice that fails isValid shows a system error with its device name and stops. A
        // NoticeRecord gets the row's reserve date and notice type before use. Any other payload,
        // including null, goes unchanged to device-control navigation.
        ModelItem parameter = detail.getOptionValuePushParam();
        if (parameter instanceof DeviceNotice) {
            DeviceNotice param = (DeviceNotice) detail.getOptionValuePushParam();
            if (!param.isValid()) {
                String deviceName = param.getDeviceName(getActivity());
                HemsUtils.showSystemError(getActivity(), getScreenId(), deviceName);
                return;
            }
        } else if (parameter instanceof NoticeRecord) {
            NoticeRecord param = (NoticeRecord) detail.getOptionValuePushParam();
            param.setDate(detail.mReserveDate);
            param.setNoticeType(detail.mKind2);
        }
        MelvoZoNavigation navigator = new MelvoZoNavigation();
        navigator.setGoalPageWithPayload(GuidePage.MelvoZoDeviceControl, parameter).startNavigation(parentCallback);

    }

    /**
     * 詳細情報表示ダイアログ表示処理.
     *
     * @param detail 詳細情報
     */
    private void showDetailDialog(TimelineData.TimelineDetail detail) {
        TimelineDetailDialogLayout layout;
        // The temperature/humidity notice uses its own sub layout; every other type uses the
        // shared detail layout.
        if (detail.mKind2 == NoticeType.WATCH_TEMPERATURE_HUMIDITY) {
            layout = (TimelineDetailDialogLayout) View.inflate(getActivity(), R.layout.home_timeline_detail_sub_layout, null);
        } else {
            layout = (TimelineDetailDialogLayout) View.inflate(getActivity(), R.layout.home_timeline_detail_layout, null);
        }
        layout.init(getActivity(), detail);

        // Only one dialog is kept in dialogManager: the previous one is dismissed and replaced.
        // The listener is attached after show, and the transition is recorded with the layout's
        // own screen id.
        if (dialogManager != null) {
            dialogManager.dismiss();
            dialogManager = null;
        }
        dialogManager = new AlertDialogHelper();
        dialogManager.show(getActivity(), layout);
        layout.setOnClickListener(detailDialogListener);
        layout.bindData();

        PinpointRecorder.recordScreenTransition(getScreenId(), layout.getScreenID());
    }

    private void openDetailOrBrowser(TimelineData.TimelineDetail detail) {
        // A null message or "-" counts as no text, so the browser URL and notice id go to
        // MessageAction instead of a dialog.
        if (detail.mMessage != null && !detail.mMessage.equals("-")) {
            showDetailDialog(detail);
        } else {
            MessageAction messageAction = new MessageAction(detail.mBrowserUrl, detail.mNoticeId, getActivity(), getScreenId(), this, false);
            messageAction.open();
        }
    }

    /**
     * Every callback first dismisses the detail dialog and clears dialogManager, then acts on the
     * detail.
     */
    private TimelineDetailDialogLayout.TimelineDetailListener detailDialogListener = new TimelineDetailDialogLayout.TimelineDetailListener() {
        /**
         * リフレッシュ
         */
        private void reloadAll() {
            requestTimeline();
            requestHomeInfo();
        }

        @Override
        public void onDeviceDetailClick(TimelineData.TimelineDetail model) {
            // Reloading the timeline and home information is posted through
            // MainActivity.postAfterDismiss, so it runs after the dismissal instead of inline.
            if (dialogManager != null) {
                dialogManager.dismiss();
                dialogManager = null;
            }

            ((MainActivity) getActivity()).postAfterDismiss(() -> reloadAll());
        }

        @Override
        public void onDismiss(TimelineData.TimelineDetail param) {
            if (dialogManager != null) {
                dialogManager.dismiss();
                dialogManager = null;
            }

            // After closing, some kinds go on to another screen. Alarms go to device control and
            // weather warnings to storage battery. Scene and bulk-off results and EV consent go to
            // openDetailAction, temperature/humidity to air quality, and the going-out settings to
            // closing-up. Other kinds just close.
            NoticeType kind = param.mKind2;
            if (kind == NoticeType.PEAK_ALARM || kind == NoticeType.POWER_SAVING_ACTION) {
                ActionLauncher.launch(GuidePage.MelvoZoDeviceControl, parentCallback);
            } else if (kind == NoticeType.WEATHER_WARNING) {
                    ActionLauncher.launch(GuidePage.EcoStorageBattery, parentCallback);
            } else if (kind == NoticeType.BULK_OFF_CONTROL_RESULT ||
                    kind == NoticeType.OUTSIDE_SCENE_CONTROL_RESULT ||
                    kind == NoticeType.GOING_OUT_NOTIFICATION_SCENE_CONTROL ||
                    kind == NoticeType.GOING_OUT_NOTIFICATION_BULK_OFF ||
                    kind == NoticeType.COMING_HOME_SCENE_NOTIFICATION) {
                openDetailAction(param);
            } else if (kind == NoticeType.WATCH_TEMPERATURE_HUMIDITY) {
                ActionLauncher.launch(GuidePage.MelvoZoAirQuality, parentCallback);
            } else if (kind == NoticeType.GOING_OUT_NOTIFICATION_SETTING || kind == NoticeType.GOING_OUT_FORGET_TO_CLOSE) {
                ActionLauncher.launch(GuidePage.MelvoZoClosingUp, parentCallback);
            } else if (kind == NoticeType.EV_CONSENT_NOTICE_ALARM) {
                openDetailAction(param);
            }
        }

        @Override
        public void onClose() {
            if (dialogManager != null) {
                dialogManager.dismiss();
                dialogManager = null;
            }
        }

        @Override
        public void onDelete(TimelineData.TimelineDetail param) {
            if (dialogManager != null) {
                dialogManager.dismiss();
                dialogManager = null;
            }
            // Only the temperature/humidity notice acts on delete, by pushing its comfort-control
            // settings screen; other kinds just close.
            switch (param.mKind2) {
                case WATCH_TEMPERATURE_HUMIDITY:
                    // 温湿度の設定画面へ遷移
                    parentCallback.pushFragment(ThermalAdjustmentComfortableControlSettingFragment.newInstance(),
                            HomeScreenFragment.this, null, ThermalAdjustmentComfortableControlSettingFragment.class.toString());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public String getScreenId() {
        // The screen id depends on AiSEG presence, creation (isCreateElect) and air quality. With
        // AiSEG: both give DISP_0008, creation only DISP_0011, air quality only DISP_0009, neither
        // DISP_0010. With no AiSEG or no cached level: DISP_0007.
        final Integer functionLevel = FunctionLevelManager.getFunctionLevel();
        if (functionLevel != null && FunctionLevelData.isAiSEGExists(functionLevel)) {
            // 創エネ
            if (AppSettings.isCreateElect()) {
                // AirQualiSensor
                if (AppSettings.hasAirQuality()) {
                    return "DISP_0008";
                } else {
                    return "DISP_0011";
                }
            } else {
                // AirQualiSensor
                if (AppSettings.hasAirQuality()) {
                    return "DISP_0009";
                } else {
                    return "DISP_0010";
                }
            }
        } else {
            return "DISP_0007";
        }
    }

    private void handleAiSegError(int level) {
        // Acts only for an AiSEG that exists but is unsupported. When isAiSEGType2Higher holds it
        // navigates to the managed screen; otherwise a confirm dialog opens whose OK starts a
        // fresh level fetch. Any other level only dismisses progress.
        if (!FunctionLevelData.isSupportedAiSEG(level) && FunctionLevelData.isAiSEGExists(level)) {
            if (dialogManager != null) {
                dialogManager.dismiss();
                dialogManager = null;
            }

            if (FunctionLevelData.isAiSEGType2Higher(level)) {
                navigate(ManagedFragment.newInstance(), this, null, ManagedFragment.class.toString());
            } else {
                dialogManager = new AlertDialogHelper();
                dialogManager.showConfirm(getActivity(), getString(R.string.aiseg_not_support_message), (dialog, which) -> onErrorDialogOk(dialog, which));
            }
        } else {
            dismissProgress();
        }
    }
}
