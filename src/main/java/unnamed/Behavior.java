package unnamed;

/**
 * One decision of a computer player: perform runs after a random delay from minRate to maxRate
 * milliseconds, and again after a new random delay each time.
 */
public abstract class Behavior {
    private final int minRate;
    private final int maxRate;
    protected final int maxAttacks;
    private int delay;

    public Behavior(int minRate, int maxRate) {
        this(minRate, maxRate, 1);
    }

    public Behavior(int minRate, int maxRate, int maxAttacks) {
        this.minRate = minRate;
        this.maxRate = maxRate;
        this.maxAttacks = maxAttacks;
        this.delay = RandomUtils.randomInt(minRate, maxRate);
    }

    /**
     * True when perform runs in this update, so the player refreshes its cell lists first.
     */
    public boolean needsRefresh(int tick) {
        return this.delay <= tick;
    }

    public void update(int tick) {
        this.delay -= tick;
        if (this.delay <= 0) {
            this.delay = RandomUtils.randomInt(this.minRate, this.maxRate);
            this.perform();
        }
    }

    public abstract void perform();
}
