package unnamed;

import android.content.Context;
import android.graphics.Canvas;

import java.util.HashMap;
import java.util.LinkedList;

public class StageRenderer {

    private SpriteDrawer renderer;

    public StageRenderer(float cellSize) {
        this.renderer = new SpriteDrawer(cellSize);
    }

    public void render(Context context, Canvas canvas, Level level) {
        // Works on a copy, so the palette itself is untouched. The NPC color is removed so that no
        // player shares it.
        LinkedList<RgbaColor> colors = new LinkedList<>(PlayerColor.getAllColors());
        colors.remove(GameConstants.npcColor);
        HashMap<Integer, ItemData> entityMap = level.getEntityMap();
        HashMap<Integer, RgbaColor> colorMap = new HashMap<>(entityMap.size());
        for (LabelInfo cell : level.getTiles()) {
            RgbaColor color;
            int playerNum = cell.count;
            if (PlayerKind.NPC.toString().equals(entityMap.get(playerNum).label)) {
                color = GameConstants.npcColor;
            } else if (colorMap.containsKey(playerNum)) {
                color = colorMap.get(playerNum);
            } else {
                // Players take palette colors in the order their first tile appears. Once the
                // colors run out, poll returns null.
                color = colors.poll();
                colorMap.put(playerNum, color);
            }

            Cell e = CellFactory.createCell(cell, null);
            e.init();
            renderer.setup(context, e, color);
            renderer.draw(canvas);
        }
    }
}
