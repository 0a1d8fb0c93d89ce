/*
 * Sends one network request for a club URL and reports the outcome to a ClubUrlListener.
 * requestClubUrl hands the request to a fresh NetworkManager with this object as the
 * ResolveListener, and onResolved then sorts the ApiResult into success or failure. Both outcomes
 * go through notify methods that post to a MainThreadHandler, so the listener is called from the
 * posted lambda rather than from inside onResolved. The context and listener are set at
 * construction and shared by every call.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.bean.auth.GetClubPanasonicURLData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.data.network.ResolveListener;

import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.MainThreadHandler;

public class ClubUrlRequest implements ResolveListener {

    private final static String TAG = "L";

    private Context context;
    private ClubUrlListener listener;

    public interface ClubUrlListener {
        void onFailure(ApiRequest code, ApiResult result, String message);
        void onClubUrlSuccess(GetClubPanasonicURLData clubUrlData);
    }

    public ClubUrlRequest(Context context, ClubUrlListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * With no listener nothing is posted; otherwise a new MainThreadHandler is made for each
     * notification. The listener field is read again when the posted lambda runs.
     */
    private void notifyFailure(ApiRequest code, ApiResult result, String message) {
        if( listener != null) {
            MainThreadHandler mainThreadHandler = new MainThreadHandler();
            mainThreadHandler.post(() -> dispatchFailure(code, result, message));
        }
    }

    private void notifySuccess(GetClubPanasonicURLData clubUrlData) {
        if( listener != null) {
            MainThreadHandler mainThreadHandler = new MainThreadHandler();
            mainThreadHandler.post(() -> dispatchSuccess(clubUrlData));
        }
    }

    private void dispatchFailure(ApiRequest code, ApiResult result, String message) {
        listener.onFailure(code, result, message);
    }

    private void dispatchSuccess(GetClubPanasonicURLData clubUrlData) {
        listener.onClubUrlSuccess(clubUrlData);
    }

    // コールバック
    @Override
    public void onResolved(ApiRequest code, ApiResult result) {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + code + " result=" + result);

        // Success needs both a non-null payload and an HTTP success status; if either fails, the
        // else branch reports failure with a null message. A successful response whose payload is
        // some other type calls neither listener method.
        Object resultData = result.payload;
        if ((resultData != null) && (result.isHttpSuccess())) {                         // ステータス正常
            if(resultData instanceof GetClubPanasonicURLData) {
                notifySuccess((GetClubPanasonicURLData)resultData);
            }
        }
        else {                                                                          // ステータス異常
            notifyFailure(code, result, null);
        }
    }

    /**
     * nickName goes only into RequestBuilder.buildClubUrl. This object is the ResolveListener, so the
     * result comes back to onResolved.
     */
    public void requestClubUrl(final String nickName) {
        JSONObject reqData = RequestBuilder.buildClubUrl(nickName);
        // 送信リクエスト作成
        NetworkManager networkManager = new NetworkManager(context, this);
        networkManager.resolve(ApiRequest.REQUEST_GET_CLUB_PANASONIC_URL, reqData);
    }

}
