/*
 * Names each upgrade as a pairing of a species with an attribute, and looks upgrades up either by
 * that pair or by species. Both lookups scan the same cached array of constants linearly, so each
 * call makes one pass over the ten constants.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public enum Upgrade {
    VIRUS_CELL_STRENGTH(Species.VIRUS, Attribute.CELL_STRAINGTH),
    VIRUS_CELL_GROWTH(Species.VIRUS, Attribute.CELL_GROWTH),
    VIRUS_UNIT_STRENGTH(Species.VIRUS, Attribute.UNIT_STRAINGTH),
    VIRUS_UNIT_SPEED(Species.VIRUS, Attribute.UNIT_SPEED),
    PARASITE_CELL_STRENGTH(Species.PARASITE, Attribute.CELL_STRAINGTH),
    PARASITE_UNIT_STRENGTH(Species.PARASITE, Attribute.UNIT_STRAINGTH),
    PARASITE_UNIT_SPEED(Species.PARASITE, Attribute.UNIT_SPEED),
    VELUM_CELL_STRENGTH(Species.VELUM, Attribute.CELL_STRAINGTH),
    VELUM_UNIT_STRENGTH(Species.VELUM, Attribute.UNIT_STRAINGTH),
    VELUM_UNIT_SPEED(Species.VELUM, Attribute.UNIT_SPEED),
    ;

    /**
     * Cached once, so find and listBySpecies avoid copying values() on each call.
     */
    private static Upgrade[] allValues = values();

    /**
     * Both fields are set only by the constructor, once per constant when the enum initializes.
     */
    private Attribute attribute;
    private Species species;

    private Upgrade(Species species, Attribute attribute) {
        this.attribute = attribute;
        this.species = species;
    }

    public Species getSpecies() {
        return this.species;
    }

    /**
     * Returns null for pairs not declared, such as PARASITE with CELL_GROWTH.
     */
    public static Upgrade find(Species species, Attribute attribute) {
        // Each species and attribute pair is declared at most once, so the first match is the only
        // one; for example, VELUM with UNIT_SPEED returns VELUM_UNIT_SPEED.
        for (Upgrade value : allValues) {
            if (value.species == species && value.attribute == attribute) {
                return value;
            }
        }
        return null;
    }

    public static List<Upgrade> listBySpecies(Species species) {
        // Results keep declaration order. VIRUS yields 4 entries and the other species 3.
        List<Upgrade> result = new ArrayList<Upgrade>(5);
        for (Upgrade value : allValues) {
            // Comparing by reference works because each enum constant exists only once.
            if (value.species == species) {
                result.add(value);
            }
        }
        return result;
    }
}
