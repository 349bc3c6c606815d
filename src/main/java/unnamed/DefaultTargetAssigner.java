package unnamed;

public class DefaultTargetAssigner extends TargetingBehavior {

	public DefaultTargetAssigner(AiPlayer simulation, int viruses, int from, int to) {
		super(simulation, viruses, from, to);
	}

	@Override
	protected void processTargets(ReusableArray<PathNode> cursor) {
		// Reset first so entries from a previous pass are overwritten.
		cursor.reset();
		for (int i = 0, c = virusList.size(); i < c; ++i) {
			Cell virus = virusList.get(i);
			int index = TargetUtils.getStartCost(virus, true);
			// Only viruses with a positive start cost get a cursor entry.
			if (index > 0) {
				cursor.next().setStartCost(virus, index);
			}
		}
	}
}
