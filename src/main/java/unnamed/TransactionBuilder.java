/*
 * Chainable fragment transaction: attach, detach and add each return a builder, and the commits
 * return an int.
 */
package unnamed;

import android.support.v4.app.Fragment;

public abstract class TransactionBuilder {
    public abstract TransactionBuilder attach(Fragment fragment);

    public abstract TransactionBuilder detach(Fragment fragment);

    public abstract TransactionBuilder add(int containerId, Fragment fragment, String tag);

    public abstract int commit();

    public abstract int commitAllowingStateLoss();
}
