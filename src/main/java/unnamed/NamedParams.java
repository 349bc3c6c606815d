/*
 * Plain mutable holder pairing a name with a map of named values.
 */
package unnamed;

import java.util.Map;

public class NamedParams {
  public String name;
  public Map<String, Object> params;
}
