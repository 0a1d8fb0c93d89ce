/*
 * Reads an HTTP header block line by line from a buffered source into an OkHttp Headers object,
 * stopping at the first empty line. One byte budget, shared by all lines, caps how large the block
 * may be.
 */
package app.http.headers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import okhttp3.Headers;

import okio.BufferedSource;

/**
 * Reads header lines from a source until an empty line.
 */
public final class HeaderReader {
    public static final Companion Companion = new Companion(null);
    private long remaining;
    private final BufferedSource source;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public HeaderReader(BufferedSource source2) {
        Intrinsics.checkNotNullParameter(source2, "source");
        this.source = source2;
        // The budget of 262144 (256 KiB) covers all header lines together, and each readLine
        // shrinks it.
        this.remaining = 262144;
    }

    public final String readLine() throws IOException {
        // readUtf8LineStrict throws an end-of-file error if no line end appears within the limit,
        // so an oversized header block ends in an exception.
        String line = this.source.readUtf8LineStrict(this.remaining);
        // The character count is subtracted without the line end, so "Host: a" takes the budget
        // from 262144 to 262137.
        this.remaining -= ((long) line.length());
        return line;
    }

    public final Headers readHeaders() throws IOException {
        Headers.Builder builder = new Headers.Builder();
        while (true) {
            String line = readLine();
            if (line.length() == 0) {
                return builder.build();
            }
            builder.addLenient$okhttp(line);
        }
    }
}
