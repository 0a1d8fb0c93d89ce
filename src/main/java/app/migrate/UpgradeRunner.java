/*
 * Runs a store's data upgrade when its stored version is behind. A subclass registers step classes
 * with addUpgradeClasses and sets the version range with setVersions. upgradeIfNeeded then
 * compares the store's version with the latest one and, if it is older, builds a fresh instance of
 * each registered step and hands the whole list to the store.
 */
package app.migrate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.order.OrderStore;
import app.util2.AppLog;

public abstract class UpgradeRunner {
    private static final String TAG = "b";
    private int latestVersion;
    private int minVersion;
    /**
     * Step classes in registration order; duplicates are kept.
     */
    private List<Class<? extends UpgradeStep>> upgradeClasses = new ArrayList();

    /**
     * Each class needs an accessible no-argument constructor. A class that cannot be instantiated
     * is left out after its stack trace is printed, so the returned list can be shorter than the
     * registered one.
     */
    private List<UpgradeStep> instantiateUpgrades() {
        List<UpgradeStep> steps = new ArrayList<>();
        for (Class<? extends UpgradeStep> clazz : this.upgradeClasses) {
            try {
                steps.add((UpgradeStep) clazz.newInstance());
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return steps;
    }

    public int getMinVersion() {
        return this.minVersion;
    }

    public int getLatestVersion() {
        return this.latestVersion;
    }

    /**
     * Until setVersions runs, latestVersion is 0, so a store at version 0 or above is left alone.
     * Every registered step is passed, not only those above the current version.
     */
    public void upgradeIfNeeded(OrderStore store) {
        int currentVersion = store.getVersion();
        if (currentVersion >= this.latestVersion) {
            AppLog.printf(TAG, "Do nothing. because current version is latest=%d.", Integer.valueOf(currentVersion));
        } else {
            store.upgradeOrder(instantiateUpgrades());
        }
    }

    protected final void addUpgradeClasses(Class<? extends UpgradeStep>... classes) {
        this.upgradeClasses.addAll(Arrays.<Class<? extends UpgradeStep>>asList(classes));
    }

    protected void setVersions(int latestVersion, int minVersion) {
        this.latestVersion = latestVersion;
        this.minVersion = minVersion;
    }
}
