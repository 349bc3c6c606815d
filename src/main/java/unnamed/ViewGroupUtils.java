/*
 * Chooses, once at class load and based on Build.VERSION.SDK_INT, how motion event splitting is
 * set on a ViewGroup. The public static method forwards to that choice. Level 11 and above all
 * reach ViewGroupHelper.setMotionEventSplitting through Api11Impl, because Api14Impl, Api18Impl
 * and Api21Impl add no overrides.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;

/**
 * Helper methods for accessing features from {@link ViewGroup} depending on the API level.
 */
public final class ViewGroupUtils {

  interface GroupImpl {
    void setMotionEventSplittingEnabled(ViewGroup group, boolean split);
  }

  static class BaseImpl implements GroupImpl {

    @Override
    public void setMotionEventSplittingEnabled(ViewGroup group, boolean split) {
      // No-op
    }
  }

  static class Api11Impl extends BaseImpl {

    @Override
    public void setMotionEventSplittingEnabled(ViewGroup group, boolean split) {
        ViewGroupHelper.setMotionEventSplitting(group, split);
    }
  }

  static class Api14Impl extends Api11Impl {}

  static class Api18Impl extends Api14Impl {}

  static class Api21Impl extends Api18Impl {}

  /**
   * impl is assigned in the static block before any call can use it. It is neither final nor
   * private, so other code in the package can replace it.
   */
  static GroupImpl impl;

  static {
    // Tested from the highest level down. Below 11, setMotionEventSplittingEnabled does nothing.
    final int version = Build.VERSION.SDK_INT;
    if (version >= 21) {
      impl = new Api21Impl();
    } else if (version >= 18) {
      impl = new Api18Impl();
    } else if (version >= 14) {
      impl = new Api14Impl();
    } else if (version >= 11) {
      impl = new Api11Impl();
    } else {
      impl = new BaseImpl();
    }
  }

  public static void setMotionEventSplittingEnabled(ViewGroup group, boolean split) {
    impl.setMotionEventSplittingEnabled(group, split);
  }
}
