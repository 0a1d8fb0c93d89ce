/*
 * Shows a monthly price-target challenge screen for the message passed in the arguments.
 * onActivityCreated unwraps the message, sets up the favorite footer and requests challenge info,
 * and onResult passes the reply to bindChallengeInfo. bindChallengeInfo rebuilds the content
 * container with last-month and this-month layouts and refreshes the reference and loss-annotation
 * views. When the this-month layout asks to set or change a target, a PricePicker dialog sends the
 * chosen value, and a reply without an error code triggers a fresh info request, so the screen
 * redraws from server data rather than from the local pick. The challengeInfo field holds the last
 * bound data and supplies each dialog's default price.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.data.sytefen.ChallengeInfo;

import com.zennolor.jp.hems.HemsApplication;
import com.zennolor.jp.hems.R;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenChallengeInfoData;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenSetChallengeInfoData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.SytefenChallengeLastMonthLayout;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.SytefenChallengeThisMonthLayout;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.SytefenFavoriteFooter;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.PricePicker;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.model.SytefenMessageModel;

import app.util.DateUtils;

import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.parceler.Parcels;

import app.util2.AppLog;
import app.util2.HemsUtils;
import app.util2.NumberFormatter;

/**
 * Acts as the TargettingChangeListener of every this-month layout that bindChallengeInfo creates,
 * so its two target callbacks open the price dialog.
 */
public class SytefenChallengeFragment extends BaseFragment
        implements SytefenChallengeThisMonthLayout.TargettingChangeListener {

    private static final String TAG = "SytefenChallengeFragment";

    @BindView(R.id.fragment_title)
    TextView mTitleTextView;

    @BindView(R.id.content_container)
    ViewGroup mContentContainer;

    @BindView(R.id.reference_info_layout)
    ViewGroup mReferenceInfoLayout;
    @BindView(R.id.reference_info_last_year_label)
    TextView mReferenceInfoLastYearLabelTextView;
    @BindView(R.id.reference_info_last_year_value)
    TextView mReferenceInfoLastYearValueTextView;
    @BindView(R.id.reference_info_last_month_label)
    TextView mReferenceInfoLastMonthLabelTextView;
    @BindView(R.id.reference_info_last_month_value)
    TextView mReferenceInfoLastMonthValueTextView;
    @BindView(R.id.reference_info_last_year_annotation)
    View mReferenceInfoLastYearAnnotationView;
    @BindView(R.id.reference_info_last_month_annotation)
    View mReferenceInfoLastMonthAnnotationView;

    /**
     * Typed as a plain View because the fragment only toggles its visibility, in
     * updateFooterContents.
     */
    @BindView(R.id.loss_annotation_description)
    View mLossAnnotationDescriptionTextView;
    @BindView(R.id.forecast_loss_description)
    View mForecastLossDescriptionTextView;

    @BindView(R.id.favorite_footer)
    SytefenFavoriteFooter mFavoriteFooter;
    @BindView(R.id.favorite_footer_parts_area)
    RelativeLayout mFavoriteFooterPartsArea;


    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are only usable
     * between those two calls.
     */
    private Unbinder unbinder;

    private SytefenMessageModel messageModel;
    /**
     * Stays -1 until onActivityCreated reads a message, and toggleFavorite ignores taps while it
     * is negative.
     */
    private int messageId = -1;
    /**
     * Last value given to bindChallengeInfo while attached, possibly null; both target callbacks
     * read their default price from it.
     */
    private ChallengeInfo challengeInfo;

    /**
     * Stores the message with Parceler under the "message" key that onActivityCreated reads back;
     * a null message makes that method warn and skip loading.
     */
    public static SytefenChallengeFragment newInstance(SytefenMessageModel message) {
        SytefenChallengeFragment fragment = new SytefenChallengeFragment();

        Bundle args = new Bundle();
        args.putParcelable("message", Parcels.wrap(message));
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The same screen ID string is given again to the favorite footer in onActivityCreated.
     */
    public SytefenChallengeFragment() {
        super();
        layoutResId = R.layout.sytefen_challenge_fragment;
        screenId = "DISP_2120";
    }

    /**
     * 目標料金の設定を行う。
     *
     * @param value 目標料金の設定値
     */
    private void sendSetChallengePrice(int value) {
        // Builds a one-field JSON body holding the picked price; any exception while building or
        // sending is only printed, so no dialog or toast follows.
        try {
            JSONObject _json = new JSONObject();
            _json.put("value", value);
            requestApi(ApiRequest.REQUEST_SYTEFEN_SET_CHALLENGE_PRICE, _json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the content from scratch on each call, removing old views before adding new ones,
     * so repeated reloads do not stack layouts. With null data it only resets the reference labels
     * to the current date and empty reference values, and leaves the footer annotations as they
     * were.
     */
    private void bindChallengeInfo(ChallengeInfo challengeInfo) {
        AppLog.info(TAG, "setData: " + challengeInfo);

        FragmentActivity context = getActivity();
        // Returns before storing the data when detached, because the custom layouts and string
        // lookups need an activity context.
        if (context == null) {
            return;
        }

        // NOTE データを保持しておく。
        this.challengeInfo = challengeInfo;

        // リスト項目を削除
        mContentContainer.removeAllViews();

        if (this.challengeInfo == null) {
            updateReferenceInfo(new Date(), new ChallengeInfo.ReferenceValues());
            return;
        }

        ChallengeInfo.ReportFormat reportFormat = this.challengeInfo.getReportFormat();
        Date date = this.challengeInfo.getDate();

        ChallengeInfo.LastMonthValues lastMonthValues = null;
        // Only the Challenge_Monthly_First format gets a last-month block; for every other format
        // lastMonthValues stays null, so it cannot raise the last-month loss flag in the footer.
        if (ChallengeInfo.ReportFormat.Challenge_Monthly_First.equals(reportFormat)) {
            // 先月確定値を生成
            lastMonthValues = this.challengeInfo.getLastMonthValues();
            SytefenChallengeLastMonthLayout lastMonthLayout = new SytefenChallengeLastMonthLayout(context);
            lastMonthLayout.setData(date, this.challengeInfo.getReportFormat(), lastMonthValues);
            mContentContainer.addView(lastMonthLayout);
        }

        ChallengeInfo.ThisMonthValues thisMonthValues = this.challengeInfo.getThisMonthValues();
        ChallengeInfo.ForecastValues forecastValues = this.challengeInfo.getForecastValues();

        boolean isEntry = this.challengeInfo.isEntry();
        SytefenChallengeThisMonthLayout thisMonthLayout = new SytefenChallengeThisMonthLayout(context);
        // Registration must come before setData is irrelevant to order here, but it must happen
        // for each new layout, since the layout is recreated on every bind.
        thisMonthLayout.setOnRequestTargettingChangeListener(this);
        thisMonthLayout.setData(date, reportFormat, thisMonthValues, isEntry, forecastValues);
        mContentContainer.addView(thisMonthLayout);

        // 参照情報
        ChallengeInfo.ReferenceValues referenceValues = this.challengeInfo.getReferenceValues();
        // A missing reference block is replaced by an empty ReferenceValues, because
        // updateReferenceInfo reads it without null checks.
        if (referenceValues == null) {
            referenceValues = new ChallengeInfo.ReferenceValues();
        }
        updateReferenceInfo(date, referenceValues);

        // 赤字試算説明表記
        updateFooterContents(reportFormat, lastMonthValues, thisMonthValues, forecastValues,
                referenceValues);
    }

    /**
     * Called through the binding class's debounced listener; closing is handed to the parent
     * fragment, and nothing happens without one.
     */
    @OnClick(R.id.back_button)
    public void onClickLeftArrowButton() {
        if (parentFragment != null) {
            parentFragment.onChildClosed(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            messageModel = Parcels.unwrap(getArguments().getParcelable("message"));
        }

        // Without a message no request is made, the footer keeps its defaults and messageId stays
        // -1, so the screen stays empty and favorite taps are ignored.
        if (messageModel == null) {
            AppLog.warn(TAG, "SytefenMessage must not be null.");
            return;
        }

        messageId = messageModel.getId();

        mFavoriteFooter.setScreenID("DISP_2120");
        mFavoriteFooter.setFavorite(messageModel.isFavorite());

        // Runs only after the footer is primed, so the favorite state is visible before data
        // arrives.
        requestChallengeInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.info(TAG, "onCreateView");

        View _rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before the title and footer setup below, which use the bound fields.
        unbinder = ButterKnife.bind(this, _rootView);

        // Title
        mTitleTextView.setText(R.string.sytefen_challenge_view_title);

        // Footer
        initFavoriteFooter();


        // for debug menu
        setupReloadButton(_rootView);

        return _rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public boolean attachParent(TabFragment tab, BaseFragment parent, Object arg) {
        return super.attachParent(tab, parent, arg);
    }

    private void initFavoriteFooter() {
        mFavoriteFooter.setFavoriteArea(mFavoriteFooterPartsArea);
        // The footer's click drives toggleFavorite, which chooses add or remove from the footer's
        // current favorite state.
        mFavoriteFooter.setOnClickListener(() -> toggleFavorite());
    }

    private void toggleFavorite() {
        if (messageId < 0) return;
        if (mFavoriteFooter.isFavorite()) {
            removeFavorite(messageId);
        } else {
            addFavorite(messageId);
        }
    }
    private void removeFavorite(int messageId) {
        showProgress(R.string.dialog_message_please_wait);
        // The progress dialog is dismissed in the completion callback handed to the footer, not
        // here, so it stays up until the footer reports back.
        mFavoriteFooter.removeFavorite(messageId, () -> onFavoriteRemoved(SytefenChallengeFragment.this));
    }
    /**
     * Takes the fragment explicitly so the lambda above only forwards it; the same pattern serves
     * onFavoriteAdded.
     */
    private static void onFavoriteRemoved(SytefenChallengeFragment fragment) {
        fragment.dismissProgress();
    }
    private void addFavorite(int messageId) {
        showProgress(R.string.dialog_message_please_wait);
        mFavoriteFooter.addFavorite(messageId, () -> onFavoriteAdded(SytefenChallengeFragment.this));
    }
    private static void onFavoriteAdded(SytefenChallengeFragment fragment) {
        fragment.dismissProgress();
    }

    // ========================================================================
    // Load data
    // ========================================================================

    private void requestChallengeInfo() {
        // Sends an empty JSON body; called at start-up, after a target save without an error code,
        // and from the debug reload button.
        try {
            JSONObject _json = new JSONObject();
            requestApi(ApiRequest.REQUEST_SYTEFEN_GET_CHALLENGE_INFO, _json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ========================================================================
    // Target price
    // ========================================================================

    @Override
    public void onDoTargetting() {
        AppLog.info(TAG, "onRequestSetTargetPrice");
        // The first target defaults to last month's target price, or 0 when there is no data.
        int defaultTargetPrice = challengeInfo == null || challengeInfo.getLastMonthValues() == null ? 0 :
                challengeInfo.getLastMonthValues().getTargetPrice();
        showSetTargetPriceDialog(defaultTargetPrice);
    }

    @Override
    public void onTargettingPriceChange() {
        AppLog.info(TAG, "onRequestChangeTargetPrice");
        // A changed target defaults to this month's current target price, or 0 when there is no
        // data.
        int defaultTargetPrice = challengeInfo == null || challengeInfo.getThisMonthValues() == null ? 0 :
                challengeInfo.getThisMonthValues().getTargetPrice();
        showSetTargetPriceDialog(defaultTargetPrice);
    }

    /**
     * Starts the picker at the given default; for example a last-month target of 12 opens the
     * picker on 12, and 0 is used when there is no data.
     */
    private void showSetTargetPriceDialog(int targetValue) {
        Context context = getActivity();
        if (context == null) return;

        // The picker's bounds and step come from integer resources, not from the data.
        int min = context.getResources().getInteger(R.integer.pricepickerview_min);
        int max = context.getResources().getInteger(R.integer.pricepickerview_max);
        int maxLength = context.getResources().getInteger(R.integer.pricepickerview_maxlength);

        // inner content view
        LayoutInflater inflater = LayoutInflater.from(context);
        View sytefenModeView = inflater.inflate(R.layout.sytefen_challenge_settargetprice_dialog,
                null, false);
        PricePicker pricePickerView = sytefenModeView.findViewById(
                R.id.target_price_number_picker);
        // Read once outside the formatter lambda, so each picker value is shown as
        // NumberFormatter.formatInt of the value followed by this unit string.
        String unitText = getString(R.string.value_manyen);
        pricePickerView.setPriceRange(min, max, maxLength, v -> formatPriceWithUnit(unitText, v));
        pricePickerView.setPrice(targetValue);

        // Only the positive button sends a value; the neutral cancel button has no listener, so
        // the dialog just closes and nothing is requested.
        new AlertDialog.Builder(context, R.style.RepublicTheme_Dialog)
                .setTitle("目標設定")
                .setView(sytefenModeView)
                .setPositiveButton(R.string.dialog_button_ok, (dialog, which) -> onPriceSetClicked(pricePickerView, dialog, which))
                .setNeutralButton(R.string.dialog_button_cancel, null)
                .create()
                .show();
    }

    private static String formatPriceWithUnit(String unitText, int price) {
        return NumberFormatter.formatInt(price) + unitText;
    }

    /**
     * Reads the picker's price at click time, so the value sent is the one on screen when OK is
     * pressed.
     */
    private void onPriceSetClicked(PricePicker pricePickerView, DialogInterface di, int which) {
        AppLog.info(TAG, "showSetTargetPriceDialog: onClick: value=" + pricePickerView.getPrice());
        sendSetChallengePrice(pricePickerView.getPrice());
    }

    // ========================================================================
    // General modification
    // ========================================================================

    /**
     * 参照情報を更新する
     *
     * @param date                確定時刻
     * @param challengeInfoRefVals 参照情報
     */
    protected void updateReferenceInfo(Date date, ChallengeInfo.ReferenceValues challengeInfoRefVals) {
        // Returns when detached because the label strings need a context.
        Context context = getActivity();
        if (context == null) {
            return;
        }

        // ---------------------------------------------
        // 参照情報
        // ---------------------------------------------
        String prevLastYearRawDate = DateUtils.formatSlashYearMonthShort(
                DateUtils.addDate(date ,-1,0,0));
        String prevLastMonthRawDate = DateUtils.formatSlashYearMonthShort(
                DateUtils.addDate(date ,0,-1,0));

        // 参照 : 前年最大値
        mReferenceInfoLastYearLabelTextView.setText(context.getString(R.string.sytefen_challenge_last_year,
                prevLastYearRawDate));

        // 参照 : 先月比参考
        mReferenceInfoLastMonthLabelTextView.setText(context.getString(
                R.string.sytefen_challenge_last_month, prevLastMonthRawDate));

        // 前年最大
        String maxWatt = NumberFormatter.formatInt(challengeInfoRefVals.getLastYearMax());
        mReferenceInfoLastYearValueTextView.setText(maxWatt);

        String lastMonthSmart = NumberFormatter.formatInt(challengeInfoRefVals.getLastMonthMax());
        mReferenceInfoLastMonthValueTextView.setText(lastMonthSmart);
    }

    /**
     * フッター部分の表示を更新する
     *
     * @param reportFormat  表示種別
     * @param lastMonthValues 先月確定値
     * @param thisMonthValues 今月試算
     * @param forecastValues  試算値
     * @param challengeInfoRefVals  参照データ
     */
    protected void updateFooterContents(ChallengeInfo.ReportFormat reportFormat,
                                        ChallengeInfo.LastMonthValues lastMonthValues,
                                        ChallengeInfo.ThisMonthValues thisMonthValues,
                                        ChallengeInfo.ForecastValues forecastValues,
                                        ChallengeInfo.ReferenceValues challengeInfoRefVals) {

        // XXX Viewを個別にキャッシュすべきか？
        boolean isLossLastMonth = lastMonthValues != null && lastMonthValues.isLoss();
        boolean isLossThisMonth = thisMonthValues != null && thisMonthValues.isLoss();
        boolean isLossLastMonthRef = challengeInfoRefVals != null &&
                challengeInfoRefVals.isLastMonthLoss();
        boolean isLossLastYearRef = challengeInfoRefVals != null && challengeInfoRefVals.isLastYearLoss();

        // Any one of the four flags shows the general loss description; for example only a
        // last-year reference loss still makes it visible.
        boolean isLoss = isLossLastMonth ||  isLossThisMonth ||
                isLossLastMonthRef || isLossLastYearRef;

        // 赤字フラグ表示
        mReferenceInfoLastYearAnnotationView.setVisibility(
                isLossLastYearRef ? View.VISIBLE : View.INVISIBLE);
        mReferenceInfoLastMonthAnnotationView.setVisibility(
                isLossLastMonthRef ? View.VISIBLE : View.INVISIBLE);

        // 赤字説明表示文言 : 赤字フラグによって表示/非表示を切り替え
        mLossAnnotationDescriptionTextView.setVisibility(
                isLoss ? View.VISIBLE : View.GONE);

        boolean isLossForecast = false;
        // Formats other than the three listed, such as Challenge_Monthly_First, never show the
        // forecast description; for the listed ones it is shown when the forecast is null, has no
        // value list, or has a list of size 0.
        switch (reportFormat) {
            case Challenge_Monthly_Mid1:
            case Challenge_Monthly_Mid2:
            case Challenge_Monthly_End:
                // 見込み使用量が無ければ、試算の赤字説明を表示
                if (forecastValues == null || forecastValues.getValues() == null
                        || forecastValues.getValues().size() == 0) {
                    isLossForecast = true;
                }
                break;
        }

        // 赤字説明表示(試算) : 赤字フラグによって表示/非表示を切り替え
        mForecastLossDescriptionTextView.setVisibility(
                isLossForecast ? View.VISIBLE : View.GONE);

        AppLog.info(TAG, "setFooterContents: isLoss=" + isLoss
                + ", isLossForecast=" + isLossForecast);
    }

    @Override
    public void onReload() {
        super.onReload();
    }

    @Override
    public int getLayoutResId() { return 0; }

    // ========================================================================
    // Common queries
    // ========================================================================

    @Override
    public void onResult(Object o, int what) {
        // Results branch on what: 10000 carries a payload dispatched by its runtime type, 10001
        // carries an ApiResult shown as an error dialog, and any other value is only logged; the
        // base class receives every result afterwards.
        AppLog.info(TAG, "processingOnMainThread: arg=" + o + ", what=" + what);
        if (what == 10000) {
            // A null payload clears the challenge data through bindChallengeInfo's null path.
            if (o == null) {
                bindChallengeInfo(null);

            } else if (o instanceof SytefenChallengeInfoData) {
                bindChallengeInfo(ChallengeInfo.parseChallengeInfo(
                        (SytefenChallengeInfoData) o));

            } else if (o instanceof SytefenSetChallengeInfoData) {
                SytefenSetChallengeInfoData setData = (SytefenSetChallengeInfoData) o;
                // Stops before showing any dialog when detached, since both follow-ups need the
                // activity.
                if (getActivity() == null) {
                    return;
                }

                // エラーが無ければ再同期する
                if (!setData.hasErrorCode()) {
                    // Re-fetching instead of patching local data keeps the screen in step with the
                    // stored target.
                    requestChallengeInfo();
                } else {
                    ApiResult result = new ApiResult();
                    // The numeric error code is written as a plain decimal string, for example 12
                    // gives "12", and passed with ERROR_NOUSED to the default error dialog along
                    // with the network error text.
                    result.optError = String.format(Locale.JAPANESE, "%d", setData.getErrorCode());
                    result.errorCode = ApiResult.ErrorCode.ERROR_NOUSED;
                    HemsUtils.showErrorToMainDialogDefault(getActivity(), result,
                            getScreenId(), getString(R.string.error_network_message));
                }
            }

        } else if (what == 10001) {
            // Assumes the payload for this branch is an ApiResult; any other type throws
            // ClassCastException here.
            ApiResult result = (ApiResult) o;
            HemsUtils.showErrorDialog(getActivity(), result, getScreenId());

        } else {
            AppLog.warn(TAG, "Invalid network result:" + what);
        }

        super.onResult(o, what);
    }

    // ========================================================================
    // Debug methods
    // ========================================================================

    private void setupReloadButton(View rootView) {
        // HACK for TEST
        if (HemsApplication.isTestMode()) {
            // The reload button is only shown and wired in test mode; otherwise it keeps its
            // layout visibility.
            View btn = rootView.findViewById(R.id.debug_menu_reload_button);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(this::onReloadClick);
        }
    }

    private void onReloadClick(View view) {
        // Reloads through the same request as start-up, so the reply is bound by onResult as
        // usual.
        requestChallengeInfo();
    }
}
