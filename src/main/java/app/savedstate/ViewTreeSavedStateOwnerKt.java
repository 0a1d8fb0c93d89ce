/*
 * Stores a saved state registry owner on a view as a tag under the shared tag id, so code can
 * later find it from the view.
 */
package app.savedstate;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.savedstate.SavedStateRegistryOwner;

public abstract class ViewTreeSavedStateOwnerKt {

	public static final void setSavedStateRegistryOwner(View view, SavedStateRegistryOwner savedStateRegistryOwner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Passing null clears the owner for this view, since the tag is simply overwritten.
        view.setTag(ViewTagIds.savedStateRegistryOwnerTag, savedStateRegistryOwner);
	}
}
