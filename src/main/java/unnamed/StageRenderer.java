package unnamed;

import android.content.Context;
import android.graphics.Canvas;

import java.util.HashMap;
import java.util.LinkedList;

public class StageRenderer {

    private EntityRenderer renderer;

    public StageRenderer(float cellSize) {
        this.renderer = new EntityRenderer(cellSize);
    }

    public void render(Context context, Canvas canvas, Level level) {
        // Works on a copy, so the palette itself is untouched. The NPC color is removed so that no
        // player shares it.
        LinkedList<Color> colors = new LinkedList<>(ColorPalette.getAllColors());
        colors.remove(GameConstants.defaultStage);
        HashMap<Integer, Player> entityMap = level.getEntityMap();
        HashMap<Integer, Color> colorMap = new HashMap<>(entityMap.size());
        for (Cell cell : level.getTiles()) {
            Color color;
            int playerNum = cell.count;
            if (PlayerType.NPC.toString().equals(entityMap.get(playerNum).label)) {
                color = GameConstants.defaultStage;
            } else if (colorMap.containsKey(playerNum)) {
                color = colorMap.get(playerNum);
            } else {
                // Players take palette colors in the order their first tile appears. Once the
                // colors run out, poll returns null.
                color = colors.poll();
                colorMap.put(playerNum, color);
            }

            Entity e = EntityFactory.createCell(cell, null);
            e.init();
            renderer.setup(context, e, color);
            renderer.draw(canvas);
        }
    }
}
