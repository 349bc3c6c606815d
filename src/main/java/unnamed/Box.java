/*
 * Plain holder of a position and a size; the no-argument constructor leaves both null.
 */
package unnamed;

public class Box {
	public Point position;
	public Dimension size;
	public Box() {}
	public Box(Point position, Dimension size) {
		this.position = position;
		this.size = size;
	}
}
