/*
 * Callbacks for pushed streams, each called with the stream id: onRequest gets the request
 * headers, onHeaders the response headers, onData a source holding byteCount bytes, and onReset
 * the error code. CANCEL is one shared observer whose boolean methods all answer true and which
 * discards any data it is handed.
 */
package t4;

import java.util.List;

public interface PushObserver {

  boolean onData(int streamId, okio.BufferedSource source, int byteCount, boolean last)
      throws java.io.IOException;

  boolean onRequest(int streamId,
                      List requestHeaders);

  Companion Companion = new Companion();

  PushObserver CANCEL = new Companion.PushObserverCancel();

  boolean onHeaders(int streamId, List responseHeaders, boolean last);

  void onReset(int streamId, okhttp3.internal.http2.ErrorCode errorCode);

  final class Companion {

    private Companion() {
    }

    // Accepts every request and discards incoming data.
    private static final class PushObserverCancel implements PushObserver {
      public PushObserverCancel() {
      }

      @Override
      public boolean onRequest(int streamId, List requestHeaders) {
        return true;
      }

      @Override
      public boolean onHeaders(int streamId, List responseHeaders, boolean last) {
        return true;
      }

      @Override
      public boolean onData(int streamId, okio.BufferedSource source, int byteCount, boolean last)
          throws java.io.IOException {
        // Reads past this frame's byteCount bytes so they are drained from the source instead of
        // being left unread.
        source.skip(byteCount);
        return true;
      }

      @Override
      public void onReset(int streamId, okhttp3.internal.http2.ErrorCode errorCode) {
      }
    }
  }
}
