/*
 * Lists the player colors, each tied to an RgbaColor constant.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public enum PlayerColor {
    
    WHITE(RgbaColor.WHITE),
    BLACK(RgbaColor.BLACK),
    BLUE(RgbaColor.BLUE),
    GREEN(RgbaColor.GREEN),
    YELLOW(RgbaColor.YELLOW),
    RED(RgbaColor.RED),
    CYAN(RgbaColor.CYAN);

    public RgbaColor color;

    private PlayerColor(RgbaColor color) {
        this.color = color;
    }
    
    /**
     * Builds a new list on each call, in declaration order, WHITE first and CYAN last.
     */
    public static List<RgbaColor> getAllColors() {
        List<RgbaColor> allColors = new ArrayList<RgbaColor>(7);
        PlayerColor[] colors = PlayerColor.values();
        for (PlayerColor c : colors) {
            allColors.add(c.color);
        }        
        
        return allColors;
    }
}
