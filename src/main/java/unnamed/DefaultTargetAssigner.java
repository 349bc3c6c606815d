package unnamed;

public class DefaultTargetAssigner extends TargetingBehavior {

	public DefaultTargetAssigner(AiPlayer player, int minRate, int maxRate, int maxAttacks) {
		super(player, minRate, maxRate, maxAttacks);
	}

	@Override
	protected void processTargets(ReusableArray<TargetEntry> targets) {
		// Reset first so entries from a previous pass are overwritten.
		targets.reset();
		for (int i = 0, c = virusList.size(); i < c; ++i) {
			Cell virus = virusList.get(i);
			int cost = TargetUtils.getStartCost(virus, true);
			// Only viruses with a positive start cost get a target entry.
			if (cost > 0) {
				targets.next().setStartCost(virus, cost);
			}
		}
	}
}
