/*
 * A sprite that drifts in a straight line across a bounded area and is drawn as a square quad.
 * update moves it every frame. Every 3000 ms it checks whether the sprite has left the area; if
 * so, it pauses for a random time and chooseDirection picks a new angle and an entry point on the
 * matching edge.
 */
package unnamed;

public class DriftingSprite implements Updatable {
	private final Dimension bounds;
	private final Point position = new Point();
	private final float minAngle;
	private final float maxAngle;
	private final float speed;
	private final int drawSize;
	private final int halfSize;
	private float angle;
	private int moveTimer;
	private float pauseTimer = 0;
	
	public DriftingSprite(Dimension bounds, float minAngle, float maxAngle) {
		this.bounds = bounds;
		this.maxAngle = maxAngle;
		this.minAngle = minAngle;
		this.moveTimer = 3000;
		
		// One random k sets both speed and size, so larger sprites move faster. For example, k 0.5
		// gives speed 0.25, halfSize 7 and drawSize 28.
		float k = RandomUtils.nextFloat();
		
		speed = 0.1f + 0.3f * k;
		halfSize = (int) (5 + 5 * k);
		drawSize = halfSize * 4;
		position.x = RandomUtils.upTo(bounds.width);
		position.y = RandomUtils.upTo(bounds.height);
	}
	
	private void chooseDirection() {
		angle = minAngle + (maxAngle - minAngle) * RandomUtils.nextFloat();
		// The angle range is cut into four sectors a quarter turn wide, with boundaries at odd
		// multiples of pi/4. Each sector places the sprite just outside one edge, offset by
		// halfSize.
		if (angle >= 0.7853982f && angle <= 3 * 0.7853982f) {
			position.x = RandomUtils.upTo(bounds.width);
			position.y = -halfSize;
		} else if (angle >= 3 * 0.7853982f && angle <= 5 * 0.7853982f) {
			position.x = bounds.width + halfSize;
			position.y = RandomUtils.upTo(bounds.height);
		} else if (angle >= 5 * 0.7853982f && angle <= 7 * 0.7853982f) {
			position.x = RandomUtils.upTo(bounds.width); 
			position.y = bounds.height + halfSize;
		} else {
			position.x = -halfSize;
			position.y = RandomUtils.upTo(bounds.height);
		}
	}
	
	@Override
	public void update(int deltaT) {
		if (pauseTimer  > 0) {
			//paused: count down
			pauseTimer -= deltaT;
		} else {
			moveTimer -= deltaT;
			// The edge check runs only when this timer runs out, so a sprite can drift past the
			// bounds for up to 3000 ms before it is respawned.
			if (moveTimer < 0) {
				moveTimer = 3000;
				if (position.x + halfSize < 0 || position.y + halfSize < 0 || 
						position.x - halfSize > bounds.width || position.y - halfSize > bounds.height) {
					//Pause and choose a new direction
					pauseTimer = RandomUtils.nextInt(200) * 300;
					chooseDirection();
				}
			}
			// Speed is per 30 ms of time, so with speed 0.2 and deltaT 60 the sprite moves 0.4.
			position.moveAlongAngle(angle, speed * (deltaT / 30f));
		}
	}
	
	public void draw(SpriteBatch spriteBatch) {
		//Do not draw if paused
		if (pauseTimer <= 0) {
			spriteBatch.addQuad(position.x, position.y, drawSize, drawSize);
		}
	}
}
