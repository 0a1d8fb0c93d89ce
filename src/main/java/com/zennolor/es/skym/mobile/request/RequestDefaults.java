package com.zennolor.es.skym.mobile.request;

import java.util.Collections;
import java.util.List;

/**
 * Empty header and parameter lists for requests that send none.
 */
public abstract class RequestDefaults {
	public static final List EmptyHeaders = Collections.EMPTY_LIST;
	public static final List EmptyParams = Collections.EMPTY_LIST;
}
