package app.decode;

import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

/**
 * A simple wrapper to add handling {@link ParcelFileDescriptor}s to a downsampler.
 */
public final class FileDescriptorDecoder implements ResourceDecoder {
    private final Downsampler downsampler;

    public FileDescriptorDecoder(Downsampler downsampler) {
        this.downsampler = downsampler;
    }

    /**
     * Decodes the given {@link ParcelFileDescriptor} with the downsampler, using the given
     * width, height and options.
     */
    public Resource decode(ParcelFileDescriptor source, int width, int height, Options options)
            throws IOException {
        return downsampler.decode(source, width, height, options);
    }

    /**
     * Returns {@code true} if the given {@link ParcelFileDescriptor} is within the size limit
     * and the downsampler can handle it.
     */
    public boolean handles(ParcelFileDescriptor source, Options options) {
        // The size check runs first, so the downsampler is never asked about a descriptor that is
        // over the limit.
        return isWithinSizeLimit(source) && downsampler.handles(source);
    }

    // On Huawei and Honor devices only descriptors of at most 512 MiB are accepted.
    @SuppressWarnings("SimplifiableIfStatement")
    private boolean isWithinSizeLimit(ParcelFileDescriptor source) {
        String manufacturer = Build.MANUFACTURER;
        if ("HUAWEI".equalsIgnoreCase(manufacturer) || "HONOR".equalsIgnoreCase(manufacturer)) {
            // 1024 * 1024 * 512 is 536,870,912 bytes, which still fits in an int. getStatSize
            // returns -1 when the descriptor is not a regular file, and -1 passes this check.
            return source.getStatSize() <= 1024 * 1024 * 512;
        } else {
            return true;
        }
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options)
            throws IOException {
        // The cast throws ClassCastException if the source is not a ParcelFileDescriptor.
        return decode((ParcelFileDescriptor) source, width, height, options);
    }

    @Override
    public boolean handles(Object source, Options options) {
        return handles((ParcelFileDescriptor) source, options);
    }
}
