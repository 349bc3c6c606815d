package unnamed;

public class MICRO_PlayerFactory {
    /**
     * valueOf throws when def.label names no constant. Types other than the three listed are
     * logged and yield null.
     */
    public static MICRO_Player createPlayer(
            MICRO_PlayerDefinition def, MICRO_Color color, MICRO_GameSettings settings) {
        MICRO_Player result = null;
        MICRO_PlayerType type = MICRO_PlayerType.valueOf(def.label);
        if (type == MICRO_PlayerType.HUMAN) {
            // create human player
            result = new MICRO_HumanPlayer(color, settings);
        } else if (type == MICRO_PlayerType.BOT) {
            result = createBot(def.tag, color, settings);
        } else if (type == MICRO_PlayerType.NPC) {
            result = new MICRO_NpcPlayer(color, settings);
        } else {
            MICRO_Logger.info("Player type is not set.");
        }
        return result;
    }

    /**
     * Bot levels other than the four listed are logged and give null. def.params goes to the bot
     * unchanged.
     */
    private static MICRO_BotPlayer createBot(
            MICRO_BotDefinition def, MICRO_Color color, MICRO_GameSettings settings) {
        MICRO_AiPlayer result = null;
        MICRO_BotLevel type = MICRO_BotLevel.valueOf(def.name);

        if (type == MICRO_BotLevel.DUMMY) {
            result = new MICRO_DummyBot(color, settings, def.params);
        } else if (type == MICRO_BotLevel.LEGIT) {
            result = new MICRO_LegitBot(color, settings, def.params);
        } else if (type == MICRO_BotLevel.EASY) {
            result = new MICRO_EasyBot(color, settings, def.params);
        } else if (type == MICRO_BotLevel.MEDIUM) {
            result = new MICRO_MediumBot(color, settings, def.params);
        }
        if (result == null) {
            MICRO_Logger.info("AI player not created!");
        }
        return result;
    }
}
