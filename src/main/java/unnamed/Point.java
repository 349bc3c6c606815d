package unnamed;

import java.io.Serializable;

/**
 * A point in two dimensions. Mutating operations change this instance and
 * return it for chaining.
 */
public class Point implements Serializable {
	/** The x-component of this Point **/
	public float x;

	/** The y-component of this Point **/
	public float y;
	
	/**
	 * Returns a new instance through copy() without using Object.clone().
	 */
	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * Create a new Point of [0,0]
	 */
	public Point() {
		y = 0;
		x = 0;
	}

	/**
	 * Create a new Point from the given components
	 * 
	 * @param x
	 *            The x-component
	 * @param y
	 *            The y-component
	 */
	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Set the components of this point
	 * 
	 * @param x
	 *            The new x-component
	 * @param y
	 *            The new y-component
	 * @return A pointer to this point for chaining
	 */
	public Point set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}
	
	/**
	 * Set the value of this point based on another
	 * 
	 * @param other
	 *            The point to copy the information from
	 * @return A pointer to this point for chaining
	 */
	public Point set(Point other) {
		this.x = other.x;
		this.y = other.y;
		return this;
	}

	/**
	 * Returns the distance between this point and another passed point
	 * 
	 * @param vrtRef
	 *            The other point, from which the distance is measured
	 * @return The distance between this point and the passed point
	 */
	public float distance(Point vrtRef) {
		float tempX = (this.x - vrtRef.x);
		float tempY = (this.y - vrtRef.y);
		return (float) Math.sqrt(tempX * tempX + tempY * tempY);
	}

	/**
	 * Avoids the square root; compare it against a squared limit, as VirusAgent does.
	 */
	public float distanceSquared(Point other) {
		float tempX = (this.x - other.x);
		float tempY = (this.y - other.y);
		return tempX * tempX + tempY * tempY;
	}
	
	// Angle towards the given point, normalized to [0, 2*PI)
	public float angleTo(Point to) {
		float dy = to.y - this.y;
		float dx = to.x - this.x;
		float ans = FastTrig.atan2(dy, dx);
		// 6.2831855f is 2*PI as a float. A negative angle is shifted up by one full turn, so the
		// result stays within [0, 2*PI).
		return ans < 0.0f ? ans + 6.2831855f : ans;
	}
	
	/**
	 * Adds to the current position; setPolar() replaces it instead.
	 */
	public Point moveAlongAngle(float angle, float steps) {
		this.x += FastTrig.cos(angle) * steps;
		this.y += FastTrig.sin(angle) * steps;
		return this;
	}

	/**
	 * Set the value of this point to the sum of this point and another
	 * 
	 * @param vrtAmount
	 *            The other point to add to this
	 * @return A pointer to this point for chaining.
	 */
	public Point add(Point vrtAmount) {
		this.x += vrtAmount.x;
		this.y += vrtAmount.y;

		return this;
	}

	/**
	 * Adds the given x and y value to this Point's fields
	 * 
	 * @param fltX
	 *            The x value to add on to this point's actual x
	 * @param fltY
	 *            The y value to add on to this point's actual y
	 * @return This point for chaining
	 */
	public Point translate(float fltX, float fltY) {
		this.x += fltX;
		this.y += fltY;

		return this;
	}

	/**
	 * Set the value of this point to the substraction of another point from
	 * the current
	 * 
	 * @param vrtAmount
	 *            The other point to subtract from this
	 * @return A pointer to this point for chaining.
	 */
	public Point subtract(Point vrtAmount) {
		this.x -= vrtAmount.x;
		this.y -= vrtAmount.y;

		return this;
	}

	/**
	 * Removes the given x and y value to this Point's fields
	 * 
	 * @param fltX
	 *            The x value to remove on to this point's actual x
	 * @param fltY
	 *            The y value to remove on to this point's actual y
	 * @return This point for chaining
	 */
	public Point translateBack(float fltX, float fltY) {
		this.x -= fltX;
		this.y -= fltY;

		return this;
	}

	public Point setPolar(float angle, float length) {
		this.x = FastTrig.cos(angle) * length;
		this.y = FastTrig.sin(angle) * length;
		return this;
	}

	/**
	 * Compares exactly with ==, so values that differ only by rounding are not equal, and 0.0f
	 * equals -0.0f.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Point) {
			Point vrt = (Point) obj;
			return((vrt.x == this.x) && (vrt.y == this.y));
		}

		return false;
	}

	/**
	 * Adding 0f turns -0.0f into 0.0f, so points that equals matches hash alike.
	 */
	@Override
	public int hashCode() {
		return 31 * Float.floatToIntBits(this.x + 0f) + Float.floatToIntBits(this.y + 0f);
	}

	/**
	 * Create a clone of this point
	 * 
	 * @return A clone of this point
	 */
	public Point copy() {
		return new Point(this.x, this.y);
	}

	/**
	 * Get a string representation of the Point
	 * 
	 * @return The string form of the point
	 */
	@Override
	public String toString() {
		return("Point[" + this.x + "," + this.y + "]");
	}
}
