package unnamed;

public interface Updatable {
    /**
     * Advances the object to the given tick number.
     */
    void update(int tick);
}
