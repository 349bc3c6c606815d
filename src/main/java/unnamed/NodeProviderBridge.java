/*
 * Adapts a Delegate that works with plain Object values to the framework
 * AccessibilityNodeProvider. create returns an anonymous provider that forwards every call with
 * its arguments unchanged and casts each result to the framework type.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

class NodeProviderBridge {

  static interface Delegate {
    Object createNodeInfo(int virtualViewId);
    List<Object> findNodesByText(String text, int virtualViewId);
    boolean performAction(int virtualViewId, int action, Bundle args);
    Object findFocus(int focus);
  }

  public static Object create(final Delegate delegate) {
    // The provider keeps a reference to the delegate and does no work of its own.
    return new AccessibilityNodeProvider() {
      @Override
      public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        // The delegate must return an AccessibilityNodeInfo or null; any other object throws
        // ClassCastException here.
        return (AccessibilityNodeInfo) delegate.createNodeInfo(virtualViewId);
      }

      @Override
      public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return delegate.performAction(virtualViewId, action, arguments);
      }

      @Override
      public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(
          String searched, int virtualViewId) {
        // The cast through Object reinterprets the same list without checking its elements. An
        // element of another type fails only when a caller reads it.
        return (List<AccessibilityNodeInfo>) (Object) delegate.findNodesByText(
            searched, virtualViewId);
      }

      @Override
      public AccessibilityNodeInfo findFocus(int focus) {
        return (AccessibilityNodeInfo) delegate.findFocus(focus);
      }
    };
  }
}
