package unnamed;

import java.util.Map;

/**
 * Bot whose behaviours depend on the unit types the level offers.
 */
public class MICRO_StandardBot extends MICRO_AiPlayer {
    public MICRO_StandardBot(RgbaColor color, Stats stats, Map<String, Object> params) {
        super(color, stats, params, 0.6f);
    }

    @Override
    protected void spawnBehaviors() {
        Species[] suspicion = world.level.getCellTypes();


        // One behaviour is added per available unit type. Rates and attack limits come from
        // params, which must hold every key read here.
        if (MICRO_ArrayUtils.contains(suspicion, Species.VIRUS)) {
            // DEFENDING_STRATEGY picks defensive over offensive virus behaviour; both take the
            // same three parameters.
            MICRO_Behavior virusBehavior = getBooleanParam(MICRO_BotSetting.DEFENDING_STRATEGY) ?
                    new MICRO_DefendingVirusStrategy(this, getIntParam(MICRO_BotSetting.VIRUS_MIN_RATE), getIntParam(MICRO_BotSetting.VIRUS_MAX_RATE), getIntParam(MICRO_BotSetting.VIRUS_MAX_ATTACKS))
                    :
                    new MICRO_AttackingVirusStrategy(this, getIntParam(MICRO_BotSetting.VIRUS_MIN_RATE), getIntParam(MICRO_BotSetting.VIRUS_MAX_RATE), getIntParam(MICRO_BotSetting.VIRUS_MAX_ATTACKS));
            behaviors.add(virusBehavior);
        }

        if (MICRO_ArrayUtils.contains(suspicion, Species.PARASITE)) {
            MICRO_ParasiteStrategy parasiteBehavior = new MICRO_ParasiteStrategy(this, getIntParam(MICRO_BotSetting.PARASITE_MIN_RATE), getIntParam(MICRO_BotSetting.PARASITE_MAX_RATE), getIntParam(MICRO_BotSetting.PARASITE_MAX_ATTACKS));
            behaviors.add(parasiteBehavior);
        }

        if (MICRO_ArrayUtils.contains(suspicion, Species.VELUM)) {
            DefaultTargetAssigner velumBehavior = new DefaultTargetAssigner(this, getIntParam(MICRO_BotSetting.VELUM_MIN_RATE), getIntParam(MICRO_BotSetting.VELUM_MAX_RATE), getIntParam(MICRO_BotSetting.VELUM_MAX_ATTACKS));
            behaviors.add(velumBehavior);
        }
    }
}
