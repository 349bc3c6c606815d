package unnamed;

public class ZeroEvaluator implements SceneEventEvaluator {
    @Override
    public int evaluate(EventTrigger event) { return 0; }
}
