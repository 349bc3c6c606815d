package unnamed;

/**
 * The ad request handed to a mediation adapter; the adapters in this app read nothing from it.
 */
@Deprecated
public class AdRequestParams {
}
