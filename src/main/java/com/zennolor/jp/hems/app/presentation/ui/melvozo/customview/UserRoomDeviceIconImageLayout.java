/*
 * Shows an icon for a room, device or scene: user icons come from a shared bitmap cache or, when
 * missing or out of date, from the server, and other icons from built-in drawables. loadIconImage
 * derives a cache key and version from the item, then shows the cached bitmap, starts a request,
 * or picks a default drawable. A static map of requests in flight lets views with the same key
 * share one request: the first sends it and shows progress, and later ones register a callback. On
 * the main thread, the response handler decodes, caches and shows the image, notifies joined views
 * and drops the map entry.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.HemsApplication;
import com.zennolor.jp.hems.R;
import com.zennolor.jp.hems.app.data.entity.melvozo.UserRoomDeviceIcon;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.BaseDeviceModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceItem;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DisplayItem;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableSceneModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.Base64Utils;
import app.util2.WorkerCallback;
import app.util2.WorkerThread;

import bitmap.BitmapCacheManager;

/**
 * アイコン画像を表示し、受信した画像をキャッシュする
 */
public class UserRoomDeviceIconImageLayout extends FrameLayout {
	private static final String TAG = "UserRoomDeviceIconImageLayout";

	/**
	 * Requests in flight keyed by cache key, shared by every instance; an entry is put before its
	 * request goes out and removed in onResult's finally block, whatever the outcome.
	 */
	private static WeakHashMap pendingLoads = new WeakHashMap();

	@BindView(R.id.iv_user_room_device_icon)
	ImageView mUserRoomDeviceIconImageView;

	@BindView(R.id.pb_progress)
	View mProgress;

	private Context context;
	private DisplayItem model;
	private DeviceItem infoModel;
	/**
	 * Key of the item this view shows now; each response compares its own key with it, since the
	 * view may have been rebound to another item while the request ran.
	 */
	private String cacheKey;
	private DeviceType deviceType;
	private com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType cmapDeviceType;
	private String iconRegisteredTime; // アイコン更新日時(APIで取得)
	// The callback this view waits with on another view's request (that request holds it weakly).
	private IconCallback waitingCallback;

	/**
	 * コンストラクタ
	 *
	 * @param context コンテキスト
	 * @param attrs   属性
	 */
	public UserRoomDeviceIconImageLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 初期値設定
	 *
	 * @param context コンテキスト
	 */
	private void initView(final Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.uc_user_room_device_icon_image, this, true); // リソースIDからViewを生成し自View(this)にセット
		ButterKnife.bind(this);
	}

	private BitmapCacheManager getBitmapCacheManager() {
		return HemsApplication.getBitmapCache();
	}

	/**
	 * Runs through the post in setImageBitmap; a null or recycled bitmap clears the image, and the
	 * null check on the image view covers fields cleared by unbind.
	 */
	private void applyBitmap(final Bitmap bitmap) {
		if (mUserRoomDeviceIconImageView != null) {
			if (bitmap != null && !bitmap.isRecycled()) {
				mUserRoomDeviceIconImageView.setImageBitmap(bitmap);
			} else {
				mUserRoomDeviceIconImageView.setImageDrawable(null);
			}
		}
	}

	private void loadIconImageAsync() {
		// A request for the same key is already running, so this view joins it instead of sending
		// another. It keeps the callback in waitingCallback because the handler holds it only
		// weakly, and it shows no progress of its own.
		if (pendingLoads.containsKey(cacheKey)) {
			AppLog.info(TAG, "loadIconImageAsync: wait other async load. (" + cacheKey + ")");
			IconResponseHandler handler = (IconResponseHandler) (pendingLoads.get(cacheKey));
			waitingCallback = new IconCallbackAdapter(this);
			handler.addCallback(waitingCallback);
		} else {
			// サーバへのアイコン取得依頼
			AppLog.info(TAG, "loadIconImageAsync: key=" + cacheKey);
			// Hidden again by this view's handler when the response arrives.
			showProgress(); // プログレス表示

			try {
				JSONObject requestJson = model.toJson(infoModel);
				AppLog.info(TAG, "loadIconImageAsync: json params=" + requestJson);

				switch (model.getType()) {
					case Room:
					case Device:
					case DeviceEltEcoLink:
						// Registered before the request is sent, so any view asking for this key
						// meanwhile joins it; iconRegisteredTime travels along as the version
						// under which the image is cached.
						IconResponseHandler handler = new IconResponseHandler(cacheKey, iconRegisteredTime);
						pendingLoads.put(cacheKey, handler);

						NetworkManager network = new NetworkManager(context, handler);
						network.resolve(ApiRequest.REQUEST_USER_ROOM_DEVICE_ICON, requestJson);
						break;
					case DeviceEl:
					case DeviceEltEl:
					case Scene:
						IconResponseHandler sceneHandler = new IconResponseHandler(cacheKey, iconRegisteredTime);
						pendingLoads.put(cacheKey, sceneHandler);

						NetworkManager sceneNetwork = new NetworkManager(context, sceneHandler);
						sceneNetwork.resolve(ApiRequest.REQUEST_USER_NODE_SCENE_ICON, requestJson);
						break;
					// Other types send no request and register no handler.
					default:
						break;
				}
			} catch (JSONException e) {
				// When the JSON cannot be built, nothing is registered, so a later call for this
				// key starts afresh.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Picks a built-in drawable from the item type and, for devices, from the device type stored
	 * by setInfo, so setInfo must run first; switching on a null enum throws NullPointerException.
	 */
	private void applyDefaultIconResource() {
		AppLog.info(TAG, "setImageDefault");

		int resId = R.drawable.ic_100_air_cleaner;

		switch (model.getType()) {
			case Bulk:
				resId = model.getIconDrawableId();
				break;

			case HousingAlarmChild:
				resId = model.getIconDrawableId();
				break;

			case Scene:
				resId = R.drawable.ic_100_scene_led;
				break;

			case Device:
			case DeviceEl:
				// Wired-LAN and eco-link kinds of the same device share a drawable: for example,
				// WIRED_LAN_AIRQUALITY and ECO_LINK_AIRQUALITY both give ic_100_air_cleaner, and
				// unlisted types get the default device drawable.
				switch (cmapDeviceType) {
					case HOUSING_ALARM:
						resId = R.drawable.ic_100_member;
						break;
					case WIRED_LAN_AIRCON:
					case WIRED_LAN_AIRCON_AIRY:
					case WIRED_LAN_AIRCON_AIRY_HOTWATER:
					case ECO_LINK_AIRCON:
						resId = R.drawable.ic_100_app_fis2;
						break;
					case WIRED_LAN_AIRQUALITY:
					case ECO_LINK_AIRQUALITY:
						resId = R.drawable.ic_100_air_cleaner;
						break;
					case WIRED_LAN_IAQSensor:
						resId = R.drawable.ic_100_app_fis6;
						break;
					case ECO_LINK_SENSOR_DELIVERY_BOX:
						resId = R.drawable.ic_100_delivery_box;
						break;
					case ECO_LINK_TEMPERATURE_HUMIDITY:
						resId = R.drawable.ic_100_app_fis4;
						break;
					case ECO_LINK_SENSOR_CALLING:
						resId = R.drawable.ic_100_mail;
						break;
					case ECO_LINK_HEAT_EXCHANGE_UNIT:
						resId = R.drawable.ic_100_heat_exchange_unit;
						break;
					default:
						resId = R.drawable.ic_100_default_app_device;
						break;
				}
				break;

			case DeviceEltEcoLink:
			case DeviceEltEl:
				// These types switch on the controllable model's device type rather than on the
				// cmap type.
				switch (deviceType) {
					case WarmFactory:
					case FloorHeating:
						resId = R.drawable.ic_100_appliance_hot_water_020;
						break;

					case HeatExchangeUnit:
						resId = R.drawable.ic_100_heat_exchange_unit;
						break;

					case Alauno:
						resId = R.drawable.ic_100_linkage_alauno;
						break;

					case V2H:
					case Elseev:
						resId = R.drawable.ic_100_port;
						break;

					case FuelCell:
						resId = R.drawable.ic_100_smartmeter;
						break;

					case ElectricLock:
						resId = R.drawable.ic_100_key;
						break;

					case StorageBattery:
						resId = R.drawable.ic_100_linkage_alauno_battery;
						break;

					case EcoCute:
						resId = R.drawable.ic_100_eco_cute;
						break;

					case GasWaterHeaters:
						resId = R.drawable.ic_100_gas_water_heater;
						break;

					case AirCon:    // ルームエアコン
					case ComfortableAiry:
						resId = R.drawable.ic_100_app_fis2;
						break;

					case AirCleaner:
						resId = R.drawable.ic_100_air_cleaner;
						break;

					case AdNetAdapter:
					case Light:
						resId = R.drawable.ic_100_light;
						break;

					case SmartMeter:
						resId = R.drawable.ic_100_smartmeter;
						break;

					case Blind:
						resId = R.drawable.ic_100_blind;
						break;

					case WindowSash:
						resId = R.drawable.ic_100_window_sash;
						break;

					case Shutter:
						resId = R.drawable.ic_100_shutter;
						break;

					case RangeHood:
						resId = R.drawable.ic_100_range_hood;
						break;

					case Dishwasher:
						resId = R.drawable.ic_100_dishwasher;
						break;

					default:
						resId = R.drawable.ic_100_default_app_device;
						break;
				}
				break;

			default:
				resId = R.drawable.ic_100_default_app_device;
				break;
		}

		mUserRoomDeviceIconImageView.setImageResource(resId);
	}

	/**
	 * Base64を画像に変換したあとに、任意のキーで画像をキャッシュに格納
	 *
	 * @param key          キャッシュキー
	 * @param subKey       アイコン更新日時
	 * @param base64String 画像のBase64文字列
	 * @return 画像に変換できた場合true
	 */
	private boolean setImageFromBase64(final String key, final String subKey, final String base64String) {
		AppLog.info(TAG, "setImageFromBase64String: " + key);

		final byte[] bytes = Base64Utils.decodeBase64(base64String);
		final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

		// Only a decoded, live bitmap counts; it is shown only while this view still stands for
		// key.
		if (bitmap != null && !bitmap.isRecycled()) {
			// Without a version nothing is cached, so views that joined this request and read the
			// cache will not see this bitmap.
			if (!TextUtils.isEmpty(subKey)) {
				getBitmapCacheManager().put(key, subKey, bitmap);
			}
			if (key.equals(cacheKey)) {
				// Posted, so it lands after the blank that loadIconImage queued earlier.
				setImageBitmap(bitmap);
			}
			return true;
		} else {
			// Decoding failed: the image is cleared, and the caller then falls back to the cache.
			if (key.equals(cacheKey)) {
				applyBitmap(null); // 画像をクリア
			}
			return false;
		}
	}

	/**
	 * Reads the cache by the current key without checking the version, so an older image may
	 * appear after a failed or empty response.
	 */
	private void setImageFromCache() {
		BitmapCacheManager.CacheEntry cached = getBitmapCacheManager().get(cacheKey);
		if (cached != null && cached.getBitmap() != null && !cached.getBitmap().isRecycled()) {
			AppLog.info(TAG, "setImageNone: show cache image");
			mUserRoomDeviceIconImageView.setImageBitmap(cached.getBitmap());
		} else {
			mUserRoomDeviceIconImageView.setImageDrawable(null);
		}
	}

	private void setImageBitmap(final Bitmap bitmap) {
		post(() -> applyBitmap(bitmap));
	}

	/**
	 * Derives the cache key per type, e.g. room id 12 gives room_12, and scene id 3 under parent 7
	 * gives scene_3@device_7; devices use device_ plus the display id or id, and unlisted types
	 * leave cacheKey unchanged.
	 */
	private void setInfo(final DeviceItem infoModel) {
		model = new DisplayItem(infoModel);
		this.infoModel = infoModel;

		switch (model.getType()) {
			case Room:
				cacheKey = "room_" + infoModel.getId();
				break;

			case Device:
			case DeviceEl:
				// The casts assume the item's class matches its type; a mismatch throws
				// ClassCastException.
				BaseDeviceModel deviceModel = (BaseDeviceModel) infoModel;
				cmapDeviceType = deviceModel.getCmapDeviceType();
				cacheKey = "device_" + model.getDisplayId();
				break;

			case DeviceEltEcoLink:
			case DeviceEltEl:
				ControllableModel eltModel = (ControllableModel) infoModel;
				deviceType = eltModel.getDeviceType();
				cacheKey = "device_" + eltModel.getId();
				break;

			case Scene:
				ControllableSceneModel sceneModel = (ControllableSceneModel) infoModel;
				cacheKey = "scene_" + sceneModel.getSceneId() + "@" + "device_" + sceneModel.getParentId();
				break;

			default:
				break;
		}
		// Icon version: an empty value forces a server load in loadIconImage and keeps the result
		// out of the cache.
		iconRegisteredTime = infoModel.getIconRegisteredTime();
	}

	/**
	 * プログレスバーの非表示
	 */
	public void hideProgress() {
		mProgress.setVisibility(View.GONE);
	}

	/**
	 * A null item is ignored, and the previous image stays.
	 */
	public void loadIconImage(final DeviceItem infoModel) {
		if (infoModel == null) {
			return;
		}
		setInfo(infoModel);

		AppLog.printf(TAG, "loadIconImage: id=%s, subId=%s, name=%s, iconType=%s", model.getDisplayId(), model.getSceneId(), infoModel.getName(), infoModel.getIconType());

		if (DeviceItem.IconType.User.equals(infoModel.getIconType())) {
			// **** キャッシュが無い場合、またはバージョンが違う場合はサーバから取得 ****
			BitmapCacheManager.CacheEntry cached = getBitmapCacheManager().get(cacheKey);
			// A server load is needed when nothing is cached, no version is known, or the cached
			// version differs; a blank is posted first so the former item's image does not linger.
			if (cached == null || TextUtils.isEmpty(iconRegisteredTime) || !cached.isSameVersion(iconRegisteredTime)) {
				setImageBitmap(null);
				loadIconImageAsync(); // キャッシュが存在しない場合またはバージョンが違う場合サーバから取得
			} else {
				Bitmap bitmap = cached.getBitmap();
				AppLog.printf(TAG, "loadIconImage: name=%s, recycled=%s", infoModel.getName(), bitmap.isRecycled());
				setImageBitmap(bitmap);
			}
		} else { // **** デフォルトのアイコンに指定 ****
			applyDefaultIconResource();
		}
	}

	/**
	 * プログレスバーの表示
	 */
	public void showProgress() {
		mProgress.setVisibility(View.VISIBLE);
	}

	interface IconCallback {
		/** The request for the key has been answered (its image, if any, is in the cache). */
		void onIconLoaded(String key);
	}

	/**
	 * A request this view waited on has been answered: shows the cached image if the key is still
	 * its own. Posted, so it lands after the blank this view posted when it joined.
	 */
	void onWaitedIconLoaded(final String key) {
		if (key.equals(cacheKey)) {
			post(this::setImageFromCache);
		}
	}

	/**
	 * Handles one request for one key: onResolved turns the network result into a command code and
	 * hands it to the main thread, where onResult updates the owning view and notifies joined
	 * views.
	 */
	private class IconResponseHandler implements ResolveListener, WorkerCallback {
		String key;
		String subId;

		/**
		 * Held weakly, so a callback lives only while something else refers to it, in practice a
		 * joining view's waitingCallback; when that view joins again, the field is replaced and
		 * the older callback can drop out.
		 */
		private Set pendingCallbacks = Collections.newSetFromMap(new WeakHashMap<IconCallback, Boolean>());

		IconResponseHandler(String key, String subKey) {
			this.key = key;
			this.subId = subKey;
		}

		@Override
		public boolean onWorkerStart(WorkerThread thread, int command) {
			return false;
		}

		@Override
		public void onFinish(WorkerThread thread, int command) {
			// ignore
		}

		@Override
		public void onException(WorkerThread thread, int command) {
			// ignore
		}

		@Override
		public void onResult(Object arg, int command) {
			AppLog.info(TAG, "processingOnMainThread: arg=" + arg + ", what=" + command + ", key=" + key);

			try {
				// 10000 is the success code sent by onResolved; any other code, including 10001,
				// is handled as failure.
				if (command == 10000) { // 通信成功の場合
					// Acts on the view that sent the request, even if it now shows another key.
					hideProgress();

					// A success without an icon payload shows whatever the cache holds for the
					// key.
					if (arg == null || !(arg instanceof UserRoomDeviceIcon)) { // 通信は成功したが、対象データが無い場合
						if (key.equals(cacheKey)) {
							setImageFromCache();
						}
					} else { // 対応するデータを発見した場合、ビットマップ化
						UserRoomDeviceIcon icon = (UserRoomDeviceIcon) arg;
						String base64String = icon.getIconBase64String();
						// An empty string or an undecodable image also falls back to the cache,
						// but only while this view still shows key.
						if ((TextUtils.isEmpty(base64String) || !setImageFromBase64(key, subId, base64String)) && key.equals(cacheKey)) {
							setImageFromCache();
						}
					}
				} else { // 通信失敗
					hideProgress();
					if (key.equals(cacheKey)) {
						setImageFromCache();
					}
				}
				// Views that joined this request show what it brought.
				for (Object callback : pendingCallbacks) {
					((IconCallback) callback).onIconLoaded(key);
				}
			} finally {
				// Removed in finally, so an exception above cannot leave the key blocked for later
				// views.
				pendingLoads.remove(key);
			}
		}

		@Override
		public boolean shouldContinue(WorkerThread thread, int command) {
			return false;
		}

		@Override
		public void onResolved(final ApiRequest request, final ApiResult result) {
			// 10000: 通信成功、10001: 通信失敗
			if (result != null && result.isHttpSuccess()) {
				// Both outcomes reach onResult on the main thread.
				WorkerThread.runOnMainThread(this, result.payload, 10000, 0L, false);
			} else {
				if (result != null) {
					// On failure the payload is swapped for the request before passing the result
					// on; onResult only logs it.
					result.payload = request;
				}
				WorkerThread.runOnMainThread(this, result, 10001, 0L, false);
			}
		}

		void addCallback(final IconCallback callback) {
			pendingCallbacks.add(callback);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Shows the built-in icon without touching the cache or the network; it still updates
	 * cacheKey, so responses for the former key no longer change this view.
	 */
	public void setImageDefault(final DeviceItem item) {
		setInfo(item);
		applyDefaultIconResource();
	}
}
