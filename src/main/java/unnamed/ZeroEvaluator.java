package unnamed;

public class ZeroEvaluator implements SceneEventEvaluator {
    @Override
    public int evaluate(EventTrigger state) { return 0; }
}
