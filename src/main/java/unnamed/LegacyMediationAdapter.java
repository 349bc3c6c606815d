package unnamed;

/**
 * Deprecated adapter interface that exposes the classes of its parameters
 * and can be told that it is no longer in use.
 */
@Deprecated
public interface LegacyMediationAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS extends Marker> {

	/**
	 * @return The {@link Class} object for the server parameters.
	 */
	public Class<SERVER_PARAMETERS> getServerParametersClass();

	/**
	 * @return The {@link Class} object for the additional parameters.
	 */
	public Class<ADDITIONAL_PARAMETERS> getAdditionalParametersClass();

	/**
	 * Signals that the adapter is no longer in use.
	 */
	public void destroy();

}
