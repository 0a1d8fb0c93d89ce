package app.tabs;

import androidx.browser.customtabs.CustomTabsSession;

import androidx.browser.trusted.TrustedWebActivityIntentBuilder;

/**
 * Opens a URL or launches a custom tab on behalf of a TrustedWebActivityIntentBuilder.
 */
public interface TabLauncher
{
    void launchWithCallback(TrustedWebActivityIntentBuilder model, final CustomTabsSession customTab, final Runnable callback);
    
    void openUrl(String url, final TrustedWebActivityIntentBuilder model);
}
