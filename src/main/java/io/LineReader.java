/*
 * Splits a byte stream into lines by scanning an internal buffer that is refilled from the stream
 * as needed. pos marks the next unread byte and limit the end of valid data. readLine and close
 * lock on the stream, and a null buffer marks the reader closed. The stream's end is reported by
 * fill throwing EOFException.
 */
package io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads lines from a byte stream, ending each at '\n' and dropping one '\r' just before it. Only
 * US-ASCII is accepted.
 */
class LineReader implements Closeable{
    private final InputStream input;
    private byte[] buf;
    private int pos;
    private int limit;
    private final Charset charset;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        if (!charset.equals(java.nio.charset.StandardCharsets.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.input = in;
        this.charset = charset;
        buf = new byte[capacity];
    }

    /**
     * Throws EOFException at end of stream instead of returning, so callers never see an empty
     * refill.
     */
    private void fill() throws IOException {
        int result = input.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        limit = result;
    }

    public void close() throws IOException {
        // Closing twice is harmless: the second call sees buf already null and does nothing.
        synchronized (input) {
            if (buf != null) {
                buf = null;
                input.close();
            }
        }
    }

    public boolean isEof() {
        // limit is set to -1 only before a refill in the middle of a line, so this is true only
        // after that refill threw EOFException.
        return this.limit == -1;
    }

    public String readLine() throws IOException {
        synchronized (input) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            if (pos >= limit) {
                fill();
            }

            for (int x = pos; x != limit; x++) {
                if (buf[x] == '\n') {
                    // The '\r' check is skipped when the newline is the first byte, since the byte
                    // before it belongs to an earlier line. For "ab\r\n" at pos 0, x is 3 and idx
                    // is 2, giving "ab".
                    int idx = (x == pos ? x : (buf[x - 1] != '\r' ? x : x - 1));
                    String res = new String(buf, pos, idx - pos, charset.name());
                    pos = x + 1;
                    return res;
                }
            }

            // No newline is left in the buffer, so the line spans refills and is collected here.
            // Inside this subclass, buf and count are the output stream's own fields, not the
            // reader's.
            ByteArrayOutputStream out = new ByteArrayOutputStream(
                    limit - pos + 80) {
                public String toString() {
                    // A '\r' can end one chunk while its '\n' starts the next, so the trailing
                    // '\r' is dropped here.
                    int length = (count > 0 && buf[count - 1] == '\r') 
                            ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); 
                    }
                }
            };

            // Repeats until a newline appears. If the stream ends first, the EOFException escapes
            // and the partial line is not returned.
            while (true) {
                out.write(buf, pos, limit - pos);
                limit = -1;
                fill();
                for (int x = pos; x != limit; x++) {
                    if (buf[x] == '\n') {
                        // A newline at the start of the refilled buffer adds nothing.
                        if (x != pos) {
                            out.write(buf, pos, x - pos);
                        }
                        pos = x + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}
