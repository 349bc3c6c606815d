/*
 * Event triggers, each paired with a fixed integer code read through getValue.
 */
package unnamed;

public enum EventTrigger {
  UNIT_VIRUS_ON_PENETRATION(1),
  CELL_ON_ATTACK(2),
  CLICK(3);

  private int value;

  EventTrigger(int i) {
    value = i;
  }

  public int getValue() {
    return value;
  }
}
