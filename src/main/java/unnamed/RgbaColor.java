package unnamed;

import java.io.Serializable;

/**
 * Components are floats, normally from 0 to 1; packing multiplies each by 255 and truncates.
 */
public class RgbaColor implements Serializable{
    public static final RgbaColor BLACK_TRANSPARENT = new RgbaColor(0, 0, 0, 0);
    public static final RgbaColor WHITE = new RgbaColor(1, 1, 1);
    public static final RgbaColor BLACK = new RgbaColor(0, 0, 0);
    public static final RgbaColor BLUE = new RgbaColor(0, 0, 1);
    public static final RgbaColor GREEN = new RgbaColor(0, 1, 0);
    public static final RgbaColor YELLOW = new RgbaColor(1, 1, 0);
    public static final RgbaColor MAGENTA = new RgbaColor(1, 0, 1);
    public static final RgbaColor RED = new RgbaColor(1, 0, 0);
    public static final RgbaColor CYAN = new RgbaColor(0, 1, 1);

    public float alpha, red, green, blue;

    public RgbaColor(float r, float g, float b, float a) {
        red   = r;
        green = g;
        blue  = b;
        alpha = a;
    }

    /**
     * Alpha defaults to fully opaque.
     */
    public RgbaColor(float r, float g, float b) {
        red   = r;
        green = g;
        blue  = b;
        alpha = 1f;
    }

    /**
     * Instantiates a new color with the specified RGBA value.

     * @param rgba A RGBA value.
     * @see #toRgba()
     * @see #setRgba(int)
     */
    public RgbaColor(int rgba) {
        // The packed layout holds alpha in the top byte, then red, green and blue.
        alpha = getAlphaComponent(rgba) / 255f;
        red   = getRedComponent(rgba)   / 255f;
        green = getGreenComponent(rgba) / 255f;
        blue  = getBlueComponent(rgba)  / 255f;
    }

    /** Instantiates a new color with the specified color.
     * @param color The color to copy. */
    public RgbaColor(RgbaColor color) {
        alpha = color.alpha;
        red = color.red;
        green = color.green;
        blue = color.blue;
    }

    /** Sets this color's RGBA value using the specified value.
     * @param rgba Value for this color.
     * @see #toRgba()
     * @see #RgbaColor(int)
     */
    public void setRgba(int rgba) {
        alpha = getAlphaComponent(rgba) / 255f;
        red   = getRedComponent(rgba)   / 255f;
        green = getGreenComponent(rgba) / 255f;
        blue  = getBlueComponent(rgba)  / 255f;
    }

    /** Packs this color into a 32-bit integer.
     * @return A packed color as a 32-bit integer.
     * @see #RgbaColor(int)
     * @see #setRgba(int) */
    public int toRgba() {
        // Truncation means 0.5 packs to 127, not 128.
        return packRgba((int)(alpha * 255), (int)(red * 255), (int)(green * 255), (int)(blue * 255));
    }

    public int toRgb() {
        // Alpha is always set to 0xff here, whatever this color's alpha is.
        return packRgb((int)(red * 255), (int)(green * 255), (int)(blue * 255));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RgbaColor))
            return false;
        RgbaColor c = (RgbaColor)o;
        // Floats are compared exactly, so colors that differ only by rounding are not equal.
        return c.alpha == alpha && c.red == red && c.green == green && c.blue == blue;
    }

    @Override
    public int hashCode() {
        // Adding 0f turns -0f into 0f, which == counts as equal, so equal colors hash alike.
        int hash = Float.floatToIntBits(alpha + 0f);
        hash = 31 * hash + Float.floatToIntBits(red + 0f);
        hash = 31 * hash + Float.floatToIntBits(green + 0f);
        return 31 * hash + Float.floatToIntBits(blue + 0f);
    }

    public String toString() {
        String value = "#";
        // The output has the form #AARRGGBB, with alpha first to match the packed layout.
        value += alpha == 0 ? "00" : String.format("%02x", (int)(alpha * 255));
        value += red == 0 ? "00" : String.format("%02x", (int)(red * 255));
        value += green == 0 ? "00" : String.format("%02x", (int)(green * 255));
        value += blue == 0 ? "00" : String.format("%02x", (int)(blue * 255));
        return value;
    }

    /** Returns the alpha component of the specified color. This is equivalent to <code>rgba >> 24 & 0xFF</code>.
     *
     * @param rgba A RGBA value.
     * @return The alpha component of the specified color as a value from 0 to 255. */
    public static int getAlphaComponent(int rgba) {
        // The right shift is arithmetic, and the mask removes the sign extension from a set top
        // bit.
        return rgba >> 24 & 0xFF;
    }

    /** Returns the red component of the specified color. This is equivalent to <code>rgba >> 16 & 0xFF</code>.
     *
     * @param rgba A RGBA value.
     * @return The red component of the specified color as a value from 0 to 255. */
    public static int getRedComponent(int rgba) {
        return rgba >> 16 & 0xFF;
    }

    /** Returns the green component of the specified color. This is equivalent to <code>rgba >> 8 & 0xFF</code>.
     *
     * @param rgba A RGBA value.
     * @return The green component of the specified color as a value from 0 to 255. */
    public static int getGreenComponent(int rgba) {
        return rgba >> 8 & 0xFF;
    }

    /** Returns the blue component of the specified color. This is equivalent to <code>rgba & 0xFF</code>.
     *
     * @param rgba A RGBA value.
     * @return The blue component of the specified color as a value from 0 to 255. */
    public static int getBlueComponent(int rgba) {
        return rgba & 0xFF;
    }

    /** Packs four color components into a single <code>int</code>.

     * @return A packed RGBA value.
     * @see #getAlphaComponent(int)
     * @see #getRedComponent(int)
     * @see #getGreenComponent(int)
     * @see #getBlueComponent(int) */
    public static int packRgba(int alpha, int red, int green, int blue) {
        // Each component is masked to 8 bits, so out-of-range values lose their high bits: 256
        // packs as 0.
        return ((alpha << 24) & 0xff000000) | ((red << 16) & 0xff0000) | ((green << 8) & 0xff00) | (blue & 0xff);
    }

    /**
     * Packs red, green and blue color components into single <code>int</code>.

     * @return A packed RGB value.
     */
    public static int packRgb(int red, int green, int blue) {
        return 0xff000000 | ((red << 16) & 0xff0000) | ((green << 8) & 0xff00) | (blue & 0xff);
    }

    /** Parses a color string of the form #RRGGBB or #AARRGGBB and returns the corresponding integer value which
     * can be converted to a color instance using {@link #RgbaColor(int)}. Six-digit colors get full alpha.
     * @param value String containing the color in #RRGGBB or #AARRGGBB format
     */
    public static int parseHex(String value) {
        if (value.charAt(0) == '#') {
            // Parsing as a long avoids overflow for eight-digit values above 7fffffff; non-hex
            // text makes parseLong throw NumberFormatException.
            long l = Long.parseLong(value.substring(1), 16);
            if (value.length() == 7) {
                // Six digits get alpha ff: "#FF0000" gives 0xFFFF0000 after the int cast drops the
                // upper bits.
                l |= 0xffffffffff000000L;
            } else if (value.length() != 9)
                throw  new IllegalArgumentException("Unknown color");
            return (int)l;
        }
        throw  new IllegalArgumentException("Unknown color");
    }
}
