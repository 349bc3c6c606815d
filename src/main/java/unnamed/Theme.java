package unnamed;

/**
 * A live menu background: drawn and ticked by the background view's renderer.
 */
public interface Theme {
    /**
     * Frees what the background holds on the GL side; it is made again when shown again.
     */
    void unload();
}
