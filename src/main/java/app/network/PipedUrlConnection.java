/*
 * Behaves as an HTTP connection that never touches the network: connect and disconnect do nothing,
 * and usingProxy always returns false.
 */
package app.network;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PipedUrlConnection extends HttpURLConnection {

    private BufferedReader mReader;

    public PipedUrlConnection(URL url) {
        super(url);
    }

    @Override
    public void disconnect() {
    }

    @Override
    public boolean usingProxy() {
        return false;
    }

    @Override
    public void connect() {
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // The writing end is closed before returning, so reads see end of stream at once, giving
        // an empty response body.
        PipedOutputStream pos = new PipedOutputStream();
        PipedInputStream pis = new PipedInputStream(pos);
        pos.close();
        return new BufferedInputStream(pis);
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        // Everything written to the returned stream is piped into mReader.
        PipedInputStream pis = new PipedInputStream(49152);
        // Each call replaces mReader with a reader for the new pipe. Bytes reach the pipe only
        // when the 49152-byte buffer fills or is flushed.
        mReader = new BufferedReader(new InputStreamReader(pis));
        PipedOutputStream pos = new PipedOutputStream(pis);
        return new BufferedOutputStream(pos, 49152);
    }
}
