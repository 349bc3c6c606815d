package unnamed;

import java.util.Map;

public class MICRO_DefaultAiPlayer extends MICRO_AiPlayer {
    public MICRO_DefaultAiPlayer(MICRO_Game game, MICRO_Scores scores, Map<String, Object> params) {
        // Uses 0.2 as the range for counting virus attacks in cell scores.
        super(game, scores, params, 0.2F);
    }

    @Override
    protected void spawnBehaviors() {
        // Adds one behavior per cell type present in the level, so a level without any of these
        // types leaves the behavior list empty.
        MICRO_CellType[] entityTypes = this.game.level.getCellTypes();
        if (MICRO_Arrays.contains(entityTypes, MICRO_CellType.VIRUS)) {
            // DEFENDING_STRATEGY chooses between the defending and attacking virus strategy; both
            // receive the same rate and attack-limit parameters.
            MICRO_AttackStrategy strategy = this.getBooleanParam(MICRO_AiParam.DEFENDING_STRATEGY) ? new MICRO_DefendingVirusStrategy(this, this.getIntParam(MICRO_AiParam.VIRUS_MIN_RATE), this.getIntParam(MICRO_AiParam.VIRUS_MAX_RATE), this.getIntParam(MICRO_AiParam.VIRUS_MAX_ATTACKS)) : new MICRO_AttackingVirusStrategy(this, this.getIntParam(MICRO_AiParam.VIRUS_MIN_RATE), this.getIntParam(MICRO_AiParam.VIRUS_MAX_RATE), this.getIntParam(MICRO_AiParam.VIRUS_MAX_ATTACKS));
            this.behaviors.add(strategy);
        }

        if (MICRO_Arrays.contains(entityTypes, MICRO_CellType.PARASITE)) {
            MICRO_ParasiteStrategy parasiteStrategy = new MICRO_ParasiteStrategy(this, this.getIntParam(MICRO_AiParam.PARASITE_MIN_RATE), this.getIntParam(MICRO_AiParam.PARASITE_MAX_RATE), this.getIntParam(MICRO_AiParam.PARASITE_MAX_ATTACKS));
            this.behaviors.add(parasiteStrategy);
        }

        if (MICRO_Arrays.contains(entityTypes, MICRO_CellType.VELUM)) {
            MICRO_VelumStrategy velumStrategy = new MICRO_VelumStrategy(this, this.getIntParam(MICRO_AiParam.VELUM_MIN_RATE), this.getIntParam(MICRO_AiParam.VELUM_MAX_RATE), this.getIntParam(MICRO_AiParam.VELUM_MAX_ATTACKS));
            this.behaviors.add(velumStrategy);
        }

    }
}
