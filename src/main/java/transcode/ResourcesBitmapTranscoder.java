/*
 * Wraps a decoded bitmap resource as a drawable resource bound to the given Resources, using
 * LazyBitmapDrawableResource, so no drawable is built during transcoding.
 */
package transcode;

import android.content.res.Resources;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;


import com.bumptech.glide.util.Preconditions;

public class ResourcesBitmapTranscoder implements ResourceTranscoder {
    private final Resources resources;

    public ResourcesBitmapTranscoder(Resources resources) {
        // A null Resources fails here at construction instead of during a later transcode.
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
