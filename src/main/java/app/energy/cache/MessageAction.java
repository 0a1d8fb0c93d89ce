/*
 * Opens the URL attached to a message and, when allowed, records the opening through
 * PinpointRecorder. A URL starting with "#" is first resolved by UrlRequester using the user
 * token. Around that request the Callbacks listener gets onClear first and onRefresh when a URL or
 * an error comes back. Other URLs are launched directly.
 */
package app.energy.cache;

import app.account.UrlRequester;

import analytics.PinpointRecorder;

import android.app.Activity;

import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.model.SytefenMessageModel;

import app.util.Callbacks;

import app.util2.HemsUtils;

/**
 * メッセージのURLを開きます。
 * <p>"#"で始まるURLはユーザートークン付きURLを取得してから開きます。
 */
public class MessageAction {
    /**
     * Marks a URL that must be exchanged for a token-bearing URL before it can be opened.
     */
    private final String HASH_PREFIX = "#";

    private SytefenMessageModel message;
    private String url;
    private String messageKey;
    private Activity activity;
    private String title;
    private Callbacks listener;

    /**
     * The message-model constructor always sets this true; only the URL constructor lets a caller
     * turn recording off.
     */
    private boolean saveHistory;

    public MessageAction(SytefenMessageModel message, Activity activity, String title, Callbacks listener) {
        this.message = message;
        this.url = message.getUrl();
        this.activity = activity;
        this.title = title;
        this.listener = listener;
        this.saveHistory = true;
    }

    public MessageAction(String url, String messageKey, Activity activity, String title, Callbacks listener, boolean saveHistory) {
        this.url = url;
        this.messageKey = messageKey;
        this.activity = activity;
        this.title = title;
        this.listener = listener;
        this.saveHistory = saveHistory;
    }

    /**
     * Records the URL that was actually opened, which for "#" links is the one resolved by
     * UrlRequester. Messages built from a model are recorded by the message's id, and others by
     * messageKey.
     */
    private void saveStatus(String url) {
        if (!saveHistory) return;

        if (message != null) {
            PinpointRecorder.recordSyteFenWebInductionRateByPush(message.getId(), url);
        } else {
            PinpointRecorder.recordWebInductionRateByPush(messageKey, url);
        }
    }

    public void open() {
        // A null URL does nothing at all: no launch, no listener calls and nothing recorded.
        if (url == null) return;

        if (url.startsWith(HASH_PREFIX)) {
            // Both outcomes call onRefresh, so the onClear issued before the request is always
            // matched by one onRefresh.
            UrlRequester requester = new UrlRequester(activity, new UrlRequester.UrlListener() {
                @Override
                public void onUrlReceived(String url) {
                    if (listener != null) listener.onRefresh();
                    HemsUtils.launchUrl(activity, url);
                    saveStatus(url);
                }

                @Override
                public void onError(ApiRequest request, ApiResult result) {
                    if (listener != null) listener.onRefresh();
                    // On failure nothing is launched or recorded; an error dialog titled with this
                    // action's title is shown instead.
                    HemsUtils.showErrorDialog(activity, result, title);
                }
            });

            if (listener != null) listener.onClear();

            requester.requestUrlWithUserToken(url);
        } else {
            // Plain URLs skip the token request and the listener's onClear and onRefresh calls.
            HemsUtils.launchUrl(activity, url);
            saveStatus(url);
        }
    }
}
