/*
 * Exception that carries the ApiRequest which failed and its ApiResult, so a catcher can see which
 * call failed and what came back; it sets no message.
 */
package app.account;

import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;

/**
 * ネットワークエラー
 */
public class NetworkFailureException extends Exception {
    private ApiRequest code;
    private ApiResult result;

    public NetworkFailureException(ApiRequest code, ApiResult result) {
        super();
        this.code = code;
        this.result = result;
    }

    public ApiRequest getCode() {
        return code;
    }

    public ApiResult getResult() {
        return result;
    }
}
