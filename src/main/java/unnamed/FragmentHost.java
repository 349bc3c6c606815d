/*
 * Declares what a fragment host must supply (starting transactions, finding fragments by tag,
 * dumping state, running pending transactions, reporting destruction), with every behaviour left
 * to subclasses.
 */
package unnamed;

import android.support.v4.app.Fragment;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Abstract host contract; CompletionCallback is a no-argument callback returning nothing.
 */
public abstract class FragmentHost {
	public abstract TransactionBuilder beginTransaction();

	public abstract Fragment findFragmentByTag(String tag);

	public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

	public abstract boolean executePendingTransactions();

	public abstract boolean isDestroyed();

	public interface CompletionCallback {
		void onComplete();
	}
}
