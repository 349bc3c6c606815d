package unnamed;

/**
 * Rates how much velum an own cell needs against the parasites of other players.
 */
public class TargetUtils {

    /**
     * With incoming, every parasite attack of another player at the cell counts by its strength,
     * whether its parasite has arrived or not; without, only the health of the other players'
     * parasites already on the cell counts.
     */
    public static int getStartCost(Cell cell, boolean incoming) {
        int cost = 0;
        if (incoming) {
            ObjectList<Attack> effects = cell.incomingAttacks;
            for (int i = 0, n = effects.size(); i < n; i++) {
                Attack effect = effects.get(i);
                if (effect.unitType == UnitKind.PARASITE && effect.owner != cell.owner)
                    cost += effect.getStrength();
            }
        } else {
            ObjectList<ParasiteUnit> parasites = cell.parasites;
            for (int i = 0, n = parasites.size(); i < n; i++) {
                ParasiteUnit parasite = parasites.get(i);
                if (parasite.attack.owner != cell.owner)
                    cost += (int) parasite.health;
            }
        }
        return cost;
    }
}
