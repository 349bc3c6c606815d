package unnamed;

import java.util.Map;

public abstract class MICRO_BotPlayer extends MICRO_Player implements MICRO_Updatable {
    protected Map<String, Object> params;

    public MICRO_BotPlayer(MICRO_Color color, MICRO_PlayerStats stats, Map<String, Object> params) {
        super(color, stats, MICRO_PlayerType.BOT);
        this.params = params;
    }

    /**
     * Parameters are looked up by the enum constant's name. A Number is truncated with intValue;
     * any other value is parsed from its string form.
     */
    protected int getIntParam(MICRO_BotParam key) {
        Object val = params.get(key.name());
        return (val instanceof  Number) ? ((Number)val).intValue() : Integer.parseInt(val.toString());
    }
    /**
     * A Boolean is used as is. Any other value is parsed, so only a string equal to "true",
     * ignoring case, gives true.
     */
    protected boolean getBooleanParam(MICRO_BotParam key) {
        Object val = params.get(key.name());

        return (val != null && val instanceof Boolean) ? ((Boolean)val).booleanValue() :
                Boolean.parseBoolean(val.toString());
    }

    public abstract void execute();
}
