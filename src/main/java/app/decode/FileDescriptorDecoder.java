package app.decode;

import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

import f0.h_2;
import f0.j_2;
import h0.v_2;
import app.decode.m_2;

/**
 * A simple wrapper to add handling {@link ParcelFileDescriptor}s to a downsampler.
 */
public final class FileDescriptorDecoder implements j_2 {
    private final m_2 downsampler;

    public FileDescriptorDecoder(m_2 downsampler) {
        this.downsampler = downsampler;
    }

    /**
     * Decodes the given {@link ParcelFileDescriptor} with the downsampler, using the given
     * width, height and options.
     */
    public v_2 decode(ParcelFileDescriptor source, int width, int height, h_2 options)
            throws IOException {
        return downsampler.d(source, width, height, options);
    }

    /**
     * Returns {@code true} if the given {@link ParcelFileDescriptor} is within the size limit
     * and the downsampler can handle it.
     */
    public boolean handles(ParcelFileDescriptor source, h_2 options) {
        // The size check runs first, so the downsampler is never asked about a descriptor that is
        // over the limit.
        return isWithinSizeLimit(source) && downsampler.o(source);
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
    public v_2 a(Object source, int width, int height, h_2 options)
            throws IOException {
        // The cast throws ClassCastException if the source is not a ParcelFileDescriptor.
        return decode((ParcelFileDescriptor) source, width, height, options);
    }

    @Override
    public boolean b(Object source, h_2 options) {
        return handles((ParcelFileDescriptor) source, options);
    }
}
