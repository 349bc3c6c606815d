package unnamed;

/**
 * Maps a scene event to an integer result.
 */
public interface SceneEventEvaluator {
    int evaluate(EventTrigger sceneEvent);
}
