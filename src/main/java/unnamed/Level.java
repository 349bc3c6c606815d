/*
 * Wraps a LevelData record with a mutable solved flag. Its getters read the record's fields on
 * each call, and getPlayerMap builds a lookup of the record's players by number. Equality depends
 * on the record's id alone.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public class Level {
    private LevelData data;
    private boolean solved = false;

    public static Level of(LevelData data) {
        Level level = new Level();
        level.data = data;
        return level;
    }

    public LevelData getData() {
        return data;
    }

    public int getId() {
        return data.id;
    }

    public int getWidth() {
        return data.width;
    }

    public int getHeight() {
        return data.height;
    }

    public int getCellAttributeReward() {
        return data.cellAttributeReward;
    }

    public List<CellData> getCells() {
        return data.cells;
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
            // Two levels are equal when their ids are equal, even if their data objects differ.
            // data.id is compared with equals, so it must be non-null.
            equals = data.id.equals(((Level) other).data.id);
        }
        return equals;
    }

    /**
     * Builds a fresh map on every call. If two players share a number, the later one in the list
     * wins.
     */
    public HashMap<Integer, PlayerData> getPlayerMap() {
        HashMap<Integer, PlayerData> map = new HashMap<>(data.players.size());
        for (int i = 0, s = data.players.size(); i < s; i++) {
            PlayerData p = data.players.get(i);
            map.put(p.number, p);
        }
        return map;
    }
}
