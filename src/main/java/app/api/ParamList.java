/*
 * Wraps a raw mutable list; getList returns that same list, not a copy.
 */
package app.api;

import java.util.ArrayList;
import java.util.List;

public class ParamList {
  private List list = new ArrayList();

  public List getList() {
      return list;
  }

}
