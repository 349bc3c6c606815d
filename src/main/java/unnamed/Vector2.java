package unnamed;

import java.io.Serializable;

/**
 * A two dimensional vector. Mutating operations change this instance and
 * return it for chaining.
 */
public class Vector2 implements Serializable {
	/** The x-component of this Vector **/
	public float x;

	/** The y-component of this Vector **/
	public float y;
	
	/**
	 * Returns a new instance through copy() without using Object.clone().
	 */
	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * Create a new Vector of [0,0]
	 */
	public Vector2() {
		y = 0;
		x = 0;
	}

	/**
	 * Create a new Vector from the given components
	 * 
	 * @param x
	 *            The x-component
	 * @param y
	 *            The y-component
	 */
	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Set the components of this vector
	 * 
	 * @param x
	 *            The new x-component
	 * @param y
	 *            The new y-component
	 * @return A pointer to this vector for chaining
	 */
	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}
	
	/**
	 * Set the value of this vector based on another
	 * 
	 * @param other
	 *            The vector to copy the information from
	 * @return A pointer to this vector for chaining
	 */
	public Vector2 set(Vector2 other) {
		this.x = other.x;
		this.y = other.y;
		return this;
	}

	/**
	 * Returns the distance between this vector and another passed vector
	 * 
	 * @param vrtRef
	 *            The other vector, from which the distance is measured
	 * @return The distance between this vector and the passed vector
	 */
	public float distance(Vector2 vrtRef) {
		float tempX = (this.x - vrtRef.x);
		float tempY = (this.y - vrtRef.y);
		float newVal = (float) Math.sqrt(tempX * tempX + tempY * tempY);
		return newVal;
	}

	/**
	 * Avoids the square root; compare it against a squared limit, as VirusAgent does.
	 */
	public float distanceSquared(Vector2 vector2) {
		float tempX = (this.x - vector2.x);
		float tempY = (this.y - vector2.y);
		return tempX * tempX + tempY * tempY;
	}
	
	// Angle towards the given point, normalized to [0, 2*PI)
	public float angleTo(Vector2 to) {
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
	public Vector2 moveAlongAngle(float angle, float steps) {
		this.x += FastTrig.cos(angle) * steps;
		this.y += FastTrig.sin(angle) * steps;
		return this;
	}

	/**
	 * Set the value of this vector to the sum of this vector and another
	 * 
	 * @param vrtAmount
	 *            The other vector to add to this
	 * @return A pointer to this vector for chaining.
	 */
	public Vector2 add(Vector2 vrtAmount) {
		this.x += vrtAmount.x;
		this.y += vrtAmount.y;

		return this;
	}

	/**
	 * Adds the given x and y value to this Vector2's fields
	 * 
	 * @param fltX
	 *            The x value to add on to this vector's actual x
	 * @param fltY
	 *            The y value to add on to this vector's actual y
	 * @return This vector for chaining
	 */
	public Vector2 translate(float fltX, float fltY) {
		this.x += fltX;
		this.y += fltY;

		return this;
	}

	/**
	 * Set the value of this vector to the substraction of another vector from
	 * the current
	 * 
	 * @param vrtAmount
	 *            The other vector to subtract from this
	 * @return A pointer to this vector for chaining.
	 */
	public Vector2 subtract(Vector2 vrtAmount) {
		this.x -= vrtAmount.x;
		this.y -= vrtAmount.y;

		return this;
	}

	/**
	 * Removes the given x and y value to this Vector2's fields
	 * 
	 * @param fltX
	 *            The x value to remove on to this vector's actual x
	 * @param fltY
	 *            The y value to remove on to this vector's actual y
	 * @return This vector for chaining
	 */
	public Vector2 translateBack(float fltX, float fltY) {
		this.x -= fltX;
		this.y -= fltY;

		return this;
	}

	public Vector2 setPolar(float angle, float length) {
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
		if (obj instanceof Vector2) {
			Vector2 vrt = (Vector2) obj;
			return((vrt.x == this.x) && (vrt.y == this.y));
		}

		return false;
	}

	/**
	 * Adding 0f turns -0.0f into 0.0f, so vectors that equals matches hash alike.
	 */
	@Override
	public int hashCode() {
		return 31 * Float.floatToIntBits(this.x + 0f) + Float.floatToIntBits(this.y + 0f);
	}

	/**
	 * Create a clone of this vector
	 * 
	 * @return A clone of this vector
	 */
	public Vector2 copy() {
		return new Vector2(this.x, this.y);
	}

	/**
	 * Get a string representation of the Vector2
	 * 
	 * @return The string form of the vector
	 */
	@Override
	public String toString() {
		return("Point[" + this.x + "," + this.y + "]");
	}
}
