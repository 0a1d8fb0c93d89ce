/*
 * Settings screen for sensor-linked air-conditioner notices: it loads a NotificationRoomInfo, lets
 * the user switch the all-notification flag and pick rooms, and saves the result.
 * onActivityCreated requests the info, and onResult wraps it in a RoomInfoCopier and draws it with
 * updateView. Edits go to the holder's current copy, and the holder's isModified result drives the
 * highlight and the discard prompt. Picking rooms pushes
 * SensorLinkageAirConditionerRoomEditFragment with the current copy, and onChildClosed writes its
 * checked states back by index. A successful save or a confirmed discard ends by notifying the
 * parent.
 */
package app.brivezo.balloon;

import dialog.AlertDialogHelper;

import app.brivezo.StatusViewModel;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.google.gson.Gson;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.CommonResult;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.NotificationRoomInfo;
import com.zennolor.jp.hems.app.data.entity.brivezo.NotificationRoomInfoData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.HemsUtils;
import app.util2.AppLog;

import app.databinding.FragmentSensorLinkageAirConditionerSettingBinding;

import screen.ChildScreen;

import holder.CloneHolder;

/**
 * センサー連動エアコン制御_設定画面
 */

public class SensorLinkageAirConditionerSettingFragment extends BaseFragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * ロンググ用のタグ
     */
    private static final String TAG = "K";

    /**
     * 画面項目のデータ保持クラス
     */
    private FragmentSensorLinkageAirConditionerSettingBinding binding;
    /**
     * 出力項目を保持
     */
    private RoomInfoCopier roomInfoHolder;
    /**
     * ダイアログの表示を司る
     */
    private AlertDialogHelper dialogHelper;

    ////////////////////////////////////////////////////////////////////////////////
    // public 関数
    ////////////////////////////////////////////////////////////////////////////////

    public SensorLinkageAirConditionerSettingFragment() {
        AppLog.info(TAG, "SensorLinkageAirConditionerSettingFragment create");
    }

    /**
     * Called both after a successful save and after a confirmed discard, so the parent's
     * onChildClosed runs in either case.
     */
    private void notifyResultListener() {
        if (parentFragment != null) {
            parentFragment.onChildClosed(this);
        }
    }

    /**
     * インスタンスを取得
     */
    public static SensorLinkageAirConditionerSettingFragment newInstance() {
        return new SensorLinkageAirConditionerSettingFragment();
    }

    public boolean isNotificationChanged() {
        // False until onResult has created the holder; after that it follows the holder's own
        // modified check.
        return roomInfoHolder != null && roomInfoHolder.isModified();
    }

    /**
     * 設定を保存する
     */
    private void saveNotificationSettings() {
        if (roomInfoHolder == null) {
            return;
        }
        // When the model still has its default text while the all-notification flag is on, the
        // save is refused with a message and no request is sent.
        if (binding.getModel().hasDefaultText(requireContext()) && ((NotificationRoomInfo) roomInfoHolder.getCurrent()).isAllNotificationSet()) {
            dialogHelper = new AlertDialogHelper();
            dialogHelper.showMessage(requireContext(), R.string.sensor_linkage_saving);
            return;
        }
        Gson gson = new Gson();
        try {
            // The current copy is converted, serialized with Gson and parsed again as a
            // JSONObject, so requestApi gets the converted object's fields.
            JSONObject uploadObject = new JSONObject(gson.toJson(((NotificationRoomInfo) roomInfoHolder.getCurrent()).convert()));
            requestApi(ApiRequest.REQUEST_SET_NOTIFICATION_ROOM_INFO, uploadObject);
        } catch (JSONException e) {
            // A parse or conversion failure is only logged, and no request is sent.
            AppLog.debug(TAG, e.toString());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(Object arg, int what) {
        AppLog.info(TAG, "processingOnMainThread: arg=" + arg + ", what=" + what);
        forceCloseProgress();
        // When what is 10000, arg is handled by type: room info from the fetch is wrapped and
        // drawn, and a CommonResult from the save notifies the parent only when it carries no
        // error.
        if (what == 10000) {
            if (arg instanceof NotificationRoomInfoData) {
                NotificationRoomInfo roomInfo = ((NotificationRoomInfoData) arg).getNotificationRoomInfo();
                if (roomInfo != null) {
                    // Each fetch replaces the holder, so edits made to the previous one are
                    // dropped.
                    roomInfoHolder = new RoomInfoCopier(roomInfo);
                    updateView();
                } else {
                    HemsUtils.showSystemError(getActivity(), getScreenId(), getString(R.string.common_error_occurred));
                }
            } else if (arg instanceof CommonResult) {
                if (((CommonResult) arg).getError() == null) {
                    notifyResultListener();
                } else {
                    HemsUtils.showSystemError(getActivity(), getScreenId(), getString(R.string.common_error_occurred));
                }
            }
        } else {
            // Any other what is cast to ApiResult, so arg has to be one for the error dialog.
            ApiResult result = (ApiResult) arg;
            HemsUtils.showErrorDialog(getActivity(), result, getScreenId());
        }
    }

    /**
     * バックキー押下時に呼び出される(基底クラスオーバーライド)<br>
     * 変更の有無を判定して確認ダイアログを表示する
     */
    @Override
    public boolean onBackPressed() {
        // With unsaved changes the screen stays open while the dialog is up; only its positive
        // button later notifies the parent.
        if (isNotificationChanged()) {
            showDiscardConfirmDialog(getActivity());
            return false;
        } else {
            return super.onBackPressed();
        }
    }

    /**
     * 確認ダイアログを表示する
     */
    private void showDiscardConfirmDialog(Context context) {
        if (context == null) {
            return;
        }
        // 既に生成されたダイアログがある場合は閉じる
        if (dialogHelper != null) {
            // Dismissing the previous dialog first means repeated back presses do not stack
            // dialogs.
            dialogHelper.dismiss();
            dialogHelper = null;
        }
        dialogHelper = new AlertDialogHelper();
        dialogHelper.showConfirm(context, R.string.edit_discard_confirm, (dlgInterface, which) -> onDiscardConfirmed(dlgInterface, which));
    }

    /**
     * ダイアログのボタン押下時のクリック処理を行う
     */
    private void onDiscardConfirmed(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Any other button does nothing, so the edits stay in place.
            notifyResultListener();
        }
    }

    private void updateView() {
        StatusViewModel viewModel = binding.getModel();
        List<NotificationRoomInfo.NoticeInfo> validInfos = ((NotificationRoomInfo) roomInfoHolder.getCurrent()).getNoticeInfoList();
        // An empty room list hides the panel and returns early, so the switch and the summary are
        // left unchanged.
        boolean hasItems = validInfos.size() > 0;
        viewModel.setVisible(hasItems);
        if (!hasItems) {
            return;
        }
        viewModel.setEnabled(((NotificationRoomInfo) roomInfoHolder.getCurrent()).isAllNotificationSet());
        binding.toggleRow.setVisibility(View.VISIBLE);
        int count = 0;
        StringBuffer buffer = new StringBuffer();
        // Builds the summary from the first enabled room's name and adds " 他" at the next enabled
        // one before stopping; rooms A on, B off, C on, D on give "A 他".
        for (NotificationRoomInfo.NoticeInfo noticeInfo : validInfos) {
            if (!noticeInfo.isModeEnabled()) {
                continue;
            }
            if (count > 0) {
                buffer.append(" 他");
                break;
            } else {
                buffer.append(noticeInfo.getRoomName());
                count++;
            }
        }
        // With no enabled room the buffer stays empty, so the not-set caption and its color are
        // shown.
        if (TextUtils.isEmpty(buffer)) {
            viewModel.setText(getString(R.string.sensor_linkage_room_not_set));
            viewModel.setTextColor(R.color.sensor_linkage_room_unset);
        } else {
            viewModel.setText(buffer);
            viewModel.setTextColor(R.color.sensor_linkage_room_set);
        }
    }

    private void showRoomSelectionDialog() {
        // The edit screen gets the current copy, and its checked positions come back through
        // onChildClosed.
        SensorLinkageAirConditionerRoomEditFragment editFragment = SensorLinkageAirConditionerRoomEditFragment.newInstance((NotificationRoomInfo) roomInfoHolder.getCurrent());
        parentCallback.pushFragment(editFragment, this, null,
                SensorLinkageAirConditionerRoomEditFragment.class.toString());
    }

    @Override
    public void onChildClosed(ChildScreen childScreen) {
        if (childScreen instanceof SensorLinkageAirConditionerRoomEditFragment) {
            dispatchToParent(childScreen.getClass().toString());
            SparseBooleanArray checkedItems = ((SensorLinkageAirConditionerRoomEditFragment) childScreen)
                    .getCheckedItems();
            List<NotificationRoomInfo.NoticeInfo> validInfos = ((NotificationRoomInfo) roomInfoHolder.getCurrent()).getNoticeInfoList();
            // Sizes must match because key i is applied to room i; 3 keys for 3 rooms set every
            // mode, while 2 keys for 3 rooms change none and only log a warning.
            if (checkedItems.size() == validInfos.size()) {
                for (int i = 0; i < checkedItems.size(); i++) {
                    NotificationRoomInfo.NoticeInfo item = validInfos.get(i);
                    // The default true applies only to a missing key; the edit screen writes every
                    // index from 0, so its values are used as given.
                    item.setMode(checkedItems.get(i, true));
                }
            } else {
                AppLog.warn(TAG, "異常値");
            }
            updateView();
            // The highlight is recomputed after the modes change, so it follows
            // isNotificationChanged for the new picks.
            binding.getModel().setHighlighted(isNotificationChanged());
        }
    }

    /**
     * 設定情報の取得
     */
    private void requestNotificationRoomInfo() {
        JSONObject uploadObject = new JSONObject();
        try {
            // The fetch is scoped by the FORGET_TO_CLOSE_WINDOW notice id, sent as
            // notificationKind.
            uploadObject.put("notificationKind", NoticeType.FORGET_TO_CLOSE_WINDOW.getNoticeId());
            requestApi(ApiRequest.REQUEST_GET_NOTIFICATION_ROOM_INFO, uploadObject);
        } catch (JSONException e) {
            // On a JSON error only a log is written, and no request goes out.
            AppLog.debug(TAG, e.toString());
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    // オーバーライド
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSensorLinkageAirConditionerSettingBinding.inflate(inflater, container, false);
        StatusViewModel viewModel = new StatusViewModel();
        viewModel.setHighlighted(false);
        binding.setModel(viewModel);
        binding.setClickListener(this);
        binding.setCheckedListener(this);
        binding.setSecondaryClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fetch starts once the activity exists; its response arrives in onResult, which
        // creates the holder the other handlers use.
        requestNotificationRoomInfo();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // 画面呼出前の処理(重複起動チェック)
        if (!isClickAllowed()) {
            return;
        }
        // 画面呼出前の処理(二重タップ防止)
        blockClicks();

        switch (viewId) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_save:
                saveNotificationSettings();
                break;
            case R.id.layout_secondary_label:
                showRoomSelectionDialog();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ((NotificationRoomInfo) roomInfoHolder.getCurrent()).setAllNotificationSet(isChecked);
        // The flag is written to the current copy first, so the highlight recomputed here already
        // takes it into account.
        binding.getModel().setHighlighted(isNotificationChanged());
    }

    @Override
    public String getScreenId() {
        return "DISP_4800";
    }


    /**
     * 設定情報のコピー
     */
    public static class RoomInfoCopier extends CloneHolder {

        /**
         * The base holder gets its copy through copy, which clones the room info through
         * NotificationRoomInfo.clone.
         */
        RoomInfoCopier(NotificationRoomInfo roomInfo) {
            super(roomInfo);
        }

        @Override
        public Object copy(Object object) throws CloneNotSupportedException {
            // The object passed in must be a NotificationRoomInfo, since it is cast before
            // cloning.
            return cloneRoomInfo((NotificationRoomInfo) object);
        }

        public NotificationRoomInfo cloneRoomInfo(NotificationRoomInfo notificationRoomInfo) throws CloneNotSupportedException {
            return notificationRoomInfo.clone();
        }
    }
}
