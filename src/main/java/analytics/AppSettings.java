/*
 * Keeps one process-wide settings object. It caches string settings from the "HEMS_SETTING_PARAMS"
 * shared preferences in a locked Hashtable, writes changes through to both, and also holds
 * in-memory app data, screens and the display size. getInstance must first be called with a
 * non-null context; until then getInstance(null) returns null, and the static feature checks fall
 * back to false, NONE or null. Those checks read AppData.appInfo, which callers set and clear.
 * AUTH_ID and SKYM_PASS_CODE values go through encryptValue on write and decryptValue on read,
 * using the key from initSecretKey or setSecretKey, and are kept as given while no key is set.
 */
package analytics;

import util.StringUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennolor.jp.hems.HemsApplication;
import com.zennolor.jp.hems.app.data.entity.AppInfo;
import com.zennolor.jp.hems.app.data.entity.FunctionLevelData;
import com.zennolor.jp.hems.app.data.entity.bean.eco.SmartMeterInfo;
import com.zennolor.jp.hems.app.data.entity.home.TimelineData;
import com.zennolor.jp.hems.app.data.network.BaseApiClient;
import com.zennolor.jp.hems.app.presentation.ui.BaseActivity;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeDispatcher;

import app.eco.EcoConnectStatus;
import app.energy.cache.FunctionLevelManager;
import app.util.KeyStoreHelper;
import app.util2.AesGcmCipher;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.SecretKey;

/**
 *
 * <div class="ja">
 * 各種設定情報やキャッシュ等を管理するクラスです。
 * </div>
 * <div class="en">
 * It is a class to manage various setting information, cache and so on.
 * </div>
 */
public class AppSettings {

	// 設定情報を保持するための key 一覧
	public enum SettingKey {
		/**
		 * Each constant's toString (its name) is the key in both the cache and the preferences
		 * file, so renaming a constant leaves values saved under the old name unread.
		 */
		AUTH_ID, SKYM_BACK_URL, SKYM_FRONT_URL, APP_FRONT_URL, SKYM_COMMON, APP_COMMON, SKYM_PASS_CODE, IS_REGISTED_AUTH_AISEG,
		SHOWED_AUTH_SPLASH, SENT_NOTICE_ID_LIST, SENT_CONTENTS_ID_LIST, APP_TUTORIAL_VERSION, IS_REGISTED_HEMS_AUTH,
		LAST_FUNCTION_LEVEL,
		CLPANA_MIGRATED_FLG,
		FORCE_LOGIN,	// 強制ログアウトフラグ
		CHANGE_STAGING_SERVER,
		TEMP_CREDENTIAL_ACCESSTOKEN,
	}

	/**
	 * Application context taken in the constructor; removeSetting and the notification and
	 * display-size helpers use it, and getSetting passes it to putSetting when it re-saves a
	 * value.
	 */
	private Context context = null;
	// SharedPreferenceからの設定情報のキャッシュ
	private Hashtable cache = new Hashtable();
	// cacheに対するsyncronized用lock
	private Object lock = new Object();
	
	// アプリ内キャッシュ
	/**
	 * <div class="ja">
	 * アプリ内のキャッシュデータを格納するための内部クラスです。
	 * </div>
	 * <div class="en">
	 * It is an internal class for storing the cache data in the application.
	 * </div>
	 */
	public class AppData {
		/**
		 * Read by every static feature check below; while it is null, for example after
		 * clearAppInfo, those checks return their fallback.
		 */
		public AppInfo appInfo;
		
		// ホーム画面用データ
		public TimelineData timeline;

		// その他のキャッシュデータ
		public Object extra;

		// Push kept until the main screen can show it (NoticeJob or TimelineData).
		public Object pendingPush;
	}

	/**
	 * Replaced as a whole by setAppData; the static checks also guard against it being null.
	 */
	private AppData appData = new AppData();

	// 共通モデル
    private NoticeDispatcher commonModel = new NoticeDispatcher();

    // スクリーン保持
    private BaseActivity screen = null;
    // もう一方のスクリーン保持
    private BaseActivity otherScreen = null;

    /**
     * Width fallback of 640 until getDisplaySize reloads it or setDisplaySize replaces it.
     */
    private int displaySize = 640;
    private int displayHeight = 640;

    /**
     * Null until initSecretKey or setSecretKey runs; while null, encryptValue and decryptValue
     * return their input unchanged.
     */
    private SecretKey secretKey = null;

    /**
     * Created once, by the first getInstance call that passes a non-null context.
     */
    private static AppSettings instance = null;
    private static String prefsName = "HEMS_SETTING_PARAMS";

	/**
	 * Keeps the application context rather than the caller's, and fills the cache from preferences
	 * straight away.
	 */
	private AppSettings(Context context) {
        this.context = context.getApplicationContext();
        loadPreferences(this.context);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; a null context never
     * creates it, so getInstance(null) before setup returns null.
     */
    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new AppSettings(context);
        }
        return instance;
    }

	/**
	 * Each static check below follows the chain instance, appData, appInfo and returns its
	 * fallback at the first null it meets.
	 */
	public static EcoConnectStatus getEcoConnectStatus() {
		AppSettings appSettings = AppSettings.getInstance(null);
		if (appSettings != null) {
			AppData appData = appSettings.getAppData();
			if (appData != null) {
				AppInfo appInfo = appData.appInfo;
				if (appInfo != null ) {
					return appInfo.getEcoConnectStatus();
				}
			}
		}
		return EcoConnectStatus.NONE;
	}

    public static boolean isSmartMeterAiSeg2()
    {
        AppSettings appSettings = AppSettings.getInstance(null);
        if (appSettings != null) {
            AppData data = appSettings.getAppData();
            if (data != null) {
                AppInfo info = data.appInfo;
                if ( info != null ) {
                    // The current function level comes from FunctionLevelManager, not from
                    // AppInfo.
                    int funcLevel = FunctionLevelManager.currentFunctionLevel();
                    // True only when the meter flag is set, the measurement unit type is neither 1
                    // nor 2, and the current function level passes isAiSEGType2Higher.
                    return info.getSmartMeter() && !AppSettings.hasMeasurementUnit()
                            && FunctionLevelData.isAiSEGType2Higher( funcLevel );
                }
            }
        }
        return false;
    }

    /**
     * Boxed so that callers can tell "no app info yet" (null) from a stored false.
     */
    public static Boolean getGeneCharge() {
        AppSettings appSettings = AppSettings.getInstance(null);
        if (appSettings != null) {
            AppData data = appSettings.getAppData();
            if (data != null) {
                AppInfo info = data.appInfo;
                if (info != null) {
                    return info.getGeneCharge();
                }
            }
        }
        return null;
    }

    public static boolean hasMeasurementUnit() {
        AppSettings appSettings = AppSettings.getInstance(null);
        if (appSettings != null) {
            AppData data = appSettings.getAppData();
            if (data != null) {
                AppInfo info = data.appInfo;
                if ( info != null ) {
                    int type = info.getMeasurementUnit();
                    // Only unit types 1 and 2 count; for example, type 0 or 3 gives false.
                    return (type == 1 || type == 2);
                }
            }
        }
		return false;
	}

    public static boolean isMeasurementUnitOne() {
        AppSettings appSettings = AppSettings.getInstance(null);
        if (appSettings != null) {
            AppData data = appSettings.getAppData();
            if (data != null) {
                AppInfo info = data.appInfo;
                if ( info != null ) {
                    return info.getMeasurementUnit() == 1;
                }
            }
        }
        return false;
    }

    public static boolean isMeasurementUnitTwo() {
        AppSettings appSettings = AppSettings.getInstance(null);
        if (appSettings != null) {
            AppData data = appSettings.getAppData();
            if (data != null) {
                AppInfo info = data.appInfo;
                if ( info != null ) {
                    return info.getMeasurementUnit() == 2;
                }
            }
        }
        return false;
    }

    public static boolean isSmartMeter() {
        AppSettings appSettings = AppSettings.getInstance(null);
        if (appSettings != null) {
            AppData data = appSettings.getAppData();
            if (data != null) {
                AppInfo info = data.appInfo;
                if ( info != null ) {
                    return info.getSmartMeter();
                }
            }
        }
		return false;
	}

    public static boolean isAiSegEnabled(){
        // With no app info, isSmartMeterAiSeg2 and hasMeasurementUnit are both false, so this
        // returns true.
        return isSmartMeterAiSeg2() || !hasMeasurementUnit();
    }
    public static boolean hasAirQuality() {
        AppSettings appSettings = AppSettings.getInstance(null);
        if (appSettings != null) {
            AppData data = appSettings.getAppData();
            if (data != null) {
                AppInfo info = data.appInfo;
                if ( info != null ) {
                    return info.getAirQuarity();
                }
            }
        }
		return false;
	}

    public static boolean isEvSetting() {
        AppSettings appSettings = AppSettings.getInstance(null);
        if (appSettings != null) {
            AppData data = appSettings.getAppData();
            if (data != null) {
                AppInfo info = data.appInfo;
                if ( info != null ) {
                    return info.getEvSetting();
                }
            }
        }
        return false;
    }

    public static boolean isCreateElectAvailable() {
        // Unlike isCreateElect, it passes the application so that the instance is created if
        // needed, and it reads the same mCreateElect field.
        AppSettings appSettings = AppSettings.getInstance( HemsApplication.getInstance()  );
        AppData data = appSettings.getAppData();
        if (data != null) {
            AppInfo info = data.appInfo;
            if ( info != null ) {
                return info.mCreateElect;
            }
        }
        return false;
    }

    /**
     * Whether screens keep their detail popups closed when they open (the overuse screen otherwise
     * opens its capsule popup at once).
     */
    private static boolean autoPopupSuppressed = false;

    public static boolean isAutoPopupSuppressed() {
        return autoPopupSuppressed;
    }

    public static boolean isCreateElect() {
        AppSettings appSettings = AppSettings.getInstance(null);
        if (appSettings != null) {
            AppData data = appSettings.getAppData();
            if (data != null) {
                AppInfo info = data.appInfo;
                if ( info != null ) {
                    return info.mCreateElect;
                }
            }
        }
        return false;
    }

    public static boolean isGasSetting() {
        AppSettings appSettings = AppSettings.getInstance(null);
        if (appSettings != null) {
            AppData data = appSettings.getAppData();
            if (data != null) {
                AppInfo info = data.appInfo;
                if ( info != null ) {
                    return info.getGasSetting();
                }
            }
        }
        return false;
    }

    public static boolean isWaterSetting() {
        AppSettings appSettings = AppSettings.getInstance(null);
        if (appSettings != null) {
            AppData data = appSettings.getAppData();
            if (data != null) {
                AppInfo info = data.appInfo;
                if ( info != null ) {
                    return info.getWaterSetting();
                }
            }
        }
        return false;
    }

    public static SmartMeterInfo getSmartMeterInfo() {
        AppSettings appSettings = AppSettings.getInstance(null);
        if (appSettings != null) {
            AppData data = appSettings.getAppData();
            if (data != null) {
                AppInfo info = data.appInfo;
                if ( info != null ) {
                    return info.getSmartMeterInfo();
                }
            }
        }
        return null;
    }



    /**
     * These list getters and savers delegate to order stores held by HemsApplication; AppSettings
     * keeps no copy of the lists.
     */
    public static List getNotifyList() {return HemsApplication.getInstance().getBriveZoOrderStore().getOrder();}
    public static void saveNotifyList(List list) {HemsApplication.getInstance().getBriveZoOrderStore().saveOrder(list);}

	public static void saveContentsList(List list) {HemsApplication.getInstance().getStateDeviceOrderStore().saveOrder(list);}
	public static List getContentsList() {return HemsApplication.getInstance().getStateDeviceOrderStore().getOrder();}

    public static List getFunctionList() {return HemsApplication.getInstance().getGroupOrderStore().getOrder();}
    public static void saveFunctionList(List list) {HemsApplication.getInstance().getGroupOrderStore().saveOrder(list);}
    /**
     * Builds a new list with ComfortableAiry and WarmFactory in front of the stored device order;
     * saveFilteredList strips them again before saving.
     */
    public static List getDefaultFunctionList(){
        List list =new ArrayList<>();
        list.add(DeviceType.ComfortableAiry);
        list.add(DeviceType.WarmFactory);
        list.addAll(HemsApplication.getInstance().getDeviceOrderStore().getOrder());
        return list;
    }
    public static void saveFilteredList(List list){
        // Changes the caller's list in place; remove(Object) drops the first matching entry of
        // each fixed type, so only the stored device entries are saved.
        list.remove(DeviceType.ComfortableAiry);
        list.remove(DeviceType.WarmFactory);
        HemsApplication.getInstance().getDeviceOrderStore().saveOrder(list);
    }

    public boolean isTutorialRequired() {
        // No saved version means no tutorial was recorded, so it is required.
        String verStr = getSetting(SettingKey.APP_TUTORIAL_VERSION,"");
        if (verStr.equals("")) {
            return true;
        }

        int now = 0;
        try {
            // The current tutorial version, which parses to 300.
            now = Integer.parseInt("0300");
        } catch (Exception ignored) { }

        int saved = 0;
        try {
            // A saved value that cannot be parsed falls back to 0 and so requires the tutorial.
            saved = Integer.parseInt(verStr);
        } catch (Exception ignored) {}

        // Required when the saved version is below 300: "0250" gives 250, so true; "0300" gives
        // 300, so false.
        return !(now <= saved);
    }

    public boolean isScreenAttached() {
        BaseActivity scr = getScreen();
        // A missing screen counts as not attached; otherwise the activity's own resumed state
        // decides.
        return scr == null ? false : scr.isScreenResumed();
    }

    public boolean isOtherScreenReady() {
        BaseActivity scr = getOtherScreen();
        return scr == null ? false : scr.isScreenResumed();

    }

	public BaseActivity getScreen() {
		return screen;
	}
	
	/**
	 * Only one reference is held for each slot; setting a screen replaces the previous one.
	 */
	public void setScreen(BaseActivity screen){
		this.screen = screen;
	}

    public BaseActivity getOtherScreen() {
        return otherScreen;
    }

    public void setOtherScreen(BaseActivity screen){
        this.otherScreen = screen;
    }

	public void setAppData(AppData appData) {
		this.appData = appData;
	}

	public AppData getAppData() {
		return appData;
	}

	/**
	 * Which circuits are shown: circuit number to shown; a circuit not listed is shown.
	 */
	public static class CircuitDisplaySetting {
		/**
		 * Keyed by circuit number as a string; callers change this map directly through
		 * getCircuitDisplaySetting.
		 */
		public Map<String, Boolean> displayFlags = new java.util.HashMap<>();
	}

	private CircuitDisplaySetting circuitDisplaySetting = new CircuitDisplaySetting();

	public CircuitDisplaySetting getCircuitDisplaySetting() {
		return circuitDisplaySetting;
	}

    /**
     * Every static feature check returns its fallback until new app info is set.
     */
    public void clearAppInfo(){
        this.appData.appInfo = null;
    }

    public void clearLastFunctionLevel(){
        removeSetting(SettingKey.LAST_FUNCTION_LEVEL);
    }

    // 認証関連の設定情報を削除
    public void clearAuthSettings(){
        // Removes each key from both the cache and the preferences; SHOWED_AUTH_SPLASH,
        // APP_TUTORIAL_VERSION, LAST_FUNCTION_LEVEL, FORCE_LOGIN, CHANGE_STAGING_SERVER and
        // TEMP_CREDENTIAL_ACCESSTOKEN are kept.
        removeSetting(SettingKey.AUTH_ID);
        removeSetting(SettingKey.SKYM_BACK_URL);
        removeSetting(SettingKey.SKYM_FRONT_URL);
        removeSetting(SettingKey.APP_FRONT_URL);
        removeSetting(SettingKey.APP_COMMON);
        removeSetting(SettingKey.SKYM_COMMON);
        removeSetting(SettingKey.SKYM_PASS_CODE);
        removeSetting(SettingKey.IS_REGISTED_HEMS_AUTH);
        removeSetting(SettingKey.CLPANA_MIGRATED_FLG);
        removeSetting(SettingKey.SENT_NOTICE_ID_LIST);
        removeSetting(SettingKey.SENT_CONTENTS_ID_LIST);
        removeSetting(SettingKey.IS_REGISTED_AUTH_AISEG);
    }

    /**
     * Both are persisted; putSetting refuses a null URL and leaves the old value in place.
     */
    public void saveAppUrls(Context ctx,String frontUrl,String commonUrl){
        putSetting(ctx,SettingKey.APP_FRONT_URL,frontUrl,true);
        putSetting(ctx,SettingKey.APP_COMMON,commonUrl,true);
    }

    public static void setHemsAuthRegistered()
    {
        AppSettings appSettings = AppSettings.getInstance(HemsApplication.getInstance());
        // Flags are stored as the string "1"; readers treat a missing key as "0".
        appSettings.putSetting(HemsApplication.getInstance(), SettingKey.IS_REGISTED_HEMS_AUTH, "1", true);
    }

    public static boolean isHemsAuthRegistered()
    {
        AppSettings appSettings = AppSettings.getInstance(HemsApplication.getInstance());
        return ("1".equals(appSettings.getSetting(SettingKey.IS_REGISTED_HEMS_AUTH, "0")));
    }

    public static boolean isNotRegisteredHemsAuth() { return !isHemsAuthRegistered(); }

    public static boolean isHemsAuthPending()
    {
        // Pending means registered but not yet migrated: IS_REGISTED_HEMS_AUTH "1" with
        // CLPANA_MIGRATED_FLG absent gives true.
        return !isClpanaMigrated() && isHemsAuthRegistered();
    }

    public static boolean isClpanaMigrated()
    {
        AppSettings appSettings = AppSettings.getInstance(HemsApplication.getInstance());
        return ("1".equals(appSettings.getSetting(SettingKey.CLPANA_MIGRATED_FLG, "0")));

    }
    public static void clearNetworkData(){
        // Only the API client's session is cleared; stored settings stay as they are.
        BaseApiClient.clearSession();
    }
    public static void setClpanaMigrated()
    {
        AppSettings appSettings = AppSettings.getInstance(HemsApplication.getInstance());
        appSettings.putSetting(HemsApplication.getInstance(), SettingKey.CLPANA_MIGRATED_FLG, "1", true);
    }

    // 強制ログアウトするか
    public static boolean isForceLogin()
    {
        AppSettings appSettings = AppSettings.getInstance( HemsApplication.getInstance() );
        return "1".equals( appSettings.getSetting( SettingKey.FORCE_LOGIN, "0" ) );
    }

    // 強制ログアウトフラグをクリア
    public static void clearForceLogin()
    {
        AppSettings appSettings = AppSettings.getInstance( HemsApplication.getInstance() );
        // The key is removed rather than set to "0", so isForceLogin falls back to its default.
        appSettings.removeSetting(SettingKey.FORCE_LOGIN );
    }

    // 強制ログアウトフラグを設定
    public static void setForceLogin()
    {
        AppSettings appSettings = AppSettings.getInstance( HemsApplication.getInstance() );
        appSettings.putSetting(HemsApplication.getInstance(), SettingKey.FORCE_LOGIN, "1", true);
    }

	public static String getAuthId() {
		// Reads the static field directly, so getInstance must already have run with a context.
		return instance.getSetting(SettingKey.AUTH_ID, "");
	}

	/**
	 * <div class="ja">
	 * SharedPreferencesから設定情報のキャッシュを読み込みます。
	 * </div>
	 * <div class="en">
	 * Read a cache of setting information from SharedPreferences.
	 * </div>
	 * 
	 * @param context
	 */
	public void loadPreferences(Context context) {
		// Without a context the existing cache is kept as it is.
		if (context == null) {
			return;
		}
		
		synchronized (lock) {
			try {
				// Cleared first so that keys no longer in the file do not stay in memory.
				cache.clear();
                SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                Map<String, ?> all = prefs.getAll();

				Iterator it = all.keySet().iterator();
				while (it.hasNext()) {
					String key = (String) it.next();
					// Every stored value is expected to be a String; any other type throws, and
					// the catch below leaves the cache empty rather than partly filled.
					String value = (String) all.get(key);

					cache.put(key, value);
				}
			} catch (Exception e) {
				e.printStackTrace();
				cache.clear();
			}
		}
	}

	public void initSecretKey() {
	    // Loads the key from the key store; from then on, AUTH_ID and SKYM_PASS_CODE writes are
	    // encrypted.
	    secretKey = KeyStoreHelper.loadSecretKey( KeyStoreHelper.loadKeyStore() );
    }

    public void setSecretKey(SecretKey secretKey) {
        this.secretKey = secretKey;
    }

    /**
     * Callers treat a null or empty result as failure and keep the plain value.
     */
    public String encryptValue(String v) {
        if (secretKey == null) return v;
        return AesGcmCipher.encryptGcm(v, secretKey);
    }

    /**
     * Without a key it returns its input unchanged; with a key, a null result tells getSetting and
     * getUserConfig that the stored text needs re-encrypting.
     */
    public String decryptValue(String v) {
        if (secretKey == null) return v;

        byte[] src = v.getBytes();
        return AesGcmCipher.decryptGcm(src, secretKey);
    }

	/**
	 *
	 * <div class="ja">
	 * SharedPreferencesに設定情報を保存します。
	 * </div>
	 * <div class="en">
	 * Save the setting information in the SharedPreferences.
	 * </div>
	 * 
	 * @param context
	 * @param key
	 *            {@link #SettingKey}
	 * @param value
	 * @param isPersist
	 * @return
	 */
	public boolean putSetting(Context context, SettingKey key, String value,
			boolean isPersist) {
		// A null context or value is refused with false and nothing changes; an empty string is
		// accepted.
		if (context == null || value == null) {
			return false;
		}
		
		synchronized (lock) {
			try {
				if (cache.containsKey(key.toString())) {
					cache.remove(key.toString());
				}
				// 認証情報は暗号化して保持する
				if (key == SettingKey.AUTH_ID || key == SettingKey.SKYM_PASS_CODE) {
					// If encryption gives null or empty, the plain value is stored instead.
					String  v = encryptValue(value);
					if (!StringUtils.isNullOrEmpty(v)) {
						value = v;
					}
				}
				// The cache always gets the value, even when isPersist is false; such a value
				// lasts only until the next loadPreferences.
				cache.put(key.toString(), value);

				if (isPersist) {
                    SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.remove(key.toString());
                    editor.putString(key.toString(), value);
					// apply() writes to disk asynchronously, so true means the cache and the
					// in-memory preferences were updated, not that the file is written.
					editor.apply();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		
		return true;
	}

	/**
	 * <div class="ja">
	 * 設定情報を取得します。
	 * </div>
	 * <div class="en">
	 * Get the setting information.
	 * </div>
	 * 
	 * @param key
	 *            {@link #SettingKey}
	 * @param defaultValue
	 * @return
	 */
	public String getSetting(SettingKey key, String defaultValue) {
		
		// Reads only the cache, which the constructor filled from the file.
		synchronized (lock) {
			if (cache.containsKey(key.toString())) {
				if (key == SettingKey.AUTH_ID || key == SettingKey.SKYM_PASS_CODE) {
					String encryptValue = (String)cache.get(key.toString());
					String decrypted = decryptValue(encryptValue);
					// Null means the stored text could not be decrypted; putting it again stores
					// it encrypted under the current key. The monitor is re-entrant, so the nested
					// putSetting does not block on lock.
					if (decrypted == null) {
						putSetting(context, key, encryptValue, true);
					}

					// Falls back to the stored text when decryption gives null or empty.
					return StringUtils.isNullOrEmpty(decrypted) ? encryptValue : decrypted;
				}

				return (String) cache.get(key.toString());
			}
		}
		
		return defaultValue;
	}

	/**
	 * <div class="ja">
	 * 設定情報を削除します。
	 * </div>
	 * <div class="en">
	 * Remove a setting.
	 * </div>
	 * 
	 * @param key
	 *            {@link #SettingKey}
	 * @return
	 */
	public boolean removeSetting(SettingKey key) {
		
		synchronized (lock) {
			try {
				// The preferences entry is removed even when the key was never cached; this uses
				// the constructor's context.
				if (cache.containsKey(key.toString())) {
					cache.remove(key.toString());
				}
				SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.remove(key.toString());
				editor.apply();
				
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * <div class="ja">
	 * 通知によるアラーム有無設定を保存します。
	 * </div>
	 * 
	 * @param isOn
	 */
	public void setNotificationAlarm(boolean isOn) {
		// Kept in the separate "on_notification_settings" file, not in the main settings cache.
		saveNotificationSetting("on_notification_alarm", isOn);
	}

	/**
	 * <div class="ja">
	 * 通知時の振動有無設定を保存します。
	 * </div>
	 * 
	 * @param isOn
	 */
	public void setNotificationVibe(boolean isOn) {
		saveNotificationSetting("on_notification_vibe", isOn);
	}

	/**
	 * <div class="ja">
	 * 通知によるアラーム有無設定を取得します。
	 * </div>
	 * 
	 * @return
	 */
	public boolean isNotificationAlarm() {
		// Both switches default to on when never saved or when reading fails.
		return loadNotificationSetting("on_notification_alarm", true);
	}
	
	/**
	 * <div class="ja">
	 * 通知時の振動有無設定を取得します。
	 * </div>
	 * 
	 * @return
	 */
	public boolean isNotificationVibe() {
		return loadNotificationSetting("on_notification_vibe", true);
	}

	/**
	 * <div class="ja">
	 * 指定されたキーで通知による設定を保存します。
	 * </div>
	 * 
	 * @param key
	 * @param isOn
	 */
	private void saveNotificationSetting(String key, boolean isOn) {
		try {
            // Any failure is only logged, and the switch then stays unsaved.
            SharedPreferences pref = getContext().getSharedPreferences("on_notification_settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean(key, isOn);
			editor.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * <div class="ja">
	 * 指定されたキーで通知による設定を取得します。
	 * </div>
	 * 
	 * @param key
	 * @param isOn
	 * @return
	 */
	private boolean loadNotificationSetting(String key, boolean isOn) {
		try {
            SharedPreferences pref = getContext().getSharedPreferences("on_notification_settings", Context.MODE_PRIVATE);
			return pref.getBoolean(key, isOn);
		} catch (Exception e) {
			e.printStackTrace();
			return isOn;
		}
	}
	
	public int getDisplaySize() {
		// Re-reads the stored width on each call and refreshes the field; gives 640 when nothing
		// is stored or reading fails.
		return displaySize = loadDisplaySize();
	}

	public Context getContext() {
		return context;
	}

	public void setDisplaySize(int width) {
		this.displaySize = width;
		// Saved at once with apply, so later getDisplaySize calls read the same width.
		saveDisplaySize();
	}

	public void setDisplayHeight(int height) {
		this.displayHeight = height;
		saveDisplayHeight();

	}

	private void saveDisplaySize() {
		try{
            SharedPreferences pref = getContext().getSharedPreferences("display_size_for_resize", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
			editor.putInt("display_size_for_resize_key", displaySize);
			editor.apply();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void saveDisplayHeight() {
		try{
            SharedPreferences pref = getContext().getSharedPreferences("display_height_for_resize", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
			// Only written here; height goes into its own preferences file.
			editor.putInt("display_height_for_resize_key", displayHeight);
			editor.apply();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	private int loadDisplaySize() {
		try{
            SharedPreferences pref = getContext().getSharedPreferences("display_size_for_resize", Context.MODE_PRIVATE);
			return pref.getInt("display_size_for_resize_key", 640);
		}catch(Exception e){
			e.printStackTrace();
		}
		return 640;
	}

    public NoticeDispatcher getCommonModel() {
        return commonModel;
    }
}
