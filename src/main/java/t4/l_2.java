package t4;

import java.util.List;

public interface l_2 {

  boolean c(int streamId, okio.BufferedSource source, int byteCount, boolean last)
      throws java.io.IOException;

  boolean a(int streamId,
                      List requestHeaders);

  a_2 a = a_2.a;

  /**
   * Shared instance of the accept-all implementation below.
   */
  l_2 b = new a_2.a_3();

  boolean b(int streamId, List responseHeaders, boolean last);

  void d(int streamId, okhttp3.internal.http2.ErrorCode errorCode);

  final class a_2 {
    static final a_2 a = new a_2();

    private a_2() {
    }

    // Accepts every request and discards incoming data.
    private static final class a_3 implements l_2 {
      public a_3() {
      }

      @Override
      public boolean a(int streamId, List requestHeaders) {
        return true;
      }

      @Override
      public boolean b(int streamId, List responseHeaders, boolean last) {
        return true;
      }

      @Override
      public boolean c(int streamId, okio.BufferedSource source, int byteCount, boolean last)
          throws java.io.IOException {
        // The bytes are consumed even though they are dropped, so the source ends up past this
        // frame's data.
        source.skip(byteCount);
        return true;
      }

      @Override
      public void d(int streamId, okhttp3.internal.http2.ErrorCode errorCode) {
      }
    }
  }
}
