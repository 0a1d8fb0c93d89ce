package app.navigation;

import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import app.util2.AppLog;

/**
 * Opens a guide page from anywhere: the navigation of the page's tab switches to that tab and opens
 * the page there.
 */
public class ActionLauncher {

  private static final String TAG = "ActionLauncher";

  private ActionLauncher() {
  }

  public static void launch(GuidePage page, TabFragment tabFragment) {
    Navigation navigation = navigationFor(page);
    AppLog.printf(TAG, "launch: page=%s, navigation=%s", page, navigation);
    if (navigation == null || tabFragment == null) {
      return;
    }
    navigation.setGoalPage(page).startNavigation(tabFragment);
  }

  /**
   * The tab of a page, read from its name: Eco*, BriveZo*, MelvoZo* (device tab) and MelvoZo_*
   * (the two pages the advice tab opens). HomeTimeline has none: it is the home tab itself.
   */
  private static Navigation navigationFor(GuidePage page) {
    if (page == null) {
      return null;
    }
    String name = page.name();
    if (name.startsWith("Eco")) {
      return new EcoNavigation();
    } else if (name.startsWith("BriveZo")) {
      return new BriveZoNavigation();
    } else if (name.startsWith("MelvoZo_")) {
      return new SytefenNavigation();
    } else if (name.startsWith("MelvoZo")) {
      return new MelvoZoNavigation();
    }
    return null;
  }
}
