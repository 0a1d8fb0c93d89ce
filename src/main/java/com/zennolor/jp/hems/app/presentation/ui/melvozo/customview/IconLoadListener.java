package com.zennolor.jp.hems.app.presentation.ui.melvozo.customview;

/**
 * Hooks for the start and end of an icon load, plus a cancellation query.
 */
public interface IconLoadListener {

	void onLoadStarted();

	void onLoadFinished();

	boolean isLoadCancelled();

}
