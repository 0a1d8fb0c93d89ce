/*
 * Wraps another string callback and forwards success and failure to it; the status check runs in
 * this wrapper's inherited done, not the delegate's.
 */
package com.zennolor.es.skym.mobile.callback;

import error.ErrorCodeException;

public class DelegatingCallback extends StringResponseCallback {
	private StringResponseCallback delegate;

	public DelegatingCallback(StringResponseCallback delegate) {
		this.delegate = delegate;
	}

	@Override
	public void failure(ErrorCodeException e) {
		this.delegate.failure(e);
	}

	@Override
	public void success(String responseBody) {
		this.delegate.success(responseBody);
	}
}
