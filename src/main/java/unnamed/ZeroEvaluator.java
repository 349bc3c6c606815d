/*
 * A SoundOutput whose play ignores the event and always returns 0.
 */
package unnamed;

public class ZeroEvaluator implements SoundOutput {
    @Override
    public int play(EventTrigger event) { return 0; }
}
