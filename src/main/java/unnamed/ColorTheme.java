package unnamed;

/**
 * A menu background in three colours: the aura over the whole screen, with drifting glow rays.
 */
public class ColorTheme extends BattleCamera implements Theme {
    /**
     * False from unload, which runs on the UI thread, until the GL thread makes the textures again.
     */
    private boolean loaded;

    public ColorTheme(Skin skin, ResourceManager screen, int background, int spot, int particle) {
        super(new AuraLayer(skin, screen.getSize(), background, spot, particle));
    }

    @Override
    public synchronized void onSurfaceReady(RenderContext context) {
        super.onSurfaceReady(context);
        loaded = true;
    }

    @Override
    public synchronized void onDraw(RenderContext context) {
        if (loaded) super.onDraw(context);
    }

    @Override
    public synchronized void unload() {
        loaded = false;
        onRelease();
    }
}
