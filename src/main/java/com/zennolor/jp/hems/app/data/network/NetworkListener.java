/*
 * Callbacks a NetworkManager sends to its listeners: an error for a request and URL, an action
 * such as a session change with a parameter, and an illegal access with its reason.
 */
package com.zennolor.jp.hems.app.data.network;

public interface NetworkListener {

    enum ActionType {
        CHANGE_SESSION
    }

    enum IllegalReason {
        ILLEGAL_NONSUPPORT,
        ILLEGAL_VERSION,
        ILLEGAL_CUSTOMER_TOKEN_EXPIRED,
        ILLEGAL_SERVER_MAINTENANCE
    }

    void onError(NetworkManager manager, ApiRequest request, String url);
    void onAction(NetworkManager manager, ActionType actionType, ApiRequest request, Object param);
    void onIllegalAccess(ApiResult result, IllegalReason reason, ApiRequest request);
}
