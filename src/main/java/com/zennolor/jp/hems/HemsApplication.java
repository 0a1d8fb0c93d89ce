/*
 * Application object for the whole process. On creation it publishes itself as a static singleton,
 * starts the UseCaseManager worker, initializes the Maps SDK, builds four order stores and creates
 * notification channels; on termination it shuts the worker down. Other code reaches the stores
 * through getInstance() and the getters, so those return null until onCreate has run.
 * searchAiSegLink wraps an AisegDiscovery in a forwarding listener stored in mSearchCallback,
 * which lets only one search run at a time.
 */
package com.zennolor.jp.hems;

import base.BaseApplication;

import android.content.Context;
import android.os.StrictMode;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;

import java.lang.reflect.Method;

import bitmap.BitmapCacheManager;
import bitmap.DefaultBitmapCacheManager;
import app.energy.cache.UseCaseManager;
import app.util2.AppLog;
import app.order.DeviceOrderStore;
import app.order.GroupOrderStore;
import app.order.BriveZoOrderStore;
import app.order.StateDeviceOrderStore;
import analytics.NotificationChannels;
import app.upnp.AisegDiscovery;
import app.upnp.AisegDiscovery.DeviceInfo;
import app.upnp.AisegDiscovery.DiscoveryListener;
import app.upnp.AisegDiscovery.SearchDialog;

public class HemsApplication extends BaseApplication implements OnMapsSdkInitializedCallback {

	private static final String TAG = HemsApplication.class.getSimpleName();
	/**
	 * Static, so it is shared by every caller of getBitmapCache() and emptied process-wide by
	 * resetBitmapCache().
	 */
	private static final BitmapCacheManager sBitmapCache = new DefaultBitmapCacheManager();
	private GroupOrderStore mGroupOrderStore;
	private DeviceOrderStore mDeviceOrderStore;
	private BriveZoOrderStore mBriveZoOrderStore;
	private StateDeviceOrderStore mStateDeviceOrderStore;
	/**
	 * Set in onCreate and null before then, so getInstance() returns null if it is called earlier.
	 */
	private static HemsApplication sInstance = null;

	public static void resetBitmapCache()
	{
		sBitmapCache.clear();
	}

	public static BitmapCacheManager getBitmapCache()
	{
		return sBitmapCache;
	}

	/**
	 * Non-null while a search is running. It serves both as the guard in searchAiSegLink and as
	 * the target of every forwarded discovery event.
	 */
	private DiscoveryListener mSearchCallback = null;

	/**
	 * Detaching lets a new search start, and later events from a running discovery then fall
	 * through the null checks without being forwarded.
	 */
	public void clearSearchCallback()
	{
		mSearchCallback = null;
	}

	public static HemsApplication getInstance()
	{
		return sInstance;
	}

	public GroupOrderStore getGroupOrderStore()
	{
		return mGroupOrderStore;
	}

	public DeviceOrderStore getDeviceOrderStore()
	{
		return mDeviceOrderStore;
	}

	public BriveZoOrderStore getBriveZoOrderStore()
	{
		return mBriveZoOrderStore;
	}
	
	public StateDeviceOrderStore getStateDeviceOrderStore()
	{
		return mStateDeviceOrderStore;
	}
	public static boolean isTestMode()
	{
		return false;
	}
	
	public void searchAiSegLink(final Context ctx, final DiscoveryListener callback)
	{
		AppLog.info(TAG, "searchAiSEGLink");

		// FIXME 複数のAisegDiscoveryが動作しないようにしたほうがいいか？
		if(mSearchCallback != null)
			return;

		// Because of the early return above, a second call made while a search is in progress is
		// ignored, and its callback never receives anything.
		mSearchCallback = callback;

		AisegDiscovery aisegDiscovery = new AisegDiscovery(ctx, new DiscoveryListener() {

			@Override
			public void onStarted(SearchDialog dlg) {
				if(mSearchCallback != null)
					mSearchCallback.onStarted(dlg);
			}
			
			@Override
			public void onFinished(boolean isTimeout,SearchDialog dlg) {
				if(mSearchCallback != null)
					mSearchCallback.onFinished(isTimeout,dlg);

				// Cleared after forwarding, so the next searchAiSegLink call is accepted.
				mSearchCallback = null;
			}
			
			@Override
			public void onDeviceFound(AisegDiscovery finder, SearchDialog dlg, DeviceInfo dev) {

				// 停める
				finder.stop();

				// The finder has already been stopped by the time the listener hears about the
				// device.
				if(mSearchCallback != null)
					mSearchCallback.onDeviceFound(finder,dlg, dev);
			}
		});

		aisegDiscovery.open();

		aisegDiscovery.startSearch(null, null, null, true);
	}

	public boolean isMobileNetwork(Context ctx)
	{
		final boolean isMobile = RequestBuilder.isMobileConnection(ctx);
		AppLog.info(TAG, "showCantUseAiSEGLinkSearchDialogUntilWifiConnecting: isMobile=" + isMobile);
		return isMobile;
	}
	
	@Override
	public void onTerminate()
	{
		// Shuts down the worker started in onCreate before the base class runs its own
		// termination.
		UseCaseManager.shutdown();
		super.onTerminate();
	}

	@Override
	public void onCreate() {
		super.onCreate();

		isTestMode();
		// ファイルURI公開時の例外を無効化
		try {
			// The StrictMode method is looked up by name through reflection; if the lookup or the
			// invoke throws, the trace is printed and startup continues.
			final Method disable = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
			disable.invoke(null);
		}catch(Exception e){
			e.printStackTrace();
		}

		
		// Published before the stores are built, so during the rest of onCreate getInstance()
		// already returns this object while the store getters still return null.
		sInstance = this;

		// Asks for the latest renderer; the SDK reports the renderer it actually chose through
		// onMapsSdkInitialized on this object.
		MapsInitializer.initialize(getApplicationContext(), MapsInitializer.Renderer.LATEST, this);

		UseCaseManager.startWorker();

		// オブザーバに登録
		mDeviceOrderStore = new DeviceOrderStore();
		// Each store is created and passed to its own config's upgradeIfNeeded before the next
		// store is built.
		mDeviceOrderStore.getConfig().upgradeIfNeeded(mDeviceOrderStore);

		// オブザーバに登録
		mStateDeviceOrderStore = new StateDeviceOrderStore();
		mStateDeviceOrderStore.getConfig().upgradeIfNeeded(mStateDeviceOrderStore);

		// オブザーバに登録
		mGroupOrderStore = new GroupOrderStore();
		mGroupOrderStore.getConfig().upgradeIfNeeded(mGroupOrderStore);

		mBriveZoOrderStore = new BriveZoOrderStore();
		mBriveZoOrderStore.getConfig().upgradeIfNeeded(mBriveZoOrderStore);

		// 通知チャンネルの作成
		NotificationChannels.createNotificationChannel(this);
	}

	@Override
	public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
		// Only logs the renderer; any other enum value passes through the switch with no output.
		switch (renderer) {
			case LATEST:
				AppLog.verbose(TAG, "The latest version of the renderer is used.");
				break;
			case LEGACY:
				AppLog.verbose(TAG, "The legacy version of the renderer is used.");
				break;
		}
	}
}
