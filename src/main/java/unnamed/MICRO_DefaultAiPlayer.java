package unnamed;

import java.util.Map;

public class MICRO_DefaultAiPlayer extends MICRO_AiPlayer {
    public MICRO_DefaultAiPlayer(RgbaColor color, Stats scores, Map<String, Object> params) {
        // Uses 0.2 as the range for counting virus attacks in cell scores.
        super(color, scores, params, 0.2F);
    }

    @Override
    protected void spawnBehaviors() {
        // Adds one behavior per cell type present in the level, so a level without any of these
        // types leaves the behavior list empty.
        Species[] entityTypes = this.world.level.getCellTypes();
        if (MICRO_ArrayUtils.contains(entityTypes, Species.VIRUS)) {
            // DEFENDING_STRATEGY chooses between the defending and attacking virus strategy; both
            // receive the same rate and attack-limit parameters.
            MICRO_AttackStrategy strategy = this.getBooleanParam(MICRO_BotSetting.DEFENDING_STRATEGY) ? new MICRO_DefendingVirusStrategy(this, this.getIntParam(MICRO_BotSetting.VIRUS_MIN_RATE), this.getIntParam(MICRO_BotSetting.VIRUS_MAX_RATE), this.getIntParam(MICRO_BotSetting.VIRUS_MAX_ATTACKS)) : new MICRO_AttackingVirusStrategy(this, this.getIntParam(MICRO_BotSetting.VIRUS_MIN_RATE), this.getIntParam(MICRO_BotSetting.VIRUS_MAX_RATE), this.getIntParam(MICRO_BotSetting.VIRUS_MAX_ATTACKS));
            this.behaviors.add(strategy);
        }

        if (MICRO_ArrayUtils.contains(entityTypes, Species.PARASITE)) {
            MICRO_ParasiteStrategy parasiteStrategy = new MICRO_ParasiteStrategy(this, this.getIntParam(MICRO_BotSetting.PARASITE_MIN_RATE), this.getIntParam(MICRO_BotSetting.PARASITE_MAX_RATE), this.getIntParam(MICRO_BotSetting.PARASITE_MAX_ATTACKS));
            this.behaviors.add(parasiteStrategy);
        }

        if (MICRO_ArrayUtils.contains(entityTypes, Species.VELUM)) {
            DefaultTargetAssigner velumStrategy = new DefaultTargetAssigner(this, this.getIntParam(MICRO_BotSetting.VELUM_MIN_RATE), this.getIntParam(MICRO_BotSetting.VELUM_MAX_RATE), this.getIntParam(MICRO_BotSetting.VELUM_MAX_ATTACKS));
            this.behaviors.add(velumStrategy);
        }

    }
}
