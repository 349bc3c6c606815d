/*
 * A mutable float width and height pair, with copy, assign and clone helpers that copy both fields
 * into a new or existing object.
 */
package unnamed;

public class Dimension {

    public float width, height;

    public Dimension() {
        width = 0.0f;
        height = 0.0f;
    }
    public Dimension(Dimension copy) {
        this.width = copy.width;
        this.height = copy.height;
    }
    public Dimension(int w, int h) {
        this.width = w;
        this.height = h;
    }

    /**
     * Overwrites both fields in place and returns this, so calls can be chained.
     */
    public Dimension assign(Dimension copy) {
        this.width = copy.width;
        this.height = copy.height;
        return this;
    }

    public Dimension copy() {
        return new Dimension(this);
    }
    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public String toString() {
        return "Dimension[" + width + ", " + height + "]";
    }


}
