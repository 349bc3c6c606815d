package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Game result - result of game setup to its starting point.
 * <p>
 * Result has lists and arrays of game entities such as {@link #cells}.
 * All members are extracted stage infos or random generated
 * and can be build by method {@link #build()}.
 */
public class GameSetup {
    private List<LabelInfo> cellDefs;
    private List<ItemData> playerDefs;
    private List<RgbaColor> spawnPoints;
    private Player human;

    private Player[] players;
    private Cell[] cells;

    private Stats stats;
    private Dimension boundsMin;
    private Dimension boundsMax;
    private float scale;

    /**
     * The lists are kept by reference; build() removes from and shuffles spawnPoints, so that list
     * must be mutable.
     */
    public GameSetup(List<LabelInfo> cellDefs, List<ItemData> playerDefs, List<RgbaColor> spawnPoints, Player human, Stats stats, Dimension boundsMin, Dimension boundsMax, float scale) {
        this.cellDefs = cellDefs;
        this.playerDefs = playerDefs;
        this.spawnPoints = spawnPoints;
        this.human = human;
        this.stats = stats;
        this.boundsMin = boundsMin;
        this.boundsMax = boundsMax;
        this.scale = scale;
    }

    public void setSpawnPoints(List<RgbaColor> spawnPoints) {
        this.spawnPoints = spawnPoints;
    }

    public Player[] getPlayers() {
        return players;
    }

    public Player getHuman() {
        return human;
    }

    public Cell[] getCells() {
        return cells;
    }

    public Stats getStats() {
        return stats;
    }

    public Dimension getBoundsMin() {
        return boundsMin;
    }

    public Dimension getBoundsMax() {
        return boundsMax;
    }

    public float getScale() {
        return scale;
    }

    /**
     * players and cells stay null until this runs, and getCellKinds and getCellTypes return empty
     * arrays before then.
     */
    public void build() {
        final int cellss = cellDefs.size();

        // The default stage and the human's position are removed (first occurrence only), so no
        // other player is spawned there.
        spawnPoints.remove(GameConstants.defaultStage);
        if (human != null) spawnPoints.remove(human.color);
        Collections.shuffle(spawnPoints);

        players = new Player[playerDefs.size()];
        Map<Object, Player> playerMap = new HashMap<>(playerDefs.size());

        for (int i = 0, len = players.length; i < len; i++) {
            ItemData playerDef = playerDefs.get(i);
            // A label that is not a PlayerKind name throws IllegalArgumentException.
            PlayerKind type = PlayerKind.valueOf(playerDef.label);
            Player player = null;

            // Every HUMAN entry gets the same human object, which must not be null. NPCs start at
            // the default stage. Others take the last shuffled spawn point, and running out throws
            // IndexOutOfBoundsException.
            if (type == PlayerKind.HUMAN) player = human;
            else {
                // set initial player attributes with special methods
                final RgbaColor point = type == PlayerKind.NPC
                        ? GameConstants.defaultStage
                        : spawnPoints.remove(spawnPoints.size() - 1);
                player = PlayerFactory.createPlayer(playerDef, point, Stats.fromMap(playerDef.counts));
            }

            // create child list
            player.cells = new ObjectList<>(cellss);

            // set player references
            playerMap.put(playerDef.number, player);
            // players keeps playerDefs order; a duplicate number replaces the earlier map entry.
            players[i] = player;
        }

        cells = new Cell[cellss];

        // create cells and move them to their owners
        for (int i = 0; i < cellss; i++) {
            LabelInfo cd = cellDefs.get(i);

            // Each cd.count must equal some playerDef.number; otherwise owner is null.
            Player owner = playerMap.get(cd.count);
            Cell cell = CellFactory.createCell(cd, owner);
            cells[i] = cell;
            owner.cells.add(cell);
        }
    }

    /**
     * Each distinct kind appears once, in no guaranteed order.
     */
    public UnitKind[] getCellKinds() {
        Set<UnitKind> types = new HashSet<>(5);

        if (cells != null) {
            for (int i = 0, len = cells.length; i < len; i++) types.add(cells[i].getUnitKind());
        }

        return types.toArray(new UnitKind[types.size()]);
    }

    public Species[] getCellTypes() {
        Set< Species> types = new HashSet<>(5);

        if (cells != null) {
            for (int i = 0, len = cells.length; i < len; i++) types.add(cells[i].type);
        }

        return types.toArray(new Species[types.size()]);
    }
}
