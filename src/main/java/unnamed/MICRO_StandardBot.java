package unnamed;

import java.util.Map;

/**
 * Bot whose behaviours depend on the unit types the level offers.
 */
public class MICRO_StandardBot extends MICRO_BehaviorBot {
    public MICRO_StandardBot(MICRO_Color color, MICRO_PlayerStats stats, Map<String, Object> params) {
        super(color, stats, params, 0.6f);
    }

    @Override
    protected void spawnBehaviors() {
        MICRO_UnitType[] suspicion = world.level.getUnitTypes();


        // One behaviour is added per available unit type. Rates and attack limits come from
        // params, which must hold every key read here.
        if (MICRO_ArrayUtils.contains(suspicion, MICRO_UnitType.VIRUS)) {
            // DEFENDING_STRATEGY picks defensive over offensive virus behaviour; both take the
            // same three parameters.
            MICRO_BotBehavior virusBehavior = getBooleanParam(MICRO_BotParam.DEFENDING_STRATEGY) ?
                    new MICRO_DefensiveVirusBehavior(this, getIntParam(MICRO_BotParam.VIRUS_MIN_RATE), getIntParam(MICRO_BotParam.VIRUS_MAX_RATE), getIntParam(MICRO_BotParam.VIRUS_MAX_ATTACKS))
                    :
                    new MICRO_OffensiveVirusBehavior(this, getIntParam(MICRO_BotParam.VIRUS_MIN_RATE), getIntParam(MICRO_BotParam.VIRUS_MAX_RATE), getIntParam(MICRO_BotParam.VIRUS_MAX_ATTACKS));
            behaviors.add(virusBehavior);
        }

        if (MICRO_ArrayUtils.contains(suspicion, MICRO_UnitType.PARASITE)) {
            MICRO_ParasiteBehavior parasiteBehavior = new MICRO_ParasiteBehavior(this, getIntParam(MICRO_BotParam.PARASITE_MIN_RATE), getIntParam(MICRO_BotParam.PARASITE_MAX_RATE), getIntParam(MICRO_BotParam.PARASITE_MAX_ATTACKS));
            behaviors.add(parasiteBehavior);
        }

        if (MICRO_ArrayUtils.contains(suspicion, MICRO_UnitType.VELUM)) {
            MICRO_VelumBehavior velumBehavior = new MICRO_VelumBehavior(this, getIntParam(MICRO_BotParam.VELUM_MIN_RATE), getIntParam(MICRO_BotParam.VELUM_MAX_RATE), getIntParam(MICRO_BotParam.VELUM_MAX_ATTACKS));
            behaviors.add(velumBehavior);
        }
    }
}
