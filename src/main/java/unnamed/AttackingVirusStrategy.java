package unnamed;

public class AttackingVirusStrategy extends VirusStrategy {
    public AttackingVirusStrategy(AiPlayer player, int minRate, int maxRate, int maxAttacks) {
        super(player, minRate, maxRate, maxAttacks);
    }

    /**
     * Attacks whenever another player's cell can be taken, whether attacks are running or not.
     */
    @Override
    protected void updateTarget() {
        if (this.candidates.isNotEmpty()) {
            this.launchAttack();
        }
    }
}
