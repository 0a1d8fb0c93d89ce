package app.navigation;

import screen.ChildScreen;

/**
 * Receives the close of a child screen: the child is done and hands its result back.
 */
public interface FragmentCloseListener {

  void onChildClosed(ChildScreen child);
}
