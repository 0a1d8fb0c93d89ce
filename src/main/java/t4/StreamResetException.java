/*
 * An IOException carrying the HTTP/2 error code of a reset stream, also named in its message.
 */
package t4;

import java.io.IOException;

public final class StreamResetException extends IOException {
  public StreamResetException(okhttp3.internal.http2.ErrorCode errorCode) {
    super("stream was reset: " + errorCode);
    this.errorCode = errorCode;
  }

  public final okhttp3.internal.http2.ErrorCode errorCode;
}
