/*
 * Builds and starts a randomly generated skirmish. initBattle either generates a new GameSetup
 * through generateBattle or, for a restart intent, reuses the static currentBattle; it then builds
 * a renderer and starts the battle. generateBattle picks the arena size and stat limits, creates
 * the NPC, human and bot players, and places cells through generateCells. generateCells places
 * each cell with findCellPosition, which uses overlapsCell and cellRadius to keep cells apart. On
 * any failure the player is sent back to HomeActivity.
 */
package com.ixleren.android.userinterface.activities;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.BattleDialogManager;
import unnamed.BattleRenderer;
import unnamed.Box;
import unnamed.CrashReporter;
import unnamed.Difficulty;
import unnamed.FastTrig;
import unnamed.GameSetup;
import unnamed.HumanPlayer;
import unnamed.CellData;
import unnamed.BotLevel;
import unnamed.BotSetting;
import unnamed.Dimension;
import unnamed.PlayerData;
import unnamed.NamedParams;
import unnamed.Skin;
import unnamed.BattleListener;
import unnamed.Upgrade;
import unnamed.PlayerColor;
import unnamed.PlayerKind;
import unnamed.PlayerSettings;
import unnamed.RandomUtils;
import unnamed.RgbaColor;
import unnamed.SoundOutput;
import unnamed.SettingsManager;
import unnamed.SoundPlayer;
import unnamed.Species;
import unnamed.Stats;
import unnamed.Point;
import unnamed.ZeroEvaluator;

public class RandomBattleActivity extends BaseBattleActivity
{
    /**
     * Static, so it outlives this activity instance. It is set after each setup so a later intent
     * with "restart" can replay the same battle.
     */
    public static GameSetup currentBattle;

    @Override
    protected BattleListener createBattleCallback()
    {
        // Both callbacks post their dialog through runOnUiThread, so the listener may be called
        // from any thread.
        return new BattleListener()
        {
            @Override
            public void onLost()
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        dialogManager.showDialog(BattleDialogManager.DialogType.EXTINGUISHED);
                    }
                });
            }

            @Override
            public void onWon()
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        dialogManager.showDialog(BattleDialogManager.DialogType.DOMINANT_SPECIE);
                    }
                });
            }
        };
    }

    @Override
    public String getScreenName()
    {
        return "Random Battle";
    }

    @Override
    protected void initBattle()
    {
        try
        {
            final Skin skin = getSkin();
            // Sound is disabled with the same settings key the home screen toggles. When disabled,
            // a ZeroEvaluator is used as the sound output instead of a SoundPlayer.
            final SoundOutput sounds = getSettings().getBoolean("sound_disabled_2", false) ? new ZeroEvaluator() : new SoundPlayer(this);

            GameSetup battle = null;

            if (!getIntent().getBooleanExtra("restart", false))
            {
                // Generation runs up to 6 times: the first attempt, then one retry for each of
                // tries 5, 4, 3, 2 and 1. When the check runs with tries at 0 the loop breaks.
                int tries = 5;

                // Try to generate the battle several times
                while (true)
                {
                    try
                    {
                        // A thrown exception leaves battle null, so the failure is reported and
                        // the null check below decides whether to retry.
                        battle = generateBattle(SettingsManager.load(this), getResourceData().getSize());
                    }
                    catch (Exception error)
                    {
                        CrashReporter.reportSilently(this, error);
                    }
                    if (battle == null && tries-- > 0)
                        continue;

                    break;
                }
            }
            else
            {
                // A restart reuses the stored battle and sets its colors again from the full
                // palette. A null currentBattle also ends in the outer catch.
                battle = currentBattle;
                battle.setColors(PlayerColor.getAllColors());
            }

            // The renderer's box runs from (15, 15) to the battle's maximum bounds.
            final Box bounds = new Box(new Point(15F, 15F), battle.getBoundsMax());
            final BattleRenderer renderer = new BattleRenderer(
                    skin,
                    bounds,
                    RgbaColor.parseHex("#666666"),
                    RgbaColor.parseHex("#888888"),
                    RgbaColor.parseHex("#b3b3b3")
            );

            currentBattle = battle;
            startBattle(battle, renderer, sounds, skin);
        }
        catch (Exception error)
        {
            // Any failure, including a battle that is still null, lands here.
            // FLAG_ACTIVITY_CLEAR_TOP drops the activities above an existing HomeActivity.
            error.printStackTrace();
            final Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);
        }
    }

    private static GameSetup generateBattle(final PlayerSettings settings, final Dimension screenSize)
    {
        // The arena is randomly 1000–1500 wide and 600–900 high.
        final Dimension boundsMax = new Dimension(RandomUtils.randomInt(1000, 1500), RandomUtils.randomInt(600, 900));

        final Upgrade[] statTypes = new Upgrade[]{
                Upgrade.VIRUS_CELL_STRENGTH,
                Upgrade.VIRUS_CELL_GROWTH,
                Upgrade.VIRUS_UNIT_STRENGTH,
                Upgrade.VIRUS_UNIT_SPEED
        };

        // Each of the four upgrades gets a random cap of 5–10, and totalPoints is their sum. For
        // example, caps of 7, 5, 9 and 6 give 27.
        final Stats maxStats = new Stats();
        int totalPoints = 0;

        for (final Upgrade statType : statTypes)
        {
            final int points = RandomUtils.randomInt(5, 10);

            maxStats.setStat(statType, points);
            totalPoints += points;
        }

        // The human gets the whole totalPoints to spread over the stats, within the caps.
        final HumanPlayer human = new HumanPlayer(settings.color, allocateStrength(totalPoints, maxStats, statTypes));
        final List<PlayerData> players = new ArrayList<>();

        // Player numbers are 0 for the weak NPC (strength 1–10), 1 for the human, and 2 upwards
        // for the 1–3 bots.
        players.add(createNpcPlayer(0, RandomUtils.randomInt(1, 10), maxStats, statTypes));
        players.add(createHumanPlayer(1));

        for (int i = 0, count = RandomUtils.randomInt(1, 3); i < count; i++)
            players.add(createBotPlayer(i + 2, RandomUtils.randomInt(totalPoints - 3, totalPoints), maxStats, statTypes, settings.difficulty));

        final List<CellData> cells = generateCells(boundsMax, players.size());

        return new GameSetup(
                cells,
                players,
                PlayerColor.getAllColors(),
                human,
                maxStats,
                screenSize,
                boundsMax,
                RandomUtils.randomFloat(0.95F, 0.98F)
        );
    }

    private static PlayerData createBotPlayer(final int number, final int strength, final Stats maxStats, final Upgrade[] statTypes, final Difficulty difficulty)
    {
        // LEGIT is kept for any difficulty other than EASY or MEDIUM. On EASY each bot has a 30%
        // chance to be DUMMY.
        BotLevel botLevel = BotLevel.LEGIT;

        if (difficulty == Difficulty.EASY)
            botLevel = RandomUtils.chance(0.3F) ? BotLevel.DUMMY : BotLevel.EASY;
        else if (difficulty == Difficulty.MEDIUM)
            botLevel = BotLevel.MEDIUM;

        final PlayerData player = new PlayerData();
        player.number = number;
        player.type = PlayerKind.BOT.name();
        player.stats = Stats.toMap(allocateStrength(strength, maxStats, statTypes));
        player.botDescriptor = new NamedParams();
        player.botDescriptor.name = botLevel.name();
        player.botDescriptor.params = new LinkedHashMap<>();

        final Map<String, Object> params = player.botDescriptor.params;
        params.put(BotSetting.DEFENDING_STRATEGY.name(), false);
        params.put(BotSetting.VIRUS_MAX_ATTACKS.name(), RandomUtils.randomInt(1, 2));
        // The maximum rate is 4000 plus a random 0–1000, which always stays above the fixed
        // minimum of 3000.
        params.put(BotSetting.VIRUS_MAX_RATE.name(), RandomUtils.randomInt(0, 1000) + 4000);
        params.put(BotSetting.VIRUS_MIN_RATE.name(), 3000);

        return player;
    }

    private static PlayerData createNpcPlayer(final int number, final int strength, final Stats maxStats, final Upgrade[] statTypes)
    {
        final PlayerData player = new PlayerData();
        player.number = number;
        player.type = PlayerKind.NPC.name();
        player.stats = Stats.toMap(allocateStrength(strength, maxStats, statTypes));

        return player;
    }

    private static PlayerData createHumanPlayer(final int number)
    {
        final PlayerData player = new PlayerData();
        player.type = PlayerKind.HUMAN.name();
        player.number = number;

        return player;
    }

    /**
     * Walks the stats in array order, giving each a random amount up to the smaller of the
     * remaining budget and that stat's cap. For example, with 12 points and caps 7 and 5, a draw
     * of 7 leaves 5, and the next draw is limited to 5. Once the budget reaches 0 the remaining
     * stats are left unset, and any budget left after the last stat is dropped.
     */
    private static Stats allocateStrength(int strength, final Stats maxStats, final Upgrade[] statTypes)
    {
        final Stats allocated = new Stats();

        for (final Upgrade statType : statTypes)
            if (strength > 0)
            {
                final int randomStrength = RandomUtils.randomInt(0, Math.min(strength, maxStats.getStat(statType)));

                allocated.setStat(statType, randomStrength);
                strength -= randomStrength;
            }

        return allocated;
    }

    private static List<CellData> generateCells(final Dimension boundsMax, final int playerCount)
    {
        final List<CellData> cells = new ArrayList<>();

        // Each rate is paired by index with a chance, so rate 100 (0.9) is common and rate 200
        // (0.08) is rare.
        final int[] rates = new int[]{100, 150, 200};
        final float[] chances = new float[]{0.9F, 0.2F, 0.08F};
        final int[] rateCounts = new int[rates.length];

        // Decide how many cells of each rate every player gets
        int rateSum = 0;

        for (int i = 0; i < rateCounts.length; i++)
            for (int j = 0; j < 2; j++)
                if (RandomUtils.chance(chances[i]))
                {
                    rateCounts[i]++;
                    rateSum++;
                }

        if (rateSum == 0)
            rateCounts[1] = 2;

        // Add rate cells
        for (int i = 1; i < playerCount; i++)
            for (int j = 0; j < rateCounts.length; j++)
                for (int k = 0; k < rateCounts[j]; k++)
                {
                    final Point position = findCellPosition(cells, rates[j], boundsMax);
                    cells.add(createCell((int) position.x, (int) position.y, rates[j], 20, i));
                }

        // Add NPC cells
        int npcCells = RandomUtils.randomInt(20, 35) - cells.size();

        while (npcCells > 0)
        {
            // A rate is picked and then kept only with its chance, so the loop can run several
            // times per added cell.
            final int index = RandomUtils.randomInt(0, rates.length - 1);

            if (RandomUtils.chance(chances[index]))
            {
                final int rate = rates[index];
                final int strength = RandomUtils.chance(0.5F) ? 10 : 5;

                final Point position = findCellPosition(cells, rate, boundsMax);
                cells.add(createCell((int) position.x, (int) position.y, rate, strength, 0));
                npcCells--;
            }
        }

        return cells;
    }

    private static Point findCellPosition(final List<CellData> existingCells, final int rate, final Dimension boundsMax)
    {
        final Point vector = new Point();
        final Point offset = new Point();

        final int radius = cellRadius(rate);
        // The padding keeps a cell's edge at least 10 units inside the arena on every side.
        final int padding = radius + 10;

        final int minVal = padding;
        final int maxX = (int) boundsMax.width - padding;
        final int maxY = (int) boundsMax.height - padding;

        // There are up to 11 random picks, for tries 10 down to 0. If no pick fits, the last
        // candidate is returned anyway.
        for (int tries = 10; ; tries--)
        {
            vector.x = RandomUtils.randomInt(minVal, maxX);
            vector.y = RandomUtils.randomInt(minVal, maxY);
            boolean fits = true;

            // See which cells overlap with the current position
            for (final CellData cell : existingCells)
            {
                if (!overlapsCell(vector, radius, cell))
                    continue;

                // Search for free space around the cell
                vector.set(cell.x, cell.y);

                // createCell stores the rate as the max population. breadth is both radii plus a
                // 1–9 gap, so a candidate at that distance clears the overlapped cell.
                final float breadth = cellRadius(cell.maxPopulation) + radius + RandomUtils.randomInt(1, 9);
                final int offsetDegrees = RandomUtils.randomInt(0, 360);

                fits = false;

                // The search tries 37 points around the overlapped cell, 10 degrees apart,
                // starting at a random angle.
                for (int degrees = 0; !fits && degrees <= 360; degrees += 10)
                {
                    // The degree sum is wrapped to 0–359 and scaled into the angle that FastTrig
                    // takes.
                    final float angle = (offsetDegrees + degrees) % 360 * 0.017453292F;

                    offset.x = (int) (FastTrig.cos(angle) * breadth);
                    offset.y = (int) (FastTrig.sin(angle) * breadth);

                    // The offset is added to the centre and then removed again below on failure,
                    // so each angle is measured from the overlapped cell's centre.
                    vector.add(offset);

                    boolean offsetOverlaps = vector.x < minVal || vector.x > maxX || vector.y < minVal || vector.y > maxY;

                    if (!offsetOverlaps)
                    {
                        final Iterator<CellData> iterator = existingCells.iterator();

                        while (iterator.hasNext())
                            if (overlapsCell(vector, radius, iterator.next()))
                            {
                                offsetOverlaps = true;
                                break;
                            }
                    }

                    fits = !offsetOverlaps;

                    // Keep the offset only if the position fits in the boundaries and overlaps no cell
                    if (offsetOverlaps)
                        vector.subtract(offset);
                }

                // If no point around this cell fits, this random pick is given up and the outer
                // loop draws a new one.
                if (!fits)
                    break;
            }

            // When there are no existing cells, or no cell overlaps, the first random point is
            // returned.
            if (fits || tries <= 0)
                return vector;
        }
    }

    /**
     * Squared distances are compared to avoid a square root; touching circles (equal distance)
     * count as overlapping.
     */
    private static boolean overlapsCell(final Point vector, final int radius, final CellData cell)
    {
        final float x = vector.x - cell.x;
        final float y = vector.y - cell.y;
        final float r = cellRadius(cell.maxPopulation) + radius;

        return x * x + y * y <= r * r;
    }

    private static int cellRadius(final int rate)
    {
        // The rate is scaled by 160/300 and halved with integer arithmetic. For example, rate 100
        // gives 16000 / 300 = 53, then 26; 150 gives 40; and 200 gives 53.
        return rate * 160 / 300 >> 1;
    }

    /**
     * The rate is stored as the max population and the strength as the initial population, as the
     * rest of this class reads them.
     */
    private static CellData createCell(final int x, final int y, final int rate, final int strength, final int owner)
    {
        final CellData cell = new CellData();
        cell.x = x;
        cell.y = y;
        cell.maxPopulation = rate;
        cell.initialPopulation = strength;
        cell.type = Species.VIRUS.name();
        cell.playerNumber = owner;

        return cell;
    }
}
