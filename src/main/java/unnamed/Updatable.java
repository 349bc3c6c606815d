package unnamed;

public interface Updatable {
    /**
     * Advances the object by the given time in milliseconds.
     */
    void update(int delta);
}
