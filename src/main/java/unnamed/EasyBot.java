/*
 * An AI player, made with 0.2 as its last super argument, that adds one behavior for each of the
 * virus, parasite and velum species the scene's setup enables. Each behavior takes its min rate,
 * max rate and max attacks from the bot's parameter map.
 */
package unnamed;

import java.util.Map;

public class EasyBot extends AiPlayer {
    public EasyBot(RgbaColor color, Stats stats, Map<String, Object> params) {
        super(color, stats, params, 0.2F);
    }

    @Override
    protected void spawnBehaviors() {
        Species[] cellTypes = this.scene.setup.getCellTypes();
        if (ArrayUtils.contains(cellTypes, Species.VIRUS)) {
            // The DEFENDING_STRATEGY flag picks the defending or the attacking virus strategy;
            // both get the same three virus settings.
            VirusStrategy strategy = this.getBooleanParam(BotSetting.DEFENDING_STRATEGY) ? new DefendingVirusStrategy(this, this.getIntParam(BotSetting.VIRUS_MIN_RATE), this.getIntParam(BotSetting.VIRUS_MAX_RATE), this.getIntParam(BotSetting.VIRUS_MAX_ATTACKS)) : new AttackingVirusStrategy(this, this.getIntParam(BotSetting.VIRUS_MIN_RATE), this.getIntParam(BotSetting.VIRUS_MAX_RATE), this.getIntParam(BotSetting.VIRUS_MAX_ATTACKS));
            this.behaviors.add(strategy);
        }

        // The species checks are independent, so a setup with none of the three adds no behaviors
        // here.
        if (ArrayUtils.contains(cellTypes, Species.PARASITE)) {
            ParasiteStrategy parasiteStrategy = new ParasiteStrategy(this, this.getIntParam(BotSetting.PARASITE_MIN_RATE), this.getIntParam(BotSetting.PARASITE_MAX_RATE), this.getIntParam(BotSetting.PARASITE_MAX_ATTACKS));
            this.behaviors.add(parasiteStrategy);
        }

        if (ArrayUtils.contains(cellTypes, Species.VELUM)) {
            DefaultTargetAssigner velumStrategy = new DefaultTargetAssigner(this, this.getIntParam(BotSetting.VELUM_MIN_RATE), this.getIntParam(BotSetting.VELUM_MAX_RATE), this.getIntParam(BotSetting.VELUM_MAX_ATTACKS));
            this.behaviors.add(velumStrategy);
        }

    }
}
