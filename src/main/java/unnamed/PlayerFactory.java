/*
 * Turns a player's data into a Player: the kind name selects a human, bot or NPC, and for bots the
 * descriptor's name selects one of four bot classes, each given the descriptor's params.
 */
package unnamed;

public class PlayerFactory {
    /**
     * valueOf throws when def.type names no constant. Types other than the three listed are
     * logged and yield null.
     */
    public static Player createPlayer(
            PlayerData def, RgbaColor color, Stats stats) {
        Player result = null;
        PlayerKind type = PlayerKind.valueOf(def.type);
        if (type == PlayerKind.HUMAN) {
            // create human player
            result = new HumanPlayer(color, stats);
        } else if (type == PlayerKind.BOT) {
            // The descriptor is only read for bots, so other kinds may leave it unset.
            result = createBot(def.botDescriptor, color, stats);
        } else if (type == PlayerKind.NPC) {
            result = new NpcPlayer(color, stats);
        } else {
            Logger.info("Player type is not set.");
        }
        return result;
    }

    private static BotPlayer createBot(
            NamedParams def, RgbaColor color, Stats stats) {
        AiPlayer result = null;
        // valueOf throws when def.name names no BotLevel constant; a level other than the four
        // handled leaves result null, which is logged and returned.
        BotLevel type = BotLevel.valueOf(def.name);

        if (type == BotLevel.DUMMY) {
            result = new DummyBot(color, stats, def.params);
        } else if (type == BotLevel.LEGIT) {
            result = new LegitBot(color, stats, def.params);
        } else if (type == BotLevel.EASY) {
            result = new EasyBot(color, stats, def.params);
        } else if (type == BotLevel.MEDIUM) {
            result = new MediumBot(color, stats, def.params);
        }
        if (result == null) {
            Logger.info("AI player not created!");
        }
        return result;
    }
}
