package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityNodeHelper {

  /**
   * Get the node's view id resource name.
   *
   * @param node AccessibilityNodeInfo.
   * @return the view id resource name of the node
   */
  public static String getViewIdResourceName(Object node) {
    // Throws ClassCastException when node is not an AccessibilityNodeInfo.
    return ((AccessibilityNodeInfo) node).getViewIdResourceName();
  }
}
