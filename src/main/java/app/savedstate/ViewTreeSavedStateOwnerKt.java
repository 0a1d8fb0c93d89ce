package app.savedstate;

import Y3.k_2;

import android.view.View;

public abstract class ViewTreeSavedStateOwnerKt {

	public static final void setSavedStateRegistryOwner(View view, LifecycleHost savedStateRegistryOwner) {
        k_2.e(view, "<this>");
        // Stores the owner on this view under the shared tag id; passing null clears it.
        view.setTag(ViewTagIds.savedStateRegistryOwnerTag, savedStateRegistryOwner);
	}
}
