/*
 * Sends a request to add or remove a favorite for one content id through NetworkManager, and
 * reports the outcome to a ResultCallback. execute builds a JSON body keyed SetFavorite or
 * DeleteFavorite according to isAddRequest. It passes this object as the ResolveListener whose
 * onResolved receives the response. onResolved reports onSuccess only for an HTTP success whose
 * payload is a SetFavorite or DeleteFavorite without an error code. Every other case, including a
 * null result or payload, goes to onResult with the raw request code and result.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.sytefen.DeleteFavorite;
import com.zennolor.jp.hems.app.data.entity.sytefen.SetFavorite;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;

/**
 * お気に入り登録/お気に入り解除 APIリクエスト
 */
public class FavoriteRequest implements ResolveListener {
    private static final String TAG = "i";

    private Context context;

    private ResultCallback callback; // 呼び出し側で設定したコールバック

    private int contentsId;
    private boolean isAddRequest;

    @Override
    public void onResolved(ApiRequest code, ApiResult result) {
        AppLog.verbose(TAG, "code=" + code + "result=" + result);
        // All failure branches pass the same code and result through deliverResult. Callers must
        // inspect the result themselves to tell an HTTP failure from an API error code.
        if (result != null &&
            result.isHttpSuccess()) {

            Object payload = result.payload;
            if (payload != null) {
                if (result.payload instanceof SetFavorite) {
                    SetFavorite response = (SetFavorite) result.payload;
                    if (!response.hasErrorCode()) {
                        deliverSuccess();
                    } else {
                        deliverResult(code, result);
                    }
                } else if (result.payload instanceof DeleteFavorite) {
                    DeleteFavorite response = (DeleteFavorite) result.payload;
                    if (!response.hasErrorCode()) {
                        deliverSuccess();
                    } else {
                        deliverResult(code, result);
                    }

                } else {
                    deliverResult(code, result);
                }
            } else {
                deliverResult(code, result);
            }
        } else {
            deliverResult(code, result);
        }
    }

    /**
     * onSuccess signals an accepted request; onResult carries any other outcome, and its result
     * may be null.
     */
    public interface ResultCallback {
        void onSuccess();

        void onResult(ApiRequest code, ApiResult result);
    }

    public FavoriteRequest(Context context, int contentsId, boolean isAddRequest, ResultCallback callback) {
        this.context = context;
        this.contentsId = contentsId;
        this.isAddRequest = isAddRequest;
        this.callback = callback;
    }

    /**
     * 処理結果を呼び出し側に伝搬する
     *
     * @param code   実行したリクエストコード
     * @param result レスポンス結果
     */
    private void deliverResult(ApiRequest code, ApiResult result) {
        // A null callback drops the outcome without notice.
        if (callback != null) {
            callback.onResult(code, result);
        }
    }

    /**
     * 処理が成功したことを呼び出し側に伝搬する
     */
    private void deliverSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * リクエストを送信する
     *
     * @param code  リクエストコード
     * @param input リクエストパラメータ
     * @return ApiResult 実行結果
     */
    private ApiResult sendRequest(ApiRequest code, JSONObject input) {
        // A new NetworkManager is created for each call. execute ignores the returned value and
        // relies on onResolved for the outcome.
        return new NetworkManager(this.context, this).resolve(code, input);
    }

    /**
     * 実行する
     */
    public void execute() {
        // 実行
        try {
            // Example body for adding contentsId 42: {"SetFavorite":{"contentsId":42}}. For
            // removal, the outer key is DeleteFavorite.
            JSONObject request = new JSONObject();
            JSONObject param = new JSONObject();
            param.put("contentsId", contentsId);

            if (isAddRequest) {
                request.put("SetFavorite", param);
                sendRequest(ApiRequest.REQUEST_SYTEFEN_SET_FAVORITE, request);
            } else {
                request.put("DeleteFavorite", param);
                sendRequest(ApiRequest.REQUEST_SYTEFEN_DELETE_FAVORITE, request);
            }

        } catch (JSONException e) {
            // A JSONException can only come from building the body. In that case, no request is
            // sent and the callback is never called.
            e.printStackTrace();
        }
    }
}
