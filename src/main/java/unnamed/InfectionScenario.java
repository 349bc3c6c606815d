package unnamed;

import java.util.Map;

public class InfectionScenario extends MICRO_AiPlayer {

    public InfectionScenario(RgbaColor outlineColor, Stats size,
                      Map<String, Object> data) {
        super(outlineColor, size, data, 1);
    }

    @Override
    protected void spawnBehaviors() {
        // A spawner is added only for cell types enabled in the world config, and each spawner
        // reads its rates and attack limits from the settings.
        Species[] types = world.level.getCellTypes();
        // Spawners are added in the order virus, parasite, velum.
        if (MICRO_ArrayUtils.contains(types, Species.VIRUS))
            behaviors.add(new VirusAttack(this,
                    getIntParam(MICRO_BotSetting.VIRUS_MIN_RATE),
                    getIntParam(MICRO_BotSetting.VIRUS_MAX_RATE)));
        if (MICRO_ArrayUtils.contains(types, Species.PARASITE))
            behaviors.add(new MICRO_ParasiteStrategy(this,
                    getIntParam(MICRO_BotSetting.PARASITE_MIN_RATE),
                    getIntParam(MICRO_BotSetting.PARASITE_MAX_RATE),
                    getIntParam(MICRO_BotSetting.PARASITE_MAX_ATTACKS)));
        if (MICRO_ArrayUtils.contains(types, Species.VELUM))
            behaviors.add(new CellAttackPlanner(this,
                    getIntParam(MICRO_BotSetting.VELUM_MIN_RATE),
                    getIntParam(MICRO_BotSetting.VELUM_MAX_RATE),
                    getIntParam(MICRO_BotSetting.VELUM_MAX_ATTACKS)));
    }
}
