/*
 * Loads the stage files of every Difficulty and the preview stage and checks their shape: titles,
 * friction, allowed cell types, and maps whose cells point at players of the map. Campaign maps
 * need exactly one HUMAN player, while preview maps need none and at least one BOT. checkMap
 * validates a map and returns its players for countPlayers to tally.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StageLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyStageTypeLoadsStagesWithMapsCellsAndPlayers() {
        for (Difficulty type : Difficulty.values()) {
            List<StageData> stages = StageLoader.loadStages(context, type);
            assertNotNull(type.name(), stages);
            // At least two stages per difficulty; the type name labels the failure.
            assertTrue(type.name(), stages.size() >= 2);
            for (StageData stage : stages) {
                assertNotNull(stage.title);
                assertNotNull(stage.friction);
                assertFalse(stage.allowedCellTypes.isEmpty());
                for (LevelData map : stage.maps) {
                    assertEquals(1, countPlayers(checkMap(map), "HUMAN"));
                }
            }
        }
    }

    @Test
    public void previewStageHoldsBotsAndNpcOnly() {
        StageData preview = StageLoader.loadPreviewStage(context);
        assertNotNull(preview.friction);
        for (LevelData map : preview.maps) {
            // Preview maps may be at most 480 wide and 300 high.
            assertTrue(map.width <= 480 && map.height <= 300);
            List<PlayerData> players = checkMap(map);
            assertEquals(0, countPlayers(players, "HUMAN"));
            assertTrue(countPlayers(players, "BOT") >= 1);
        }
    }

    /** Checks that the map has cells and that each cell's playerId names a player of the map. */
    private static List<PlayerData> checkMap(LevelData map) {
        assertTrue(map.width > 0 && map.height > 0);
        assertFalse(map.cells.isEmpty());
        Level level = Level.of(map);
        Set<Integer> owners = new HashSet<>();
        for (CellData cell : level.getCells()) {
            assertNotNull(cell.type);
            // A coordinate may equal the map's width or height, so the bound is inclusive; a cell
            // may not start above its maximum population.
            assertTrue(cell.x <= map.width && cell.y <= map.height && cell.maxPopulation >= cell.initialPopulation);
            assertTrue("player " + cell.playerNumber, level.getPlayerMap().containsKey(cell.playerNumber));
            owners.add(cell.playerNumber);
        }
        for (PlayerData player : map.players) {
            // BotLevel.valueOf throws for an unknown name, so each bot's descriptor must name a
            // BotLevel constant, and each bot must own at least one cell.
            if (player.type.equals("BOT")) {
                assertNotNull(BotLevel.valueOf(player.botDescriptor.name));
                assertTrue(owners.contains(player.number));
            }
        }
        return map.players;
    }

    private static int countPlayers(List<PlayerData> players, String kind) {
        int count = 0;
        for (PlayerData player : players) {
            // PlayerKind.valueOf throws on a type string that is not a constant, so every player's
            // type is checked as well; for types HUMAN, BOT, BOT and kind BOT the count is 2.
            if (PlayerKind.valueOf(player.type).name().equals(kind)) count++;
        }
        return count;
    }
}
