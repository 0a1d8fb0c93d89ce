/*
 * Empty abstract marker type; SkymNoticeTarget.query accepts it as callback.
 */
package com.zennolor.es.skym.mobile.callback;

public abstract class QueryCallback {
}
