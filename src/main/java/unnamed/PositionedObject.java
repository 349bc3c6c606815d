package unnamed;

/**
 * Abstract object with x, y and z coordinates that is updated by subclasses.
 */
public abstract class PositionedObject implements Updatable {

  public float x;
  public float y;
  public float z;

  public abstract void update();

  /**
   * Every positioned object starts at the origin; update is left to subclasses.
   */
  public PositionedObject() {
    x = 0.0f;
    y = 0.0f;
    z = 0.0f;
  }
}
