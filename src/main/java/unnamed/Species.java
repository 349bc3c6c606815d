package unnamed;

/**
 * Each species names the Entity subclass returned by getEntityClass.
 */
public enum Species {
    VIRUS(VirusCell.class),
    PARASITE(ParasiteCell.class),
    VELUM(VelumCell.class);

    private Class<? extends Cell> entityClass;

    Species(Class<? extends Cell> entityClass) {
        this.entityClass = entityClass;
    }

    public Class<? extends Cell> getEntityClass() {
        return entityClass;
    }
}
