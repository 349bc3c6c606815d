/*
 * Links each unit kind to its Unit subclass and its name string. Both are set per constant and are
 * only read through the getters.
 */
package unnamed;

public enum UnitKind {

    PARASITE(ParasiteUnit.class, "PARASITE_UNIT"),
    VELUM(Velum.class, "VELUM_UNIT"),
    VIRUS(VirusAgent.class, "VIRUS_UNIT");

    private Class<? extends Unit> unitClass;
    private String unitName;

    UnitKind(Class<? extends Unit> unitClass, String unitName) {
        this.unitClass = unitClass;
        this.unitName = unitName;
    }

    public String getUnitName() {
        return unitName;
    }

    public Class<? extends Unit> getUnitClass() {
        return unitClass;
    }
}
