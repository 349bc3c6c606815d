/*
 * Draws every cell of a level onto a canvas with one reused SpriteDrawer. Cells owned by an NPC
 * get the fixed NPC color, and each other player gets its own color from the palette.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

import java.util.HashMap;
import java.util.LinkedList;

public class StageRenderer {

    private SpriteDrawer renderer;

    public StageRenderer(float scale) {
        this.renderer = new SpriteDrawer(scale);
    }

    public void render(Context context, Canvas canvas, Level level) {
        // A copy of the palette without the NPC color. Players take colors from its front in the
        // order their first cell appears, so the first two non-NPC owners get the first two
        // colors.
        LinkedList<RgbaColor> colors = new LinkedList<>(PlayerColor.getAllColors());
        colors.remove(GameConstants.npcColor);
        HashMap<Integer, PlayerData> players = level.getPlayerMap();
        HashMap<Integer, RgbaColor> colorMap = new HashMap<>(players.size());
        for (CellData cellData : level.getCells()) {
            RgbaColor color;
            int playerId = cellData.playerNumber;
            // Each cell's playerNumber must be in the level's player map; otherwise players.get
            // returns null here.
            if (PlayerKind.NPC.toString().equals(players.get(playerId).type)) {
                color = GameConstants.npcColor;
            } else if (colorMap.containsKey(playerId)) {
                color = colorMap.get(playerId);
            } else {
                // poll returns null once the palette runs out, so any further players get a null
                // color.
                color = colors.poll();
                colorMap.put(playerId, color);
            }

            Cell cell = CellFactory.createCell(cellData, null);
            cell.init();
            // setup must run before draw, because the same drawer is reconfigured for each cell.
            renderer.setup(context, cell, color);
            renderer.draw(canvas);
        }
    }
}
