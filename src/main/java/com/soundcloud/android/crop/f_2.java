/*
 * Base activity that lets other objects observe its create, start, stop and destroy callbacks.
 * Listeners are kept in one list in the order they were added. Each overridden lifecycle method
 * first calls the Activity superclass and then notifies every registered listener in that order. A
 * listener that is already present is not added again, so each listener gets at most one call per
 * lifecycle event.
 */
package com.soundcloud.android.crop;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

abstract class f_2 extends Activity
{

    public static abstract interface LifeCycleListener
    {
        public abstract void onActivityStarted(f_2 activity);

        public abstract void onActivityDestroyed(f_2 activity);

        public abstract void onActivityCreated(f_2 activity);

        public abstract void onActivityStopped(f_2 activity);
    }


    /**
     * onActivityCreated defaults to doing nothing, so subclasses need only the other three.
     */
    public static abstract class LifeCycleAdapter implements f_2.LifeCycleListener
    {
        public LifeCycleAdapter() {}

        @Override
        public void onActivityCreated(f_2 activity) {}
    }

    /**
     * Raw list shared by all four dispatch methods. Callbacks must not add or remove listeners
     * while a dispatch is running, because the iterator walks this live list.
     */
    private final ArrayList listeners = new ArrayList();

    public void addLifeCycleListener(LifeCycleListener listener)
    {
        // Duplicates are found with contains, which compares by equals. Adding the same listener
        // twice leaves one entry and one callback per event.
        if (this.listeners.contains(listener)) {
            return;
        }
        this.listeners.add(listener);
    }

    public void removeLifeCycleListener(LifeCycleListener listener)
    {
        this.listeners.remove(listener);
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Only listeners added before onCreate receive onActivityCreated.
        Iterator iterator = this.listeners.iterator();
        for (;;)
        {
            if (!iterator.hasNext()) {
                return;
            }
            ((LifeCycleListener)iterator.next()).onActivityCreated(this);
        }
    }

    protected void onDestroy()
    {
        super.onDestroy();
        Iterator iterator = this.listeners.iterator();
        for (;;)
        {
            if (!iterator.hasNext()) {
                return;
            }
            ((LifeCycleListener)iterator.next()).onActivityDestroyed(this);
        }
    }

    protected void onStart()
    {
        super.onStart();
        Iterator iterator = this.listeners.iterator();
        for (;;)
        {
            if (!iterator.hasNext()) {
                return;
            }
            ((LifeCycleListener)iterator.next()).onActivityStarted(this);
        }
    }

    protected void onStop()
    {
        super.onStop();
        Iterator iterator = this.listeners.iterator();
        for (;;)
        {
            if (!iterator.hasNext()) {
                return;
            }
            ((LifeCycleListener)iterator.next()).onActivityStopped(this);
        }
    }
}
