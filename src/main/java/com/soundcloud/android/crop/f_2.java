package com.soundcloud.android.crop;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Activity that forwards its lifecycle to registered listeners, each after the matching super
 * call.
 */
abstract class f_2 extends Activity
{

    /**
     * a runs on start, b on destroy, c on create, d on stop.
     */
    public static abstract interface b_2
    {
        public abstract void a(f_2 activity);

        public abstract void b(f_2 activity);

        public abstract void c(f_2 activity);

        public abstract void d(f_2 activity);
    }


    /**
     * c defaults to doing nothing, so subclasses need only a, b and d.
     */
    public static abstract class a_2 implements f_2.b_2
    {
        public a_2() {}

        @Override
        public void c(f_2 activity) {}
    }

    private final ArrayList d = new ArrayList();

    public void a(b_2 listener)
    {
        // A listener already present is not added twice, so it is called once per event.
        if (this.d.contains(listener)) {
            return;
        }
        this.d.add(listener);
    }

    public void b(b_2 listener)
    {
        // Adding or removing listeners from inside a callback throws
        // ConcurrentModificationException from the iterator.
        this.d.remove(listener);
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Only listeners added before onCreate receive c.
        Iterator iterator = this.d.iterator();
        for (;;)
        {
            if (!iterator.hasNext()) {
                return;
            }
            ((b_2)iterator.next()).c(this);
        }
    }

    protected void onDestroy()
    {
        super.onDestroy();
        Iterator iterator = this.d.iterator();
        for (;;)
        {
            if (!iterator.hasNext()) {
                return;
            }
            ((b_2)iterator.next()).b(this);
        }
    }

    protected void onStart()
    {
        super.onStart();
        Iterator iterator = this.d.iterator();
        for (;;)
        {
            if (!iterator.hasNext()) {
                return;
            }
            ((b_2)iterator.next()).a(this);
        }
    }

    protected void onStop()
    {
        super.onStop();
        Iterator iterator = this.d.iterator();
        for (;;)
        {
            if (!iterator.hasNext()) {
                return;
            }
            ((b_2)iterator.next()).d(this);
        }
    }
}
