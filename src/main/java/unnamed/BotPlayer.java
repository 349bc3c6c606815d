/*
 * Base for computer players: each bot gets a colour, stats and a parameter map, and subclasses
 * read their settings from the map by BotSetting name.
 */
package unnamed;

import java.util.Map;

public abstract class BotPlayer extends Player implements Updatable {
    protected Map<String, Object> params;

    public BotPlayer(RgbaColor color, Stats stats, Map<String, Object> params) {
        super(color, stats, PlayerKind.BOT);
        this.params = params;
    }

    /**
     * Numbers are truncated by intValue; anything else is parsed from its text, so "300" works.
     */
    protected int getIntParam(BotSetting key) {
        Object val = params.get(key.name());
        return (val instanceof  Number) ? ((Number)val).intValue() : Integer.parseInt(val.toString());
    }
    protected boolean getBooleanParam(BotSetting key) {
        Object val = params.get(key.name());

        return (val != null && val instanceof Boolean) ? ((Boolean)val).booleanValue() :
                Boolean.parseBoolean(val.toString());
    }

    public abstract void execute();
}
