/*
 * Holds the outcome of one network call: an error category, the HTTP status, optional error text,
 * and untyped payload and tag slots for the caller's data. The predicate methods read only
 * errorCode or httpCode. A fresh instance reports ERROR_SUCCESS with httpCode 0, so isHttpSuccess
 * stays false until a status is stored.
 */
package com.zennolor.jp.hems.app.data.network;

import java.util.Locale;

/**
 * * ネットワーク通信結果を保持する
 */
public class ApiResult {

	/** エラーコード */
	public ErrorCode errorCode = ErrorCode.ERROR_SUCCESS;
	/**
	 * Zero means no HTTP status was recorded; it fails both the 503 test and the 2xx range test.
	 */
	public int httpCode = 0;
	public String optError = "";

	public Object payload = null;
	public Object tag = null;

	public enum ErrorCode {
		ERROR_SUCCESS,
		ERROR_SUCCESS_BYLISTENER,
		ERROR_NOT_RESOLVE,
		ERROR_ALREADY_DOING,
		ERROR_GETDATA,
		ERROR_NOUSED,
		ERROR_HOSTVERIFY,
		ERROR_HTTPRESPONSE,
		ERROR_NODLG_ILLIGAL,
		ERROR_NOCNCT_CONNECTION,
		ERROR_NOCNCT_ELSE,
	}

	/**
	 * サーバー接続に失敗しているか.
	 * 
	 * @return true:接続失敗.
	 */
	public boolean isConnectionError() {
		if (	errorCode == ErrorCode.ERROR_NOCNCT_CONNECTION
			||	errorCode == ErrorCode.ERROR_NOCNCT_ELSE) {
			return true;
		}
		return false;
	}

	/**
	 * 不正通信を検出しているか.
	 * 
	 * @return true:不正通信検出.
	 */
	public boolean isIllegalRequest() {
		if (errorCode == ErrorCode.ERROR_NODLG_ILLIGAL) {
			return true;
		}
		return false;
	}

	/**
	 * 接続失敗・不正通信のいずれでもないかを判断する.
	 * 
	 * @return true:接続失敗・不正通信なし
	 */
	public boolean isNoError() {
		// Only the two NOCNCT codes and ERROR_NODLG_ILLIGAL make this false; for example
		// ERROR_HTTPRESPONSE or ERROR_GETDATA still yield true.
		return (		this.isConnectionError() == false
					&&	this.isIllegalRequest() == false);
	}
	
	/**
	 * HTTPステータス503を受信したか.
	 * 
	 * @return true:503
	 */
	public boolean isHttpServiceUnavailable() {
		if (httpCode == 503) {
			return true;
		}
		return false;
	}

	public boolean isHttpSuccess() {
		// Both parts must hold: ERROR_SUCCESS_BYLISTENER with status 200 gives false, and so does
		// ERROR_SUCCESS with 404.
		return (errorCode == ErrorCode.ERROR_SUCCESS && (httpCode >= 200 && httpCode < 300));
	}
	
	@Override
	public String toString() {
		// A fixed locale keeps the text the same whatever the device locale is.
		return String.format (Locale.JAPANESE, "Result<errcode=%s, httpcode=%d, opterror=%s>", errorCode, httpCode, optError);
	}

}
