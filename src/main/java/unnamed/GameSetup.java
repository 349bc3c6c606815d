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
    private List<CellData> cellDefs;
    private List<PlayerData> playerDefs;
    private List<RgbaColor> colors;
    private Player human;

    private Player[] players;
    private Cell[] cells;

    private Stats maxStats;
    private Dimension screenSize;
    private Dimension boundsMax;
    private float friction;

    /**
     * The lists are kept by reference; build() removes from and shuffles colors, so that list
     * must be mutable.
     */
    public GameSetup(List<CellData> cellDefs, List<PlayerData> playerDefs, List<RgbaColor> colors, Player human, Stats maxStats, Dimension screenSize, Dimension boundsMax, float friction) {
        this.cellDefs = cellDefs;
        this.playerDefs = playerDefs;
        this.colors = colors;
        this.human = human;
        this.maxStats = maxStats;
        this.screenSize = screenSize;
        this.boundsMax = boundsMax;
        this.friction = friction;
    }

    public void setColors(List<RgbaColor> colors) {
        this.colors = colors;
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

    public Stats getMaxStats() {
        return maxStats;
    }

    public Dimension getScreenSize() {
        return screenSize;
    }

    public Dimension getBoundsMax() {
        return boundsMax;
    }

    public float getFriction() {
        return friction;
    }

    /**
     * players and cells stay null until this runs, and getUnitKinds and getCellTypes return empty
     * arrays before then.
     */
    public void build() {
        final int cellCount = cellDefs.size();

        // The NPC color and the human's color are removed (first occurrence only), so no other
        // player gets them.
        colors.remove(GameConstants.npcColor);
        if (human != null) colors.remove(human.color);
        Collections.shuffle(colors);

        players = new Player[playerDefs.size()];
        Map<Object, Player> playerMap = new HashMap<>(playerDefs.size());

        for (int i = 0, len = players.length; i < len; i++) {
            PlayerData playerDef = playerDefs.get(i);
            // A type that is not a PlayerKind name throws IllegalArgumentException.
            PlayerKind type = PlayerKind.valueOf(playerDef.type);
            Player player = null;

            // Every HUMAN entry gets the same human object, which must not be null. NPCs get the
            // NPC color. Others take the last shuffled color, and running out throws
            // IndexOutOfBoundsException.
            if (type == PlayerKind.HUMAN) player = human;
            else {
                // set initial player attributes with special methods
                final RgbaColor color = type == PlayerKind.NPC
                        ? GameConstants.npcColor
                        : colors.remove(colors.size() - 1);
                player = PlayerFactory.createPlayer(playerDef, color, Stats.fromMap(playerDef.stats));
            }

            // create child list
            player.cells = new ObjectList<>(cellCount);

            // set player references
            playerMap.put(playerDef.number, player);
            // players keeps playerDefs order; a duplicate number replaces the earlier map entry.
            players[i] = player;
        }

        cells = new Cell[cellCount];

        // create cells and move them to their owners
        for (int i = 0; i < cellCount; i++) {
            CellData cellDef = cellDefs.get(i);

            // Each cellDef.playerNumber must equal some playerDef.number; otherwise owner is null.
            Player owner = playerMap.get(cellDef.playerNumber);
            Cell cell = CellFactory.createCell(cellDef, owner);
            cells[i] = cell;
            owner.cells.add(cell);
        }
    }

    /**
     * Each distinct kind appears once, in no guaranteed order.
     */
    public UnitKind[] getUnitKinds() {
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
