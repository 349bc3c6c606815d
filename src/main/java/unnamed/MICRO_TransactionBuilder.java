package unnamed;

import android.support.v4.app.Fragment;

/**
 * Each step returns a builder so calls chain; a commit method ends the chain.
 */
public abstract class MICRO_TransactionBuilder {
    public abstract MICRO_TransactionBuilder attach(Fragment fragment);

    public abstract MICRO_TransactionBuilder detach(Fragment fragment);

    public abstract MICRO_TransactionBuilder add(int containerId, Fragment fragment, String tag);

    public abstract int commit();

    public abstract int commitAllowingStateLoss();
}
