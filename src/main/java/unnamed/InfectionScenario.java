package unnamed;

import java.util.Map;

public class InfectionScenario extends Scenario {

    public InfectionScenario(RgbaColor outlineColor, AreaSize size,
                      Map<String, Object> data) {
        super(outlineColor, size, data, 1);
    }

    @Override
    protected void spawnBehaviors() {
        // A spawner is added only for cell types enabled in the world config, and each spawner
        // reads its rates and attack limits from the settings.
        CellType[] types = world.config.getCellTypes();
        // Spawners are added in the order virus, parasite, velum.
        if (ArrayHelper.contains(types, CellType.VIRUS))
            behaviors.add(new VirusSpawner(this,
                    getSetting(Setting.VIRUS_MIN_RATE),
                    getSetting(Setting.VIRUS_MAX_RATE)));
        if (ArrayHelper.contains(types, CellType.PARASITE))
            behaviors.add(new ParasiteSpawner(this,
                    getSetting(Setting.PARASITE_MIN_RATE),
                    getSetting(Setting.PARASITE_MAX_RATE),
                    getSetting(Setting.PARASITE_MAX_ATTACKS)));
        if (ArrayHelper.contains(types, CellType.VELUM))
            behaviors.add(new VelumSpawner(this,
                    getSetting(Setting.VELUM_MIN_RATE),
                    getSetting(Setting.VELUM_MAX_RATE),
                    getSetting(Setting.VELUM_MAX_ATTACKS)));
    }
}
