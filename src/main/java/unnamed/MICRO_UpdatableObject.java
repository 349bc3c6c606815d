package unnamed;

/**
 * Marker subtype of MICRO_Updatable that adds no members of its own.
 */
public interface MICRO_UpdatableObject extends MICRO_Updatable {

}
