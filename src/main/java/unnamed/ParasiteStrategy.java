/*
 * Each perform call rebuilds the host list from the player's other cells, then launches at most
 * maxAttacks attacks. A launched target is removed from the hosts, so one call never aims at the
 * same cell twice.
 */
package unnamed;

/**
 * Sends parasites from random own parasite cells at the closest cells of other players that grow
 * (not the NPC's) and carry none of this player's parasites yet, at most maxAttacks per action.
 */
public class ParasiteStrategy extends Behavior {
    private final AiPlayer player;
    private final ObjectList<Cell> parasiteCells;
    private final ObjectList<Cell> hosts;

    public ParasiteStrategy(AiPlayer player, int minRate, int maxRate, int maxAttacks) {
        super(minRate, maxRate, maxAttacks);
        this.player = player;
        this.parasiteCells = player.ownCellsByType.get(Species.PARASITE);
        // Sized to the total cell count, which the hosts list can't exceed.
        this.hosts = new ObjectList<Cell>(player.allCells.length);
    }

    @Override
    public void perform() {
        ObjectList<Cell> others = this.player.otherCells;
        this.hosts.clear();
        for (int i = 0, n = others.size(); i < n; i++) {
            Cell cell = others.get(i);
            // NPC cells, and cells already carrying one of this player's parasite attacks, are
            // left out.
            if (cell.owner.type != PlayerKind.NPC && !this.isInfected(cell))
                this.hosts.add(cell);
        }
        for (int i = 0; i < this.maxAttacks; i++) {
            Cell from = CellPicker.pickCell(this.parasiteCells);
            // The whole action ends as soon as no source is picked or the picked source has
            // nothing to send.
            if (from == null || from.getAttackAmount() == 0) return;
            Cell to = CellPicker.pickClosest(from.position, this.hosts);
            if (to == null) return;
            from.createAttack(to).launch();
            this.hosts.remove(to);
        }
    }

    private boolean isInfected(Cell cell) {
        ObjectList<Attack> effects = cell.incomingAttacks;
        for (int i = 0, n = effects.size(); i < n; i++) {
            Attack effect = effects.get(i);
            // The owner is compared by identity, so another player's parasites don't count.
            if (effect.unitType == UnitKind.PARASITE && effect.owner == this.player) return true;
        }
        return false;
    }
}
