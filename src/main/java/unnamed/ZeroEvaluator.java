package unnamed;

public class ZeroEvaluator implements SceneEventEvaluator {
    @Override
    public int evaluate(MICRO_EventTrigger state) { return 0; }
}
