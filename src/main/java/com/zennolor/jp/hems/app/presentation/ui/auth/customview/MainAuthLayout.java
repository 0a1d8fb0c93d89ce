/*
 * A custom auth form view that collects a nickname, a phone number and either a user ID or a
 * password, checks them by RegistrationType, and hands the result to MainAuthListener or
 * EasyRegisterListener. For the easy-register type, submitRegistration runs a chain of network
 * steps: digest authentication against baseUrl, then an account registered check, then a mobile
 * list fetch. Each callback in the chain hides the progress and either starts the next step or
 * shows an error. startAccountCheck enters the same chain at the account check step. setAuthInfo
 * and both listeners need to be set before the chain runs, because their values are used there
 * without null checks.
 */
package com.zennolor.jp.hems.app.presentation.ui.auth.customview;

import java.util.Objects;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.auth.AuthAccountRegisteredCheckInfo;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthDeviceMobileListData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.DigestAuth;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import http.HttpResponse;

import app.account.AccountRegisteredCheckRequest;
import app.account.MobileListDeviceRequester;

import app.util2.AppLog;
import app.util2.HemsUtils;

public class MainAuthLayout extends BaseApiLayout implements View.OnClickListener {
    private static final String TAG = "MainAuthLayout";
    private EditText codeEdit;
    /**
     * Length of the phone text just before the latest edit. beforeTextChanged sets it, and
     * afterTextChanged compares it with the new length to tell forward typing from deletion or
     * paste.
     */
    private int lastTextLength;

    /**
     * Stays null until initLinkText finds the hint view, and onLayout keeps retrying while it is
     * null.
     */
    private TextView linkView = null;
    private MainAuthListener mainAuthListener = null;
    private EasyRegisterListener easyRegisterListener = null;
    private Context context = null;
    private boolean pending = false;
    /**
     * Default until setType changes it. The type picks which fields are shown, which validation
     * rules apply, and whether submitting goes through the network chain.
     */
    private MainAuthLayout.RegistrationType registrationType = RegistrationType.AiSEG_EXISTS;
    /**
     * baseUrl, ownerId and accessToken are filled only by setAuthInfo. baseUrl is read by the
     * easy-register submit, and the other two by the account check and mobile list requests.
     */
    private String baseUrl = null;
    private String ownerId = null;
    private String accessToken = null;


    public MainAuthLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setupContext(context);
    }

    /**
     * Shows the first failing rule as a system error and returns false. A nickname of 1 to 10
     * chars is required unless the type is AiSEG_NOT_EXISTS_ALREADY_NICKNAME. AiSEG_NOT_EXISTS
     * needs nothing more. All other types also need a phone number, plus either aisegPassword
     * (easy register) or userId.
     */
    private boolean validateInput(RegistrationType registrationType, String mobileNumber, String userId, String userName, String aisegPassword) {
        if ((!RegistrationType.AiSEG_NOT_EXISTS_ALREADY_NICKNAME.equals(registrationType))) {
            if (userName.length() == 0) {
                HemsUtils.showSystemError(this.context, screenId, this.context.getString(R.string.auth_message_input_nick_name));
                return false;
            } else if (userName.length() > 10) {
                HemsUtils.showSystemError(this.context, screenId, this.context.getString(R.string.auth_message_input_nick_name_too_long));
                return false;
            }
            if (registrationType == RegistrationType.AiSEG_NOT_EXISTS) {
                return true;
            }
        }

        if (mobileNumber.length() == 0) {
            HemsUtils.showSystemError(this.context, screenId, this.context.getString(R.string.auth_message_input_telephone));
            return false;
        } else if (registrationType.equals(RegistrationType.AiSEG_EXISTS_APP_EASY_REGISTER)) {
            if (TextUtils.isEmpty(aisegPassword)) {
                HemsUtils.showSystemError(this.context, screenId, this.context.getString(R.string.auth_message_input_aiseg_password));
                return false;
            }
        } else if (userId.length() == 0) {
            HemsUtils.showSystemError(this.context, screenId, this.context.getString(R.string.auth_message_input_user_id));
            return false;
        }
        return true;
    }

    /**
     * Compiles each map key as a regular expression and makes its first match in textToLink
     * clickable, with a click calling onHelpLinkClicked on mainAuthListener. A key with no match
     * gets an empty span at 0..0, so no text becomes clickable for it. With the single key that
     * initLinkText passes, only the first occurrence of that word becomes the link.
     */
    private SpannableString createLinkText(String textToLink, Map<String, String> linkTextAndAction) {
        SpannableString spanText = new SpannableString(textToLink);
        int start, end;
        for (Map.Entry<String, String> pair : linkTextAndAction.entrySet()) {
            Pattern p = Pattern.compile(pair.getKey());
            Matcher m = p.matcher(textToLink);
            if (m.find()) {
                start = m.start();
                end = m.end();
            } else {
                start = 0;
                end = 0;
            }
            spanText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    mainAuthListener.onHelpLinkClicked();
                }
            }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spanText;
    }

    /**
     * Second step of the easy-register chain. A 401 shows the authentication-failure message, any
     * other non-200 code shows the communication-failure message, and only a 200 moves on to
     * checkAccountRegistered with the phone number captured at submit time. Always returns null.
     */
    private Void handleAuthResponse(String mobileNumber, HttpResponse response) {
        hideProgress();
        if (response.getStatusCode() != 200) {
            if (response.getStatusCode() == 401) {
                HemsUtils.showSystemError(getContext(), getScreenID(), getContext().getString(R.string.e_auth_failure));
            } else {
                HemsUtils.showSystemError(getContext(), getScreenID(), getContext().getString(R.string.e_auth_communication_failed));
            }
        } else {
            AppLog.info(TAG, "digestAuthentication: response body=" + response.getBody());
            checkAccountRegistered(mobileNumber);
        }
        return null;
    }

    /**
     * Called when the digest request ends in an error instead of a response. It ends the chain
     * with the communication-failure message.
     */
    private Void handleAuthFailure(Throwable error) {
        hideProgress();
        AppLog.info(TAG, "digestAuthentication: failed: " + error);
        HemsUtils.showSystemError(getContext(), getScreenID(), getContext().getString(R.string.e_auth_communication_failed));
        return null;
    }

    /**
     * Asks the server whether the phone number is registered, using ownerId and accessToken from
     * setAuthInfo. The fixed code in the last argument is passed as given.
     */
    private void checkAccountRegistered(String mobileNumber) {
        showProgress(R.string.loading);
        AccountRegisteredCheckRequest request = new AccountRegisteredCheckRequest(context, new AccountRegisteredCheckRequest.AccountRegisteredCheckCallback() {
            @Override
            public void onErrorMessage(int resId) {
                hideProgress();
                HemsUtils.showSystemError(context, screenId, getContext().getString(resId));
            }

            @Override
            public void onCheckFailure(ApiResult apiResult) {
                hideProgress();
                if (apiResult != null) {
                    HemsUtils.showErrorDialog(context, apiResult, getScreenID());
                }
            }

            @Override
            public void onCheckSuccess(AuthAccountRegisteredCheckInfo accountRegisteredCheckInfo) {
                hideProgress();
                AuthAccountRegisteredCheckInfo.EnemaneRegisteredStatus enemaneRegistStatus = accountRegisteredCheckInfo.getEnemaneRegistStatus();
                AuthAccountRegisteredCheckInfo.ShsRegisteredStatus shsRegistStatus = accountRegisteredCheckInfo.getShsRegistStatus();
                AppLog.info(TAG, "enemaneStatus : " + enemaneRegistStatus + " shsStatus : " + shsRegistStatus);
                // Both statuses REGISTERED, or a REGISTRATION_LIMIT_ERROR status whatever the two
                // statuses are, leads to the mobile list fetch. Both UNREGISTERED, or enemane
                // REGISTERED with shs UNREGISTERED, opens the registration URL. Any other mix,
                // such as enemane UNREGISTERED with shs REGISTERED, or a null status, shows the
                // communication-failure message.
                if ((Objects.equals(enemaneRegistStatus, AuthAccountRegisteredCheckInfo.EnemaneRegisteredStatus.REGISTERED) && Objects.equals(shsRegistStatus,
                        AuthAccountRegisteredCheckInfo.ShsRegisteredStatus.REGISTERED)) || accountRegisteredCheckInfo.getStatus().equals(AuthAccountRegisteredCheckInfo.Status.REGISTRATION_LIMIT_ERROR)) {
                    // The phone number and nickname are read again from the fields here, not taken
                    // from the mobileNumber argument. The server's cert code is passed on in the
                    // slot that later becomes userId.
                    String numberToPass = codeEdit.getText().toString().replace("-", "");
                    String certCodeToPass = accountRegisteredCheckInfo.getCertCode();
                    String nameToPass = ((EditText) findViewById(R.id.auth_user_name)).getText().toString();

                    fetchMobileListAndRegister(registrationType, numberToPass, certCodeToPass, nameToPass);
                } else if (Objects.equals(enemaneRegistStatus, AuthAccountRegisteredCheckInfo.EnemaneRegisteredStatus.UNREGISTERED) &&
                        Objects.equals(shsRegistStatus, AuthAccountRegisteredCheckInfo.ShsRegisteredStatus.UNREGISTERED)) {
                         easyRegisterListener.openRegistUrl(accountRegisteredCheckInfo.getRegistUrl());
                } else if (Objects.equals(enemaneRegistStatus, AuthAccountRegisteredCheckInfo.EnemaneRegisteredStatus.REGISTERED) &&
                        Objects.equals(shsRegistStatus, AuthAccountRegisteredCheckInfo.ShsRegisteredStatus.UNREGISTERED)) {
                         easyRegisterListener.openRegistUrl(accountRegisteredCheckInfo.getRegistUrl());
                } else {
                    HemsUtils.showSystemError(getContext(), getScreenID(), getContext().getString(R.string.e_auth_communication_failed));
                }
            }
        });
        request.requestAccountRegisteredCheck(ownerId, mobileNumber, accessToken, "01119030");
    }

    /**
     * Last step of the chain: fetches the mobiles registered under the phone number and routes by
     * the list status. NONE_USER registers a new user with the cert code as userId.
     * ONLY_MOBILE_ZERO_USER and the two multi-user statuses go to easyRegisterListener. Any other
     * status only hides the progress.
     */
    private void fetchMobileListAndRegister(final RegistrationType registrationType, final String numberToPass, final String certCodeToPass, final String nameToPass) {
        showProgress(R.string.loading);
        MobileListDeviceRequester mobileListDeviceRequester = new MobileListDeviceRequester(context, new MobileListDeviceRequester.MobileListListener() {
            @Override
            public void onError(ApiRequest request, ApiResult apiResult) {
                hideProgress();
                easyRegisterListener.onApiError(request, apiResult);
            }

            @Override
            public void onData(AuthDeviceMobileListData data) {
                hideProgress();
                switch (data.getStatus()) {
                    case NONE_USER:
                        mainAuthListener.onRegisterNewUser(registrationType, numberToPass, certCodeToPass, nameToPass);
                        break;
                    case ONLY_MOBILE_ZERO_USER:
                        easyRegisterListener.onOnlyMobileZeroUser(numberToPass);
                        break;
                    case OVER_MAX_USER:
                    case OTHER_USER:
                        easyRegisterListener.onMultipleUsersFound(data, registrationType, numberToPass, certCodeToPass, nameToPass);
                        break;
                    default:
                        break;
                }
            }
        });
        mobileListDeviceRequester.requestMobileList(ownerId, numberToPass, accessToken, null);
    }

    /**
     * Runs from onLayout until it finds the hint view. It turns the help text into a spannable
     * with one clickable word and sets LinkMovementMethod, without which the ClickableSpan would
     * not receive taps.
     */
    private void initLinkText() {
        linkView = findViewById(R.id.main_auth_hint_hint_link_text);
        if (linkView == null) {
            return;
        }
        String textForLinkText = context.getString(R.string.help_message_auth);
        Map<String, String> textAndLinkMap = new HashMap<>();
        textAndLinkMap.put("こちら", "");
        SpannableString spanString = createLinkText(textForLinkText, textAndLinkMap);
        linkView.setText(spanString);
        linkView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Applies registrationType to the form. Easy register shows the password container and hides
     * the ID container, the already-nickname type hides the nickname, and AiSEG_NOT_EXISTS makes
     * the code layout INVISIBLE, which unlike GONE keeps its space in the layout.
     */
    private void updateViewVisibility() {
        View userNameContainer = findViewById(R.id.auth_user_name_container);

        ViewGroup codeLayout = findViewById(R.id.main_auth_code_edit_layout);
        // Returns early when the code layout cannot be found yet, as when setType runs before
        // inflation. onFinishInflate calls this again, so the stored type is still applied.
        if (codeLayout == null) {
            return;
        }
        if (registrationType.equals(RegistrationType.AiSEG_EXISTS_APP_EASY_REGISTER)) {
            findViewById(R.id.auth_user_aiseg_password_container).setVisibility(View.VISIBLE);
            findViewById(R.id.auth_user_aiseg_id_container).setVisibility(View.GONE);
        } else {
            findViewById(R.id.auth_user_aiseg_password_container).setVisibility(View.GONE);
            findViewById(R.id.auth_user_aiseg_id_container).setVisibility(View.VISIBLE);
        }
        if (RegistrationType.AiSEG_NOT_EXISTS_ALREADY_NICKNAME.equals(registrationType)) {
            userNameContainer.setVisibility(View.GONE);
        } else {
            userNameContainer.setVisibility(View.VISIBLE);
        }
        if (registrationType == RegistrationType.AiSEG_NOT_EXISTS) {
            codeLayout.setVisibility(View.INVISIBLE);
        } else {
            codeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when no MainAuthListener has been set.
     */
    private void onLinkClicked(String message) {
        if (mainAuthListener != null) {
            mainAuthListener.showHelpMessage(message);
        }
    }

    /**
     * Reads the four fields and strips hyphens from the phone number, so 12345-6789 becomes
     * 123456789. It then validates, hides the keyboard for every field, and branches on the type.
     */
    private void submitRegistration() {
        // isReady comes from the base class; while it is false the tap is ignored before any field
        // is read.
        if (!isReady) {
            return;
        }
        this.disableTemporarily();
        String userNameToPass = ((EditText) findViewById(R.id.auth_user_name)).getText().toString();
        String userIdToPass = ((EditText) findViewById(R.id.auth_user_id)).getText().toString();
        String mobileNumberToPass = codeEdit.getText().toString().replace("-", "");
        String aisegPasswordToPass = ((AppCompatEditText) findViewById(R.id.auth_user_aiseg_id)).getText().toString();

        // The user ID field fills the userId parameter, and the auth_user_aiseg_id field
        // fills aisegPassword.
        if (!validateInput(registrationType, mobileNumberToPass, userIdToPass, userNameToPass, aisegPasswordToPass)) {
            return;
        }

        HemsUtils.hideKeyboard(context, findViewById(R.id.auth_user_name).getWindowToken());
        HemsUtils.hideKeyboard(context, findViewById(R.id.auth_user_id).getWindowToken());
        HemsUtils.hideKeyboard(context, codeEdit.getWindowToken());
        HemsUtils.hideKeyboard(context, findViewById(R.id.auth_user_aiseg_id).getWindowToken());

        if (registrationType.equals(RegistrationType.AiSEG_EXISTS_APP_EASY_REGISTER)) {
            showProgress(R.string.loading);
            // A baseUrl with neither an http: nor an https: scheme, such as a bare host name, ends
            // here with the communication-failure message. baseUrl must have been set through
            // setAuthInfo before this point.
            if (!baseUrl.contains("http:") && !baseUrl.contains("https:")) {
                hideProgress();
                HemsUtils.showSystemError(getContext(), getScreenID(), getContext().getString(R.string.e_auth_communication_failed));
                return;
            }
            // Starts the chain. The response and error lambdas hand over to handleAuthResponse and
            // handleAuthFailure, and the phone number captured here is what handleAuthResponse
            // sends to the account check.
            DigestAuth digestAuth = new DigestAuth();
            digestAuth.digestAuthentication(baseUrl, "aiseg", aisegPasswordToPass,
                    response -> handleAuthResponse(mobileNumberToPass, response),
                    error -> handleAuthFailure(error));
        } else {
            // Non-easy types skip network checks; the user ID field is passed as the user ID.
            mainAuthListener.onRegisterNewUser(registrationType, mobileNumberToPass, userIdToPass, userNameToPass);
        }
    }

    /**
     * Called from the constructor to keep the context and set the default screen ID, which
     * setScreenId can replace later.
     */
    protected void setupContext(Context context) {
        this.context = context;
        this.screenId = "DISP_0110";
    }

    public void setAuthInfo(String baseUrl, String ownerId, String accessToken) {
        this.baseUrl = baseUrl;
        this.ownerId = ownerId;
        this.accessToken = accessToken;
    }

    /**
     * Starts the chain at the account check with the current phone text minus hyphens. This skips
     * both validation and digest authentication.
     */
    public void startAccountCheck() {
        String mobileNumberToPass = codeEdit.getText().toString().replace("-", "");
        checkAccountRegistered(mobileNumberToPass);
    }

    @Override
    public void onClick(View v) {
        final Context context = getContext();
        // Each help button passes its own help string to onLinkClicked; any other view ID falls
        // through with no action.
        switch (v.getId()) {
            case R.id.main_auth_button:
                submitRegistration();
                break;

            case R.id.main_auth_code_help_button:
                if (context != null) {
                    this.onLinkClicked(context.getString(R.string.help_message_phone_number));
                }
                break;
            case R.id.password_help_button:
                if (context != null) {
                    this.onLinkClicked(context.getString(R.string.help_message_user_id));
                }
                break;
            case R.id.aiseg_user_name_help_button:
                if (context != null) {
                    this.onLinkClicked(context.getString(R.string.help_message_user_name));
                }
                break;
            case R.id.aiseg_user_password_help_button:
                if (context != null) {
                    this.onLinkClicked(context.getString(R.string.help_message_aiseg_password));
                }
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // codeEdit is assigned here, so any method that reads it must run after inflation. The
        // text watcher is attached only this once.
        codeEdit = findViewById(R.id.main_auth_code_edit);
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastTextLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Inserts a hyphen after the fifth character while typing forward.
                if (s.length() == 6 && lastTextLength == 5) {
                    // Example: with 12345 typed, the sixth key 6 changes the length from 5 to 6,
                    // so the text becomes 12345-6. A hyphen typed as the sixth key is kept as is.
                    // Deleting back from 7 to 6 characters, or pasting, does not match these
                    // lengths and leaves the text alone. The insert call re-enters the watcher,
                    // but then the lengths are 6 and 7, so it stops there.
                    if (s.charAt(5) != '-') {
                        s.insert(5, "-");
                    }
                }
            }
        });

        // The layout itself handles clicks from the submit button and the four help buttons,
        // routed by ID in onClick.
        this.findViewById(R.id.main_auth_button).setOnClickListener(this);
        this.findViewById(R.id.main_auth_code_help_button).setOnClickListener(this);
        this.findViewById(R.id.aiseg_user_name_help_button).setOnClickListener(this);
        this.findViewById(R.id.aiseg_user_password_help_button).setOnClickListener(this);
        this.findViewById(R.id.password_help_button).setOnClickListener(this);
        // Applies the type already stored, since setType may have run before the children existed.
        updateViewVisibility();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (linkView == null) {
            initLinkText();
        }
    }

    /**
     * onRegisterNewUser receives the user ID field as userId for non-easy types, but the server
     * cert code on the NONE_USER path of easy register. onHelpLinkClicked is called from the
     * clickable word without a null check, so the listener must be set before that word is tapped.
     */
    public interface MainAuthListener {
        void onRegisterNewUser(RegistrationType registrationType, String phoneNumber, String userId, String userName);

        void showHelpMessage(String message);

        void onHelpLinkClicked();
    }

    public void setEasyReistListener(EasyRegisterListener easyRegistListener) {
        this.easyRegisterListener = easyRegistListener;
    }


    public void setMainAuthListener(MainAuthListener mainAuthListener) {
        this.mainAuthListener = mainAuthListener;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    /**
     * Can be called before or after inflation. Before inflation the visibility update returns
     * early, and onFinishInflate applies the stored type later.
     */
    public void setType(RegistrationType type) {
        this.registrationType = type;
        updateViewVisibility();
    }

    /**
     * Only AiSEG_EXISTS_APP_EASY_REGISTER goes through the network chain. The other types call
     * onRegisterNewUser directly after validation.
     */
    public enum RegistrationType {
        AiSEG_EXISTS,
        AiSEG_EXISTS_APP_EASY_REGISTER,
        AiSEG_NOT_EXISTS,
        AiSEG_NOT_EXISTS_ALREADY_NICKNAME;
    }

    /**
     * Callbacks for the easy-register chain. They are called without null checks, so
     * setEasyReistListener has to be called before submitting that type or calling
     * startAccountCheck.
     */
    public interface EasyRegisterListener {
        void onMultipleUsersFound(AuthDeviceMobileListData data, RegistrationType registrationType,
                                  String phoneNumber, String certCode, String userName);

        void onApiError(ApiRequest request, ApiResult apiResult);

        void openRegistUrl(CharSequence registUrl);

        void onOnlyMobileZeroUser(String phoneNumber);
    }
}
