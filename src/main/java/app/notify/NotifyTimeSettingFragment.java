/*
 * A screen for editing the time range of one notification kind. newInstance wraps a
 * NotifySettingTime with Parceler into the arguments under "param0" and sets the listener as
 * target fragment; onCreate unwraps it before onCreateView builds the view model and picks the
 * caption and title by kind. Tapping the start or end row opens a 24-hour picker seeded from the
 * view model, and Done writes the picked time back. Save rejects equal start and end hours unless
 * the range is all day. It then goes back and passes a new NotifySettingTime to the target
 * fragment, with -1 in every time field for all day.
 */
package app.notify;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.databinding.SettingOnOffBinding;
import app.util2.AppLog;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.UITimePicker;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;
import com.zennolor.jp.hems.app.presentation.ui.menu.model.NotifySettingTime;

import dialog.AlertDialogHelper;

import org.parceler.Parcels;

import viewmodel.NotifySettingViewModel;

/**
 * 時間設定画面
 */
public class NotifyTimeSettingFragment extends BaseFragment {
    private static final String TAG = "F";

    /**
     * データバインディング
     */
    private SettingOnOffBinding binding;

    /**
     * 表示モデル。
     */
    private NotifySettingViewModel viewModel;

    /**
     * 設定内容。
     */
    private NotifySettingTime setting;

    /**
     * コンストラクタ。
     */
    public NotifyTimeSettingFragment() {
        layoutResId = R.layout.fragment_notify_setting_time;
        screenId = "DISP_0221";
    }

    /**
     * リスナー。
     */
    public interface OnTimeSettingListener {
        /**
         * Called once for each accepted save, with a new object rather than the one passed to
         * newInstance.
         */
        void onTimeSettingSaved(NotifySettingTime result);
    }

    /**
     * インスタンスを生成します。
     */
    public static NotifyTimeSettingFragment newInstance(NotifySettingTime setting, Fragment listener) {
        NotifyTimeSettingFragment fragment = new NotifyTimeSettingFragment();

        Bundle args = new Bundle();
        args.putParcelable("param0", Parcels.wrap(setting));
        fragment.setArguments(args);
        // onClickSaveButton casts this target to OnTimeSettingListener, so the listener must
        // implement it.
        fragment.setTargetFragment(listener, 0);

        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Parcelable parcelable = getArguments().getParcelable("param0");
            // setting stays null without arguments, and onCreateView dereferences it, so the
            // screen must be created through newInstance.
            setting = Parcels.unwrap(parcelable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binding = SettingOnOffBinding.bind(view);

        // The range format string is passed to the view model for building the displayed time
        // range.
        viewModel = new NotifySettingViewModel(setting, getString(R.string.notify_time_range_format));
        binding.setViewModel(viewModel);
        binding.setItemViewModel(this);

        // Kinds other than these three keep the view model's own caption and title.
        if (setting.getKind() == NoticeType.PEAK_ALARM) {
            viewModel.setCaption(getString(R.string.notify_peak_alarm_caption));
            viewModel.setTitle(getString(R.string.notify_peak_alarm_title));
        } else if (setting.getKind() == NoticeType.WEATHER_WARNING) {
            viewModel.setCaption(getString(R.string.notify_weather_warning_caption));
            viewModel.setTitle(getString(R.string.notify_weather_warning_title));
        } else if (setting.getKind() == NoticeType.WATCH_TEMPERATURE_HUMIDITY) {
            viewModel.setCaption(getString(R.string.notify_temperature_humidity_caption));
            viewModel.setTitle(getString(R.string.notify_temperature_humidity_title));
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onClickLeftArrowButton(View v) {
        // double click.
        if (!isClickAllowed()) return;
        blockClicks();

        AppLog.info(TAG, "onClickLeftArrowButton");

        onBackPressed();
    }

    public void onClickEndTimeLayout(View v) {
        AppLog.info(TAG, "onClickEndTimeLayout");
        showSetTimeDialog(false);
    }

    public void onClickStartTimeLayout(View v) {
        AppLog.info(TAG, "onClickStartTimeLayout");
        showSetTimeDialog(true);
    }

    public void onClickSaveButton(View v) {
        // double click.
        if (!isClickAllowed()) return;

        blockClicks();

        AppLog.info(TAG, "onClickSaveButton");

        // Only hours are compared. For example, 09:00 to 09:30 is rejected while 09:00 to 10:00
        // passes, and all-day skips the check. On rejection the screen stays open.
        if (!viewModel.isAllDay() && viewModel.getStartHour() == viewModel.getEndHour()) {
            AlertDialogHelper helper = new AlertDialogHelper();
            helper.showMessage(getActivity(),
                    getResources().getString(R.string.notify_time_same_hour_error),
                    NotifyTimeSettingFragment::noOpDialogClick);
            return;
        }
        // Back navigation runs first. The result is then built from the viewModel and setting this
        // instance still holds.
        onBackPressed();

        NotifySettingTime result = new NotifySettingTime();
        result.setKind(setting.getKind());
        if (viewModel.isAllDay()) {
            // -1 in all four fields marks an all-day range.
            result.setStartHour(-1);
            result.setStartMinute(-1);
            result.setEndHour(-1);
            result.setEndMinute(-1);
        } else {
            result.setStartHour(viewModel.getStartHour());
            result.setStartMinute(viewModel.getStartMinute());
            result.setEndHour(viewModel.getEndHour());
            result.setEndMinute(viewModel.getEndMinute());
        }
        // A target that is null or does not implement the listener fails here, after the back
        // navigation has already run.
        OnTimeSettingListener listener = (OnTimeSettingListener) getTargetFragment();
        listener.onTimeSettingSaved(result);
    }

    /**
     * 時間設定ダイアログを表示します。
     */
    private void showSetTimeDialog(boolean isStart) {
        // double click.
        if (!isClickAllowed()) return;
        // The click guard is shared with the other buttons; clicks are blocked before the activity
        // check.
        blockClicks();

        FragmentActivity activity = getActivity();

        if (activity == null) return;

        // 表示。
        int hour = isStart ? viewModel.getStartHour() : viewModel.getEndHour();
        int minute = isStart ? viewModel.getStartMinute() : viewModel.getEndMinute();

        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.notify_time_picker_dialog, null, false);
        UITimePicker picker = view.findViewById(R.id.timepicker);
        // Keeps the picker's child views from taking focus.
        picker.setDescendantFocusability(UITimePicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setIs24HourView(true);
        picker.setBaseHour(hour);
        picker.setBaseMinute(minute);

        new AlertDialog.Builder(activity, R.style.Theme_Energy_AppCompat_Dialog_Alert)
                .setTitle(getString(R.string.notify_time_picker_title))
                .setView(view)
                .setPositiveButton(R.string.common_done, (dialog, which) -> onTimeSetConfirmed(picker, isStart, dialog, which))
                .setNeutralButton(R.string.dialog_button_cancel, null)
                .create().show();
    }

    private void onTimeSetConfirmed(UITimePicker picker, boolean isStart, DialogInterface dialog, int which) {
        // The picker's base hour and minute start as the values passed to setBaseHour and
        // setBaseMinute, and are read back here after the user edits them.
        AppLog.info(TAG, "showSetTimeDialog: onClick: value=" + picker.getBaseHour());

        if (isStart) {
            viewModel.setStartHour(picker.getBaseHour());
            viewModel.setStartMinute(picker.getBaseMinute());
        } else {
            viewModel.setEndHour(picker.getBaseHour());
            viewModel.setEndMinute(picker.getBaseMinute());
        }
    }

    private static void noOpDialogClick(DialogInterface dialog, int which) {
        // 戻る処理はない
    }
}
