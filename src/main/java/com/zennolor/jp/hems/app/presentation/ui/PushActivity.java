/*
 * Shows a pushed timeline notice as a dialog that can appear while the device is locked, and
 * routes the notice onward when the user taps it. onCreate and onNewIntent both call
 * showPushNotification, which reads the timeline from the AppSettings app data, builds the layout
 * from its first detail and replaces any open dialog. The timeline and the background flag are
 * kept in fields for onNoticeClicked. A tap either posts a NoticeJob to the common model for a
 * live screen or starts StartupActivity in a new task, and the activity then finishes. Cancelling
 * the current dialog also finishes it.
 */
package com.zennolor.jp.hems.app.presentation.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.home.TimelineData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.ResolveListener;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.PushNotificationLayout;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeDispatcher;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeInfo;
import com.zennolor.jp.hems.app.presentation.ui.common.model.TransitionListener;

import app.util2.AppLog;
import app.util2.HemsUtils;

import dialog.AlertDialogHelper;

import analytics.AppSettings;

/**
 * PUSH通知表示Activity
 */
public class PushActivity extends BaseActivity implements BaseApiLayout.BaseLayoutListener, ResolveListener,
        DialogInterface.OnCancelListener {

    private static final String TAG = PushActivity.class.getSimpleName();

    /**
     * Dialog showing the notice
     */
    private AlertDialogHelper dialog = null;

    /**
     * タイムライン情報
     */
    private TimelineData timelineData = null;

    /**
     * Push notification layout
     */
    private PushNotificationLayout pushLayout = null;

    /**
     * True when the launch intent carried Pus_on_MainActivity_Background as true; onNoticeClicked
     * needs it before it posts a job for a shown notice.
     */
    private boolean fromBackground = false;

    /**
     * Shows the received push notice as a dialog.
     * 
     * @param showWeak true when called again from onNewIntent
     */
    protected void showPushNotification(boolean showWeak) {
        try {
            Window window = getWindow();
            // These flags let the dialog appear over the keyguard and dismiss it, so a notice can
            // be read while the device is locked.
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            TimelineData pushData = AppSettings.getInstance(this).getAppData().timeline;
            if (pushData == null) {
                finish();
            }
            // Only the first detail of the first content entry is shown, so the activity closes
            // without a dialog when there is no timeline, no content entry or no detail; for
            // example, an empty mDetails list returns here.
            if (pushData == null
                    || pushData.mContents.isEmpty()
                    || pushData.mContents.get(0).mDetails == null
                    || pushData.mContents.get(0).mDetails.isEmpty()) {
                finish();
                return;
            }
            timelineData = pushData;
            // Only the first call from onCreate reads the flag; onNewIntent passes true and keeps
            // the value from the launching intent.
            if (!showWeak) {
                fromBackground = getIntent().getBooleanExtra("Pus_on_MainActivity_Background", false);
            }
            TimelineData.TimelineDetail timeline = pushData.mContents.get(0).mDetails.get(0);
            LayoutInflater li = LayoutInflater.from(this);
            pushLayout = (PushNotificationLayout) li.inflate(R.layout.notification_notice_info, null);
            NoticeInfo info = new NoticeInfo();
            info.title = getString(R.string.MSG_LABEL2);
            info.body = timeline.getAlertMessage();
            info.noticeType = timeline.getNoticeKind();
            pushLayout.init(this, info);
            pushLayout.setListener(this);
            // The previous dialog is dismissed first, so only one dialog stays open when
            // onNewIntent shows a newer notice.
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = new AlertDialogHelper();
            dialog.show(this, pushLayout);
            pushLayout.bindData();
            // Cancelling this dialog reaches onCancel, which finishes the activity.
            dialog.getDialog().setOnCancelListener(this);
        } catch (Exception e) {
            // Any exception here is printed and the activity closes, as no dialog can be shown.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onResolved(ApiRequest req, ApiResult res) {
    }

    @Override
    public void onNoticeClicked(BaseApiLayout layout) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        PushNotificationLayout pushNotificationLayout = (PushNotificationLayout) layout;
        HemsUtils.ScreenState state = HemsUtils.getCurrentScreenState(this);
        Log.d("push click", "[[ " + state.toString() + "]]");
        AppSettings settings = AppSettings.getInstance(this);
        Activity screen = settings.getScreen();
        // A missing or finishing main screen counts as finished; this decides below whether a job
        // can be posted to it.
        boolean isScreenFinished =  (screen == null || screen.isFinishing());
        // The path depends on whether the layout reports the notice as shown. A shown notice posts
        // a job only for a live home screen opened from the background; any other notice is stored
        // as pendingPush and then routed.
        if (pushNotificationLayout.isNoticeShown()) {
            if (!isScreenFinished && state.isHomeScreen() && fromBackground) {
                final NoticeDispatcher.NoticeJob job = settings.getCommonModel().createJob();
                job.payload = timelineData;
                job.pending = false;
                job.state = state;
                job.failed = true;
                // pending was set false just above, so the type posted is always
                // TRANS_PUSH_DIRECT; the same holds for the second post below.
                settings.getCommonModel().post(job.pending ? TransitionListener.TransitionType.TRANS_PUSH
                        : TransitionListener.TransitionType.TRANS_PUSH_DIRECT, job, 200);
            }
            finish();
            // overridePendingTransition(0, 0) closes the activity without an exit animation, and
            // the else branch does the same.
            overridePendingTransition(0, 0);
        } else {
            // The timeline is stored as pendingPush before the branch, so it is kept whether a job
            // is posted or StartupActivity is started.
            settings.getAppData().pendingPush = timelineData;
            if (screen != null && !isScreenFinished) {
                NoticeDispatcher.NoticeJob job = settings.getCommonModel().createJob();
                job.payload = timelineData;
                job.pending = false;
                job.state = state;
                settings.getCommonModel().post(job.pending ? TransitionListener.TransitionType.TRANS_PUSH
                        : TransitionListener.TransitionType.TRANS_PUSH_DIRECT, job, 200);
            } else {
                // With no live screen, StartupActivity starts in a new task and gets the notice
                // kind under Push_Notify_Kind, the same extra key that
                // StartupActivity.createIntent uses.
                Intent intent = new Intent(this, StartupActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("Push_Notify_Kind", pushLayout.getNoticeKind().toString());
                AppLog.verbose(TAG, "push intent extra=" + intent.getExtras());
                startActivity(intent);
            }
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only a cancel of the dialog this activity currently holds finishes it.
        if (dialog != null && this.dialog.getDialog() == dialog) {
            finish();
        }
    }

    /**
     * Life Cycle
     * 
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLog.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // The activity registers itself with AppSettings before it shows the notice, and registers
        // again in onResume.
        AppSettings.getInstance(this).setOtherScreen(this);
        showPushNotification(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        AppLog.info(TAG, "onNewIntent");
        super.onNewIntent(intent);
        showPushNotification(true);
    }

    @Override
    protected void onResume() {
        AppLog.info(TAG, "onResume");
        super.onResume();
        AppSettings.getInstance(this).setOtherScreen(this);
    }

    @Override
    protected void onStop() {
        AppLog.info(TAG, "onStop");
        super.onStop();
    }
}
