/*
 * Connects a SavedStateRegistry to its owner's lifecycle and passes save and restore calls through
 * to it. performAttach must run while the owner's lifecycle is still INITIALIZED: it adds a
 * Recreator observer, attaches the registry and records that it did so. performRestore attaches
 * first if needed and must run before the owner reaches STARTED. performSave writes the registry's
 * state into the given bundle.
 */
package app.savedstate;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

public final class SavedStateRegistryController {


    /**
     * Holds the create factory, which the static create method also calls.
     */
    public static final Companion Companion = new Companion(null);

    private final SavedStateRegistryOwner owner;

    private final SavedStateRegistry registry;

    /**
     * Lets performRestore attach on demand; performAttach itself never checks it, so calling it
     * twice fails once the owner is past INITIALIZED.
     */
    private boolean attached;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }


        /**
         * Rejects a null owner with an exception before building the controller.
         */
        public final SavedStateRegistryController create(SavedStateRegistryOwner owner) {
            Intrinsics.checkNotNullParameter(owner, "owner");
            return new SavedStateRegistryController(owner, null);
        }
    }

    private SavedStateRegistryController(SavedStateRegistryOwner lifecycleHost) {
        this.owner = lifecycleHost;
        // Each controller owns its own registry, returned by getSavedStateRegistry.
        this.registry = new SavedStateRegistry();
    }

    public SavedStateRegistryController(SavedStateRegistryOwner lifecycleHost, DefaultConstructorMarker defaultConstructorMarker) {
        this(lifecycleHost);
    }


    public static final SavedStateRegistryController create(SavedStateRegistryOwner owner) {
        return Companion.create(owner);
    }

    public final SavedStateRegistry getSavedStateRegistry() {
        return this.registry;
    }

    /**
     * Throws IllegalStateException unless the owner's lifecycle is INITIALIZED.
     */
    public final void performAttach() {
        final Lifecycle lifecycle = this.owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.INITIALIZED) {

            // The observer is added before the registry is attached, so both follow the same
            // lifecycle from here on.
            lifecycle.addObserver(new Recreator(this.owner));
            this.registry.performAttach(lifecycle);
            this.attached = true;
            return;
        }
        throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
    }

    public final void performRestore(Bundle savedState) {
        if (!this.attached) {
            performAttach();
        }
        final Lifecycle lifecycle = this.owner.getLifecycle();
        Lifecycle.State state = lifecycle.getCurrentState();
        // Restoring is allowed only in states below STARTED; at STARTED or RESUMED it throws with
        // the current state in the message.
        if (state.isAtLeast(Lifecycle.State.STARTED)) {
            throw new IllegalStateException(("performRestore cannot be called when owner is " + lifecycle.getCurrentState()).toString());
        }
        this.registry.performRestore(savedState);
    }

    public final void performSave(Bundle outBundle) {
        // A null bundle throws before the registry is touched.
        Intrinsics.checkNotNullParameter(outBundle, "outBundle");
        this.registry.performSave(outBundle);
    }
}
