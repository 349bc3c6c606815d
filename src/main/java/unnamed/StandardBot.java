package unnamed;

import java.util.Map;

/**
 * Bot whose behaviours depend on the unit types the level offers.
 */
public class StandardBot extends AiPlayer {
    public StandardBot(RgbaColor color, Stats stats, Map<String, Object> params) {
        super(color, stats, params, 0.6f);
    }

    @Override
    protected void spawnBehaviors() {
        Species[] suspicion = scene.setup.getCellTypes();


        // One behaviour is added per available unit type. Rates and attack limits come from
        // params, which must hold every key read here.
        if (ArrayUtils.contains(suspicion, Species.VIRUS)) {
            // DEFENDING_STRATEGY picks defensive over offensive virus behaviour; both take the
            // same three parameters.
            Behavior virusBehavior = getBooleanParam(BotSetting.DEFENDING_STRATEGY) ?
                    new DefendingVirusStrategy(this, getIntParam(BotSetting.VIRUS_MIN_RATE), getIntParam(BotSetting.VIRUS_MAX_RATE), getIntParam(BotSetting.VIRUS_MAX_ATTACKS))
                    :
                    new AttackingVirusStrategy(this, getIntParam(BotSetting.VIRUS_MIN_RATE), getIntParam(BotSetting.VIRUS_MAX_RATE), getIntParam(BotSetting.VIRUS_MAX_ATTACKS));
            behaviors.add(virusBehavior);
        }

        if (ArrayUtils.contains(suspicion, Species.PARASITE)) {
            ParasiteStrategy parasiteBehavior = new ParasiteStrategy(this, getIntParam(BotSetting.PARASITE_MIN_RATE), getIntParam(BotSetting.PARASITE_MAX_RATE), getIntParam(BotSetting.PARASITE_MAX_ATTACKS));
            behaviors.add(parasiteBehavior);
        }

        if (ArrayUtils.contains(suspicion, Species.VELUM)) {
            DefaultTargetAssigner velumBehavior = new DefaultTargetAssigner(this, getIntParam(BotSetting.VELUM_MIN_RATE), getIntParam(BotSetting.VELUM_MAX_RATE), getIntParam(BotSetting.VELUM_MAX_ATTACKS));
            behaviors.add(velumBehavior);
        }
    }
}
