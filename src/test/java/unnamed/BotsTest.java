/*
 * Runs battles with bots only: tests fill cells and players with definitions, and start builds a
 * GameSetup with no human, a neutral player 0 and the bot as player 1, then starts the scene.
 * attackOf ticks GameScene.update by 30 ms until the bot has an attack of a given kind in flight.
 * params pushes every bot action to a rate that is never reached, so only the settings a test
 * names come into play. The looping tests clear both lists before each start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Bots-only battles, as the Home preview runs them: a GameSetup from definitions, no human, and
 * GameScene.update ticks of 30 ms.
 */
@RunWith(RobolectricTestRunner.class)
public class BotsTest {
    private static final int NPC = 0, BOT = 1;
    /**
     * A rate too large for any action to happen within the ticks these tests run.
     */
    private static final int NEVER = 100000000;

    private final List<CellData> cells = new ArrayList<>();
    private final List<PlayerData> players = new ArrayList<>();
    private GameScene scene;

    private void cell(String type, int owner, int x, int y, int population, int max) {
        CellData cell = new CellData();
        cell.x = x;
        cell.y = y;
        cell.initialPopulation = population;
        cell.maxPopulation = max;
        cell.type = type;
        cell.playerNumber = owner;
        cells.add(cell);
    }

    private void player(int number, String type, BotLevel level, Map<String, Object> params) {
        PlayerData player = new PlayerData();
        player.number = number;
        player.type = type;
        player.stats = new HashMap<>();
        if (level != null) {
            player.botDescriptor = new NamedParams();
            player.botDescriptor.name = level.name();
            player.botDescriptor.params = params;
        }
        players.add(player);
    }

    /**
     * Every key at a never-reached rate, then the given ones.
     */
    private static Map<String, Object> params(Object... pairs) {
        Map<String, Object> params = new HashMap<>();
        for (BotSetting key : BotSetting.values())
            params.put(key.name(), key.name().endsWith("_RATE") ? NEVER : 1);
        // Defending stays off unless a test asks for it.
        params.put(BotSetting.DEFENDING_STRATEGY.name(), false);
        // pairs alternates key and value. Keys go through toString, so any object whose string is
        // a setting name works.
        for (int i = 0; i < pairs.length; i += 2) params.put(pairs[i].toString(), pairs[i + 1]);
        return params;
    }

    private Player start() {
        Dimension size = new Dimension(800, 480);
        Stats max = new Stats();
        // Every upgrade at level 5. There is no human, listener or skin.
        for (Upgrade upgrade : Upgrade.values()) max.setStat(upgrade, 5);
        GameSetup setup = new GameSetup(cells, players, new ArrayList<>(PlayerColor.getAllColors()), null,
                max, size, size, 0.96f);
        scene = new GameScene(null, new GLRenderer(new GLSurfaceView(RuntimeEnvironment.getApplication())),
                setup, new BattleCamera(size), new ZeroEvaluator(), null);
        scene.load();
        scene.resume();
        // The bot is player index 1.
        return setup.getPlayers()[BOT];
    }

    /**
     * Ticks until the player has an attack of the kind in flight, at most the given ticks.
     */
    private Attack attackOf(Player player, UnitKind kind, int ticks) {
        // Each tick is 30 ms, and the check comes after it. null means no such attack within
        // ticks.
        for (int t = 0; t < ticks; t++) {
            scene.update(30);
            for (int i = 0; i < scene.attacks.size(); i++) {
                Attack attack = scene.attacks.get(i);
                if (attack.owner == player && attack.unitType == kind) return attack;
            }
        }
        return null;
    }

    private Cell cellOf(Player player, Species type) {
        for (Cell cell : scene.setup.getCells())
            if (cell.owner == player && cell.type == type) return cell;
        return null;
    }

    @Test
    public void eachLevelMakesItsBotThatSendsViruses() {
        Map<BotLevel, Class<?>> classes = new HashMap<>();
        classes.put(BotLevel.DUMMY, DummyBot.class);
        classes.put(BotLevel.EASY, EasyBot.class);
        classes.put(BotLevel.MEDIUM, MediumBot.class);
        classes.put(BotLevel.LEGIT, LegitBot.class);
        for (BotLevel level : BotLevel.values()) {
            cells.clear();
            players.clear();
            player(NPC, "NPC", null, null);
            // Virus rates of 100 to 300, with a 40-health bot cell beside a 5-health neutral.
            // Every level must launch from that cell within 100 ticks (3 s).
            player(BOT, "BOT", level, params("VIRUS_MIN_RATE", 100, "VIRUS_MAX_RATE", 300));
            cell("VIRUS", BOT, 200, 200, 40, 100);
            cell("VIRUS", NPC, 450, 200, 5, 100);
            Player bot = start();
            // Each level must build its own bot class.
            assertEquals(classes.get(level), bot.getClass());
            Attack attack = attackOf(bot, UnitKind.VIRUS, 100);
            assertNotNull(level.name(), attack);
            assertEquals(cellOf(bot, Species.VIRUS), attack.source);
        }
    }

    @Test
    public void velumBotsSendVelumAtTheirCellUnderParasites() {
        // The dummy rates the parasites on the cell, the others also those on their way.
        for (BotLevel level : new BotLevel[]{BotLevel.DUMMY, BotLevel.MEDIUM}) {
            cells.clear();
            players.clear();
            player(NPC, "NPC", null, null);
            player(BOT, "BOT", level, params("VELUM_MIN_RATE", 100, "VELUM_MAX_RATE", 300));
            cell("VIRUS", BOT, 200, 200, 40, 100);
            cell("VELUM", BOT, 200, 380, 60, 100);
            cell("PARASITE", NPC, 450, 200, 60, 100);
            Player bot = start();
            Cell own = cellOf(bot, Species.VIRUS);
            // Nothing threatens the bot yet, so no velum goes out in 30 ticks.
            assertNull(attackOf(bot, UnitKind.VELUM, 30));
            // The neutral parasite attacks the bot's virus cell, which must then be the velum's
            // target within 300 ticks.
            cellOf(scene.setup.getPlayers()[NPC], Species.PARASITE).createAttack(own).launch();
            Attack velum = attackOf(bot, UnitKind.VELUM, 300);
            assertNotNull(level.name(), velum);
            assertEquals(own, velum.target);
        }
    }

    @Test
    public void defendingStrategyAnswersAThreat() {
        player(NPC, "NPC", null, null);
        player(BOT, "BOT", BotLevel.EASY, params("DEFENDING_STRATEGY", true,
                "VIRUS_MIN_RATE", 100, "VIRUS_MAX_RATE", 300, "VIRUS_MAX_ATTACKS", 2));
        // 150 of 200 against two 60-health neutrals.
        cell("VIRUS", BOT, 200, 240, 150, 200);
        cell("VIRUS", NPC, 600, 100, 60, 100);
        cell("VIRUS", NPC, 600, 380, 60, 100);
        Player bot = start();
        // Two cells it could take, and no threat: it waits.
        assertNull(attackOf(bot, UnitKind.VIRUS, 30));
        Cell own = cellOf(bot, Species.VIRUS);
        for (Cell cell : scene.setup.getCells())
            if (cell != own) cell.createAttack(own).launch();
        assertNotNull(attackOf(bot, UnitKind.VIRUS, 30));
    }

    @Test
    public void targetEntriesOrderCostsLessThanOneApart() {
        ReusableArray<TargetEntry> nodes = TargetEntry.createPool(2);
        TargetEntry high = nodes.get(0), low = nodes.get(1);
        high.startCost = high.goalCost = high.score = 2.9f;
        // 2.9 and 2.3 differ by 0.6. An int cast of their difference would give 0 and call them
        // equal.
        low.startCost = low.goalCost = low.score = 2.3f;
        assertTrue(TargetEntry.BY_START_COST.compare(high, low) > 0);
        assertTrue(TargetEntry.BY_GOAL_COST.compare(high, low) > 0);
        // The descending goal-cost order reverses the sign.
        assertTrue(TargetEntry.BY_GOAL_COST_DESC.compare(high, low) < 0);
        assertTrue(TargetEntry.BY_SCORE.compare(high, low) > 0);
    }
}
