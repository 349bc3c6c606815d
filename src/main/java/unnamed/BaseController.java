package unnamed;

import android.view.MotionEvent;

/**
 * What the scene hands the player's input to. The scene calls onReset when the controls are made
 * ready (before play starts or goes on after a pause).
 */
public abstract class BaseController implements SurfaceInputListener {
    protected final GameScene scene;

    public BaseController(GameScene scene) {
        this.scene = scene;
    }

    public abstract void onReset();

    @Override
    public abstract void onTouchEvent(MotionEvent event);

    @Override
    public abstract void onScale(float scale);

    /**
     * True once the battle is over.
     */
    public boolean isBattleOver() {
        return !scene.gameState.active;
    }
}
