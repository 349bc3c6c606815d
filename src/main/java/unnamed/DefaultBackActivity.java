package unnamed;

import com.ixleren.android.userinterface.activities.BaseActivity;

/**
 * Default implementation of <b>handleBack</b>,
 * which falls back to the standard {@link #onBackPressed()} behavior.
 *
 */
public abstract class DefaultBackActivity extends BaseActivity {
    /**
     * Package-private, so only classes in this package can subclass it.
     */
    DefaultBackActivity() { }

    @Override
    public void handleBack() {
        super.onBackPressed();
    }
}
