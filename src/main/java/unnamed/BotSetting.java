/*
 * Keys a bot reads from its parameter map, looked up by name.
 */
package unnamed;

public enum BotSetting {
    DEFENDING_STRATEGY,
    VIRUS_MAX_RATE, VIRUS_MIN_RATE, VIRUS_MAX_ATTACKS,
    PARASITE_MAX_RATE, PARASITE_MIN_RATE, PARASITE_MAX_ATTACKS,
    VELUM_MAX_RATE, VELUM_MIN_RATE, VELUM_MAX_ATTACKS,
}
