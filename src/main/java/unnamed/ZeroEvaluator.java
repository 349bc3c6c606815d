package unnamed;

public class ZeroEvaluator implements SoundOutput {
    @Override
    public int play(EventTrigger state) { return 0; }
}
