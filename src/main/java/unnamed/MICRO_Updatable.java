package unnamed;

public interface MICRO_Updatable {
    /**
     * Advances the object to the given tick number.
     */
    void update(int tick);
}
