package unnamed;

/**
 * Each species names the Entity subclass returned by getEntityClass.
 */
public enum Species {
    VIRUS(VirusEntity.class),
    PARASITE(ParasiteEntity.class),
    VELUM(VelumEntity.class);

    private Class<? extends Entity> entityClass;

    Species(Class<? extends Entity> entityClass) {
        this.entityClass = entityClass;
    }

    public Class<? extends Entity> getEntityClass() {
        return entityClass;
    }
}
