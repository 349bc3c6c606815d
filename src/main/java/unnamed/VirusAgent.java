package unnamed;

public class VirusAgent extends Unit {
	
	private PingPongValue motion;
	
	private Point targetCenter;
	private Point targetOffset;
	private Point aim;
	
	
	
	public VirusAgent() {
		super(UnitKind.VIRUS);
		aim = new Point();
		frameTime = 30;
		nominalSize = GameConstants.virusUnitSize.copy();
		// If nextInt(4) yields 0 to 3, the period is 630 to 720.
		int period = ((RandomUtils.nextInt(4) + 21) * frameTime);
		motion = new PingPongValue(0.7f, 1.35f, period, 0);
		motion.reset();
	}
	

	@Override
	public void attachTo(Attack attack, int payload) {
		super.attachTo(attack, payload);
				
		placeInSource();

		targetOffset = GeometryUtils.randomOffsetPoint(currentTarget.size.width - (size.height / 2));

		// Holds the target's own vector, so later moves of the target are followed.
		targetCenter = currentTarget.position;
		turnSpeed = interpolate(1.0f, 2.0f, Upgrade.VIRUS_UNIT_SPEED);
		
		motion.reset();
	}

	@Override
	public void update(int timestep) {
		float attackLimit = (currentTarget.size.width + size.width) / 2;
		// Compares squared distances to avoid a square root.
		if (position.distanceSquared(targetCenter) <= attackLimit * attackLimit) {
			attack.onArrival(this);
		}
		else {
			motion.update(timestep);
			// Width is multiplied and height divided by the same factor, so the area stays
			// nominalSize.width * nominalSize.height.
			size.width = nominalSize.width * motion.stretch;
			size.height = nominalSize.height / motion.stretch;
			
			aim.set(targetCenter).subtract(targetOffset);
			
			// The step is scaled by timestep / 30; a 30 ms step gives a factor of 1.
			float step = motion.speedFactor  * turnSpeed * (timestep / (float)frameTime);
			steerTo(aim, step, 0);
		}
	}
}
