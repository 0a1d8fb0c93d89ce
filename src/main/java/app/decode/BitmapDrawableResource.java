package app.decode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * A {@link Resource} resource that wraps a {@link android.graphics.drawable.BitmapDrawable}.
 */
public final class BitmapDrawableResource implements Resource, Initializable {
    private final Resources resources;
    private final Resource resource;

    /**
     * Returns a new {@link BitmapDrawableResource} that wraps the given resource
     * or null if the given resource is null.
     *
     * @param resources The resources this resource will use to create new drawables.
     * @param resource  The {@link Bitmap} resource to wrap.
     */
    public static Resource wrap(Resources resources, Resource resource) {
        if (resource == null) {
            return null;
        }

        return new BitmapDrawableResource(resources, resource);
    }

    private BitmapDrawableResource(Resources resources, Resource resource) {
        // A null resource never reaches this constructor through wrap, because wrap returns null
        // for it first.
        this.resources = Preconditions.checkNotNull(resources);
        this.resource = Preconditions.checkNotNull(resource);
    }

    @Override
    public Class getResourceClass() {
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
    public int getSize() {
        return resource.getSize();
    }

    // Delegates to the wrapped resource.
    @Override
    public void recycle() {
        resource.recycle();
    }

    // Forwards to the wrapped resource only if it supports this call.
    @Override
    public void initialize() {
        // Wrapped resources that do not implement Initializable are left untouched here rather than failing.
        if (resource instanceof Initializable) {
            ((Initializable) resource).initialize();
        }
    }
}
