/*
 * Screen where the user picks one reply to a home-work support notice, shown alongside the notice
 * time, an appliance message and four hourly weather slots. onCreateView disables saving and sends
 * one request that bundles the reply master and the weather info. In onResult, code 10000 stores
 * replyMaster and filters the forecast to upcoming entries, then binds the view only if at least
 * four remain; otherwise a system error is shown. Tapping a row checks it and unchecks the others,
 * records its reply code and marks the screen as editing. Save posts a commit, and a commit result
 * closes the screen through parentFragment.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import app.brivezo.adapter.SupportReplyAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.HemsApplication;
import com.zennolor.jp.hems.R;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.DispReplyStringCode;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.SupportNotificationReplyMasterResult;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.Weather;
import com.zennolor.jp.hems.app.data.entity.brivezo.HomeWorkErrataInputInfo;
import com.zennolor.jp.hems.app.data.entity.brivezo.SupportNotificationReplyCommit;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;


import dialog.AlertDialogHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.DateUtils;
import app.util2.HemsUtils;
import app.util2.WeatherIconResolver;

public class HomeWorkErrataInputInfoFragment extends BaseFragment implements
        DialogInterface.OnClickListener {

    private static final String TAG = HomeWorkErrataInputInfoFragment.class.getSimpleName();
    /**
     * Filled in onResult. Its entry reply code is updated when a row is checked and is sent by
     * commitReply.
     */
    public SupportNotificationReplyMasterResult replyMaster;
    /**
     * Set true by any row tap and false when a commit starts. onClickCancelButton uses it to
     * decide whether to ask for confirmation first.
     */
    protected boolean editing = false;
    /**
     * Selects the dialog style in showConfirmDialog and whether the positive button closes the
     * screen in onClick.
     */
    protected ConfirmType confirmType;
    @BindView(R.id.list_container)
    LinearLayout listContainer;
    @BindView(R.id.save)
    TextView mSaveButton;
    @BindView(R.id.osirase_info_area)
    LinearLayout mOsiraseInfoArea;
    @BindView(R.id.osirasejikan_value)
    TextView mOsirasejikanValueTxt;
    @BindView(R.id.appliance_info_message)
    TextView mApplianceInfoMessageTxt;
    @BindView(R.id.already_input_message)
    View mAlreadyInputMessageView;
    @BindView(R.id.errata_info)
    TextView mErrataInfoTxt;
    @BindView(R.id.weather)
    FrameLayout mWeatherContainer;
    @BindView(R.id.hour_1)
    TextView mHourText1;
    @BindView(R.id.hour_2)
    TextView mHourText2;
    @BindView(R.id.hour_3)
    TextView mHourText3;
    @BindView(R.id.hour_4)
    TextView mHourText4;

    @BindView(R.id.image_weather_1)
    ImageView mWeatherImage1;
    @BindView(R.id.image_weather_2)
    ImageView mWeatherImage2;
    @BindView(R.id.image_weather_3)
    ImageView mWeatherImage3;
    @BindView(R.id.image_weather_4)
    ImageView mWeatherImage4;

    @BindView(R.id.precipitation_1)
    TextView mPrecipitationText1;
    @BindView(R.id.precipitation_2)
    TextView mPrecipitationText2;
    @BindView(R.id.precipitation_3)
    TextView mPrecipitationText3;
    @BindView(R.id.precipitation_4)
    TextView mPrecipitationText4;
    private Unbinder unbinder;
    private SupportReplyAdapter replyAdapter;
    /**
     * newInstance replaces a null code with an empty string, so this field is non-null when
     * written into the request JSON.
     */
    private String applianceCode;
    private String noticeId;
    private AlertDialogHelper dialog;

    /**
     * Clearing editing first means a cancel tapped after save closes the screen without asking.
     * The notice id and the chosen reply code are nested under one key. When a
     * SupportNotificationReplyCommit reaches onResult, the screen closes.
     */
    private void commitReply() {
        setEditing(false);
        JSONObject postData = new JSONObject();
        JSONObject Getparam = new JSONObject();
        try {
            Getparam.put("noticeId", noticeId);
            Getparam.put("entryReplyStringCode",
                    replyMaster.getEntryReplyStringCode());
            postData.put("SetSupportNotificationReplyParams", Getparam);

            requestApi(ApiRequest.REQUEST_HOUSE_WORK_NOTIFICATION_REPLY_COMMIT, postData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The appliance message is visible only for APPLIANCE_OFF. Other non-null kinds set it
     * INVISIBLE, which keeps its space, and a null kind leaves it unchanged. The time line is
     * built as month-day, then day-of-week, then time, with a hyphen placeholder when the date is
     * null.
     */
    private void bindReplyInfo() {

        NoticeType noticeKind = replyMaster.getNoticeKindVal();

        String name = getApplianceMessage(applianceCode);

        if (noticeKind != null) {
            mApplianceInfoMessageTxt.setVisibility(View.VISIBLE);
            if (NoticeType.APPLIANCE_OFF == noticeKind) {
                mApplianceInfoMessageTxt.setText(getString(
                        R.string.home_work_appliance_off_message, name));
            } else {
                mApplianceInfoMessageTxt.setVisibility(View.INVISIBLE);
            }
        }

        mOsiraseInfoArea.setVisibility(View.VISIBLE);
        mOsirasejikanValueTxt.setVisibility(View.VISIBLE);
        String date = replyMaster.getDate();
        if (date != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(DateUtils.formatMonthDay(date));
            sb.append(getString(R.string.common_format_day_of_week,
                    DateUtils.getDayOfWeekNameFromText(getActivity(), date)));
            sb.append(DateUtils.convertToCharSequence(date));
            mOsirasejikanValueTxt.setText(sb);
        } else {
            mOsirasejikanValueTxt
                    .setText(getString(R.string.common_static_non_data_hyphen));
        }

        mErrataInfoTxt.setVisibility(View.VISIBLE);

        // The entry code is checked for null first because isAlreadyEntered calls equals on it.
        // The message is shown only when the code matches one of the displayed replies.
        if (replyMaster.getEntryReplyStringCode() != null && isAlreadyEntered()) {
            mAlreadyInputMessageView.setVisibility(View.VISIBLE);
        } else {
            mAlreadyInputMessageView.setVisibility(View.GONE);
        }
        bindReplyList();
    }

    private void setSaveEnabled(boolean enabled) {
        // Both flags are set together, so a disabled button neither looks enabled nor takes
        // clicks.
        mSaveButton.setEnabled(enabled);
        mSaveButton.setClickable(enabled);
    }

    /**
     * Returns true if the entry code equals any displayed reply code. A null or empty list returns
     * false. The loop keeps scanning after a match, so duplicate codes still give true.
     */
    private boolean isAlreadyEntered() {
        boolean hit = false;

        String entryReplyStringCode = replyMaster.getEntryReplyStringCode();
        if (replyMaster.getDispReplyStringCode() != null
                && !replyMaster.getDispReplyStringCode().isEmpty()) {
            for (int i = 0; replyMaster.getDispReplyStringCode().size() > i; i++) {
                if (entryReplyStringCode.equals(replyMaster
                        .getDispReplyStringCode().get(i).getReplyStringCode())) {
                    hit = true;
                }
            }
        }
        return hit;
    }

    /**
     * Only codes starting with "AP" are parsed, using the decimal digits after the first "AP", so
     * "AP204" becomes 204 and maps to the car-charging string. Any other code stays at -1 and
     * returns an empty name. The suffix must be digits for Integer.valueOf to parse it.
     */
    private String getApplianceMessage(String applianceCode) {
        String name = "";

        if (applianceCode != null) {
            int index = -1;
            if (applianceCode.startsWith("AP")) {
                String number = applianceCode.substring(applianceCode.indexOf("AP") + 2);
                index = Integer.valueOf(number);
            }
            switch (index) {
                case 102: // 給湯器
                    name = getString(R.string.home_work_appliance_message_kyutou);
                    break;
                case 204: // EVP
                    name = getString(R.string.common_static_singular_car_charging);
                    break;
                case 501: // 家庭用空調
                    name = getString(R.string.home_work_appliance_message_air);
                    break;
                default:
                    break;
            }
        }
        return name;
    }

    /**
     * Fills four fixed slots from the first four entries of weatherList. A slot with no entry
     * shows a hyphen hour, a "--" percent and icon resource 0. onResult calls bindData only when
     * the list has at least four entries.
     */
    private void bindWeatherInfo() {

        mWeatherContainer.setVisibility(View.VISIBLE);
        TextView hourText;
        ImageView weatherImage;

        String defaultTime = getString(R.string.home_work_weather_hour,
                getString(R.string.common_static_disp_hyphen));
        TextView precipitation;
        String defaultPrecipitation =
                getString(R.string.common_format_garb_percent, "--");

        for (int i = 0; i < 4; i++) {
            String time = defaultTime;
            String strPrecipitation = defaultPrecipitation;
            int weatherIcon = 0;
            precipitation = null;
            if (weatherList != null && i < weatherList.size()) {
                // The cast relies on weatherList holding Weather objects, as set from the response
                // in onResult.
                Weather weather = (Weather) weatherList.get(i);
                time = String.format(getString(R.string.home_work_weather_hour),
                        formatTime(weather.getTime()));
                strPrecipitation = formatPrecipitation(weather
                        .getPrecipitation());
                weatherIcon = WeatherIconResolver.resolveIconIdFromText(getActivity(),
                        weather.getWeatherCode());
            }
            switch (i) {
                case 0:
                    hourText = mHourText1;
                    weatherImage = mWeatherImage1;
                    precipitation = mPrecipitationText1;
                    break;
                case 1:
                    hourText = mHourText2;
                    weatherImage = mWeatherImage2;
                    precipitation = mPrecipitationText2;
                    break;
                case 2:
                    hourText = mHourText3;
                    weatherImage = mWeatherImage3;
                    precipitation = mPrecipitationText3;
                    break;
                case 3:
                    hourText = mHourText4;
                    weatherImage = mWeatherImage4;
                    precipitation = mPrecipitationText4;
                    break;
                // Unreachable while i < 4. The continue lets the compiler treat hourText and
                // weatherImage as assigned below.
                default:
                    continue;
            }
            hourText.setText(time);
            weatherImage.setImageResource(weatherIcon);
            precipitation.setText(strPrecipitation);
        }
    }

    /**
     * A single post asks for both the reply master and the weather info, and both come back in one
     * HomeWorkErrataInputInfo. Nothing is sent while the fragment has no activity.
     */
    private void requestData() {

        Context context = getActivity();
        AppLog.info(TAG, "getData: context=" + context);
        if (null != context) {
            try {
                JSONObject postData = new JSONObject();
                JSONObject reply = new JSONObject();
                JSONObject weather = new JSONObject();
                JSONObject range = new JSONObject();

                reply.put("noticeId", noticeId);
                reply.put("applianceCode", applianceCode);
                range.put("plus", 1);
                range.put("minus", 0);
                weather.put("range", range);

                postData.put("GetSupportNotificationReplyMaster", reply);
                postData.put("GetWeatherInfo", weather);

                requestApi(ApiRequest.REQUEST_HOUSE_WORK_NOTIFICATION_REPLY, postData);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * An empty value or "-" becomes "--" before percent formatting, so "30" prints as 30 in the
     * percent format and "-" prints as "--".
     */
    private String formatPrecipitation(String precipitation) {
        String hyphen = "--";
        if (TextUtils.isEmpty(precipitation) || precipitation.equals("-")) {
            precipitation = hyphen;
        }
        return getString(R.string.common_format_garb_percent, precipitation);
    }

    /**
     * An empty time gives the hyphen string. Otherwise the hour from DateUtils.getHourOfDay is
     * printed as an integer. This needs an attached activity, because ctx is used for the hyphen
     * case.
     */
    private String formatTime(String time) {
        Context ctx = getActivity();
        String s = null;
        if (TextUtils.isEmpty(time)) {
            s = ctx.getString(R.string.common_static_disp_hyphen);
        } else {
            s = Integer.toString(DateUtils.getHourOfDay(time, 0));
        }
        return s;
    }

    private void onItemClick(View v, int position, View clickedView) {
        // The row view and its list index are forwarded, and the index selects the reply code in
        // onReplyItemChecked.
        onReplyItemChecked(listContainer, v, position, v.getId());
    }

    /**
     * Forecast entries not earlier than now; in test mode it holds the unfiltered list instead.
     */
    private List weatherList = null;

    /**
     * Keeps entries whose parsed time is at or after now, in their original order. Entries that
     * fail to parse are logged and dropped. For example, with entries at 09:00, 10:00 and 11:00
     * and now at 09:30, only 10:00 and 11:00 are kept.
     */
    private List filterUpcomingWeather(List in_weatherList) {

        List works = new ArrayList();

        Date now = new Date();
        Weather weatherData = null;
        Date temp = null;
        for (Iterator iter = in_weatherList.iterator(); iter.hasNext(); ) {
            weatherData = (Weather) iter.next();
            try {
                temp = app.util.DateUtils.parseIso(weatherData.getTime());
                if (now.compareTo(temp) <= 0) {
                    works.add(weatherData);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return works;
    }

    /**
     * Layout and screen id are set on the instance here, before it is attached.
     */
    public static HomeWorkErrataInputInfoFragment newInstance(String applianceCode, String noticeId) {
        final HomeWorkErrataInputInfoFragment f = new HomeWorkErrataInputInfoFragment();
        f.layoutResId = R.layout.fragment_home_work_errata_input_info;
        f.screenId = "DISP_0013";

        f.applianceCode = applianceCode;
        if (applianceCode == null) {
            f.applianceCode = "";
        }

        f.noticeId = noticeId;
        if (noticeId == null) {
            f.noticeId = "";
        }
        return f;
    }

    @Override
    public void onResult(Object arg, int what) {
        super.onResult(arg, what);
        switch (what) {
            case 10000:
                if (arg != null) {
                    if (arg instanceof HomeWorkErrataInputInfo) {
                        HomeWorkErrataInputInfo result = (HomeWorkErrataInputInfo) arg;
                        replyMaster = result.getSupportNotificationReply()
                                .getSupportNotificationReplyMasterResult();
                        List list = result.getWeatherInfo().getWeatherList();
                        weatherList = filterUpcomingWeather(list);
                        if(HemsApplication.isTestMode()) {
                            // In test mode the unfiltered list replaces the filtered one, so past
                            // entries still fill the slots.
                            weatherList = list;
                        }
                        // Fewer than four upcoming entries count as an unexpected response. For
                        // example, a four-entry forecast viewed after its second entry's time
                        // leaves two entries and shows the system error.
                        if (weatherList== null || weatherList.size() < 4) {

                            String message = getString(R.string.errors_unexpected_response);
                            HemsUtils.showSystemError(getActivity(), screenId, message);

                        } else {
                            bindData();
                        }
                        return;
                    } else if(arg instanceof SupportNotificationReplyCommit){
                        if (this.parentFragment != null) {
                            this.parentFragment.onChildClosed(this);
                        }
                    }
                }
                break;
            case 10001:
                if (arg instanceof ApiResult) {
                    lastError = (ApiResult) arg;
                    HemsUtils.releaseDialogs();
                    HemsUtils.showErrorDialog(getActivity(), lastError, getScreenId());
                }
                break;
        }
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    private ApiResult lastError = null;

    protected void notifyReplyAdapter() {
        replyAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public boolean attachParent(TabFragment tab, BaseFragment parent, Object param) {
        return super.attachParent(tab, parent, param);
    }

    /**
     * Any earlier dialog is dismissed first, so only one is open at a time. Both styles route
     * their buttons to onClick on this fragment.
     */
    protected void showConfirmDialog(int messageId) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new AlertDialogHelper();
        if (confirmType == ConfirmType.EDIT_CANCEL_CONFIRM_MESSAGE) {
            dialog.showConfirm(getActivity(), messageId, this);
        } else {
            dialog.showMessage(getActivity(), getString(messageId), this);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int buttonId) {
        if ((confirmType == ConfirmType.EDIT_CANCEL_CONFIRM_MESSAGE)
                && (DialogInterface.BUTTON_POSITIVE == buttonId)) {
            if (parentFragment != null) {
                parentFragment.onChildClosed(this);
            }
        }
    }


    @OnClick(R.id.Cancel)
    public void onClickCancelButton() {
        AppLog.info(TAG, "onClickCancelButton");
        // While editing, the user is asked to confirm before leaving. Otherwise the parent is told
        // right away.
        if (editing) {

            confirmType = ConfirmType.EDIT_CANCEL_CONFIRM_MESSAGE; // 戻る
            this.showConfirmDialog(R.string.save_confirm_message_cancel);
        } else {
            if (parentFragment != null) {
                parentFragment.onChildClosed(this);
            }
        }

    }

    @OnClick(R.id.save)
    public void onClickSaveButton() {
        AppLog.info(TAG, "onClickSaveButton");
        commitReply();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        // Save stays disabled until a reply row is checked in onReplyItemChecked.
        this.setSaveEnabled(false);

        this.requestData();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are cleared only after super.onDestroyView has run.
        unbinder.unbind();
    }

    public void bindData() {
        // The screen id is set again before binding, so any error shown from this point uses it.
        // Nothing is bound while replyMaster is null.
        this.screenId = "DISP_0013";
        if (replyMaster != null) {
            this.bindReplyInfo();
            this.bindWeatherInfo();
        }
    }

    /**
     * EDIT_CANCEL_CONFIRM_MESSAGE gives a confirm dialog whose positive button closes the screen.
     * Any other value gives a plain message dialog.
     */
    protected enum ConfirmType {
        EDIT_CANCEL_CONFIRM_MESSAGE, // 編集中の終了確認ダイアログ
        SAVE_CONFIRM_MESSAGE // 保存確認ダイアログ
    }

    protected void bindReplyList() {
        // Rows are built once through the adapter with no recycled view and added straight to
        // listContainer. Each row's child index therefore equals its index in
        // getDispReplyStringCode.
        replyAdapter = new SupportReplyAdapter(this.getActivity(), replyMaster);
        for (int i = 0; i < replyAdapter.getCount(); i++) {
            View v = replyAdapter.getView(i, null, listContainer);
            int position = i;
            // The lambda captures this row and its index, so a tap on it reports its own position.
            v.setOnClickListener(clickedView -> onItemClick(v, position, clickedView));
            listContainer.addView(v);
        }
    }

    /**
     * Makes the rows behave like radio buttons. Tapping an unchecked row checks it and stores its
     * reply code, and unchecks every other row. Tapping a checked row unchecks it and disables
     * save, while the last stored code stays. For example, with rows A, B and C and B checked,
     * tapping C checks C, unchecks B and enables save; tapping C again disables save. Every child
     * must contain an R.id.checkbox CompoundButton.
     */
    public void onReplyItemChecked(ViewGroup container, View v, int position,
                                   long id) {
        boolean enableSave = true;
        for (int i = 0; i < container.getChildCount(); i++) {
            View ch = container.getChildAt(i);
            CompoundButton mKimeAitemCheckBox = (CompoundButton) ch
                    .findViewById(R.id.checkbox);
            if (ch.equals(v)) {
                if (!mKimeAitemCheckBox.isChecked()) {
                    replyMaster.setEntryReplyStringCode(replyMaster
                            .getDispReplyStringCode().get(position)
                            .getReplyStringCode());

                    mKimeAitemCheckBox.setChecked(true);
                } else {
                    mKimeAitemCheckBox.setChecked(false);
                    enableSave = false;
                }
            } else {
                if (mKimeAitemCheckBox.isChecked()) {
                    mKimeAitemCheckBox.setChecked(false);
                }
            }
        }
        // Any tap marks the screen as edited, even one that leaves nothing checked, so cancel will
        // ask for confirmation.
        setEditing(true);
        setSaveEnabled(enableSave);
        notifyReplyAdapter();
    }
}
