/*
 * Installs a LayoutInflaterFactory on an inflater as a Factory2 wrapper, or clears the factory
 * with null when none is given.
 */
package unnamed;

import android.support.v4.view.LayoutInflaterFactory;
import android.view.LayoutInflater;

class LayoutInflaterFactorySetter {
	static void setFactory(
	LayoutInflater inflater, final LayoutInflaterFactory factory) {
		inflater.setFactory2(
		factory != null ? new InflaterSupport.FactoryWrapper(factory) : null);
	}
}
