/*
 * Base for tab navigation: a goal page and an optional payload are bound first, startNavigation
 * prepares a tab, and navigate dispatches the bound page to the subclass's navigateFrom.
 */
package app.navigation;

import com.zennolor.jp.hems.app.presentation.ui.TabFragment;

public abstract class Navigation {

  private GuidePage goalPage;
  private Object payload;

  public Navigation setGoalPage(GuidePage goalPage) {
    this.goalPage = goalPage;
    return this;
  }

  public Navigation setGoalPageWithPayload(GuidePage goalPage, Object payload) {
    this.payload = payload;
    return setGoalPage(goalPage);
  }

  public GuidePage getGoalPage() {
    return goalPage;
  }

  public void navigate(FragmentCloseListener from) {
    GuidePage goalPage = this.goalPage;
    if (goalPage == null) throw new IllegalStateException("must be bind goalpage");
    navigateFrom(from, goalPage);
  }

  public abstract void navigateFrom(FragmentCloseListener from, GuidePage to);

  /**
   * Returns the payload once and clears it, so a second call returns null; setGoalPage alone keeps
   * any earlier payload.
   */
  public Object consumePayload() {
    Object ret = payload;
    payload = null;
    return ret;
  }

  public abstract void startNavigation(TabFragment tabFragment);
}
