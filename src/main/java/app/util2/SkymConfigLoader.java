/*
 * Initializes RequestBuilder first. It then loads stored settings and prepares the secret key
 * before reading four Skym values, so the values are read only after loadPreferences. The server
 * is set up only when both the pass code and the back URL are non-empty; the front URL and common
 * may be empty.
 */
package app.util2;

import android.content.Context;

import analytics.AppSettings;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;

/**
 * Skym通信設定をAppSettingsから読み込みNetworkManagerに設定するユーティリティ。
 */
public abstract class SkymConfigLoader {

    public static void loadSkymConfig(Context context) {
        RequestBuilder.initialize();

        AppSettings settings = AppSettings.getInstance(context);
        settings.loadPreferences(context);
        settings.initSecretKey();

        String passCode = settings.getSetting(AppSettings.SettingKey.SKYM_PASS_CODE, "");
        String backUrl = settings.getSetting(AppSettings.SettingKey.SKYM_BACK_URL, "");
        String frontUrl = settings.getSetting(AppSettings.SettingKey.SKYM_FRONT_URL, "");
        String common = settings.getSetting(AppSettings.SettingKey.SKYM_COMMON, "");

        if (!passCode.isEmpty() && !backUrl.isEmpty()) {
            NetworkManager.setupServer(context, passCode, backUrl, frontUrl, common);
        }
    }
}
