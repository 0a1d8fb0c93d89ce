package app.decode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import h0.r_2;
import h0.v_2;
import z0.k_2;

/**
 * A {@link h0.v_2} resource that wraps a {@link android.graphics.drawable.BitmapDrawable}.
 */
public final class BitmapDrawableResource implements v_2, r_2 {
    private final Resources resources;
    private final v_2 resource;

    /**
     * Returns a new {@link BitmapDrawableResource} that wraps the given resource
     * or null if the given resource is null.
     *
     * @param resources The resources this resource will use to create new drawables.
     * @param resource  The {@link Bitmap} resource to wrap.
     */
    public static v_2 wrap(Resources resources, v_2 resource) {
        if (resource == null) {
            return null;
        }

        return new BitmapDrawableResource(resources, resource);
    }

    private BitmapDrawableResource(Resources resources, v_2 resource) {
        // A null resource never reaches this constructor through wrap, because wrap returns null
        // for it first.
        this.resources = (Resources) k_2.d(resources);
        this.resource = (v_2) k_2.d(resource);
    }

    @Override
    public Class c() {
        return BitmapDrawable.class;
    }

    @Override
    public BitmapDrawable get() {
        // Each call builds a new BitmapDrawable around the bitmap the wrapped resource returns, so
        // callers do not share one drawable instance.
        return new BitmapDrawable(resources, (Bitmap) resource.get());
    }

    // Delegates to the wrapped resource.
    @Override
    public int b() {
        return resource.b();
    }

    // Delegates to the wrapped resource.
    @Override
    public void d() {
        resource.d();
    }

    // Forwards to the wrapped resource only if it supports this call.
    @Override
    public void a() {
        // Wrapped resources that do not implement r_2 are left untouched here rather than failing.
        if (resource instanceof r_2) {
            ((r_2) resource).a();
        }
    }
}
