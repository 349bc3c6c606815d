package unnamed;

import java.util.Map;

public class StandardAi extends AiPlayer {

    public StandardAi(Color color, Stats stats, Map<String, Object> params) {
        super(color, stats, params, 0.9f);
    }

    @Override
    protected void spawnBehaviors() {
        // A behavior is added only for unit types the current level offers, in the order virus,
        // parasite, velum. A level offering none of these adds no behavior.
        UnitType[] unitTypes = game.level.getUnitTypes();
        if (ArrayUtils.contains(unitTypes, UnitType.VIRUS)) {
            final BaseVirusBehavior virusBehavior;
            // The DEFENDING_STRATEGY flag only selects the virus behavior class; both classes
            // receive the same rate and attack parameters.
            if (getBooleanParam(AiParam.DEFENDING_STRATEGY)) {
                virusBehavior = new DefendingVirusBehavior(this,
                        getIntParam(AiParam.VIRUS_MIN_RATE),
                        getIntParam(AiParam.VIRUS_MAX_RATE),
                        getIntParam(AiParam.VIRUS_MAX_ATTACKS));
            } else {
                virusBehavior = new VirusBehavior(this,
                        getIntParam(AiParam.VIRUS_MIN_RATE),
                        getIntParam(AiParam.VIRUS_MAX_RATE),
                        getIntParam(AiParam.VIRUS_MAX_ATTACKS));
            }
            behaviors.add(virusBehavior);
        }
        if (ArrayUtils.contains(unitTypes, UnitType.PARASITE)) {
            final ParasiteBehavior parasiteBehavior = new ParasiteBehavior(this,
                    getIntParam(AiParam.PARASITE_MIN_RATE),
                    getIntParam(AiParam.PARASITE_MAX_RATE),
                    getIntParam(AiParam.PARASITE_MAX_ATTACKS));
            behaviors.add(parasiteBehavior);
        }
        if (ArrayUtils.contains(unitTypes, UnitType.VELUM)) {
            final VelumBehavior velumBehavior = new VelumBehavior(this,
                    getIntParam(AiParam.VELUM_MIN_RATE),
                    getIntParam(AiParam.VELUM_MAX_RATE),
                    getIntParam(AiParam.VELUM_MAX_ATTACKS));
            behaviors.add(velumBehavior);
        }
    }
}
