package unnamed;

/**
 * Marker subtype of Updatable that adds no members of its own. The scene updates these even while
 * paused.
 */
public interface PriorityUpdatable extends Updatable {

}
