package unnamed;

/**
 * One upgrade of a stage's specie: the points spent on it and its maximum.
 */
public class CellAttribute {
    public Upgrade attribute;
    public Integer value;
    public Integer maxValue;

    public CellAttribute(Upgrade attribute, int value, int maxValue) {
        this.attribute = attribute;
        this.value = value;
        this.maxValue = maxValue;
    }

    public boolean isComplete() {
        return value >= maxValue;
    }
}
