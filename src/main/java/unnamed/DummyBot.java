package unnamed;

import java.util.Map;

public class DummyBot extends AiPlayer {

    public DummyBot(RgbaColor color, Stats stats,
                      Map<String, Object> params) {
        super(color, stats, params, 1);
    }

    @Override
    protected void spawnBehaviors() {
        // A behavior is added only for cell types the level offers, and each behavior reads its
        // rates and attack limits from the settings.
        Species[] cellTypes = scene.setup.getCellTypes();
        // Behaviors are added in the order virus, parasite, velum.
        if (ArrayUtils.contains(cellTypes, Species.VIRUS))
            behaviors.add(new RandomVirusStrategy(this,
                    getIntParam(BotSetting.VIRUS_MIN_RATE),
                    getIntParam(BotSetting.VIRUS_MAX_RATE)));
        if (ArrayUtils.contains(cellTypes, Species.PARASITE))
            behaviors.add(new ParasiteStrategy(this,
                    getIntParam(BotSetting.PARASITE_MIN_RATE),
                    getIntParam(BotSetting.PARASITE_MAX_RATE),
                    getIntParam(BotSetting.PARASITE_MAX_ATTACKS)));
        if (ArrayUtils.contains(cellTypes, Species.VELUM))
            behaviors.add(new CellAttackPlanner(this,
                    getIntParam(BotSetting.VELUM_MIN_RATE),
                    getIntParam(BotSetting.VELUM_MAX_RATE),
                    getIntParam(BotSetting.VELUM_MAX_ATTACKS)));
    }
}
