/*
 * Shows a monthly analysis report for one message, with a spinner to switch months and a footer to
 * add or remove the message as a favorite. The message arrives wrapped in the arguments;
 * onActivityCreated unwraps it, prepares the footer, an empty report cache and the spinner
 * adapter, then asks for the current month. Reports come back through onResult, are cached by a
 * string formed from the month, and are drawn by showReportModel, which fills the spinner the
 * first time and adds one detail view per report item. Time-zone graphs record their vertical
 * bounds after layout, and each scroll compares those bounds with the visible area to start their
 * appear animation.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ui.appliance.CircuitSelectFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenMonthlyReportData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.ObservableScrollView;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.SytefenFavoriteFooter;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.MonthlyCompareDetailLayout;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.MonthlyRankingDetailLayout;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.MonthlyReportDetailPeakZoneLayout;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.MonthlyReportDetailTimeZoneLayout;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.MonthlyWorst3DetailLayout;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.model.SytefenMessageModel;

import app.util.DateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.navigation.EcoNavigation;
import app.navigation.GuidePage;

import org.json.JSONObject;
import org.parceler.Parcels;

import app.data.sytefen.MonthlyReportItem;
import app.data.sytefen.MonthlyReportModel;

import screen.ChildScreen;

import sytefen.messages.DateSpinnerAdapter;

import app.util2.AppLog;
import app.util2.HemsUtils;

public class SytefenAnalysisReportMonthlyFragment extends BaseFragment
        implements MonthlyRankingDetailLayout.OnRankingLinkClickListener, MonthlyCompareDetailLayout.OnCompareLinkClickListener {
    private static final String LOG_TAG = SytefenAnalysisReportMonthlyFragment.class.getSimpleName();

    @BindView(R.id.sytefen_view_monthly_report_title)
    TextView mTitleTextView;
    @BindView(R.id.description)
    ViewGroup mDescriptionContainer;
    @BindView(R.id.sytefen_view_monthly_select_spinner)
    Spinner mMonthlySelectSpinner;
    @BindView(R.id.sytefen_view_monthly_select_spinner_separator)
    View mMonthlySelectSpinnerSeparator;
    @BindView(R.id.sytefen_view_report_scroll)
    ObservableScrollView mReportScrollView;
    @BindView(R.id.myhem_view_report_root_container)
    View mReportRootContainer;
    @BindView(R.id.sytefen_view_report_container)
    LinearLayout mReportContainer;
    @BindView(R.id.sytefen_no_report_container)
    LinearLayout mNoReportContainer;
    @BindView(R.id.sytefen_favorite_footer)
    SytefenFavoriteFooter mFavoriteFooter;
    @BindView(R.id.sytefen_favorite_footer_parts_area)
    RelativeLayout mFavoriteFooterPartsArea;

    private Unbinder mUnbinder;
    private SytefenMessageModel mMessageModel;
    /**
     * -1 means no message has been loaded; toggleFavorite does nothing while it stays negative.
     */
    private int mMessageId = -1;
    private DateSpinnerAdapter mMonthlyAdapter;
    /**
     * Set only by a user selection in the spinner, so it is null for the first load and the first
     * fetch goes out with no date.
     */
    private Date mSelectedDate;
    /**
     * Maps the string from dateKey to a MonthlyReportModel; created in onActivityCreated and set
     * to null in onDestroyView.
     */
    private Map mReportCache;
    /**
     * Maps each time-zone detail layout on screen to its CircleGraphRange; cleared whenever a new
     * model is drawn.
     */
    private Map mTimeZoneBounds = new HashMap<>();

    /**
     * Registered as both the spinner's touch listener and its item-selected listener in
     * showReportModel.
     */
    private DateSpinnerAdapter.ItemSelectionListener mSpinnerListener = new DateSpinnerAdapter.ItemSelectionListener() {
        @Override
        public void onSelected(final AdapterView parent, final View view, final int position, final long id, final boolean byUser) {
            AppLog.info(LOG_TAG, "onItemSelected: pos=" + position + ", byUser=" + byUser);
            super.onSelected(parent, view, position, id, byUser);
            // Only a user-driven selection loads another month; a selection made by code is
            // ignored here.
            if (byUser) {
                DateSpinnerAdapter.DateItem item = (DateSpinnerAdapter.DateItem) mMonthlyAdapter.getItem(position);
                if (item != null) {
                    mSelectedDate = item.getDate();
                    showReportForDate(mSelectedDate);
                }
            }
        }

        @Override
        public void onNothing(final AdapterView parent, boolean byUser) {
            AppLog.info(LOG_TAG, "onNothingSelected: byUser=" + byUser);
            super.onNothing(parent, byUser);
        }
    };

    /**
     * SytefenAnalysisReportMonthlyFragmentを作成
     *
     * @return 作成したMyhemsAnalysisReportMonthlyFragment
     */
    public static SytefenAnalysisReportMonthlyFragment newInstance(SytefenMessageModel messageModel) {
        SytefenAnalysisReportMonthlyFragment fragment = new SytefenAnalysisReportMonthlyFragment();
        Bundle args = new Bundle();
        // onActivityCreated reads back the same "message" key, so the two keys must stay equal.
        args.putParcelable("message", Parcels.wrap(messageModel));
        fragment.setArguments(args);
        return fragment;
    }

    public SytefenAnalysisReportMonthlyFragment() {
        // The same screen id is also given to the favorite footer in onActivityCreated.
        layoutResId = R.layout.fragment_sytefen_analysis_report_monthly;
        screenId = "DISP_2150";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            Parcelable p = getArguments().getParcelable("message");
            mMessageModel = (SytefenMessageModel) Parcels.unwrap(p);
        }

        // With no message the footer, cache, adapter and first fetch are all left unset.
        if (mMessageModel == null) {
            AppLog.warn(LOG_TAG, "SytefenMessage must not be null.");
            return;
        }

        mMessageId = mMessageModel.getId();
        mFavoriteFooter.setScreenID("DISP_2150");
        mFavoriteFooter.setFavorite(mMessageModel.isFavorite());
        mReportCache = new HashMap<>();
        mMonthlyAdapter = new DateSpinnerAdapter(getActivity());
        mMonthlySelectSpinner.setAdapter(mMonthlyAdapter);

        // On first creation mSelectedDate is still null, so the empty cache misses and fetchReport
        // sends a request with no baseDay.
        showReportForDate(mSelectedDate);
    }

    @OnClick(R.id.left_arrow_button)
    public void onClickLeftArrowButton() {
        // parentFragment comes from the base class and may be absent when this screen was not
        // attached to a parent.
        if (parentFragment != null) {
            parentFragment.onChildClosed(this);
        }
    }

    /**
     * 画面が生成されたときの処理を行う
     *
     * @param inflater LayoutInflaterインスタンス
     * @param container ViewGroupインスタンス
     * @param savedInstanceState 保存時された状態
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.info(LOG_TAG, "onCreateView");

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow inflation and precede any use of the annotated fields, including the
        // title and scroll setup below.
        mUnbinder = ButterKnife.bind(this, view);
        mTitleTextView.setText(R.string.sytefen_report_monthly_title);
        mReportScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Each scroll updates the spinner separator and the time-zone graph animations.
        mReportScrollView.setOnScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> onReportScrolled(scrollX, scrollY, oldScrollX, oldScrollY));

        setupFavoriteFooter();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached reports are dropped with the view; unbind then nulls every bound field, so no
        // view code may run after this.
        mReportCache = null;
        mUnbinder.unbind();
    }

    @Override
    public void onReload() {
        super.onReload();
    }

    @Override
    public boolean attachParent(final TabFragment tab, final BaseFragment frag, final Object data) {
        boolean result = super.attachParent(tab, frag, data);

        return result;
    }

    @Override
    public void onResult(Object result, int requestCode) {
        switch (requestCode) {
            // monthly report data received
            case 10000: {
                if (result != null && result instanceof SytefenMonthlyReportData) {
                    SytefenMonthlyReportData data = (SytefenMonthlyReportData) result;
                    MonthlyReportModel model = MonthlyReportModel.create(data);
                    Date baseDate = mSelectedDate;
                    // With no month chosen yet, the last available date becomes the cache key:
                    // with three available dates, index 2 is used.
                    if (baseDate == null && model.getAvailableDates().size() > 0) {
                        baseDate = model.getAvailableDates().get(model.getAvailableDates().size() - 1);
                    }
                    // If there is still no date (no month chosen and no available dates), nothing
                    // is cached but the report is still shown.
                    cacheReport(baseDate, model);
                    showReportModel(model);
                }
                break;
            }
            // error response
            case 10001: {
                ApiResult apiResult = (ApiResult) result;
                HemsUtils.showErrorDialog(getActivity(), apiResult, getScreenId());
                break;
            }
        }
        // The base handler runs for every request code, including ones not handled above.
        super.onResult(result, requestCode);
    }

    @Override
    public void onChildClosed(final ChildScreen child) {
        // Passes the closed child's class name string up to the parent.
        dispatchToParent(child.getClass().toString());
    }

    @Override
    public void onRankingLinkClick(MonthlyReportItem item) {
        AppLog.info(LOG_TAG, "onClickRankingLink: " + item);

        switch (item.getContentType()) {
            case RefrigeratorMonthly:
            case AirconditioningMonthly:
                // Only refrigerator and air-conditioning items whose isStatusTwo is true open
                // circuit selection; similar-house links and other states do nothing.
                if (item.isStatusTwo()) {
                    CircuitSelectFragment fragment = new CircuitSelectFragment();
                    // This fragment is passed as the parent, with no extra data and the class name
                    // as the tag.
                    navigate(fragment, this, null, CircuitSelectFragment.class.toString());
                }
                break;
        }
    }

    @Override
    public void onCompareLinkClick(MonthlyReportItem item) {
        AppLog.info(LOG_TAG, "onClickEvChargeLink");

        switch (item.getContentType()) {
            case EvChargeMonthly:
                // Only EV-charge items start navigation, toward the EV charging guide page,
                // reporting through parentCallback.
                new EcoNavigation()
                        .setGoalPage(GuidePage.EcoEvCharging)
                        .startNavigation(parentCallback);
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    /**
     * お気に入り追加・削除登録 終了時のコールバック
     */
    private static void reload(SytefenAnalysisReportMonthlyFragment f) {
        // Only hides the progress shown by unregisterFavorite; refresh below does the same for
        // registerFavorite.
        f.dismissProgress();
    }


    /**
     * お気に入り追加・削除登録 終了時のコールバック
     */
    private static void refresh(SytefenAnalysisReportMonthlyFragment f) {
        f.dismissProgress();
    }

    private void setupFavoriteFooter() {
        mFavoriteFooter.setFavoriteArea(mFavoriteFooterPartsArea);
        // The footer's click toggles the favorite state through toggleFavorite.
        mFavoriteFooter.setOnClickListener(() -> toggleFavorite());
    }

    private void toggleFavorite() {
        // Guards against clicks before a message has been loaded.
        if (mMessageId < 0) return;

        // The footer's current state decides the action: a favorite is removed, otherwise the
        // message is added.
        if (mFavoriteFooter.isFavorite()) {
            unregisterFavorite(mMessageId);
        } else {
            registerFavorite(mMessageId);
        }
    }

    private void registerFavorite(int messageId) {
        showProgress(R.string.sytefen_registration_favorite);
        // Progress is shown first and is dismissed only when the footer reports completion.
        mFavoriteFooter.addFavorite(messageId, () -> refresh(this));
    }

    private void unregisterFavorite(int messageId) {
        showProgress(R.string.sytefen_registration_favorite);
        mFavoriteFooter.removeFavorite(messageId, () -> reload(this));
    }

    private String dateKey(Date date) {
        // Dates that format to the same string share one cache slot, so the cache holds at most
        // one report per formatted value.
        return DateUtils.formatSlashYearMonth(date);
    }

    private void cacheReport(Date baseDate, MonthlyReportModel model) {
        // A null date is not cached, so that report will be fetched again the next time it is
        // needed.
        if (baseDate != null) {
            String key = dateKey(baseDate);
            mReportCache.put(key, model);
        }
    }

    private void showReportForDate(Date date) {
        String key = DateUtils.formatSlashYearMonth(date);
        MonthlyReportModel model = (MonthlyReportModel) mReportCache.get(key);

        // A cache hit draws the report without a request; a miss fetches using mSelectedDate,
        // which both callers also pass as the date.
        if (model == null) {
            fetchReport(mSelectedDate);
        } else {
            AppLog.info(LOG_TAG, "showReportFromDate: date=" + date + ", model=" + model);
            showReportModel(model);
        }
    }

    private void showReportModel(MonthlyReportModel model) {
        AppLog.info(LOG_TAG, "showReportModel: model=" + model);
        mReportContainer.removeAllViews();
        mTimeZoneBounds.clear();
        FragmentActivity activity = getActivity();

        // The spinner is filled while no month is selected or while its adapter is empty. Listeners
        // are detached while the dates are set and the selected (or newest) month is selected, so
        // that selection is not reported.
        if (mSelectedDate == null || mMonthlyAdapter.getCount() == 0) {
            mMonthlySelectSpinner.setOnTouchListener(null);
            mMonthlySelectSpinner.setOnItemSelectedListener(null);

            mMonthlyAdapter.setDates(model.getAvailableDates());
            // Defaults to the last position; the loop below moves it to the entry matching
            // mSelectedDate, e.g. with six dates and a match at index 2, position 2 is selected,
            // and with no match, position 5.
            int pos = mMonthlyAdapter.getCount() - 1;
            if (mSelectedDate != null) {
                for (int i = 0; i < mMonthlyAdapter.getCount(); i++) {
                    DateSpinnerAdapter.DateItem item = (DateSpinnerAdapter.DateItem) mMonthlyAdapter.getItem(i);
                    // Entries are compared through dateKey, so a date matches any entry that
                    // formats to the same string.
                    if (item != null && dateKey(item.getDate()).equals(dateKey(mSelectedDate))) {
                        pos = i;
                    }
                }
            }

            mMonthlySelectSpinner.setSelection(pos);
            mMonthlySelectSpinner.setOnTouchListener(mSpinnerListener);
            mMonthlySelectSpinner.setOnItemSelectedListener(mSpinnerListener);
        }

        // A null or empty report list hides the report container and shows the no-report view
        // instead.
        if (model.getReports() != null && model.getReports().size() > 0) {
            for (MonthlyReportItem item : model.getReports()) {
                // A failure while building one item is printed and skipped, so the other items
                // still appear.
                try {
                    View view = null;

                    switch (item.getContentType()) {
                        case PeakZoneMonthly:
                            // The peak-zone view is the only one here that also receives the
                            // model's base date.
                            MonthlyReportDetailPeakZoneLayout peakZoneLayout = new MonthlyReportDetailPeakZoneLayout(activity, model.getBaseDate());
                            peakZoneLayout.setReport(item);
                            view = peakZoneLayout;
                            break;

                        case TimeZoneMonthly:
                            MonthlyReportDetailTimeZoneLayout timezoneLayout = new MonthlyReportDetailTimeZoneLayout(activity);
                            timezoneLayout.setReport(item);
                            // Bounds are read in a posted task so the graph's positions are taken
                            // after the layout has been measured.
                            timezoneLayout.post(() -> recordTimeZoneBounds(timezoneLayout));
                            view = timezoneLayout;
                            break;

                        case SimilarHouseMonthly:
                        case RefrigeratorMonthly:
                        case AirconditioningMonthly:
                            MonthlyRankingDetailLayout rankingLayout = new MonthlyRankingDetailLayout(activity);
                            rankingLayout.setReport(item);
                            rankingLayout.setOnClickLinkListener(this);
                            view = rankingLayout;
                            break;

                        case EvChargeMonthly:
                            MonthlyCompareDetailLayout compareLayout = new MonthlyCompareDetailLayout(activity);
                            compareLayout.setReport(item);
                            compareLayout.setOnClickLinkListener(this);
                            view = compareLayout;
                            break;

                        case SevendaysMonthly:
                            MonthlyWorst3DetailLayout worst3Layout = new MonthlyWorst3DetailLayout(activity);
                            worst3Layout.setReport(item);
                            view = worst3Layout;
                            break;

                        // Content types not listed here add no view.
                        default:
                            break;
                    }
                    if (view != null) {
                        mReportContainer.addView(view);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            mReportContainer.setVisibility(View.VISIBLE);
            mNoReportContainer.setVisibility(View.GONE);
        } else {
            mReportContainer.setVisibility(View.GONE);
            mNoReportContainer.setVisibility(View.VISIBLE);
        }
    }

    private void fetchReport(Date baseDate) {
        AppLog.info(LOG_TAG, "getData: " + baseDate);
        try {
            JSONObject jsonRequest = new JSONObject();

            if (baseDate != null) {
                // The date is sent only when known; without it the request has no baseDay field.
                jsonRequest.put("baseDay", DateUtils.formatIso(baseDate));
            }

            requestApi(ApiRequest.REQUEST_SYTEFEN_GET_ANALYSIS_REPORT_MONTHLY, jsonRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onReportScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (mDescriptionContainer != null) {
            // The separator shows once the scroll passes the description's height: with a 200 px
            // description, a scroll of 250 shows it and a scroll of 150 hides it.
            if (scrollY > mDescriptionContainer.getMeasuredHeight()) {
                mMonthlySelectSpinnerSeparator.setVisibility(View.VISIBLE);
            } else {
                mMonthlySelectSpinnerSeparator.setVisibility(View.INVISIBLE);
            }
        }
        updateTimeZoneAnimations(scrollY, oldScrollY);
    }

    private void recordTimeZoneBounds(MonthlyReportDetailTimeZoneLayout layout) {
        // Adding the root container's top places the graph bounds in the same coordinates as the
        // scroll offset.
        int top = mReportRootContainer.getTop() + layout.getCircleGraphTop();
        int bottom = mReportRootContainer.getTop() + layout.getCircleGraphBottom();

        AppLog.info(LOG_TAG, "TimeZone: top=" + top + ", bottom=" + bottom);
        // The update that follows uses offsets 0 and 0, which takes the downward branch and
        // animates any graph whose top is already within the first screen height.
        mTimeZoneBounds.put(layout, new CircleGraphRange(top, bottom));

        // show or hide graph animation
        updateTimeZoneAnimations(0, 0);
    }

    private void updateTimeZoneAnimations(int scrollY, int oldScrollY) {
        // Scroll events may arrive after the view is gone, when the bound views are no longer
        // usable.
        if (getView() == null) return;
        // Bottom edge of the visible area in content coordinates: a scroll of 300 in an 800 px
        // tall view gives 1100.
        int visibleBottom = scrollY + mReportScrollView.getHeight();

        // Equal offsets count as scrolling down.
        if (scrollY >= oldScrollY) {
            // scroll down
            for (Object key : mTimeZoneBounds.keySet()) {
                MonthlyReportDetailTimeZoneLayout layout = (MonthlyReportDetailTimeZoneLayout) key;
                CircleGraphRange range = (CircleGraphRange) mTimeZoneBounds.get(layout);
                if (range == null) continue;

                int top = range.circleTop,
                        bottom = range.circleBottom;

                // A graph not yet shown and not passed above appears once its top is above the
                // visible bottom, e.g. top 1000 with visible bottom 1100.
                if (!range.isHiddenAbove && range.isVisible == false && top < visibleBottom) {
                    AppLog.info(LOG_TAG, "onScrollChanged: appear from bottom: circleTop=" + top);
                    range.isVisible = true;
                    range.isHiddenBelow = false;
                    layout.animateAppearCircleGraph();
                } else if (range.isVisible && bottom < scrollY) {
                    AppLog.info(LOG_TAG, "onScrollChanged: disappear to top: circleBottom=" + bottom);
                    range.isVisible = false;
                    range.isHiddenAbove = true;
                }
            }
        } else {
            // scroll up
            for (Object key : mTimeZoneBounds.keySet()) {
                MonthlyReportDetailTimeZoneLayout layout = (MonthlyReportDetailTimeZoneLayout) key;
                CircleGraphRange range = (CircleGraphRange) mTimeZoneBounds.get(layout);
                if (range == null) continue;

                int top = range.circleTop,
                        bottom = range.circleBottom;
                boolean visible = range.isVisible;

                // A shown graph whose top falls below the visible bottom is flagged as hidden
                // below, again without an animation.
                if (visible && top >= visibleBottom) {
                    AppLog.info(LOG_TAG, "onScrollChanged: disappear to bottom: circleTop=" + top);
                    range.isVisible = false;
                    range.isHiddenBelow = true;
                } else if (range.isHiddenBelow == false && visible == false && bottom >= scrollY) {
                    AppLog.info(LOG_TAG, "onScrollChanged: appear from top: circleBottom" + bottom);
                    range.isVisible = true;
                    range.isHiddenAbove = false;
                    layout.animateAppearCircleGraph();
                }
            }
        }
    }

    /**
     * Vertical bounds of one time-zone graph plus flags for whether its appear animation has
     * played and on which side it last left view.
     */
    class CircleGraphRange {
        public int circleTop, circleBottom;
        /**
         * All flags start false, so a new graph counts as neither shown nor passed and can animate
         * on the first update.
         */
        public boolean isVisible = false, isHiddenAbove = false, isHiddenBelow = false;

        public CircleGraphRange(int top, int bottom) {
            this.circleTop = top;
            this.circleBottom = bottom;
        }
    }
}
