/*
 * A bot player that builds its attack behaviors from the current level: each cell species the
 * scene setup offers gets one behavior, made from integer and boolean settings read through the
 * inherited parameter getters. Each behavior is appended to the inherited behaviors list. All the
 * behaviors get the same three kinds of setting: a minimum rate, a maximum rate and a maximum
 * number of attacks.
 */
package unnamed;

import java.util.Map;

public class LegitBot extends AiPlayer {

    public LegitBot(RgbaColor color, Stats stats, Map<String, Object> params) {
        // The constructor passes 0.9f as the fourth argument to AiPlayer on top of the color,
        // stats and params it receives.
        super(color, stats, params, 0.9f);
    }

    @Override
    protected void spawnBehaviors() {
        // A behavior is added only for cell types the current level offers, in the order virus,
        // parasite, velum. A level offering none of these adds no behavior.
        Species[] cellTypes = scene.setup.getCellTypes();
        if (ArrayUtils.contains(cellTypes, Species.VIRUS)) {
            final VirusStrategy virusBehavior;
            // The DEFENDING_STRATEGY flag alone chooses between the defending and attacking virus
            // classes. Both get the same VIRUS_* settings in the same order.
            if (getBooleanParam(BotSetting.DEFENDING_STRATEGY)) {
                virusBehavior = new DefendingVirusStrategy(this,
                        getIntParam(BotSetting.VIRUS_MIN_RATE),
                        getIntParam(BotSetting.VIRUS_MAX_RATE),
                        getIntParam(BotSetting.VIRUS_MAX_ATTACKS));
            } else {
                virusBehavior = new AttackingVirusStrategy(this,
                        getIntParam(BotSetting.VIRUS_MIN_RATE),
                        getIntParam(BotSetting.VIRUS_MAX_RATE),
                        getIntParam(BotSetting.VIRUS_MAX_ATTACKS));
            }
            behaviors.add(virusBehavior);
        }
        if (ArrayUtils.contains(cellTypes, Species.PARASITE)) {
            final ParasiteStrategy parasiteBehavior = new ParasiteStrategy(this,
                    getIntParam(BotSetting.PARASITE_MIN_RATE),
                    getIntParam(BotSetting.PARASITE_MAX_RATE),
                    getIntParam(BotSetting.PARASITE_MAX_ATTACKS));
            behaviors.add(parasiteBehavior);
        }
        if (ArrayUtils.contains(cellTypes, Species.VELUM)) {
            // The velum behavior is a DefaultTargetAssigner built from the VELUM_* settings.
            final DefaultTargetAssigner velumBehavior = new DefaultTargetAssigner(this,
                    getIntParam(BotSetting.VELUM_MIN_RATE),
                    getIntParam(BotSetting.VELUM_MAX_RATE),
                    getIntParam(BotSetting.VELUM_MAX_ATTACKS));
            behaviors.add(velumBehavior);
        }
    }
}
