package t4;

import java.io.IOException;

public final class n_2 extends IOException {
  public n_2(okhttp3.internal.http2.ErrorCode errorCode) {
    super("stream was reset: " + errorCode);
    // Kept so callers can read the code without parsing the message.
    this.d = errorCode;
  }

  public final okhttp3.internal.http2.ErrorCode d;
}
