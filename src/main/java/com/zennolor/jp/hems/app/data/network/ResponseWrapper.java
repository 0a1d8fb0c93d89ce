/*
 * Wraps OkHttp digest authentication so that only one authenticate call runs at a time on an
 * instance, and turns any RuntimeException from the digest logic into an IOException whose message
 * carries the response and its headers.
 */
package com.zennolor.jp.hems.app.data.network;

import com.burgstaller.okhttp.digest.Credentials;
import com.burgstaller.okhttp.digest.DigestAuthenticator;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * * レスポンス受信ラッパー.
 */
public class ResponseWrapper extends DigestAuthenticator {

	/**
	 * コンストラクタ
	 * 
	 * @param info
	 */
	public ResponseWrapper(Credentials info) {
		super(info);
	}

	/**
	 * 同期化したレスポンス受信.<br />
	 * 発生したRuntimeExceptionはIOExceptionに包み直して送出する.
	 */
	@Override
	public synchronized Request authenticate(Route route, Response response) throws IOException {
		try {
			return super.authenticate(route, response);
		} catch (RuntimeException e) {
			// throwUnchecked never returns; the leading throw only satisfies the compiler.
			throw throwUnchecked(new IOException("illegal response.[" + response + "] " + response.headers() + " message[" + e
							+ "]", e));
		}
	}

	// 検査例外を宣言なしで送出する
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
		// T is erased, so the cast does nothing at runtime and the IOException is thrown
		// unchanged.
		throw (T) thrown;
	}
}
