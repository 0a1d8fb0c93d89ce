/*
 * Holds one ordered list of enum values in a private SharedPreferences file as a JSON array of
 * names, next to an int version. The constructor loads the version and list at once. upgradeOrder
 * then runs the dated upgrade steps that are newer than the stored version, and saveOrder writes a
 * caller's list. Subclasses supply the file name, the keys, the UpgradeRunner with the version
 * bounds, and parseItem to turn a stored name back into a value.
 */
package app.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zennolor.jp.hems.HemsApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.migrate.UpgradeRunner;
import app.migrate.UpgradeStep;
import app.util2.AppLog;

public abstract class OrderStore {
    private static final String TAG = "a";

    private SharedPreferences prefs;
    private List order;
    private int version;
    private String prefsName;
    private final String orderKey;
    private final String versionKey;
    private final UpgradeRunner config;

    public OrderStore(String prefsName, UpgradeRunner config) {
        this.prefsName = prefsName;
        // Used by subclasses that pass no keys, such as BriveZoOrderStore.
        this.orderKey = "order_list";
        this.versionKey = "order_version";
        this.config = config;
        loadPrefs();
    }

    public OrderStore(String prefsName, String orderKey, String versionKey, UpgradeRunner config) {
        this.prefsName = prefsName;
        this.orderKey = orderKey;
        this.versionKey = versionKey;
        this.config = config;
        loadPrefs();
    }

    private List loadOrderList() {
        // A missing key or an empty string both give an empty list.
        String string = prefs.getString(orderKey, null);

        List list = new ArrayList<>();
        if (!TextUtils.isEmpty(string)) {
            try {
                JSONArray jsonArray = new JSONArray(string);
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        // Entries are read back with getString and parseItem, so the list survives
                        // a save and reload only if each element is written as its constant name;
                        // an unknown name is skipped and the rest is kept.
                        Object key = parseItem(jsonArray.getString(i));
                        list.add(key);
                    } catch (IllegalArgumentException e) {
                        // ignore
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    private void loadPrefs() {
        prefs = HemsApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // A store that has never been saved reports the config's minimum version, so upgradeOrder
        // treats it as needing every step above that minimum.
        version = prefs.getInt(versionKey, config.getMinVersion());

        order = loadOrderList();
    }

    private void saveOrderList(List list) {
        savePref(list, version);
    }

    abstract Object parseItem(String name);

    public int getVersion() {
        return version;
    }

    public int getLatestVersion() {
        return config.getLatestVersion();
    }

    public List getOrder() {
        return order;
    }

    public UpgradeRunner getConfig() {
        return config;
    }

    public void upgradeOrder(List before) {
        // Example: stored 20190601 and latest 20230101 with steps 20180322…20230101 skips the
        // first two, applies 20201001, 20211001 and 20230101, then saves version 20230101.
        if (version >= getLatestVersion()) {
            AppLog.printf(TAG, "Do nothing. because current version is latest=%d.", version);
            return;
        }

        int newVersion = version;
        // The loop stops at the first step newer than the latest version, so any steps after it
        // are not looked at; an empty list saves the order unchanged under the current version.
        for (UpgradeStep step : (List<UpgradeStep>) before) {
            int stepVersion = step.getVersion();
            if (stepVersion > config.getLatestVersion()) {
                AppLog.printf(TAG, "Do nothing. because ignore feature version=%d.", stepVersion);
                break;
            }
            if (stepVersion > version && stepVersion <= config.getLatestVersion()) {
                AppLog.printf(TAG, "upgrade %d to %d", version, stepVersion);
                if (order == null) {
                    order = new ArrayList();
                }
                step.upgrade(order);
            }
            // Skipped steps also advance newVersion, so after the loop it holds the last step
            // reached.
            newVersion = stepVersion;
        }
        savePref(order, newVersion);
        // Assigned only after savePref, so the comparison in savePref still sees the old version
        // and writes the new one.
        version = newVersion;
    }

    public void saveOrder(List list) {
        saveOrderList(list);
        // Reloading passes the saved names back through parseItem, so the held order matches what
        // a later load would return. apply updates the in-memory preferences at once, so the
        // reload sees the new string.
        order = loadOrderList();
    }

    public void savePref(List list, int newVersion) {
        AppLog.printf(TAG, "savePrefOrderList: version=%d, %s", newVersion, list);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            try {
                jsonArray.put(i, list.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(orderKey, jsonArray.toString());
        // The version key is written only when it changes, so saveOrder, which passes the current
        // version, stores just the list.
        if (version != newVersion) {
            editor.putInt(versionKey, newVersion);
        }
        editor.apply();
    }
}
