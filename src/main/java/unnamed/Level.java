package unnamed;

import java.util.HashMap;
import java.util.List;

public class Level {
    private LevelData level;
    /**
     * New instances start unsolved.
     */
    private boolean solved = false;

    public static Level of(LevelData level) {
        Level levelInstance = new Level();
        levelInstance.level = level;
        return levelInstance;
    }

    public LevelData getLevel() {
        return level;
    }

    public int getId() {
        return level.id;
    }

    public int getWidth() {
        return level.width;
    }

    public int getHeight() {
        return level.height;
    }

    public int getCellAttributeReward() {
        return level.cellAttributeReward;
    }

    public List<CellData> getTiles() {
        return level.cells;
    }

    public boolean isSolved() {
        return solved;
    }

    public void setSolved(boolean solved) {
        this.solved = solved;
    }

    @Override
    public boolean equals(Object other) {
        boolean equals = false;
        if (other instanceof Level) {
            // Equality depends only on the id, compared with equals, not on solved or any other
            // data.
            equals = level.id.equals(((Level) other).level.id);
        }
        return equals;
    }

    /**
     * Builds a new map on each call, keyed by player number. If a number repeats, the later player
     * is kept.
     */
    public HashMap<Integer, PlayerData> getEntityMap() {
        HashMap<Integer, PlayerData> map = new HashMap<>(level.players.size());
        for (int i = 0, s = level.players.size(); i < s; i++) {
            PlayerData p = level.players.get(i);
            map.put(p.number, p);
        }
        return map;
    }
}
