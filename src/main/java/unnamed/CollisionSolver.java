/*
 * Each tick, advances every registered cell's physics body and then resolves overlaps for each
 * pair of cells. An overlapping pair is pushed apart in proportion to inverse mass and, if the
 * cells are approaching, is given an elastic bounce. Cells join only through addBody, which also
 * makes the body the cell keeps. Positions and velocities are changed in place.
 */
package unnamed;

public class CollisionSolver implements Updatable {

    private float friction;
    private ObjectList<Cell> cells;
    /**
     * Scratch vectors reused for every pair, so no objects are made per tick.
     */
    private Vector separation = new Vector(),
            relativeVelocity = new Vector(),
            impulse = new Vector();

    public CollisionSolver(float friction) {
        this.friction = friction;
        this.cells = new ObjectList<>();
    }

    @Override
    public void update(int dt) {
        ObjectList<Cell> cells = this.cells;
        Vector separation = this.separation;

        // All bodies advance before any pair is checked, so every pair is tested after the same
        // step.
        for (int i = 0, n = cells.size(); i < n; i++)
            cells.get(i).body.update(dt);

        for (int i = 0, n = cells.size(); i < n; i++) {
            Cell a = cells.get(i);
            float aRadius = a.size.width / 2;
            // Inverse mass comes from getMass(), so a body with more health is pushed less.
            float aInvertedMass = 1f / a.getMass();

            // Starting at i + 1 tests each unordered pair once.
            for (int j = i + 1; j < n; j++) {

                Cell b = cells.get(j);
                float bRadius = b.size.width / 2;
                float bInvertedMass = 1f / b.getMass();
                float radiiSum = aRadius + bRadius;

                if (a.position.distanceSquared(b.position) > radiiSum * radiiSum)
                    continue;

                separation.set(a.position.x - b.position.x, a.position.y - b.position.y);
                float distance = separation.getLength();
                // Bodies on the same spot have no direction between them, so they part along x.
                if (distance == 0) {
                    separation.set(1, 0);
                    distance = 1;
                }
                // The vector now has the overlap as its length: radii 10 and 10 at distance 15
                // scale it by 5 / 15, giving length 5.
                separation.scale((radiiSum - distance) / distance);


                float massSum = aInvertedMass + bInvertedMass;
                // The push is split by inverse-mass share; with equal masses each cell moves half,
                // 2.5 of the 5.
                float aInvertedMassFactor = aInvertedMass / massSum;
                float bInvertedMassFactor = bInvertedMass / massSum;

                a.position.translate(separation.x * aInvertedMassFactor, separation.y * aInvertedMassFactor);
                b.position.translateBack(separation.x * bInvertedMassFactor, separation.y * bInvertedMassFactor);


                relativeVelocity.set(a.body.velocity).subtract(b.body.velocity);
                separation.normalize();

                // distance is reused as the relative speed along the unit normal from b to a;
                // below zero, the cells are closing.
                distance = relativeVelocity.dot(separation);

                if (distance < 0) {

                    float restitution = 1f;

                    // Equal inverse masses of 1 and a closing speed of -4 give an impulse of 4
                    // along the normal; a gains it and b loses it, so the speed becomes +4.
                    impulse.set(separation)
                            .scale(distance * -(1f + restitution) / massSum);

                    a.body.velocity.add(impulse.x * aInvertedMass, impulse.y * aInvertedMass);
                    b.body.velocity.subtract(impulse.x * bInvertedMass, impulse.y * bInvertedMass);


                    // massSum is reused for the difference of spins, which is then shared out with
                    // opposite signs.
                    massSum = a.body.angularVelocity - b.body.angularVelocity;
                    a.body.angularVelocity = massSum * aInvertedMassFactor;
                    b.body.angularVelocity = -massSum * bInvertedMassFactor;
                }

            }


        }

    }

    /**
     * The cell joins the solver; the caller gets its physics body, built with the friction.
     */
    public PhysicsBody addBody(Cell cell) {
        PhysicsBody body = new PhysicsBody(cell, friction);
        cells.add(cell);
        return body;
    }
}
