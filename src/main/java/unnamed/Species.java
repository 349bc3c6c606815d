package unnamed;

/**
 * Each species names the Cell subclass returned by getCellClass.
 */
public enum Species {
    VIRUS(VirusCell.class),
    PARASITE(ParasiteCell.class),
    VELUM(VelumCell.class);

    private Class<? extends Cell> cellClass;

    Species(Class<? extends Cell> cellClass) {
        this.cellClass = cellClass;
    }

    public Class<? extends Cell> getCellClass() {
        return cellClass;
    }
}
