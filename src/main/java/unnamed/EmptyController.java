/*
 * A GameScene controller whose reset, touch and scale callbacks all do nothing, so every event is
 * ignored.
 */
package unnamed;

import android.view.MotionEvent;

public class EmptyController extends BaseController {

    public EmptyController(GameScene scene) {
        super(scene);
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
    }

    @Override
    public void onScale(float scale) {
    }

}
