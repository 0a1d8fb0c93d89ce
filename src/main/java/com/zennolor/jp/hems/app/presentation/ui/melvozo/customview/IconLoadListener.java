package com.zennolor.jp.hems.app.presentation.ui.melvozo.customview;

/**
 * Hooks for the start and end of an icon load, plus a query whether it is still loading.
 */
public interface IconLoadListener {

	void onLoadStarted();

	void onLoadFinished();

	boolean isLoading();

}
