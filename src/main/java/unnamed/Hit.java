package unnamed;

/**
 * One blow dealt to a cell: who deals it, how hard, and the push it gives.
 */
public class Hit {
    public Player attacker;
    public float power;
    public float angle;
    public float angularForce;
    public boolean isPushEnabled;
}
