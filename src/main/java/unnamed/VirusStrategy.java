package unnamed;

import java.util.Comparator;

/**
 * Base of the virus strategies. Each action first collects the threats (other players' virus
 * attacks at own cells) and the candidates (other players' cells that the strongest own virus cell
 * could take, or all of them once that cell is full), then lets the strategy choose, and sends the
 * chosen source at the chosen targets.
 */
public abstract class VirusStrategy extends Behavior {
    protected final AiPlayer player;
    protected final ObjectList<Cell> ownCells;
    protected final ObjectList<Attack> threats;
    protected final ObjectList<Cell> candidates;
    protected final ObjectList<Cell> targets;
    protected Cell source;
    private Cell strongest;
    private final Comparator<Cell> byScore = new Comparator<Cell>() {
        @Override
        public int compare(Cell one, Cell other) {
            return Float.compare(player.cellScores.get(one), player.cellScores.get(other));
        }
    };

    public VirusStrategy(AiPlayer player, int minRate, int maxRate, int maxAttacks) {
        super(minRate, maxRate, maxAttacks);
        this.player = player;
        this.ownCells = player.ownCellsByType.get(Species.VIRUS);
        int count = player.allCells.length;
        this.threats = new ObjectList<Attack>(count);
        this.candidates = new ObjectList<Cell>(count);
        this.targets = new ObjectList<Cell>(count);
    }

    @Override
    public void perform() {
        this.collect();
        this.updateTarget();
        if (this.targets.isNotEmpty()) {
            this.launchAttack();
        }
    }

    private void collect() {
        this.threats.clear();
        this.candidates.clear();
        this.strongest = null;
        int level = 0;
        for (int i = 0, n = this.ownCells.size(); i < n; i++) {
            Cell cell = this.ownCells.get(i);
            if (cell.getAttackAmount() > level) {
                level = cell.getAttackAmount();
                this.strongest = cell;
            }
        }
        // A full cell gains nothing by waiting, so then every other cell is a candidate.
        float limit = this.strongest != null && this.strongest.health >= this.strongest.maxHealth
                ? Float.MAX_VALUE : level;
        Cell[] allCells = this.player.allCells;
        for (int i = 0; i < allCells.length; i++) {
            Cell cell = allCells[i];
            if (cell.owner == this.player) {
                ObjectList<Attack> effects = cell.incomingAttacks;
                for (int j = 0, n = effects.size(); j < n; j++) {
                    Attack effect = effects.get(j);
                    if (effect.unitType == UnitKind.VIRUS && effect.owner != this.player)
                        this.threats.add(effect);
                }
            } else if (this.player.cellScores.get(cell) < limit) {
                this.candidates.add(cell);
            }
        }
    }

    /**
     * True while a virus attack of this player is on its way to another player's cell.
     */
    protected boolean isAttacking() {
        ObjectList<Cell> others = this.player.otherCells;
        for (int i = 0, n = others.size(); i < n; i++) {
            ObjectList<Attack> effects = others.get(i).incomingAttacks;
            for (int j = 0, s = effects.size(); j < s; j++) {
                Attack effect = effects.get(j);
                if (effect.unitType == UnitKind.VIRUS && effect.owner == this.player)
                    return true;
            }
        }
        return false;
    }

    /**
     * Without chosen targets, the weakest candidates are chosen, at most maxAttacks of them, and
     * without a chosen source, the strongest own virus cell sends. The choice is then spent.
     */
    protected void launchAttack() {
        if (this.targets.isEmpty()) {
            this.candidates.sort(this.byScore);
            for (int i = 0, n = this.candidates.size(); i < n && i < this.maxAttacks; i++)
                this.targets.add(this.candidates.get(i));
        }
        Cell from = this.source != null ? this.source : this.strongest;
        if (from != null) {
            for (int i = 0, n = this.targets.size(); i < n; i++) {
                if (from.getAttackAmount() > 0)
                    from.createAttack(this.targets.get(i)).launch();
            }
        }
        this.targets.clear();
        this.source = null;
    }

    protected abstract void updateTarget();
}
