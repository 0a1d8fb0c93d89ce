package t4;

public final class Settings {
  public static final Companion Companion = new Companion();

  // Bit mask of the ids that hold a value in values.
  private int set;

  /**
   * Slot i holds a value only while bit i of set is on.
   */
  private final int[] values = new int[10];

  public final int get(int id) {
    return values[id];
  }

  public final int getHeaderTableSize() {
    return (set & 2) != 0 ? values[1] : -1;
  }

  public final int getInitialWindowSize() {
    return (set & 0x80) != 0 ? values[7] : 65535;
  }

  public final int getMaxConcurrentStreams() {
    return (set & 0x10) != 0 ? values[4] : Integer.MAX_VALUE;
  }

  public final int getMaxFrameSize(int defaultValue) {
    return (set & 0x20) != 0 ? values[5] : defaultValue;
  }

  public final boolean isSet(int id) {
    return (set & (1 << id)) != 0;
  }

  /**
   * Copies only the ids set in other; all other ids keep their current values.
   */
  public final void merge(Settings other) {
    for (int i = 0; i < 10; i++) {
      if (other.isSet(i)) {
        set(i, other.get(i));
      }
    }
  }

  /**
   * Ids outside 0 to 9 are ignored, and this is still returned for chaining.
   */
  public final Settings set(int id, int value) {
    if (id >= 0 && id < values.length) {
      set |= (1 << id);
      values[id] = value;
    }
    return this;
  }

  public final int size() {
    return Integer.bitCount(set);
  }

  public static final class Companion {
    private Companion() {
    }
  }
}
