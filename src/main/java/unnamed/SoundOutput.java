package unnamed;

/**
 * Plays the sound of a battle event and returns its stream id, or 0 when nothing plays.
 */
public interface SoundOutput {
    int play(EventTrigger sound);
}
