package app.http.headers;

import Y3.g_2;
import Y3.k_2;

import java.io.EOFException;

import l4.t_2;

import z4.f_2;

/**
 * Reads header lines from a source until an empty line.
 */
public final class HeaderReader {
    public static final Companion Companion = new Companion(null);
    private long remaining;
    private final f_2 source;

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 defaultConstructorMarker) {
            this();
        }
    }

    public HeaderReader(f_2 source2) {
        k_2.e(source2, "source");
        this.source = source2;
        // Budget of 262144 (256 × 1024) shared by every line this reader reads.
        this.remaining = 262144;
    }

    public final String readLine() throws EOFException {
        String line = this.source.K(this.remaining);
        // Each line's length is taken off the budget, e.g. a 20-character line leaves 262124 for
        // the rest.
        this.remaining -= ((long) line.length());
        return line;
    }

    public final t_2 readHeaders() throws EOFException {
        t_2.a_2 builder = new t_2.a_2();
        while (true) {
            String line = readLine();
            // An empty line ends the headers and is not passed to the builder.
            if (line.length() == 0) {
                return builder.d();
            }
            builder.b(line);
        }
    }
}
