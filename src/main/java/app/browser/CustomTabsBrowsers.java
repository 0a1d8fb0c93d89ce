/*
 * Picks one installed browser activity that can open http links and also offers the Custom Tabs
 * service. resolveCustomTabsBrowser finds the default handler and every matching handler, and
 * keeps the handlers whose package answers the service action. It passes both, with a preference
 * order from buildPreferredPackages, to pickBrowser. The result is an ActivityInfo, or null when
 * no handler supports the service.
 */
package app.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class CustomTabsBrowsers {

    /**
     * Fallback preference order, checked after the default browser's own package; earlier entries
     * win.
     */
    private static final List CUSTOM_TABS_PACKAGES = Arrays.asList(
            "com.android.chrome",
            "com.google.android.apps.chrome",
            "com.android.chrome.beta",
            "com.android.chrome.dev");

    public static ActivityInfo resolveCustomTabsBrowser(Context context) {
        PackageManager pm = context.getPackageManager();

        // A bare http URI with an empty scheme-specific part matches any handler of web links
        // without needing a real address.
        Intent intent = new Intent()
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.fromParts("http", "", null));
        // With MATCH_DEFAULT_ONLY this resolves the one activity the system would launch for the
        // intent, which may be null; the TIRAMISU branches below only choose between the
        // flag-object and int overloads of the same queries.
        ActivityInfo activityInfo = intent.resolveActivityInfo(pm, PackageManager.MATCH_DEFAULT_ONLY);

        // 判断当前浏览器是否支持CustomTabs
        List<ResolveInfo> browsers = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                ? pm.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL))
                : pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);

        List<ActivityInfo> customTabsBrowsers = new ArrayList<>();
        // One intent serves every probe; setPackage below overwrites the target on each pass, so
        // each lookup is confined to the current browser's package.
        Intent serviceIntent = new Intent();
        serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");

        for (ResolveInfo browser : browsers) {
            serviceIntent.setPackage(browser.activityInfo.packageName);
            ResolveInfo resolveInfo = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    ? pm.resolveService(serviceIntent, PackageManager.ResolveInfoFlags.of(0))
                    : pm.resolveService(serviceIntent, 0);

            // A non-null service match means the package declares the Custom Tabs service action;
            // the browser's activity, not the service, is what gets collected.
            if (resolveInfo != null) {
                customTabsBrowsers.add(browser.activityInfo);
            }
        }

        return pickBrowser(customTabsBrowsers,
                buildPreferredPackages(activityInfo),
                activityInfo);
    }

    /**
     * Chooses in three tiers: the default browser if it is in the supported list (checked with
     * List.contains), then the supported activity whose package comes earliest in
     * preferredPackages, then the first supported entry in query order. Example: supported
     * packages [x, y] with only y in the fixed list and no default returns y's activity.
     */
    private static ActivityInfo pickBrowser(List<ActivityInfo> actualInstalled,
                                            List<String> preferredPackages,
                                            ActivityInfo defaultBrowser
    ) {
        // If the chosen default is installed, use the default one.
        if (defaultBrowser != null && actualInstalled.contains(defaultBrowser)) {
            return defaultBrowser;
        }

        // If there's a preferred implementation installed, return the preferred implementation.
        for (String preferred : preferredPackages) {
            for (ActivityInfo ri : actualInstalled) {
                if (ri.packageName.equals(preferred)) {
                    return ri;
                }
            }
        }

        // Otherwise return the first item in the ranked list.
        if (!actualInstalled.isEmpty()) {
            return actualInstalled.get(0);
        } else {
            return null;
        }
    }

    private static List<String> buildPreferredPackages(ActivityInfo defaultBrowser) {
        List<String> preferredPackages = new ArrayList<>();
        if (defaultBrowser != null) {
            preferredPackages.add(defaultBrowser.packageName);
        }
        preferredPackages.addAll(CUSTOM_TABS_PACKAGES);
        return preferredPackages;
    }
}
