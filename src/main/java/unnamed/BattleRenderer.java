package unnamed;

/**
 * The battle camera over the aura background: the skin's body and border painted round the
 * bounds, with drifting glow rays.
 */
public class BattleRenderer extends BattleCamera {
    public BattleRenderer(Skin skin, Box bounds, int background, int spot, int particle) {
        super(new AuraLayer(skin, bounds, background, spot, particle));
    }
}
