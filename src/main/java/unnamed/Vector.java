package unnamed;

/**
 * A simple 2D vector object
 */
public class Vector {
	public float x, y;

	public Vector() {
		this.x = 0.0f;
		this.y = 0.0f;
	}

	public Vector(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector(Vector copy) {
		this.x = copy.x;
		this.y = copy.y;
	}

	public Vector copy() {
		return new Vector(this);
	}

	@Override
	public Object clone() {
		// Returns a new instance via the copy constructor instead of Object.clone.
		return copy();
	}
	
	public Vector set(Vector other) {
		this.x = other.x;
		this.y = other.y;

		return this;
	}

	public Vector set(float x, float y) {
		this.x = x;
		this.y = y;

		return this;
	}

	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof Vector)) {
			return false;
		}

		Vector that = (Vector) object;
		// Exact float comparison; values differing by rounding are not equal.
		return (x == that.x && y == that.y);
	}

	/**
	 * Sets this point to a polar coordinate relative to the origin. x = cos(theta) * magnitude y = sin(theta) * magnitude
	 *
	 * @param theta     Angle to apply to the point in radians around the origin.
	 * @param magnitude Magnitude or distance to apply to the point from the origin
	 *
	 * @return The new point for chaining
	 */
	public Vector setPolar(float theta, float magnitude) {
		x = FastTrig.cos(theta) * magnitude;
		y = FastTrig.sin(theta) * magnitude;

		return this;
	}

	/**
	 * Adds a point in polar coordinates relative to the origin. x += cos(theta) * magnitude y += sin(theta) * magnitude
	 *
	 * @param theta     Angle to apply to the point in radians around the origin.
	 * @param magnitude Magnitude or distance to apply to the point from the origin
	 *
	 * @return The new point for chaining
	 */
	public Vector addPolar(float theta, float magnitude) {
		x += FastTrig.cos(theta) * magnitude;
		y += FastTrig.sin(theta) * magnitude;

		return this;
	}

	/**
	 * Return the angle of the vector relative to the origin in radians, in the range [0, 2 * Pi).
	 *
	 * @return Return the angle of the vector relative to the origin in radians
	 */
	public float getAngle() {
		float angle = FastTrig.atan2(y, x);

		// atan2 yields (-Pi, Pi]; negatives are shifted by 2*Pi. Example: (0,-1) gives -Pi/2,
		// returned as 4.712389.
		return angle < 0.0f ? angle + 6.2831855f : angle;
	}

	/**
	 * Return the length of the point vector
	 *
	 * @return Length of point vector
	 */
	public float getLength() {
		float temp = x * x + y * y;

		temp = (float) Math.sqrt(temp);

		return temp;
	}

	/**
	 * Add another Vector to this Vector
	 *
	 * @param b The other vector to add to this one
	 *
	 * @return This Vector for chaining
	 */
	public Vector add(Vector b) {
		x += b.x;
		y += b.y;
		return this;
	}

	/**
	 * Add another Vector to this Vector
	 *
	 * @param x the x component of the other vector to add to this one
	 * @param y the y component of the other vector to add to this one
	 *
	 * @return This Vector for chaining
	 */
	public Vector add(float x, float y) {
		this.x += x;
		this.y += y;
		return this;
	}

	/**
	 * Subtract another Vector from this Vector
	 *
	 * @param b The other vector to subtract from this one
	 *
	 * @return This Vector for chaining
	 */
	public Vector subtract(Vector b) {
		x -= b.x;
		y -= b.y;
		return this;
	}

	/**
	 * Subtract another Vector (defined by its x and y components) from this Vector
	 *
	 * @param x x component of the vector to subtract from this one
	 * @param y y component of the vector to subtract from this one
	 *
	 * @return This Vector for chaining
	 */
	public Vector subtract(float x, float y) {
		this.x -= x;
		this.y -= y;
		return this;
	}

	/**
	 * Scale this Vector by a constant value
	 *
	 * @param s The scalar value to multiply this Vector by
	 *
	 * @return This Vector for chaining
	 */
	public Vector scale(float s) {
		x *= s;
		y *= s;
		return this;
	}

	/**
	 * Divide this Vector by a constant value
	 *
	 * @param s The scalar value to divide this Vector by
	 *
	 * @return This Vector for chaining
	 */
	public Vector divide(float s) {
		// Dividing by zero yields infinite or NaN components.
		x /= s;
		y /= s;
		return this;
	}

	/**
	 * Adjust this Vector's components so that the length is equal to one whilst maintaining its direction.
	 *
	 * @return This Vector for chaining
	 */
	public Vector normalize() {
		// A zero-length vector gives 0/0, so both components become NaN.
		float length = (float) Math.sqrt(x * x + y * y);

		x = x / length;
		y = y / length;

		return this;
	}

	/**
	 * Take the cross product of this Vector and another
	 *
	 * @param b The vector to take the cross product against
	 *
	 * @return The cross product of this Vector and another
	 */
	public float cross(Vector b) {
		// Z component of the 3D cross product; (1,0) cross (0,1) is 1, swapped operands give -1.
		return (x * b.y) - (y * b.x);
	}

	/**
	 * Take the dot product of this Vector and another
	 *
	 * @param b The vector to take the dot product against
	 *
	 * @return The dot product of this Vector and another
	 */
	public float dot(Vector b) {
		return (x * b.x) + (y * b.y);
	}
}
