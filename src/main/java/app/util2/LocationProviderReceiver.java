/*
 * Forwards location-provider change broadcasts to an optional listener. register attaches this
 * receiver to an Activity for PROVIDERS_CHANGED_ACTION only. onReceive logs each such broadcast
 * and calls the listener if one is set, and unregister detaches the receiver.
 */
package app.util2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

/**
 * 位置情報プロバイダーの変更を受信するBroadcastReceiver。
 */
public class LocationProviderReceiver extends BroadcastReceiver {

    private static final String logTag = "t";
    private static final IntentFilter providerFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
    private ProviderChangeListener listener;

    public void register(Activity activity) {
        activity.registerReceiver(this, providerFilter);
    }

    public void setListener(ProviderChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Must pair with an earlier register on the same Activity; Android throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    public void unregister(Activity activity) {
        activity.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored. Without a listener, a provider change only reaches AppLog,
        // which outputs nothing.
        if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
            AppLog.debug(logTag, "providerChanged");
            if (listener != null) {
                listener.onProvidersChanged();
            }
        }
    }

    public interface ProviderChangeListener {
        void onProvidersChanged();
    }
}
