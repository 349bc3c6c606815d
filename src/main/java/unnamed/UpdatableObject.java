package unnamed;

/**
 * Marker subtype of Updatable that adds no members of its own.
 */
public interface UpdatableObject extends Updatable {

}
