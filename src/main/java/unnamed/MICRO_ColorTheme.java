package unnamed;

/**
 * A menu background in three colours: the aura over the whole screen, with drifting glow rays.
 */
public class MICRO_ColorTheme extends BattleCamera implements MICRO_Theme {
    public MICRO_ColorTheme(MICRO_Skin skin, ResourceManager screen, int background, int spot, int particle) {
        super(new MICRO_AuraLayer(skin, screen.getSize(), background, spot, particle));
    }

    @Override
    public void unload() {
        onClear();
    }
}
