/*
 * Forwards the end of a joined icon request to the layout that joined it, by calling its
 * onWaitedIconLoaded with the key.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.customview;

public final class IconCallbackAdapter implements UserRoomDeviceIconImageLayout.IconCallback {

	public final UserRoomDeviceIconImageLayout owner;

	public IconCallbackAdapter(UserRoomDeviceIconImageLayout layout) {
		owner = layout;
	}

	@Override
	public void onIconLoaded(String key) {
		owner.onWaitedIconLoaded(key);
	}

}
