package com.zennolor.jp.hems.app.data.network;

import C0.b_2;
import C0.c_2;

import java.io.IOException;

import l4.B_2;
import l4.D_2;
import l4.z_2;

/**
 * * レスポンス受信ラッパー.
 */
public class ResponseWrapper extends c_2 {

	/**
	 * コンストラクタ
	 * 
	 * @param info
	 */
	public ResponseWrapper(b_2 info) {
		super(info);
	}

	/**
	 * 同期化したレスポンス受信.<br />
	 * 発生したRuntimeExceptionはIOExceptionに包み直して送出する.
	 */
	@Override
	public synchronized z_2 a(D_2 paramRequestInfo, B_2 paramResponse) {
		try {
			return super.a(paramRequestInfo, paramResponse);
		} catch (RuntimeException e) {
			throw throwUnchecked(new IOException("illegal response.[" + paramResponse + "] " + paramResponse.D() + " message[" + e
							+ "]", e));
		}
	}

	// 検査例外を宣言なしで送出する
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
