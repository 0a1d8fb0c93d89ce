package t4;

public final class m_2 {
  public static final a_2 c = new a_2();

  // Bit mask of the ids that hold a value in b.
  private int a;

  /**
   * Slot i holds a value only while bit i of a is set.
   */
  private final int[] b = new int[10];

  public final int a(int id) {
    return b[id];
  }

  public final int b() {
    return (a & 2) != 0 ? b[1] : -1;
  }

  public final int c() {
    return (a & 0x80) != 0 ? b[7] : 65535;
  }

  public final int d() {
    return (a & 0x10) != 0 ? b[4] : Integer.MAX_VALUE;
  }

  public final int e(int defaultValue) {
    return (a & 0x20) != 0 ? b[5] : defaultValue;
  }

  public final boolean f(int id) {
    return (a & (1 << id)) != 0;
  }

  /**
   * Copies only the ids set in other; all other ids keep their current values.
   */
  public final void g(m_2 other) {
    for (int i = 0; i < 10; i++) {
      if (other.f(i)) {
        h(i, other.a(i));
      }
    }
  }

  /**
   * Ids outside 0 to 9 are ignored, and this is still returned for chaining.
   */
  public final m_2 h(int id, int value) {
    if (id >= 0 && id < b.length) {
      a |= (1 << id);
      b[id] = value;
    }
    return this;
  }

  public final int i() {
    return Integer.bitCount(a);
  }

  public static final class a_2 {
    private a_2() {
    }
  }
}
