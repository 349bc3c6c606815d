package unnamed;

import java.util.Map;

/**
 * Bot whose behaviours depend on the cell types the level offers.
 */
public class MediumBot extends AiPlayer {
    public MediumBot(RgbaColor color, Stats stats, Map<String, Object> params) {
        super(color, stats, params, 0.6f);
    }

    @Override
    protected void spawnBehaviors() {
        Species[] cellTypes = scene.setup.getCellTypes();


        // One behaviour is added per available cell type. Rates and attack limits come from
        // params, which must hold every key read here.
        if (ArrayUtils.contains(cellTypes, Species.VIRUS)) {
            // DEFENDING_STRATEGY picks defensive over offensive virus behaviour; both take the
            // same three parameters.
            Behavior virusBehavior = getBooleanParam(BotSetting.DEFENDING_STRATEGY) ?
                    new DefendingVirusStrategy(this, getIntParam(BotSetting.VIRUS_MIN_RATE), getIntParam(BotSetting.VIRUS_MAX_RATE), getIntParam(BotSetting.VIRUS_MAX_ATTACKS))
                    :
                    new AttackingVirusStrategy(this, getIntParam(BotSetting.VIRUS_MIN_RATE), getIntParam(BotSetting.VIRUS_MAX_RATE), getIntParam(BotSetting.VIRUS_MAX_ATTACKS));
            behaviors.add(virusBehavior);
        }

        if (ArrayUtils.contains(cellTypes, Species.PARASITE)) {
            ParasiteStrategy parasiteBehavior = new ParasiteStrategy(this, getIntParam(BotSetting.PARASITE_MIN_RATE), getIntParam(BotSetting.PARASITE_MAX_RATE), getIntParam(BotSetting.PARASITE_MAX_ATTACKS));
            behaviors.add(parasiteBehavior);
        }

        if (ArrayUtils.contains(cellTypes, Species.VELUM)) {
            DefaultTargetAssigner velumBehavior = new DefaultTargetAssigner(this, getIntParam(BotSetting.VELUM_MIN_RATE), getIntParam(BotSetting.VELUM_MAX_RATE), getIntParam(BotSetting.VELUM_MAX_ATTACKS));
            behaviors.add(velumBehavior);
        }
    }
}
