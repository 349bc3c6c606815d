package unnamed;

import java.util.Map;

public class InfectionScenario extends AiPlayer {

    public InfectionScenario(RgbaColor outlineColor, Stats size,
                      Map<String, Object> data) {
        super(outlineColor, size, data, 1);
    }

    @Override
    protected void spawnBehaviors() {
        // A spawner is added only for cell types present in the scene's setup, and each spawner
        // reads its rates and attack limits from the settings.
        Species[] types = scene.setup.getCellTypes();
        // Spawners are added in the order virus, parasite, velum.
        if (ArrayUtils.contains(types, Species.VIRUS))
            behaviors.add(new VirusAttack(this,
                    getIntParam(BotSetting.VIRUS_MIN_RATE),
                    getIntParam(BotSetting.VIRUS_MAX_RATE)));
        if (ArrayUtils.contains(types, Species.PARASITE))
            behaviors.add(new ParasiteStrategy(this,
                    getIntParam(BotSetting.PARASITE_MIN_RATE),
                    getIntParam(BotSetting.PARASITE_MAX_RATE),
                    getIntParam(BotSetting.PARASITE_MAX_ATTACKS)));
        if (ArrayUtils.contains(types, Species.VELUM))
            behaviors.add(new CellAttackPlanner(this,
                    getIntParam(BotSetting.VELUM_MIN_RATE),
                    getIntParam(BotSetting.VELUM_MAX_RATE),
                    getIntParam(BotSetting.VELUM_MAX_ATTACKS)));
    }
}
