package unnamed;

import java.util.Map;

public class DefaultAiPlayer extends AiPlayer {
    public DefaultAiPlayer(RgbaColor color, Stats scores, Map<String, Object> params) {
        // Uses 0.2 as the range for counting virus attacks in cell scores.
        super(color, scores, params, 0.2F);
    }

    @Override
    protected void spawnBehaviors() {
        // Adds one behavior per cell type present in the level, so a level without any of these
        // types leaves the behavior list empty.
        Species[] entityTypes = this.scene.setup.getCellTypes();
        if (ArrayUtils.contains(entityTypes, Species.VIRUS)) {
            // DEFENDING_STRATEGY chooses between the defending and attacking virus strategy; both
            // receive the same rate and attack-limit parameters.
            AttackStrategy strategy = this.getBooleanParam(BotSetting.DEFENDING_STRATEGY) ? new DefendingVirusStrategy(this, this.getIntParam(BotSetting.VIRUS_MIN_RATE), this.getIntParam(BotSetting.VIRUS_MAX_RATE), this.getIntParam(BotSetting.VIRUS_MAX_ATTACKS)) : new AttackingVirusStrategy(this, this.getIntParam(BotSetting.VIRUS_MIN_RATE), this.getIntParam(BotSetting.VIRUS_MAX_RATE), this.getIntParam(BotSetting.VIRUS_MAX_ATTACKS));
            this.behaviors.add(strategy);
        }

        if (ArrayUtils.contains(entityTypes, Species.PARASITE)) {
            ParasiteStrategy parasiteStrategy = new ParasiteStrategy(this, this.getIntParam(BotSetting.PARASITE_MIN_RATE), this.getIntParam(BotSetting.PARASITE_MAX_RATE), this.getIntParam(BotSetting.PARASITE_MAX_ATTACKS));
            this.behaviors.add(parasiteStrategy);
        }

        if (ArrayUtils.contains(entityTypes, Species.VELUM)) {
            DefaultTargetAssigner velumStrategy = new DefaultTargetAssigner(this, this.getIntParam(BotSetting.VELUM_MIN_RATE), this.getIntParam(BotSetting.VELUM_MAX_RATE), this.getIntParam(BotSetting.VELUM_MAX_ATTACKS));
            this.behaviors.add(velumStrategy);
        }

    }
}
