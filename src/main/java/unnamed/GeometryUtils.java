/*
 * Point helpers: distance from a point to a segment, and a random offset centered on the origin.
 */
package unnamed;

public class GeometryUtils {
    private static float dotProduct(Point a, Point b, Point c) {
        return (b.x - a.x) * (c.x - b.x) + (b.y - a.y) * (c.y - b.y);
    }

    private static float crossProduct(Point a, Point b, Point c) {
        return (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x);
    }

    /**
     * Distance from c to segment ab: if c lies beyond b, its distance to b; if beyond a, its
     * distance to a; otherwise the perpendicular distance |cross| / |ab|.
     */
    public static float distanceToSegment(Point a, Point b, Point c) {
        if (dotProduct(a, b, c) > 0)
            return b.distance(c);
        else if (dotProduct(b, a, c) > 0)
            return a.distance(c);
        else
            return Math.abs(crossProduct(a, b, c) / a.distance(b));
    }

    public static Point randomOffsetPoint(float radius) {
        if (radius < 0)
            radius = 0;

        // Centers the range on zero: each coordinate is -radius/2 plus radius times the random
        // value.
        float hr = radius / 2;
        return new Point(-hr + radius * RandomUtils.nextFloat(), -hr + radius * RandomUtils.nextFloat());
    }
}
