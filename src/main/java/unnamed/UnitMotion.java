package unnamed;

/**
 * How a unit moves over time: how far it is stretched, the angle added to its heading and the
 * factor on its speed, updated by subclasses.
 */
public abstract class UnitMotion implements Updatable {

  public float stretch;
  public float angleOffset;
  public float speedFactor;

  public abstract void reset();

  /**
   * Every motion starts at zero; update is left to subclasses.
   */
  public UnitMotion() {
    stretch = 0.0f;
    angleOffset = 0.0f;
    speedFactor = 0.0f;
  }
}
