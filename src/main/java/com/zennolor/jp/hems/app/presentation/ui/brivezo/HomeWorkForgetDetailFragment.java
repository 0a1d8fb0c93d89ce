/*
 * Shows the schedule timers of one appliance, lets the user clear or edit them, and sends the
 * edited set back to the server. onActivityCreated reads the appliance from the arguments and
 * requests its schedule. onResult turns the reply into a TimerList, and setupLayout rebuilds the
 * detail layout from it. Edits arrive through the layout's ClickListener callbacks or when a child
 * setting screen closes, and updateSaveButton enables saving once any timer has changed.
 * HomeWorkForgetDeviceFragment can write pendingAppliance, which onChildClosed applies by
 * refetching the schedule for that appliance.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import dialog.AlertDialogHelper;

import app.brivezo.ApplianceType;
import app.brivezo.ScheduledTimer;
import app.brivezo.TimerList;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ApplianceOnSettingTimer;
import com.zennolor.jp.hems.app.data.entity.brivezo.HomeWorkForgetScheduleForApplianceData;
import com.zennolor.jp.hems.app.data.entity.brivezo.HomeWorkForgetSendData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.model.Weekday;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.customview.HomeWorkForgetDetailLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.HemsUtils;

import screen.ChildScreen;

public class HomeWorkForgetDetailFragment extends BaseFragment
        implements HomeWorkForgetDetailLayout.ClickListener, DialogInterface.OnClickListener {

    private static final String TAG = HomeWorkForgetDetailFragment.class.getSimpleName();
    private Unbinder unbinder;

    /**
     * Holds whichever detail layout setupLayout added last; bound in onCreateView and nulled by
     * unbind in onDestroyView.
     */
    @BindView(R.id.detail_container)
    RelativeLayout mDetailContainer;
    /**
     * Disabled when a different appliance is applied, and enabled again by updateSaveButton once a
     * timer has changed.
     */
    @BindView(R.id.btn_save)
    TextView mSaveButton;

    /**
     * スケジュール詳細
     */
    protected HomeWorkForgetDetailLayout detailLayout;


    /**
     * 変更するスケジュールデータ
     */
    protected TimerList scheduleModel;

    /**
     * タイマーが変更されているかどうか
     */
    boolean hasChanges;

    /**
     * 変更したデータの保存が成功したかどうか
     */
    boolean saveCompleted;

    /**
     * 入力不正時に表示するダイアログ
     */
    private AlertDialogHelper loadingDialog;

    /**
     * 変更破棄の確認ダイアログ
     */
    private AlertDialogHelper confirmDialog = null;

    /**
     * アプライアンス種別
     */
    ApplianceType appliance;
    /**
     * 次に選択されたアプライアンス種別
     */
    public ApplianceType pendingAppliance = null;


    /**
     * Because of the no-argument constructor, the appliance travels in the arguments Bundle built
     * by newInstance rather than as a constructor parameter.
     */
    public HomeWorkForgetDetailFragment() {
        // Required empty public constructor
        layoutResId = R.layout.fragment_home_work_forget_detail;
        screenId = "DISP_4620";
    }

    @Override
    public void onResult(Object arg, int what) {

        AppLog.info(TAG, "processingOnMainThread: arg=" + arg + ", what=" + what);

        // A result that arrives after the fragment is detached is dropped, and super.onResult is
        // skipped for it as well.
        final FragmentActivity activity = getActivity();
        if (null == activity)
            return;

        // 10000: 取得成功, 10001: 取得失敗
        if (arg != null && what == 10000) {
            // Two request types share the success code, so the reply class chooses the branch: a
            // schedule reply rebuilds the list, and a send reply finishes the save.
            if (arg instanceof HomeWorkForgetScheduleForApplianceData) {
                HomeWorkForgetScheduleForApplianceData data = (HomeWorkForgetScheduleForApplianceData) arg;
                List<ApplianceOnSettingTimer> list = data.getScheduleTimerList();
                // A missing list becomes an empty one, so TimerList.fromTimers gets a list and the
                // layout is still rebuilt when there are no timers.
                if (list == null) {
                    list = new ArrayList<>();
                }
                scheduleModel = TimerList.fromTimers(appliance, list);
                setupLayout();
            } else if (arg instanceof HomeWorkForgetSendData) {
                HomeWorkForgetSendData res = (HomeWorkForgetSendData) arg;
                // Only a reply without an error counts as saved. From then on isSaved returns
                // true, and the parent is asked to close this screen.
                if (res.getError() == null) {
                    saveCompleted = true;
                    if (parentFragment != null)
                        parentFragment.onChildClosed(this);
                } else {
                    HemsUtils.showSystemError(activity, getScreenId(), getString(R.string.dialog_message_setting_fail_error));
                }
            }
        } else if (what == 10001
                && arg instanceof ApiResult) {
            // Failures are shown only when the payload is an ApiResult; any other failure payload
            // goes straight to super.onResult.
            final ApiResult error = (ApiResult) arg;
            HemsUtils.showErrorDialog(getActivity(), error, getScreenId());
        }

        super.onResult(arg, what);
    }

    private void setupLayout() {

        Context context = getActivity();
        AppLog.info(TAG, "setLayout: context=" + context);
        if (null == context)
            return;

        // The previous layout, including the unattached one from onCreateView, is removed first.
        // Refetching after an appliance change therefore leaves a single layout in the container.
        if (null != detailLayout) {
            mDetailContainer.removeView(detailLayout);
            detailLayout = null;
        }

        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated against the container for its layout parameters but not attached; addView below
        // attaches it.
        detailLayout = (HomeWorkForgetDetailLayout)inflater.inflate(R.layout.home_work_forget_layout,
                mDetailContainer, false);
        // The appliance cannot be changed from this layout, and onDeviceAreaSelectRequested here
        // only logs.
        detailLayout.setDeviceSelectable(false);
        detailLayout.setClickListener(this);
        detailLayout.setHomeWorkDeviceDataModel(scheduleModel);

        mDetailContainer.addView(detailLayout);
    }

    /**
     * 次に選択された機器を反映し、スケジュールを再取得する
     */
    private void applyPendingAppliance() {

        if (null != pendingAppliance) {

            // If the pending appliance equals the current one, nothing happens and
            // pendingAppliance keeps its value. Otherwise saving is disabled, the pending value is
            // consumed, and the schedule is refetched so onResult can replace scheduleModel and
            // the layout.
            if (!pendingAppliance.equals(appliance)) {
                mSaveButton.setEnabled(false);
                appliance = pendingAppliance;
                pendingAppliance = null;
                requestSchedule();
            }
        }
    }

    private void requestSchedule() {

        // Needs appliance to be set, as onActivityCreated and applyPendingAppliance arrange. On a
        // JSONException the trace is printed and no request is sent.
        AppLog.info(TAG, "getData: " + appliance);
        try {
            JSONObject params = new JSONObject();
            params.put("applianceCode",
                    appliance.getApplianceCode());

            requestApi(
                    ApiRequest.REQUEST_HOMEWORK_FORGET_SCHEDULE_FOR_APPLIANCE,
                    params);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 設定値のバリデーションを行う
     * @return 時刻だけ・曜日だけが設定されたタイマーがないときtrue
     */
    private boolean isInputValid() {
        List<ScheduledTimer> timers = scheduleModel.getTimers();
        for (ScheduledTimer timer: timers) {
            // A negative hour or minute marks the time as unset.
            boolean hasTime = timer.getOriginalHour() >= 0 && timer.getOriginalMinute() >= 0;
            boolean hasDay = (timer.getOriginalWeekdays() != null) && timer.getOriginalWeekdays().size() > 0;
            // A timer fails when exactly one of time and weekdays is set. For example, hour 7,
            // minute 30 with no weekdays gives hasTime true and hasDay false, so it fails. A fully
            // cleared timer passes, and so does a complete one.
            if (!(hasTime && hasDay) && (hasTime || hasDay)) {
                return false;
            }
        }
        return true;
    }

    public static HomeWorkForgetDetailFragment newInstance(ApplianceType applianceType) {

        // Null is rejected because requestSchedule dereferences the appliance; the value is stored
        // under key_type and read back in onActivityCreated.
        if (applianceType == null)
            throw new IllegalArgumentException();

        HomeWorkForgetDetailFragment fragment = new HomeWorkForgetDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_type", applianceType);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 保存が成功したかどうか
     * @return true:保存が成功した,false:成功していない
     */
    public boolean isSaved() {
        // Becomes true only when a send reply without an error reaches onResult; nothing here sets
        // it back to false.
        return saveCompleted;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppLog.info(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        if(getArguments() != null) {
            // An appliance that is already set, for example by applyPendingAppliance, is kept
            // rather than replaced by the argument; a fresh schedule request follows either way.
            if (appliance == null) {
                appliance = (ApplianceType) getArguments().getSerializable("key_type");
            }
        }

        requestSchedule();
    }

    @Override
    public boolean onBackPressed() {
        // Any earlier confirmation dialog is dismissed first, so at most one is on screen.
        if (hasChanges && confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (hasChanges) {
            confirmDialog = new AlertDialogHelper();
            confirmDialog.showConfirm(getActivity(), R.string.ConfirmCancel, this);
            // Returns false instead of deferring to super; closing is left to the dialog's
            // positive button, handled in onClick.
            return false;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public boolean isInteractive() {
        super.isInteractive();
        dispatchToParent(null);

        return true;
    }

    @Override
    public boolean attachParent(TabFragment parentCallback, BaseFragment parentFragment, Object arguments) {
        AppLog.info(TAG, "show");

        return super.attachParent(parentCallback, parentFragment, arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        AppLog.info(TAG, "onCreateView");

        View v = super.onCreateView(inflater, container, savedInstanceState);

        unbinder = ButterKnife.bind(this, v);
        // Inflated unattached so detailLayout exists before the schedule arrives; setupLayout
        // later discards it and adds a fresh one to mDetailContainer.
        detailLayout = (HomeWorkForgetDetailLayout) View.inflate(getActivity(), R.layout.home_work_forget_layout, null);
        detailLayout.setClickListener(this);

        return v;
    }

    @Override
    public void onDestroyView() {
        AppLog.info(TAG, "onDestroyView");
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 変更があれば保存ボタンを有効にし、一覧を再描画する
     */
    public void updateSaveButton() {
        // Returns early until the first schedule reply has set scheduleModel. hasChanges only ever
        // becomes true here, which makes onBackPressed ask for confirmation. The list is refreshed
        // whether or not a change was found.
        if (scheduleModel == null) {
            return;
        }
        if (scheduleModel.hasChangedTimer()) {
            mSaveButton.setEnabled(true);
            hasChanges = true;
        }
        detailLayout.refreshList();
    }

    @Override
    public void onChildClosed(ChildScreen screen) {

        // Forwards the closed screen's class name to the parent, then applies any appliance left
        // in pendingAppliance, such as one set by HomeWorkForgetDeviceFragment.onDeviceSelected.
        dispatchToParent(screen.getClass().toString());

        applyPendingAppliance();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which)
        {
            // Only the positive button of the discard confirmation closes the screen, which drops
            // unsaved edits; any other button leaves the screen as it is.
            case DialogInterface.BUTTON_POSITIVE:
                if (parentFragment != null )
                    parentFragment.onChildClosed(this);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.left_arrow_button)
    public void onClickLeftArrowButton() {
        onBackPressed();
    }

    @Override
    public void onControlSelected(Integer position) {
        AppLog.info(TAG, "onClickClearButton");
        // The position is looked up in scheduleModel. An unknown position resets nothing, but
        // updateSaveButton still refreshes the list.
        ScheduledTimer timer = scheduleModel.findTimer(position);
        if (timer != null) {
            timer.reset();
        }
        updateSaveButton();
    }

    @Override
    public void onItemClicked(ScheduledTimer timer) {
        AppLog.info(TAG, "onClickWeekSetting");

        // The setting screen receives this fragment and the timer object itself; its closing comes
        // back through onChildClosed.
        navigate(HomeWorkForgetSettingFragment.newInstance(this, timer), this, null, HomeWorkForgetSettingFragment.class.toString());
    }

    @Override
    public void onDeviceAreaSelectRequested() {
        AppLog.info(TAG, "onClickDeviceArea");
    }

    @OnClick(R.id.btn_save)
    void onClickSaveButton() {
        Context context = getActivity();
        // Invalid input shows a message dialog, and no request is sent.
        if (!isInputValid()) {
            showProgressDialog(context);
            return;
        }
        List<ScheduledTimer> timers = scheduleModel.getTimers();
        try {
            JSONObject params = new JSONObject();
            params.put("applianceCode",
                    appliance.getApplianceCode());

            JSONArray jsonArray = new JSONArray();
            // Every timer is sent with its scheduleId, including cleared ones, which carry no time
            // or weekday keys.
            for (ScheduledTimer timer : timers) {
                JSONObject object = new JSONObject();
                object.put("scheduleId", timer.getId());

                int hour = timer.getOriginalHour();
                int min = timer.getOriginalMinute();
                // Validation has passed, so a timer with a valid time also has a non-null,
                // non-empty weekday set when it reaches the weekday code below.
                boolean timeInvalid = hour < 0 || min < 0;
                if (!timeInvalid) {
                    // Zero-padded hour then minute, for example hour 9 and minute 5 give 0905;
                    // Locale.JAPANESE fixes the digits that format produces.
                    String time = String.format(Locale.JAPANESE, "%02d%02d", hour, min);
                    if (!TextUtils.isEmpty(time)) {
                        object.put("timeHhmm", time);

                        Set<Weekday> weekdays = timer.getOriginalWeekdays();
                        JSONArray weekJson = new JSONArray();
                        if (weekdays.size() > 0) {
                            for (Weekday weekday : weekdays) {
                                // Each weekday is sent as its numeric id in string form, in the
                                // set's iteration order.
                                String num = String.valueOf(weekday.getId());
                                weekJson.put(num);
                            }
                        }
                        object.put("dayOfWeeks", weekJson);

                    }
                }
                jsonArray.put(object);
            }

            params.put("scheduleValues", jsonArray);

            requestApi(
                    ApiRequest.REQUEST_HOMEWORK_FORGET_SET_SCHEDULE_FOR_APPLIANCE,
                    params);
        } catch (JSONException e) {
            // On a JSONException the trace is printed and no save request is made.
            e.printStackTrace();
        }
    }

    /**
     * 入力不正のメッセージダイアログを表示する
     * @param context コンテキスト
     */
    private void showProgressDialog(Context context) {
        // Dismisses any earlier message so that repeated invalid saves show a single dialog; a
        // null context then skips showing one.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (null == context)
            return;

        String combinedMessage = context.getString(R.string.dialog_message_timersetting_invalid);
        loadingDialog = new AlertDialogHelper();
        loadingDialog.showMessage(context, combinedMessage, null);
    }

}
