/*
 * Turns API responses into results and passes network events on. Each instance builds an
 * HemsApiClient from app settings and an AuthComm from a system property, and resolve asks them in
 * turn to turn a request and its JSON into an ApiResult. Both clients get this manager as their
 * NetworkListener. The manager hands their events on to every listener in one static list that all
 * instances share.
 */
package com.zennolor.jp.hems.app.data.network;

import android.content.Context;

import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import analytics.AppSettings;

public class NetworkManager implements NetworkListener {
    /**
     * This list is changed only through the static add and remove methods. Add skips null and
     * keeps each listener at most once.
     */
    protected static ArrayList listeners = new ArrayList();
    /**
     * Order matters here, because resolve tries the HemsApiClient before the AuthComm.
     */
    protected ArrayList resolvers;

    /**
     * The certificate server. The system property "hems.cert.url" points it at another server (the
     * stand-in on this machine); that server's host is then the one its answers must come from.
     */
    public static final String CERT_URL_PROPERTY = "hems.cert.url";

    public static void removeListener(NetworkListener networkListener) {
        if (networkListener != null && listeners.contains(networkListener)) {
            listeners.remove(networkListener);
        }
    }

    public static void addListener(NetworkListener networkListener) {
        if (networkListener != null && !listeners.contains(networkListener)) {
            listeners.add(networkListener);
        }
    }

    public static void setupServer(Context context, String passcode, String serverUrl, String skymUrl, String auth) {
        BaseApiClient.initialize(context.getApplicationContext(), passcode, serverUrl, skymUrl, auth);
    }

    public NetworkManager(Context context, ResolveListener resolveListener) {
        this.resolvers = new ArrayList();
        AppSettings instance = AppSettings.getInstance(context);
        String urlString = instance.getSetting(AppSettings.SettingKey.APP_FRONT_URL, "");
        // With no stored setting, the front client accepts hosts that match the wildcard default.
        String allowedHost = instance.getSetting(AppSettings.SettingKey.APP_COMMON, "*.service.example");
        this.resolvers.add(new HemsApiClient(context, urlString, allowedHost, resolveListener, this));
        String certUrl = System.getProperty(CERT_URL_PROPERTY, "https://cert01.service.example/cert/");
        String certCommon = System.getProperty(CERT_URL_PROPERTY) == null ? "*.service.example" : URI.create(certUrl).getHost();
        this.resolvers.add(new AuthComm(context, certUrl, certCommon, resolveListener, this));
    }

    /**
     * The first client whose createResult is not null supplies the result, and no later client is
     * asked.
     */
    public ApiResult resolve(ApiRequest request, JSONObject json) {
        Iterator it = this.resolvers.iterator();
        while (it.hasNext()) {
            BaseApiClient next = (BaseApiClient) it.next();
            ApiResult transform = next.createResult(request, json);
            if (transform != null) {
                return transform;
            }
        }
        // If no client handled the request, callers get a result marked ERROR_NOT_RESOLVE rather
        // than null.
        ApiResult result = new ApiResult();
        result.errorCode = ApiResult.ErrorCode.ERROR_NOT_RESOLVE;
        return result;
    }

    @Override
    public void onError(NetworkManager networkManager, ApiRequest apiRequest, String url) {
        // Calls every registered listener in the order added, and passes this manager in place of
        // the manager argument it received.
        Iterator it = listeners.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            if (hasNext) {
                ((NetworkListener) it.next()).onError(this, apiRequest, url);
            } else {
                return;
            }
        }
    }

    @Override
    public void onAction(NetworkManager networkManager, ActionType actionType, ApiRequest apiRequest, Object param) {
        Iterator it = listeners.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            if (hasNext) {
                ((NetworkListener) it.next()).onAction(this, actionType, apiRequest, param);
            } else {
                return;
            }
        }
    }

    @Override
    public void onIllegalAccess(ApiResult apiResult, IllegalReason illegalReason, ApiRequest apiRequest) {
        Iterator it = listeners.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            if (hasNext) {
                ((NetworkListener) it.next()).onIllegalAccess(apiResult, illegalReason, apiRequest);
            } else {
                return;
            }
        }
    }
}
