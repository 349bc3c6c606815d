/*
 * A virus strategy that attacks only when more than one threat is known, and otherwise aims at a
 * lone candidate from the own cell closest to it.
 */
package unnamed;

public class DefendingVirusStrategy extends VirusStrategy {
    public DefendingVirusStrategy(AiPlayer player, int minRate, int maxRate, int maxAttacks) {
        super(player, minRate, maxRate, maxAttacks);
    }

    @Override
    protected void updateTarget() {
        // Nothing changes while an attack runs; with at most one threat and several candidates, no
        // target is chosen.
        if (!this.isAttacking()) {
            if (this.threats.size() > 1) {
                this.launchAttack();
            } else if (this.candidates.size() == 1) {
                Cell cell = this.candidates.get(0);
                this.targets.add(cell);
                this.source = CellPicker.pickClosest(cell.position, this.ownCells);
            }

        }
    }
}
