/*
 * Runs real battles on a BattleSurfaceView whose renderer a FramePump drives with a GL that
 * records calls. load builds a GameSetup from CellData the way the battle screen does, wires a
 * GameScene whose listener sets won and lost, and sizes the surface. Tests then act through
 * touches, launched attacks, direct hits, updates and physics steps. They check health arithmetic,
 * ownership changes, unit pooling, cell separation and the camera's screen-to-map mapping. JUnit
 * makes a new instance for each test, so each one gets a fresh view, pump and flags.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import host.FramePump;
import com.ixleren.android.userinterface.view.BattleSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A battle on a 600x400 map shown on an 800x480 surface: the human (player 1), the neutral player
 * 0 and, where a cell names it, a slow DUMMY bot (player 2).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BattleSurfaceView view = new BattleSurfaceView(context);
    private final FramePump pump = new FramePump(view.getEngineUpdater());
    private boolean won, lost;
    private GameScene scene;

    private static CellData cell(int x, int y, int health, int maxHealth, int owner) {
        CellData cell = new CellData();
        // Every cell built here is a virus cell. Only position, health, maximum and owner vary.
        cell.type = "VIRUS";
        cell.x = x;
        cell.y = y;
        cell.initialPopulation = health;
        cell.maxPopulation = maxHealth;
        cell.playerNumber = owner;
        return cell;
    }

    private static PlayerData player(int number, String label) {
        PlayerData player = new PlayerData();
        player.number = number;
        player.type = label;
        return player;
    }

    private static PlayerData bot() {
        PlayerData bot = player(2, "BOT");
        bot.botDescriptor = new NamedParams();
        bot.botDescriptor.name = BotLevel.DUMMY.name();
        bot.botDescriptor.params = new HashMap<>();
        // Both virus rates are the same 60000.
        bot.botDescriptor.params.put(BotSetting.VIRUS_MIN_RATE.name(), 60000);
        bot.botDescriptor.params.put(BotSetting.VIRUS_MAX_RATE.name(), 60000);
        return bot;
    }

    private static Stats stats(int level) {
        Map<String, Integer> map = new HashMap<>();
        // Every virus upgrade gets the same level. The human uses level 0, and the setup is given
        // level 5.
        for (Upgrade upgrade : Upgrade.listBySpecies(Species.VIRUS)) map.put(upgrade.name(), level);
        return Stats.fromMap(map);
    }

    /** Builds and loads the battle as the battle screen does, with the human in the saved colour. */
    private Cell[] load(CellData... cells) {
        HumanPlayer human = new HumanPlayer(SettingsManager.load(context).color, stats(0));
        List<PlayerData> players = new ArrayList<>(Arrays.asList(player(0, "NPC"), player(1, "HUMAN")));
        for (CellData cell : cells) {
            // The bot is added once, when the first cell owned by player 2 is seen. Without such a
            // cell there is no player 2.
            if (cell.playerNumber == 2 && players.size() == 2) players.add(bot());
        }
        GameSetup setup = new GameSetup(Arrays.asList(cells), players,
                new ArrayList<>(PlayerColor.getAllColors()), human, stats(5), new Dimension(800, 480),
                new Dimension(600, 400), 0.95f);
        AssetTextures skin = new AssetTextures();
        skin.load(context);
        scene = new GameScene(new BattleListener() {
            @Override public void onWon() { won = true; }
            @Override public void onLost() { lost = true; }
        }, view.getEngineUpdater(), setup, new BattleCamera(setup.getBoundsMax()), new ZeroEvaluator(), skin);
        // The view gets the scene before it loads and before the surface is sized, the order the
        // battle screen follows.
        view.setBattleEngine(scene);
        scene.load();
        pump.surface(800, 480);
        return setup.getCells();
    }

    private void touch(int action, Cell at) {
        // The whole map fits the surface: zoom 600 / 800, centred.
        float zoom = Math.max(600f / 800, 400f / 480);
        float x = (at.position.x - 300) / zoom + 400, y = (at.position.y - 200) / zoom + 240;
        long now = SystemClock.uptimeMillis();
        // A touch is a single pointer event at the map point converted to surface pixels.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void dragFromOwnCellTakesTheBotsLastCellAndWins() {
        // Own cell 60/100, the bot's only cell 5/100, and a neutral 5/100 that the human need not
        // take to win.
        Cell[] cells = load(cell(200, 200, 60, 100, 1), cell(330, 200, 5, 100, 2), cell(500, 300, 5, 100, 0));
        Cell own = cells[0], enemy = cells[1];
        scene.resume();
        pump.frame();

        touch(MotionEvent.ACTION_DOWN, own);
        touch(MotionEvent.ACTION_MOVE, enemy);
        touch(MotionEvent.ACTION_UP, enemy);
        pump.frame();
        assertEquals(1, scene.attacks.size());
        // Launching takes its units out of the source at once, leaving the own cell below 31 from
        // its 60.
        assertTrue(own.health < 31);

        assertTrue(pump.runUntil(() -> enemy.owner == own.owner, 2000));
        // Taking the bot's last cell leaves the human as the only player, which fires onWon and
        // ends the battle.
        assertTrue(pump.runUntil(() -> won, 2000));
        assertFalse(lost);
        assertTrue(scene.isOver());
        assertTrue(pump.calls.contains("glOrthof"));
        assertTrue(pump.calls.contains("glDrawElements"));
    }

    @Test
    public void pauseFreezesTheBattleAndLosingTheLastCellLoses() {
        // The own cell has 5 health and the neutral has 100, so the neutral's attack takes it.
        Cell[] cells = load(cell(200, 200, 5, 100, 1), cell(330, 200, 100, 100, 0));
        Cell own = cells[0], enemy = cells[1];
        scene.resume();
        pump.frame();
        enemy.createAttack(own).launch();
        // A condition that is never true just runs ten pump rounds, enough for the units to be on
        // their way.
        pump.runUntil(() -> false, 10);

        scene.pause();
        pump.frame();
        float health = own.health;
        // copy() keeps a snapshot, as the unit's own position object is what moves.
        Point unit = scene.attacks.get(0).units.get(0).position.copy();
        pump.runUntil(() -> false, 20);
        // While paused, 20 more rounds change neither the cell's health nor the first unit's
        // position.
        assertEquals(health, own.health, 0);
        assertEquals(unit, scene.attacks.get(0).units.get(0).position);

        scene.resume();
        // Losing the only own cell fires onLost, and the cell now belongs to the neutral's owner.
        assertTrue(pump.runUntil(() -> lost, 2000));
        assertSame(enemy.owner, own.owner);
        assertFalse(won);
    }

    @Test
    public void hitsHealDamageAndCaptureWithTheOvershoot() {
        Cell[] cells = load(cell(200, 200, 50, 100, 1), cell(400, 200, 10, 100, 0));
        Cell own = cells[0], neutral = cells[1];
        Player human = own.owner, npc = neutral.owner;
        Hit hit = new Hit();
        hit.attacker = human;
        hit.power = 20;
        assertFalse(own.applyHit(hit));
        // A hit from the cell's own owner adds its power: 50 + 20 = 70. It reports no capture.
        assertEquals(70, own.health, 0);
        own.health = 290;
        own.applyHit(hit);
        // From 290, the same hit gives 300 and not 310.
        assertEquals(300, own.health, 0);

        hit.power = 25;
        assertTrue(neutral.applyHit(hit));
        // 10 - 25 = -15 takes the cell, which keeps the overshoot of 15 as health. true reports
        // the capture.
        assertEquals(15, neutral.health, 0);
        assertSame(human, neutral.owner);
        // Capture moves the cell from the neutral's list to the human's.
        assertTrue(human.cells.size() == 2 && npc.cells.isEmpty());
        hit.attacker = npc;
        hit.power = 5;
        assertFalse(neutral.applyHit(hit));
        // A hit by the former owner, now an enemy, is damage: 15 - 5 = 10, not enough to take it
        // back.
        assertEquals(10, neutral.health, 0);
    }

    @Test
    public void ownCellsGrowToTheirMaximumAndDecayBackToIt() {
        Cell[] cells = load(cell(200, 200, 50, 100, 1), cell(400, 200, 150, 100, 0));
        Cell own = cells[0], neutral = cells[1];
        own.update(1000);
        // After 1000 ms: 50 + 1000 / (1400 - 66.67) = 50 + 0.75 = 50.75.
        assertEquals(50 + 1000 / (1400 - 200 / 3f), own.health, 0.01);
        own.health = 99.9f;
        own.update(1000);
        // Growth stops at the maximum: 99.9 plus 0.75 gives 100.
        assertEquals(100, own.health, 0);

        neutral.update(100);
        // A cell above its maximum loses 0.5 in 100 ms: 150 gives 149.5.
        assertEquals(149.5, neutral.health, 0.001);
        // The last step down to the maximum is a tiny one; the cell still shrinks back.
        neutral.health = 100.001f;
        neutral.size.width = neutral.size.height = 60;
        neutral.update(100);
        neutral.update(100);
        assertEquals(100, neutral.health, 0);
        // The size shrinks back to minSize along with the health.
        assertEquals(neutral.minSize, neutral.size.width, 0.01);
    }

    @Test
    public void arrivingUnitsHitAndGoBackToThePool() {
        Cell[] cells = load(cell(200, 200, 60, 100, 1), cell(400, 200, 40, 100, 0));
        Cell own = cells[0], neutral = cells[1];
        Attack attack = own.createAttack(neutral);
        attack.launch();
        // A zero-length update gives the launched attack its units.
        scene.update(0);
        List<Unit> units = new ArrayList<>();
        while (attack.units.isNotEmpty()) {
            units.add(attack.units.get(0));
            // Each call removes the arriving unit from units, so the loop ends once all have
            // arrived.
            attack.onArrival(attack.units.get(0));
        }
        assertEquals(30, units.size());
        // 30 units each taking one: 40 - 30 = 10. The cell no longer lists the attack as incoming.
        assertEquals(10, neutral.health, 0);
        assertTrue(neutral.incomingAttacks.isEmpty());
        scene.update(0);
        // The spent attack is removed from the scene on the next update, not at once.
        assertTrue(scene.attacks.isEmpty());

        own.health = 60;
        Attack next = own.createAttack(neutral);
        next.launch();
        // The new attack's units all come from the ones the first attack released, so units are
        // reused.
        for (int i = 0; i < next.units.size(); i++) assertTrue(units.contains(next.units.get(i)));
    }

    @Test
    public void overlappingCellsArePushedApartTheLighterOneMore() {
        Cell[] cells = load(cell(200, 200, 300, 300, 1), cell(250, 200, 10, 100, 0));
        Cell big = cells[0], small = cells[1];
        // Cells 50 apart whose half-widths add up to more than that overlap.
        float radii = (big.size.width + small.size.width) / 2;
        scene.physics.update(16);
        assertEquals(radii, big.position.distance(small.position), 0.5);
        // One 16 ms step leaves them touching to within 0.5. The 300-health cell moves less than
        // the 10-health one.
        assertTrue(200 - big.position.x < small.position.x - 250);
    }

    @Test
    public void touchesMapThroughTheCameraAsItZoomsAndMoves() {
        // A touch before the battle is set, or after it is taken away, is let go.
        MotionEvent early = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 240, 0);
        // With no battle set, the view still reports the event as handled.
        assertTrue(view.dispatchTouchEvent(early));
        load(cell(200, 200, 60, 100, 1));
        Point point = new Point(0, 0);
        scene.view.transformPoint(point);
        // Before any zoom, each pixel is 5/6 map units with the centres matched: (0 - 400) * 5/6 +
        // 300 = -100/3, and (0 - 240) * 5/6 + 200 = 0.
        assertEquals(-100 / 3f, point.x, 0.01);
        assertEquals(0, point.y, 0.01);

        scene.resume();
        scene.onScale(2);
        scene.view.moveBy(100, 0);
        point.set(400, 240);
        scene.view.transformPoint(point);
        // Scaling by 2 halves the step to 5/12 map units per pixel. Moving by 100 pixels shifts
        // the centre by 100 * 5/12, so the centre pixel maps to 300 - 41.67.
        assertEquals(300 - 100 * 5 / 12f, point.x, 0.01);
        assertEquals(200, point.y, 0.01);
        view.setBattleEngine(null);
        // After the battle is taken away, events are again reported as handled.
        assertTrue(view.dispatchTouchEvent(early));
    }

    @Test
    public void cellsOnTheSameSpotArePushedApart() {
        Cell[] cells = load(cell(300, 200, 50, 100, 1), cell(300, 200, 50, 100, 0));
        scene.physics.update(16);
        // Two cells at exactly the same spot still get some separation after one step.
        assertTrue(cells[0].position.distance(cells[1].position) > 0);
    }

    @Test
    public void aCellWithoutAnOwnerTicksAndDraws() {
        load(cell(200, 200, 60, 100, 1));
        // Built as the map preview builds its cells, with no owner.
        Cell loose = CellFactory.createCell(cell(400, 200, 50, 100, 1), null);
        loose.setScene(scene);
        loose.init();
        RenderContext context = new RenderContext(800, 480);
        context.gl = pump.gl;
        loose.onSurfaceReady(context);
        loose.update(1000);
        loose.onDraw(context);
        // The cell can draw and update without an owner, and its health does not grow in 1000 ms.
        assertEquals(50, loose.health, 0);
    }

    @Test
    public void equalColoursAndPositionsFindEachOtherInHashSets() {
        assertTrue(new HashSet<>(Arrays.asList(new RgbaColor(1, 0, 0))).contains(new RgbaColor(0xffff0000)));
        // Hashing must treat 0f and -0f alike, and a colour from components alike with its packed
        // 0xffff0000 form.
        assertTrue(new HashSet<>(Arrays.asList(new Point(0f, 2))).contains(new Point(-0f, 2)));
    }
}
