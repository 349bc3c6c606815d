package unnamed;

public class Box {
	public Position position;
	public Extent size;
	/**
	 * Leaves position and size null until they are assigned.
	 */
	public Box() {}
	public Box(Position position, Extent size) {
		this.position = position;
		this.size = size;
	}
}
