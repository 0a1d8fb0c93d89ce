/*
 * Holds the view tag id used to store a saved state registry owner on a view.
 */
package app.savedstate;

import com.zennolor.jp.hems.app.R;

public abstract class ViewTagIds {

    public static final int savedStateRegistryOwnerTag = R.id.view_tree_saved_state_registry_owner;
}
