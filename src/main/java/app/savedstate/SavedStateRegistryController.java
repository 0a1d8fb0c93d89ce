package app.savedstate;

import Y3.g_2;
import Y3.k_2;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;

/**
 * Binds a SavedStateRegistry to the owner's lifecycle. Instances come only from create, since the
 * constructor is private.
 */
public final class SavedStateRegistryController {


    public static final Companion Companion = new Companion(null);

    private final LifecycleHost owner;

    private final SavedStateRegistry registry;

    private boolean attached;

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 defaultConstructorMarker) {
            this();
        }


        public final SavedStateRegistryController create(LifecycleHost owner) {
            k_2.e(owner, "owner");
            return new SavedStateRegistryController(owner, null);
        }
    }

    private SavedStateRegistryController(LifecycleHost lifecycleHost) {
        this.owner = lifecycleHost;
        this.registry = new SavedStateRegistry();
    }

    public SavedStateRegistryController(LifecycleHost lifecycleHost, g_2 defaultConstructorMarker) {
        this(lifecycleHost);
    }


    public static final SavedStateRegistryController create(LifecycleHost owner) {
        return Companion.create(owner);
    }

    public final SavedStateRegistry getSavedStateRegistry() {
        return this.registry;
    }

    /**
     * Allowed only while the lifecycle is still INITIALIZED; otherwise it throws. It adds a
     * Recreator observer and hands the lifecycle to the registry.
     */
    public final void performAttach() {
        final Lifecycle lifecycle = this.owner.getLifecycle();
        if (lifecycle.b() == Lifecycle.State.INITIALIZED) {

            lifecycle.a(new Recreator(this.owner));
            this.registry.e(lifecycle);
            this.attached = true;
            return;
        }
        throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
    }

    public final void performRestore(Bundle savedState) {
        // Attaches on demand, which also throws if the owner has already left INITIALIZED.
        if (!this.attached) {
            performAttach();
        }
        final Lifecycle lifecycle = this.owner.getLifecycle();
        Lifecycle.State state = lifecycle.b();
        // Restoring is allowed only before STARTED; once started it throws.
        if (state.isAtLeast(Lifecycle.State.STARTED)) {
            throw new IllegalStateException(("performRestore cannot be called when owner is " + lifecycle.b()).toString());
        }
        this.registry.f(savedState);
    }

    public final void performSave(Bundle outBundle) {
        k_2.e(outBundle, "outBundle");
        this.registry.g(outBundle);
    }
}
