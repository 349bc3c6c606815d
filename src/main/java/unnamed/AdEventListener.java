package unnamed;

/**
 * Receives the events of an ad that a mediation adapter requested.
 */
@Deprecated
public interface AdEventListener {
}
