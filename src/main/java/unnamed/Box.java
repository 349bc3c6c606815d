package unnamed;

public class Box {
	public Vector2 position;
	public Dimension size;
	/**
	 * Leaves position and size null until they are assigned.
	 */
	public Box() {}
	public Box(Vector2 position, Dimension size) {
		this.position = position;
		this.size = size;
	}
}
