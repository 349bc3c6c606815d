package unnamed;

public class VirusAgent extends Unit {
	
	private PingPongValue oscillator;
	
	private Point playerPosition;
	private Point targetPosition;
	private Point offset2;
	
	
	
	public VirusAgent() {
		super(UnitKind.VIRUS);
		offset2 = new Point();
		sensorIndex = 30;
		clock = GameConstants.virusUnitSize.copy();
		// If nextInt(4) yields 0 to 3, the period is 630 to 720.
		int period = ((RandomUtils.nextInt(4) + 21) * sensorIndex);
		oscillator = new PingPongValue(0.7f, 1.35f, period, 0);
		oscillator.update();
	}
	

	@Override
	public void attachTo(Projectile missile, int timeleft) {
		super.attachTo(missile, timeleft);
				
		updateTargetPosition();

		targetPosition = GeometryUtils.randomOffsetPoint(currentTarget.size.width - (size.height / 2));

		// Holds the target's own vector, so later moves of the target are followed.
		playerPosition = currentTarget.position;
		turnSpeed = interpolate(1.0f, 2.0f, Upgrade.VIRUS_UNIT_SPEED);
		
		oscillator.update();
	}

	@Override
	public void update(int timestep) {
		float attackLimit = (currentTarget.size.width + size.width) / 2;
		// Compares squared distances to avoid a square root.
		if (position.distanceSquared(playerPosition) <= attackLimit * attackLimit) {
			attack.onArrival(this);
		}
		else {
			oscillator.update(timestep);
			// Width is multiplied and height divided by the same factor, so the area stays clock.x
			// * clock.y.
			size.width = clock.width * oscillator.x;
			size.height = clock.height / oscillator.x;
			
			offset2.set(playerPosition).subtract(targetPosition);
			
			// Turn is scaled by timestep / 30; a 30 ms step gives a factor of 1.
			float turn = oscillator.z  * turnSpeed * (timestep / (float)sensorIndex);
			steerTo(offset2, turn, 0);
		}
	}
}
