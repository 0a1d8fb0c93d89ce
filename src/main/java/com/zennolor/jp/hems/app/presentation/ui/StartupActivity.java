/*
 * Prepares the app state at startup and then routes the launch intent to its target screen.
 * onCreate clears network data, loads preferences, sets up the secret key through the key store,
 * loads the Skym config and, when the intent carries a SkymNotification, stores a NoticeJob as
 * pendingPush. handleIntentAction routes at once when the splash is skipped, or when a
 * non-finishing MainActivity is not logging in. Otherwise a WorkerThread run is scheduled with
 * this activity as callback, and onResult routes once the screen is resumed. A result that arrives
 * while the screen is not resumed is caught up in a later onResume, guarded by firstResume and
 * navigated.
 */
package com.zennolor.jp.hems.app.presentation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ViewGroup;

import com.zennolor.es.skym.mobile.model.SkymNotification;
import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.home.TimelineData;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeDispatcher;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

import app.util2.HemsUtils;
import app.util2.SkymConfigLoader;
import app.util2.WorkerCallback;
import app.util2.WorkerThread;

import java.security.KeyStore;

import javax.crypto.SecretKey;

import navigation.IntentRouter;

import app.util.KeyStoreHelper;

import analytics.AppSettings;
import analytics.UserInfoStore;

import util.StringUtils;

/**
 * スタートアップ画面
 */
public class StartupActivity extends BaseActivity implements WorkerCallback {

    private static final String TAG = StartupActivity.class.getSimpleName();
    /**
     * firstResume skips routing on the first onResume, since onCreate has already routed or
     * scheduled the worker run; navigated turns true once onResult has routed, and later resumes
     * then stop retrying.
     */
    private boolean firstResume = true;
    private boolean navigated = false;

    public StartupActivity() {
        this.contentLayoutId = R.layout.activity_startup;
    }

    /**
     * The notification extra is read back in onCreate as a serializable SkymNotification, and the
     * kind is stored as the NoticeType's string form.
     */
    public static Intent createIntent(Context context, SkymNotification notification, NoticeType noticeType) {
        Intent intent = new Intent(context, StartupActivity.class);
        intent.putExtra("Push_Notify_Kind", noticeType.toString());
        intent.putExtra("notification", notification);
        return intent;
    }

    private void clearAuthAndStoreLocation() {
        AppSettings settings = AppSettings.getInstance(this);
        settings.getSetting(AppSettings.SettingKey.SKYM_PASS_CODE, "");
        settings.getSetting(AppSettings.SettingKey.AUTH_ID, "");
        UserInfoStore userStore = new UserInfoStore(this);
        userStore.getUserConfig();
        // Stores the registered geofence coordinates encrypted
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            // Both stored coordinates must parse as doubles. An empty default or a non-numeric
            // value throws NumberFormatException, which is caught below, and nothing is rewritten.
            // For example "35.5" parses to 35.5, and String.valueOf turns it back into "35.5"
            // before encryption.
            double pre_Latitude = Double.parseDouble(pref.getString(
                    "GEOFENCE_REGISTERED_LATITUDE", ""));
            double pre_Longitude = Double.parseDouble(pref.getString(
                    "GEOFENCE_REGISTERED_LONGITUDE", ""));
            {
                String lat = settings.encryptValue(String.valueOf(pre_Latitude));
                String lng = settings.encryptValue(String.valueOf(pre_Longitude));
                // When either encrypted value is null or empty, neither is written, so the two
                // coordinates are stored together or not at all.
                if (StringUtils.isNullOrEmpty(lat) || StringUtils.isNullOrEmpty(lng)) {
                    Log.d(TAG, "LatLngEncryptError");
                } else {
                    SharedPreferences.Editor pref_editor = pref.edit();
                    pref_editor.putString("GEOFENCE_REGISTERED_LATITUDE", lat);
                    pref_editor.putString("GEOFENCE_REGISTERED_LONGITUDE", lng);
                    pref_editor.apply();
                }
            }
        } catch (NumberFormatException e) {
            Log.d(TAG, e.toString());
        }
    }


    private void initKeyStore() {
        AppSettings settings = AppSettings.getInstance(this);
        KeyStore keyStore = KeyStoreHelper.loadKeyStore();
        String showed = settings.getSetting(AppSettings.SettingKey.SHOWED_AUTH_SPLASH, "0");
        // On the first start, with SHOWED_AUTH_SPLASH still at its default "0", any existing key
        // is deleted before the key is loaded.
        if (showed.equals("0")) {
            KeyStoreHelper.deleteKey(keyStore);
            // Written once, so later starts keep the key and the data stored with it.
            settings.putSetting(this, AppSettings.SettingKey.SHOWED_AUTH_SPLASH, "1", true);
        }
        SecretKey secretKey = KeyStoreHelper.loadSecretKey(keyStore);
        // When no key is stored, a new one is generated and set before clearAuthAndStoreLocation
        // runs, so its encryptValue calls come after setSecretKey.
        if (secretKey == null) {
            Log.d(TAG, "keyStore not found");
            secretKey = KeyStoreHelper.generateKey();
            if (secretKey != null) {
                settings.setSecretKey(secretKey);
                clearAuthAndStoreLocation();
            }
        }
        // This runs on both paths; if key generation returned null, null is what gets set.
        settings.setSecretKey(secretKey);
    }

    private void handleIntentAction() {
        // The action and data of the launch intent decide the target; when there is no target
        // intent, nothing is launched and this activity stays open.
        final Intent newIntent = IntentRouter.resolveIntent(getIntent().getAction(), getIntent().getData(), this);
        if (newIntent != null) {
            IntentRouter.launch(this, newIntent);
            finish();
        }
    }

    @Override
    public boolean onWorkerStart(WorkerThread worker, int type) {
        return false;
    }

    @Override
    public void onResult(Object result, int type) {
        // A result that arrives while the screen is not resumed leaves navigated false, so
        // onResume does the routing later.
        if (!isScreenResumed()) {
            return;
        }
        handleIntentAction();
        navigated = true;
    }

    @Override
    public void onFinish(WorkerThread worker, int type) {
    }

    @Override
    public void onException(WorkerThread worker, int type) {
    }

    @Override
    public boolean shouldContinue(WorkerThread worker, int type) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.clearNetworkData();
        AppSettings settings = AppSettings.getInstance(this);
        // Preferences are loaded before initKeyStore, which reads and writes settings.
        settings.loadPreferences(this);
        initKeyStore();
        SkymConfigLoader.loadSkymConfig(this);
        final Intent startIntent = getIntent();
        try {
            // A notification extra becomes a timeline NoticeJob stored in pendingPush, with
            // pending set to false and the current screen state. If reading the extra fails, all
            // routing here is skipped and only the worker run is scheduled.
            SkymNotification notification = (SkymNotification) startIntent.getSerializableExtra("notification");
            if (null != notification) {
                final NoticeDispatcher.NoticeJob job = settings.getCommonModel().createJob();
                job.pending = false;
                job.payload = TimelineData.buildFromSkymNotification(notification);
                job.state = HemsUtils.getCurrentScreenState(this);
                settings.getAppData().pendingPush = job;
            }
        } catch(Exception e) {
            WorkerThread.runOnMainThread(this, null, 0, 1500, false);
            return;
        }
        Activity screen = settings.getScreen();
        if ((screen instanceof MainActivity) && !screen.isFinishing()) {
            MainActivity main = (MainActivity) screen;
            // A live MainActivity that is still logging in gets the scheduled worker run instead
            // of immediate routing, so the target opens from onResult.
            if (main.isLoginInProgress()) {
                WorkerThread.runOnMainThread(this, null, 0, 1500, false);
                return;
            }
            handleIntentAction();
        } else {
            // When no MainActivity is live, a NO_SPLASH extra of true routes at once; otherwise
            // the splash stays until the worker result arrives.
            boolean noSplash = startIntent.getBooleanExtra("NO_SPLASH", false);
            if (!noSplash) {
                WorkerThread.runOnMainThread(this, null, 0, 1500, false);
            } else {
                handleIntentAction();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Routing is retried on later resumes only while onResult has not yet routed.
        if (!firstResume && !navigated) {
            handleIntentAction();
        }
        firstResume = false;
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        
        // 表示領域を取得する
        AppSettings appSettings = AppSettings.getInstance(null);
        // getInstance(null) may return null here, so the display size is recorded only when an
        // instance exists; it is taken from the width and height of the root layout.
        if (appSettings != null) {
            ViewGroup layoutRoot = findViewById(R.id.layout_root);
            appSettings.setDisplaySize(layoutRoot.getWidth());
            appSettings.setDisplayHeight(layoutRoot.getHeight());
        }
    }
}
