/*
 * Holds a string value that toString returns; update replaces it and clears text.
 */
package app.api;

public class TextState {
  private String value;
  private String text;

  public TextState(String value) {
      this.value = value;
  }

  public void update(String value) {
      this.text = null;
      this.value = value;
  }

  @Override
  public String toString() {
      return value;
  }
}
