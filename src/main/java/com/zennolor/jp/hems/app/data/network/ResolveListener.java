package com.zennolor.jp.hems.app.data.network;

/**
 * Receives the ApiResult produced for an ApiRequest once it is resolved.
 */
public interface ResolveListener {
    void onResolved(ApiRequest request, ApiResult result);
}
