package transcode;

import android.content.res.Resources;

import load.Options;

import engine.Resource;

import bitmap.LazyBitmapDrawableResource;

import util.Preconditions;

public class ResourcesBitmapTranscoder implements ResourceTranscoder {
    private final Resources resources;

    public ResourcesBitmapTranscoder(Resources resources) {
        this.resources = (Resources) Preconditions.d(resources);
    }

    /**
     * The incoming resource and the stored Resources go straight to LazyBitmapDrawableResource,
     * and nothing is decoded or copied in this method.
     */
    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        return LazyBitmapDrawableResource.f(resources, toTranscode);
    }
}
