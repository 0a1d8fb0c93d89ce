package app.tabs;

import androidx.browser.customtabs.f_2;

import n.DeviceNodeModel;

/**
 * Opens a URL or launches a custom tab on behalf of a DeviceNodeModel.
 */
public interface TabLauncher
{
    void launchWithCallback(DeviceNodeModel model, final f_2 customTab, final Runnable callback);
    
    void openUrl(String url, final DeviceNodeModel model);
}
