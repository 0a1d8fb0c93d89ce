package com.zennolor.jp.hems.app.presentation.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zennolor.jp.hems.HemsApplication;
import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.auth0.AuthMessageActivity;
import com.zennolor.jp.hems.app.auth0.LoginErrorActivity;
import com.zennolor.jp.hems.app.data.entity.AppInfo;
import com.zennolor.jp.hems.app.data.entity.auth.SetConsent;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthDeviceMobileListData;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthMobileListSelectData;
import com.zennolor.jp.hems.app.data.entity.bean.auth.MobileInfo;
import com.zennolor.jp.hems.app.data.entity.bean.auth.SpsUserConfig;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkListener;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.data.network.ResolveListener;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.ClubPanasonicLoginGuideLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.MainAuthLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.MobileRegistDeleteLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.RegistPhoneLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.RegistRemovalLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.SlideshowLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.SpsRegistConfirmLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.SpsRegistLicenseLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.SpsRegistLoginLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.TwoButtonsLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.UserDeselectLayout;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeDispatcher;
import com.zennolor.jp.hems.app.presentation.ui.common.model.TransitionListener;
import com.zennolor.jp.hems.app.presentation.ui.home.HomeScreenFragment;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.SytefenScreenFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.MelvoZoScreenFragment;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.BriveZoScreenFragment;
import com.zennolor.jp.hems.app.presentation.ui.menu.SettingMenuFragment;

import analytics.AppSettings;
import analytics.PinpointRecorder;
import app.account.GetConsentRequest;
import app.account.MobileListDeviceRequester;
import app.account.SetConsentRequest;
import app.ui.circuithistory.EcoTopFragment;
import app.energy.cache.AuthManager;
import app.energy.cache.FunctionLevelManager;
import app.upnp.AisegDiscovery;
import app.util2.AppLog;
import app.util2.HemsUtils;
import app.util2.MainThreadHandler;
import auth.LoginError;
import dialog.AlertDialogHelper;

import java.util.List;

/**
 * Main screen. Before the user is registered it shows the sign-up views (slideshow, controller
 * question, usage policy, registration form) over the tabs; once registered it checks the consent,
 * loads the app info and shows the tab host (TabFragment, with the settings menu in its drawer).
 */
public class MainActivity extends BaseActivity implements NetworkListener, TransitionListener,
        WebViewFragment.WebEventListener, MainAuthLayout.MainAuthListener, MainAuthLayout.EasyRegisterListener {

    static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Root screens of the five tabs, in tab-bar order: Home, Eco, Advice, Comfort, Life support.
     * A tab whose root class does not compile yet stays null; its button is hidden.
     */
    @SuppressWarnings("unchecked")
    static final Class<? extends BaseFragment>[] TAB_ROOTS = new Class[] {
            HomeScreenFragment.class,
            EcoTopFragment.class,
            SytefenScreenFragment.class,
            MelvoZoScreenFragment.class,
            BriveZoScreenFragment.class,
    };

    /** Screen of the settings drawer. */
    static final Class<? extends BaseFragment> DRAWER_MENU = SettingMenuFragment.class;

    /** Consent version of this app, sent with SetConsent. */
    private static final String CONSENT_VERSION = "110";

    /** Version sent with the removal (user change) registration. */
    private static final String APL_SEQ_VERSION = "01119030";

    /** Screens MainActivity shows over the tabs. */
    public enum ScreenType {
        AISEG
    }

    /** Result of the account check that precedes the consent check. */
    public interface OnAccountCheckResult {
        void onCheckDone(boolean success);
    }

    /**
     * The consent is to be sent: set by the consent check (the usage policy changed, the user
     * agrees again) and by the agreement during sign-up (sent once the phone is registered).
     */
    boolean isVersionUp = false;
    /** User id of the registration under way. */
    String userId = null;
    /** URL to open once the main screen shows. */
    String pendingMessage = null;
    AlertDialogHelper dialog = null;

    private AlertDialogHelper loadingDialog = null;
    private boolean initLoading = false;
    private boolean loginInProgress = false;
    private boolean needAppInfo = true;
    private boolean hasAiseg = false;
    private String activityResultTag = null;

    /** Registration form and the kind of registration it started. */
    private MainAuthLayout mainAuthLayout = null;
    private AuthManager.AuthStep authStep = AuthManager.AuthStep.AUTH_AiSEG_EXISTS;
    private MainAuthLayout.RegistrationType registrationType = MainAuthLayout.RegistrationType.AiSEG_EXISTS;
    private String deviceCode = "";
    private String linkCode = "";
    /** The controller found on the home network, for the easy register's account checks. */
    private String ownerId = null;
    private String accessToken = null;

    public MainActivity() {
        this.contentLayoutId = R.layout.activity_main;
        this.screenTitle = "DISP_0007";
    }

    // ------------------------------------
    // Lifecycle
    // ------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings settings = AppSettings.getInstance(this);
        settings.setScreen(this);
        NetworkManager.addListener(this);
        settings.getCommonModel().setListener(this);
        PinpointRecorder.initialize(this);
        start(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getBooleanExtra("EXTRA_RE_LOGIN", false)) {
            start(intent);
        } else {
            dispatchPendingPush();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppSettings.getInstance(this).setScreen(this);
    }

    @Override
    protected void onDestroy() {
        NetworkManager.removeListener(this);
        AppSettings settings = AppSettings.getInstance(this);
        settings.getCommonModel().removeListener(this);
        if (settings.getScreen() == this) {
            settings.setScreen(null);
        }
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A sign-up view takes the back key: the app goes to the background.
        if (isScreenViewShown()) {
            moveTaskToBack(true);
            return;
        }
        TabFragment tab = getTabFragment();
        if (tab != null && tab.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result asked for by a screen (e.g. the location settings dialog) goes to that screen.
        String tag = activityResultTag;
        activityResultTag = null;
        if (tag != null) {
            Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Not registered, forced to log in again or asked to: sign-up views; else the consent check.
     */
    private void start(Intent intent) {
        boolean reLogin = intent != null && intent.getBooleanExtra("EXTRA_RE_LOGIN", false);
        if (!AppSettings.isHemsAuthRegistered() || AppSettings.isForceLogin() || reLogin) {
            goToSlideshow();
        } else if (AppSettings.isHemsAuthPending()) {
            // Registered before the club login: the guide, then a new sign-up with the member ID.
            screenTitle = "DISP_0141";
            showScreenView(new ClubPanasonicLoginGuideLayout(this, this::logout));
        } else {
            checkConsent();
        }
    }

    // ------------------------------------
    // Main screen
    // ------------------------------------

    /**
     * Drops the sign-up views, shows the tab host (once) and loads the app info.
     */
    public void showMain() {
        clearScreenViews();
        loginInProgress = false;
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.fragment_drawer) == null) {
            fm.beginTransaction().add(R.id.fragment_drawer, TabFragment.newInstance()).commitAllowingStateLoss();
        }
        if (needAppInfo) {
            requestAppInfo();
        }
        FunctionLevelManager.loadData();
        // Posted: the club registration keeps its page's URL just after showing the main screen.
        new MainThreadHandler().post(() -> {
            String url = pendingMessage;
            pendingMessage = null;
            if (url != null) {
                HemsUtils.launchUrl(this, url);
            }
        });
        dispatchPendingPush();
    }

    public TabFragment getTabFragment() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
        return f instanceof TabFragment ? (TabFragment) f : null;
    }

    public boolean isHomeScreenShown() {
        TabFragment tab = getTabFragment();
        BaseFragment current = tab != null ? tab.getCurrentFragment() : null;
        return current != null && !isScreenViewShown() && TAB_ROOTS[0] != null && TAB_ROOTS[0].isInstance(current);
    }

    /**
     * The current page of the tabs shows fresh data.
     */
    public void refreshContentFragment() {
        TabFragment tab = getTabFragment();
        BaseFragment current = tab != null ? tab.getCurrentFragment() : null;
        if (current != null && current.getView() != null) {
            current.onReload();
        }
    }

    /**
     * The app info is loaded again when the main screen shows next (e.g. after a new controller).
     */
    public void resetNeedAppInfo() {
        needAppInfo = true;
    }

    /**
     * Account info, circuits, appliances and smart meters, kept in AppData.appInfo.
     */
    private void requestAppInfo() {
        initLoading = true;
        NetworkManager manager = new NetworkManager(this, new ResolveListener() {
            @Override
            public void onResolved(ApiRequest request, ApiResult result) {
                runOnUiThread(() -> onAppInfoResolved(result));
            }
        });
        manager.resolve(ApiRequest.REQUEST_APP_INITINFO, null);
    }

    private void onAppInfoResolved(ApiResult result) {
        initLoading = false;
        if (result != null && result.isHttpSuccess() && result.payload instanceof AppInfo) {
            AppSettings.getInstance(this).getAppData().appInfo = (AppInfo) result.payload;
            needAppInfo = false;
            refreshContentFragment();
        } else if (!isFinishing()) {
            HemsUtils.showErrorDialog(this, result, screenTitle);
        }
    }

    /**
     * A push kept while the app started is handed to the tabs.
     */
    private void dispatchPendingPush() {
        AppSettings settings = AppSettings.getInstance(this);
        Object pending = settings.getAppData().pendingPush;
        // Posted, so a tab host added just now has its roots when the push arrives; without the
        // tabs onTransition keeps it again.
        if (pending != null) {
            settings.getAppData().pendingPush = null;
            settings.getCommonModel().post(TransitionType.TRANS_PUSH, pending, 200);
        }
    }

    // ------------------------------------
    // TransitionListener
    // ------------------------------------

    /**
     * A push notice to show: the tab that handles it shows it.
     */
    @Override
    public void onTransition(TransitionType type, Object arg) {
        Object payload = arg instanceof NoticeDispatcher.NoticeJob ? ((NoticeDispatcher.NoticeJob) arg).payload : arg;
        TabFragment tab = getTabFragment();
        if (tab == null || isScreenViewShown()) {
            // Not on the main screen yet: kept until it shows.
            AppSettings.getInstance(this).getAppData().pendingPush = arg;
            return;
        }
        tab.dispatchPush(payload);
    }

    // ------------------------------------
    // Sign-up views
    // ------------------------------------

    /**
     * Shows the view over the tabs, in place of the one shown before.
     */
    private void showScreenView(View view) {
        ViewGroup container = findViewById(R.id.screen_container);
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setVisibility(View.VISIBLE);
        loginInProgress = true;
    }

    private boolean isScreenViewShown() {
        ViewGroup container = findViewById(R.id.screen_container);
        return container != null && container.getVisibility() == View.VISIBLE && container.getChildCount() > 0;
    }

    /**
     * Removes every sign-up view shown over the tabs.
     */
    public void clearScreenViews() {
        ViewGroup container = findViewById(R.id.screen_container);
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
        mainAuthLayout = null;
    }

    public void showScreen(ScreenType type) {
        AppLog.info(TAG, "showScreen: " + type);
        if (type == ScreenType.AISEG) {
            showMainAuth(AuthManager.AuthStep.AUTH_AiSEG_EXISTS);
        }
    }

    /**
     * First sign-up view: the guide slideshow. Skip goes on to the controller question.
     */
    public void goToSlideshow() {
        hideLoading();
        AppSettings.clearForceLogin();
        showScreenView(new SlideshowLayout(this, true, this::showControllerQuestion));
    }

    /**
     * Whether the user has a home controller: it decides the registration kind.
     */
    private void showControllerQuestion() {
        screenTitle = "DISP_0140";
        TwoButtonsLayout layout = new TwoButtonsLayout(this, screenTitle,
                getString(R.string.main_has_controller), true, getString(R.string.main_has_no_controller), true);
        layout.setButtonListener(new TwoButtonsLayout.ButtonListener() {
            @Override
            public void onHasAisegHelpClick() {
                onHelpLinkClicked();
            }

            @Override
            public void onUpperButtonClick() {
                showAcceptableUsePolicy(AuthManager.AuthStep.AUTH_AiSEG_EXISTS, true, false);
            }

            @Override
            public void onLowerButtonClick() {
                showAcceptableUsePolicy(AuthManager.AuthStep.AUTH_AiSEG_NOT_EXISTS, false, false);
            }
        }, true);
        showScreenView(layout);
    }

    /**
     * Usage policy. Agreeing goes on to the registration form, or, when only the policy changed,
     * sends the consent and shows the main screen.
     */
    public void showAcceptableUsePolicy(AuthManager.AuthStep step, boolean hasAiseg, boolean versionUp) {
        this.isVersionUp = versionUp;
        this.hasAiseg = hasAiseg;
        screenTitle = "DISP_0120";
        View policy = View.inflate(this, R.layout.main_auth_use_policy_layout, null);
        WebView web = policy.findViewById(R.id.web_text);
        if (web != null) {
            web.loadUrl(getString(R.string.main_use_policy_url));
        }
        policy.findViewById(R.id.policy_agree).setOnClickListener(v -> {
            if (isVersionUp) {
                setConsentAndShowMain();
            } else {
                // RegisterAuthCallback/NewUserAuthCallback send this agreement once the phone is registered.
                isVersionUp = true;
                showMainAuth(step);
            }
        });
        View help = policy.findViewById(R.id.button_help);
        if (help != null) {
            help.setOnClickListener(v -> onHelpLinkClicked());
        }
        showScreenView(policy);
    }

    /**
     * Registration form for the kind of registration chosen.
     */
    private void showMainAuth(AuthManager.AuthStep step) {
        authStep = step;
        screenTitle = "DISP_0110";
        MainAuthLayout layout = (MainAuthLayout) View.inflate(this, R.layout.main_auth_layout, null);
        layout.setType(step == AuthManager.AuthStep.AUTH_AiSEG_NOT_EXISTS
                ? MainAuthLayout.RegistrationType.AiSEG_NOT_EXISTS
                : MainAuthLayout.RegistrationType.AiSEG_EXISTS);
        layout.setMainAuthListener(this);
        layout.setEasyReistListener(this);
        layout.setScreenId(screenTitle);
        showScreenView(layout);
        mainAuthLayout = layout;
        if (step == AuthManager.AuthStep.AUTH_AiSEG_EXISTS) {
            searchController(layout);
        }
    }

    /**
     * The controller found on the home network makes the form the easy register: its page checks
     * the controller password, its uuid goes into the account checks (sent encrypted as the uuid,
     * and with the code as the device code).
     */
    private void searchController(MainAuthLayout layout) {
        HemsApplication app = HemsApplication.getInstance();
        app.clearSearchCallback();
        app.searchAiSegLink(this, new AisegDiscovery.DiscoveryListener() {
            @Override
            public void onStarted(AisegDiscovery.SearchDialog dialog) {
                dialog.show();
            }

            @Override
            public void onFinished(boolean discovered, AisegDiscovery.SearchDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onDeviceFound(AisegDiscovery disc, AisegDiscovery.SearchDialog dialog, AisegDiscovery.DeviceInfo info) {
                dialog.dismiss();
                disc.stop();
                if (layout == mainAuthLayout) {
                    ownerId = info.getUuid();
                    accessToken = info.getUuid();
                    layout.setType(MainAuthLayout.RegistrationType.AiSEG_EXISTS_APP_EASY_REGISTER);
                    layout.setAuthInfo(info.getLocation(), ownerId, accessToken);
                }
            }
        });
    }

    // MainAuthLayout.MainAuthListener

    @Override
    public void onRegisterNewUser(MainAuthLayout.RegistrationType type, String phoneNumber, String userId, String userName) {
        this.registrationType = type;
        // The form's user id field comes as userId, its code field as phoneNumber.
        this.userId = userId;
        this.deviceCode = phoneNumber;
        this.linkCode = userId;
        if (userName == null || userName.isEmpty()) {
            askNickname(this::register);
        } else if (type == MainAuthLayout.RegistrationType.AiSEG_EXISTS && !AppSettings.isHemsAuthRegistered()) {
            // The registration adds this phone to the user's (AuthManager.executeAiSEGExists).
            checkRegisteredPhones(userName);
        } else {
            register(userName);
        }
    }

    /**
     * The user's registered phones (the certificate server's mobile list): with no room for this
     * phone, one is deleted first and the form shows again (AisegCallback); else it is registered.
     */
    private void checkRegisteredPhones(String nickName) {
        showLoading(R.string.msg_loading);
        new NetworkManager(this, (request, result) -> runOnUiThread(() -> {
            hideLoading();
            if (result == null || !result.isHttpSuccess() || !(result.payload instanceof AuthMobileListSelectData)) {
                handleRequestError(request, result, null);
            } else if (((AuthMobileListSelectData) result.payload).getMaxOverFlg() == AuthMobileListSelectData.MAX_OVER_FLG_UNDER_MAX) {
                register(nickName);
            } else {
                askPhoneToDelete(((AuthMobileListSelectData) result.payload).getMobiles());
            }
        })).resolve(ApiRequest.REQUEST_AUTH_MOBILE_LIST_SELECT, RequestBuilder.pUserIdParams(userId));
    }

    private void askPhoneToDelete(List<MobileInfo> mobiles) {
        screenTitle = "DISP_0370";
        AisegCallback aiseg = new AisegCallback(this);
        showScreenView(new MobileRegistDeleteLayout(this, mobiles, new MobileRegistDeleteLayout.DeleteListener() {
            @Override
            public void onCancel() {
                showScreen(ScreenType.AISEG);
            }

            @Override
            public void onDeleteError(ApiRequest request, ApiResult result) {
                aiseg.onError(request, result);
            }

            @Override
            public void onDeleted() {
                aiseg.onDeleted();
            }
        }));
    }

    @Override
    public void showHelpMessage(String message) {
        HemsUtils.launchUrl(this, message);
    }

    @Override
    public void onHelpLinkClicked() {
        HemsUtils.launchUrl(this, getString(R.string.main_help_url));
    }

    // MainAuthLayout.EasyRegisterListener

    @Override
    public void onMultipleUsersFound(AuthDeviceMobileListData data, MainAuthLayout.RegistrationType type,
                                     String phoneNumber, String certCode, String userName) {
        this.registrationType = type;
        this.userId = certCode;
        this.deviceCode = phoneNumber;
        this.linkCode = certCode;
        final String nickName = userName;
        screenTitle = "DISP_0380";
        UserDeselectLayout layout = new UserDeselectLayout(this, data.getUsers(), new UserDeselectLayout.DeselectListener() {
            @Override
            public void onApiError(ApiRequest request, ApiResult result) {
                handleRequestError(request, result, null);
            }

            @Override
            public void onMobileZeroUser() {
                registerNewUser(nickName);
            }

            @Override
            public void onDeselectCancelled() {
                showMainAuth(authStep);
            }

            @Override
            public void onCertCodeReceived(String certCode) {
                linkCode = certCode;
                register(nickName);
            }

            @Override
            public void onAllDeleteRequested() {
                // The removal code moves the earlier registration of the user listed to this phone.
                userId = data.getUsers().get(0).getUserId();
                askRemovalCode();
            }
        });
        // The same account as the form's checks; whether the users are linked is asked per user.
        layout.setRequestParams(phoneNumber, certCode, ownerId, accessToken, false);
        showScreenView(layout);
    }

    @Override
    public void onApiError(ApiRequest request, ApiResult apiResult) {
        handleRequestError(request, apiResult, null);
    }

    @Override
    public void openRegistUrl(CharSequence registUrl) {
        if (registUrl != null) {
            // In the app's web view over the form: the page's enemaneregist:// answer comes back
            // to onWebEvent.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.screen_container, WebViewFragment.newInstance(registUrl.toString()), WebViewFragment.class.getName())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The controller's users have no phone: this phone is registered for the first one listed, a
     * user the controller already has.
     */
    @Override
    public void onOnlyMobileZeroUser(String phoneNumber) {
        this.deviceCode = phoneNumber;
        showLoading(R.string.msg_loading);
        new MobileListDeviceRequester(this, new MobileListDeviceRequester.MobileListListener() {
            @Override
            public void onError(ApiRequest request, ApiResult result) {
                handleRequestError(request, result, null);
            }

            @Override
            public void onData(AuthDeviceMobileListData data) {
                hideLoading();
                userId = data.getUsers().get(0).getUserId();
                askNickname(MainActivity.this::registerNewUser);
            }
        }).requestMobileList(ownerId, phoneNumber, accessToken, null);
    }

    // WebViewFragment.WebEventListener

    /**
     * The registration page reports its end: the account check is run again.
     */
    @Override
    public void onWebEvent(WebViewFragment.LoadEvent type, Bundle data) {
        if (type == WebViewFragment.LoadEvent.ENEMANE_REGISTERED_SUCCESS
                || type == WebViewFragment.LoadEvent.ENEMANE_REGISTERED_FAILED) {
            // The registration page has ended: it closes and the form shows again.
            Fragment page = getSupportFragmentManager().findFragmentByTag(WebViewFragment.class.getName());
            if (page != null) {
                getSupportFragmentManager().beginTransaction().remove(page).commitAllowingStateLoss();
            }
        }
        if (type == WebViewFragment.LoadEvent.ENEMANE_REGISTERED_SUCCESS && mainAuthLayout != null) {
            mainAuthLayout.startAccountCheck();
        } else if (type == WebViewFragment.LoadEvent.ENEMANE_REGISTERED_FAILED) {
            HemsUtils.showSystemError(this, screenTitle, getString(R.string.main_regist_failed));
        }
    }

    private void askNickname(RegistPhoneLayout.RegistListener listener) {
        screenTitle = "DISP_0340";
        RegistPhoneLayout layout = new RegistPhoneLayout(this);
        layout.setRegistListener(listener);
        showScreenView(layout);
    }

    private void askRemovalCode() {
        screenTitle = "DISP_0350";
        RegistRemovalLayout layout = new RegistRemovalLayout(this);
        layout.setExecuteListener(removalCode -> {
            showLoading(R.string.msg_sending);
            new AuthManager(this, AuthManager.AuthStep.AUTH_REMOVAL_USER, new NewUserAuthCallback(this))
                    .executeRemovaluser(userId, removalCode, APL_SEQ_VERSION);
        });
        showScreenView(layout);
    }

    /**
     * Registers this phone for the user with the nickname, by the kind chosen.
     */
    private void register(String nickName) {
        showLoading(R.string.msg_sending);
        if (registrationType == MainAuthLayout.RegistrationType.AiSEG_NOT_EXISTS
                || registrationType == MainAuthLayout.RegistrationType.AiSEG_NOT_EXISTS_ALREADY_NICKNAME) {
            new AuthManager(this, AuthManager.AuthStep.AUTH_AiSEG_NOT_EXISTS, new RegisterAuthCallback(this))
                    .executeAiSEGNotExists(userId, nickName);
        } else {
            new AuthManager(this, AuthManager.AuthStep.AUTH_AiSEG_EXISTS, new RegisterAuthCallback(this))
                    .executeAiSEGExists(userId, nickName, deviceCode, linkCode);
        }
    }

    private void registerNewUser(String nickName) {
        showLoading(R.string.msg_sending);
        new AuthManager(this, AuthManager.AuthStep.AUTH_NEW_USER, new NewUserAuthCallback(this))
                .executeNewUser(userId, nickName);
    }

    // ------------------------------------
    // Consent
    // ------------------------------------

    /**
     * Registered user: the usage policy consent is checked before the main screen.
     */
    private void checkConsent() {
        loginInProgress = true;
        showLoading(R.string.msg_loading);
        new GetConsentRequest(this, new ConsentCallback(this, false, null))
                .requestConsentSelection(AuthManager.AuthStep.OLD_USER, null);
    }

    /**
     * Sends the consent to the usage policy, then shows the main screen. The sign-up's callbacks
     * call it on the thread that reports the registration.
     */
    public void setConsentAndShowMain() {
        runOnUiThread(this::sendConsent);
    }

    private void sendConsent() {
        showLoading(R.string.msg_sending);
        new SetConsentRequest(this, new SetConsentRequest.SetConsentListener() {
            @Override
            public void onFailure(ApiRequest code, ApiResult result) {
                runOnUiThread(() -> {
                    hideLoading();
                    handleRequestError(code, result, null);
                });
            }

            @Override
            public void onConsentSuccess(SetConsent setConsent) {
                runOnUiThread(() -> {
                    isVersionUp = false;
                    hideLoading();
                    // A sign-up (its user id set by the form) is offered the club registration.
                    if (userId != null) {
                        userId = null;
                        showSpsRegistConfirm();
                    } else {
                        showMain();
                    }
                });
            }
        }).setConsent(CONSENT_VERSION, hasAiseg);
    }

    // ------------------------------------
    // Club registration (settings menu)
    // ------------------------------------

    /**
     * Club registration chosen in the settings menu: nickname, then the licence.
     */
    public void showSpsRegistLoginSelected() {
        showSpsRegistLogin(true);
    }

    /**
     * The end of a sign-up: registering for the club too, or the main screen.
     */
    private void showSpsRegistConfirm() {
        screenTitle = "DISP_0390";
        showScreenView(new SpsRegistConfirmLayout(this, new SpsRegistConfirmLayout.ConfirmListener() {
            @Override
            public void onNotRegister() {
                showMain();
            }

            @Override
            public void onRegister() {
                showSpsRegistLogin(false);
            }
        }));
    }

    private void showSpsRegistLogin(boolean openedFromSettingMenu) {
        screenTitle = "DISP_0391";
        showScreenView(new SpsRegistLoginLayout(this, new SpsRegistLoginLayout.RegistLoginListener() {
            @Override
            public void onSkipRegistration() {
                if (openedFromSettingMenu) {
                    clearScreenViews();
                } else {
                    showMain();
                }
            }

            @Override
            public void onNicknameSubmitted(String nickname) {
                SpsUserConfig config = new SpsUserConfig(nickname, openedFromSettingMenu);
                screenTitle = "DISP_0392";
                showScreenView(new SpsRegistLicenseLayout(MainActivity.this,
                        new LicenseLayoutListener(MainActivity.this, config, MainActivity.this)));
            }
        }));
    }

    // ------------------------------------
    // Logout / quit
    // ------------------------------------

    /**
     * Forgets the registration and starts the sign-up again.
     */
    public void logout() {
        AppSettings settings = AppSettings.getInstance(this);
        settings.clearAuthSettings();
        settings.clearAppInfo();
        AppSettings.clearNetworkData();
        needAppInfo = true;
        removeTabs();
        goToSlideshow();
    }

    /**
     * The session can not be renewed: logs out after telling the user.
     */
    public void logoutAndShowMessage() {
        hideLoading();
        logout();
        // The message screen's buttons come back here to sign in again.
        Intent intent = new Intent(this, AuthMessageActivity.class);
        intent.putExtra("EXTRA_AUTH_MESSAGE", new LoginError("logout",
                getString(R.string.auth_message_logout_title), getString(R.string.main_logged_out), false));
        intent.putExtra("startup", 1);
        startActivity(intent);
    }

    /**
     * The account was deleted: the phone's registration ends with it, and the app quits.
     */
    public void quitApp() {
        logout();
        finishAffinity();
    }

    private void removeTabs() {
        FragmentManager fm = getSupportFragmentManager();
        if (!fm.getFragments().isEmpty()) {
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : fm.getFragments()) {
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
        }
    }

    // ------------------------------------
    // Loading / errors
    // ------------------------------------

    public void showLoading(int messageId) {
        hideLoading();
        loadingDialog = new AlertDialogHelper();
        loadingDialog.showProgress(this, messageId);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void handleRequestError(ApiRequest request, ApiResult result, String tag) {
        hideLoading();
        if (result != null && !isFinishing()) {
            if (request == ApiRequest.REQUEST_AUTH_MOBILE_INSERT || request == ApiRequest.REQUEST_AUTH_MOBILE_CHANGE_INSERT
                    || request == ApiRequest.REQUEST_USER_AUTH) {
                showLoginError(result);
                return;
            }
            HemsUtils.showErrorDialog(this, result, tag != null ? tag : screenTitle);
        }
    }

    /**
     * The sign-up's login was refused or did not get through: the error screen closes back to the
     * sign-up view shown.
     */
    private void showLoginError(ApiResult result) {
        String message = result.isConnectionError() ? getString(R.string.login_error_network_fail)
                : getString(R.string.login_error_signup_refused, result.optError != null ? result.optError : String.valueOf(result.httpCode));
        Intent intent = new Intent(this, LoginErrorActivity.class);
        intent.putExtra("EXTRA_LOGIN_ERROR", new LoginError(result.optError != null ? result.optError : "signup",
                getString(R.string.login_error_signup_title), message, true));
        intent.putExtra("startup", 0);
        startActivity(intent);
    }

    /**
     * Runs once the dialog shown now is closed, or at once when none is shown.
     */
    public void postAfterDismiss(Runnable runnable) {
        AlertDialogHelper shown = dialog;
        if (shown != null && shown.isShowing() && shown.getDialog() != null) {
            shown.getDialog().setOnDismissListener((DialogInterface d) -> runnable.run());
        } else {
            runnable.run();
        }
    }

    /**
     * The session expired: the consent check logs in again, then done runs.
     */
    public void refreshCredentials(Runnable done) {
        AppSettings.clearNetworkData();
        resetNeedAppInfo();
        // Only a consent check that fails reports the login as expired.
        new GetConsentRequest(this, new ConsentCallback(this, false, success -> {
            if (!success && done != null) {
                done.run();
            }
        })).requestConsentSelection(AuthManager.AuthStep.OLD_USER, null);
    }

    // ------------------------------------
    // State
    // ------------------------------------

    public boolean isLoginInProgress() {
        return loginInProgress;
    }

    public boolean isInitLoading() {
        return initLoading;
    }

    public void setActivityResultTag(String tag) {
        activityResultTag = tag;
    }

    // ------------------------------------
    // NetworkListener
    // ------------------------------------

    @Override
    public void onError(NetworkManager manager, ApiRequest request, String url) {
        AppLog.warn(TAG, "onError: " + request + " " + url);
    }

    /**
     * The session changed: app info and the current page are loaded again.
     */
    @Override
    public void onAction(NetworkManager manager, ActionType actionType, ApiRequest request, Object param) {
        if (actionType == ActionType.CHANGE_SESSION) {
            runOnUiThread(() -> {
                resetNeedAppInfo();
                if (getTabFragment() != null) {
                    requestAppInfo();
                }
            });
        }
    }

    @Override
    public void onIllegalAccess(ApiResult result, IllegalReason reason, ApiRequest request) {
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            hideLoading();
            switch (reason) {
                case ILLEGAL_NONSUPPORT:
                case ILLEGAL_CUSTOMER_TOKEN_EXPIRED:
                    // A refused login (10403) or a session that can not be renewed: told once, by
                    // the screen shown, at the first failed request; the others find it logged out.
                    if (AppSettings.isHemsAuthRegistered() && AppSettings.getInstance(this).getScreen() == this) {
                        logoutAndShowMessage();
                    }
                    break;
                case ILLEGAL_SERVER_MAINTENANCE:
                    dialog = new AlertDialogHelper();
                    dialog.showMessage(this, getString(R.string.main_server_maintenance), null);
                    break;
                case ILLEGAL_VERSION:
                default:
                    dialog = new AlertDialogHelper();
                    dialog.showMessage(this, getString(R.string.main_version_not_supported), (d, which) -> finishAffinity());
                    break;
            }
        });
    }
}
