package unnamed;

import java.util.ArrayList;
import java.util.List;

public enum MICRO_Upgrade {
    VIRUS_CELL_STRENGTH(Species.VIRUS, MICRO_Attribute.CELL_STRAINGTH),
    VIRUS_CELL_GROWTH(Species.VIRUS, MICRO_Attribute.CELL_GROWTH),
    VIRUS_UNIT_STRENGTH(Species.VIRUS, MICRO_Attribute.UNIT_STRAINGTH),
    VIRUS_UNIT_SPEED(Species.VIRUS, MICRO_Attribute.UNIT_SPEED),
    PARASITE_CELL_STRENGTH(Species.PARASITE, MICRO_Attribute.CELL_STRAINGTH),
    PARASITE_UNIT_STRENGTH(Species.PARASITE, MICRO_Attribute.UNIT_STRAINGTH),
    PARASITE_UNIT_SPEED(Species.PARASITE, MICRO_Attribute.UNIT_SPEED),
    VELUM_CELL_STRENGTH(Species.VELUM, MICRO_Attribute.CELL_STRAINGTH),
    VELUM_UNIT_STRENGTH(Species.VELUM, MICRO_Attribute.UNIT_STRAINGTH),
    VELUM_UNIT_SPEED(Species.VELUM, MICRO_Attribute.UNIT_SPEED),
    ;

    /**
     * Cached once, so find and listBySpecies avoid copying values() on each call.
     */
    private static MICRO_Upgrade[] allValues = values();

    private MICRO_Attribute attribute;
    private Species species;

    /**
     * Parameter a is the species and s is the attribute.
     */
    private MICRO_Upgrade(Species a, MICRO_Attribute s) {
        this.attribute = s;
        this.species = a;
    }

    public Species getSpecies() {
        return this.species;
    }

    /**
     * Returns null for pairs not declared, such as PARASITE with CELL_GROWTH.
     */
    public static MICRO_Upgrade find(Species a, MICRO_Attribute s) {
        for (MICRO_Upgrade value : allValues) {
            if (value.species == a && value.attribute == s) {
                return value;
            }
        }
        return null;
    }

    public static List<MICRO_Upgrade> listBySpecies(Species a) {
        // Results keep declaration order. VIRUS yields 4 entries and the other species 3.
        List<MICRO_Upgrade> result = new ArrayList<MICRO_Upgrade>(5);
        for (MICRO_Upgrade value : allValues) {
            if (value.species == a) {
                result.add(value);
            }
        }
        return result;
    }
}
