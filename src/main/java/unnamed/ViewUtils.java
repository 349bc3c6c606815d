package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ScrollingView;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.ViewParent;

import java.util.WeakHashMap;

/**
 * Helper for accessing features in {@link View}.
 */
public final class ViewUtils {

  /**
   * One implementation per platform level, picked once in the static block below; each public
   * wrapper in ViewUtils goes through it.
   */
  interface ViewImpl {
    boolean canScrollHorizontally(View view, int direction);
    boolean canScrollVertically(View view, int direction);
    int getOverScrollMode(View view);

    void setAccessibilityDelegate(View view,
                                  AccessibilityDelegateCompat accessibilityDelegate);
    void postInvalidateOnAnimation(View view);
    void postInvalidateOnAnimation(View view, int left, int top, int right, int bottom);
    void postOnAnimation(View view, Runnable action);
    int getImportantForAccessibility(View view);
    void setImportantForAccessibility(View view, int mode);
    void setLayerType(View view, int layerType, Paint paint);
    int getLayerType(View view);
    void offsetTopAndBottom(View view, int offset);
    void setLayerPaint(View view, Paint paint);
    int getLayoutDirection(View view);
    void offsetLeftAndRight(View view, int offset);
    ViewParent getParentForAccessibility(View view);
    boolean isOpaque(View view);
    int resolveSizeAndState(int size, int measureSpec, int childMeasuredState);
    int getMeasuredState(View view);
    boolean hasOverlappingRendering(View view);
    float getElevation(View view);
    void setElevation(View view, float elevation);
    void setTranslationZ(View view, float translationZ);
    float getZ(View view);
    void setZ(View view, float z);
    void setChildrenDrawingOrderEnabled(ViewGroup viewGroup, boolean enabled);
    boolean hasTransientState(View view);
    void setOnApplyWindowInsetsListener(final View v, final OnApplyWindowInsetsListener listener);
    WindowInsetsCompat dispatchApplyWindowInsets(View v, WindowInsetsCompat insets);
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
    void setHasTransientState(View view, boolean hasTransientState);
    boolean isNestedScrollingEnabled(View view);
    void stopNestedScroll(View view);
  }

  /**
   * Fallback for the lowest levels. Setters here mostly do nothing and getters return fixed
   * defaults, so callers must not expect values they set to be read back.
   */
  static class BaseViewImpl implements ViewImpl {

    WeakHashMap<View, Object> viewTags = null;

    @Override
    public boolean canScrollHorizontally(View view, int direction) {
      // Only views implementing ScrollingView can report scrollability at this level; any other
      // view always reports false.
      if (view instanceof ScrollingView) {
        final ScrollingView scrollingView = (ScrollingView) view;
        return canScrollHorizontallyInternal(scrollingView, direction);
      }
      return false;
    }

    @Override
    public boolean canScrollVertically(View view, int direction) {
      if (view instanceof ScrollingView) {
        final ScrollingView scrollingView = (ScrollingView) view;
        return canScrollVerticallyInternal(scrollingView, direction);
      }
      return false;
    }

    @Override
    public int getOverScrollMode(View view) {
      return View.OVER_SCROLL_NEVER;
    }

    @Override
    public void setAccessibilityDelegate(View view,
        AccessibilityDelegateCompat accessibilityDelegate) {
      // Noop
    }

    @Override
    public void postInvalidateOnAnimation(View view) {
      view.invalidate();
    }

    @Override
    public void postInvalidateOnAnimation(View view, int left, int top, int right, int bottom) {
      view.invalidate(left, top, right, bottom);
    }

    @Override
    public void postOnAnimation(View view, Runnable action) {
      // No frame callback is available here, so the action is posted after getFrameTime()
      // milliseconds instead of on the next animation frame.
      view.postDelayed(action, getFrameTime());
    }

    /**
     * Base frame time of 10 ms; Api11Impl overrides it, which also changes postOnAnimation for every
     * level below 16.
     */
    long getFrameTime() {
      return 10;
    }

    @Override
    public int getImportantForAccessibility(View view) {
      return View.IMPORTANT_FOR_ACCESSIBILITY_AUTO;
    }

    @Override
    public void setImportantForAccessibility(View view, int mode) {
      // no-op
    }

    @Override
    public void setLayerType(View view, int layerType, Paint paint) {
      // no-op
    }

    @Override
    public int getLayerType(View view) {
      return View.LAYER_TYPE_NONE;
    }

    @Override
    public void offsetTopAndBottom(View view, int offset) {
      ViewCompat.offsetTopAndBottom(view, offset);
    }

    @Override
    public void setLayerPaint(View view, Paint paint) {
      // no-op
    }

    @Override
    public int getLayoutDirection(View view) {
      return View.LAYOUT_DIRECTION_LTR;
    }

    @Override
    public void offsetLeftAndRight(View view, int offset) {
      ViewCompat.offsetLeftAndRight(view, offset);
    }

    @Override
    public ViewParent getParentForAccessibility(View view) {
      return view.getParent();
    }

    @Override
    public boolean isOpaque(View view) {
      Drawable background = view.getBackground();
      // A missing background counts as not opaque. Only PixelFormat.OPAQUE counts; any other
      // opacity returns false.
      return background != null && background.getOpacity() == PixelFormat.OPAQUE;
    }

    @Override
    public int resolveSizeAndState(int size, int measureSpec, int childMeasuredState) {
      // childMeasuredState is dropped at this level because this View.resolveSize overload has no
      // parameter for it.
      return View.resolveSize(size, measureSpec);
    }

    @Override
    public int getMeasuredState(View view) {
      return 0;
    }

    @Override
    public boolean hasOverlappingRendering(View view) {
      // Overlapping rendering cannot be checked here, so it is always assumed.
      return true;
    }

    @Override
    public float getElevation(View view) {
      return 0;
    }

    @Override
    public void setElevation(View view, float elevation) {
      // noop
    }

    @Override
    public void setTranslationZ(View view, float translationZ) {
      // noop
    }

    @Override
    public float getZ(View view) {
      return 0;
    }

    @Override
    public void setZ(View view, float z) {
      // noop
    }

    @Override
    public void setChildrenDrawingOrderEnabled(ViewGroup viewGroup, boolean enabled) {
      // no-op
    }

    @Override
    public void setOnApplyWindowInsetsListener(final View v,
            final OnApplyWindowInsetsListener listener) {
      // no-op
    }

    @Override
    public WindowInsetsCompat dispatchApplyWindowInsets(View v, WindowInsetsCompat insets) {
      // no-op
      return insets;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
      // no-op
      return insets;
    }

    @Override
    public void setHasTransientState(View view, boolean hasTransientState) {
      // no-op
    }

    @Override
    public boolean hasTransientState(View view) {
      return false;
    }

    /**
     * range is how far the content can move: scroll range minus visible extent. A range of 0 means
     * the content fits, so neither direction scrolls. A direction of 0 is treated as forward.
     */
    private boolean canScrollHorizontallyInternal(ScrollingView scrollingView, int direction) {
      final int offset = scrollingView.computeHorizontalScrollOffset();
      final int range = scrollingView.computeHorizontalScrollRange() - scrollingView
          .computeHorizontalScrollExtent();
      if (range == 0) {
        return false;
      } else if (direction < 0) {
        return offset > 0;
      } else {
        // The last position counts as the end. Example: range 1000 and extent 400 give 600, so
        // forward scrolling is reported while offset < 599.
        return offset < range - 1;
      }
    }

    /**
     * Same rule as canScrollHorizontallyInternal, on the vertical axis.
     */
    private boolean canScrollVerticallyInternal(ScrollingView scrollingView, int direction) {
      final int offset = scrollingView.computeVerticalScrollOffset();
      final int range = scrollingView.computeVerticalScrollRange() - scrollingView
          .computeVerticalScrollExtent();
      if (range == 0) {
        return false;
      } else if (direction < 0) {
        return offset > 0;
      } else {
        return offset < range - 1;
      }
    }

    @Override
    public boolean isNestedScrollingEnabled(View view) {
      // Views that are not a NestedScrollingChild report false here, and stopNestedScroll leaves
      // them untouched.
      if (view instanceof NestedScrollingChild) {
        return ((NestedScrollingChild) view).isNestedScrollingEnabled();
      }
      return false;
    }

    @Override
    public void stopNestedScroll(View view) {
      if (view instanceof NestedScrollingChild) {
        ((NestedScrollingChild) view).stopNestedScroll();
      }
    }
  }

  /**
   * Each level extends the one below it, so a method it does not override keeps the nearest lower
   * level's behaviour.
   */
  static class Api7Impl extends BaseViewImpl {

    @Override
    public boolean isOpaque(View view) {
        return ViewCompat.isOpaque(view);
    }

    @Override
    public void setChildrenDrawingOrderEnabled(ViewGroup viewGroup, boolean enabled) {
        ViewCompat.setChildrenDrawingOrderEnabled(viewGroup, enabled);
    }
  }

  static class Api9Impl extends Api7Impl {

    @Override
    public int getOverScrollMode(View view) {
        return OverScrollCompat.getOverScrollMode(view);
    }
  }

  static class Api11Impl extends Api9Impl {

    @Override
    long getFrameTime() {
      return ValueAnimator.getFrameDelay();
    }

    @Override
    public void setLayerType(View view, int layerType, Paint paint) {
        ViewCompat.setLayerType(view, layerType, paint);
    }

    @Override
    public int getLayerType(View view) {
      return ViewCompat.getLayerType(view);
    }

    @Override
    public void offsetTopAndBottom(View view, int offset) {
        ViewCompat.offsetTopAndBottom(view, offset);
    }

    @Override
    public void setLayerPaint(View view, Paint paint) {
      setLayerType(view, getLayerType(view), paint);
      view.invalidate();
    }

    @Override
    public void offsetLeftAndRight(View view, int offset) {
      ViewCompat.offsetLeftAndRight(view, offset);
    }

    @Override
    public int resolveSizeAndState(int size, int measureSpec, int childMeasuredState) {
      return ViewCompat.resolveSizeAndState(size, measureSpec, childMeasuredState);
    }

    @Override
    public int getMeasuredState(View view) {
      return ViewCompat.getMeasuredState(view);
    }

    @Override
    public void setElevation(View view, float elevation) {
      ViewCompat.setElevation(view, elevation);
    }

    @Override
    public void setTranslationZ(View view, float translationZ) {
      ViewCompat.setTranslationZ(view, translationZ);
    }

    @Override
    public float getElevation(View view) {
      return ViewCompat.getElevation(view);
    }

    @Override
    public void setHasTransientState(View view, boolean hasTransientState) {
      ViewCompat.setHasTransientState(view, hasTransientState);
    }
  }

  static class Api14Impl extends Api11Impl {
    static boolean sDelegateCheckFailed = false;

    @Override
    public boolean canScrollHorizontally(View view, int direction) {
      return ViewCompat.canScrollHorizontally(view, direction);
    }

    @Override
    public boolean canScrollVertically(View view, int direction) {
      return ViewCompat.canScrollVertically(view, direction);
    }

    @Override
    public void setAccessibilityDelegate(View view,
                                         AccessibilityDelegateCompat accessibilityDelegate) {
      // A null delegate is passed on as null; otherwise its bridge object is handed over.
      ViewCompat.setAccessibilityDelegate(view, accessibilityDelegate);
    }
  }

  /**
   * Adds nothing; level 15 behaves exactly like Api14Impl.
   */
  static class Api15Impl extends Api14Impl {
  }

  static class Api16Impl extends Api15Impl {

    @Override
    public void postInvalidateOnAnimation(View view) {
        ViewCompat.postInvalidateOnAnimation(view);
    }

    @Override
    public void postInvalidateOnAnimation(View view, int left, int top, int right, int bottom) {
        ViewCompat.postInvalidateOnAnimation(view, left, top, right, bottom);
    }

    @Override
    public void postOnAnimation(View view, Runnable action) {
      ViewCompat.postOnAnimation(view, action);
    }

    @Override
    public int getImportantForAccessibility(View view) {
      return ViewCompat.getImportantForAccessibility(view);
    }

    @Override
    public void setImportantForAccessibility(View view, int mode) {
      // NO_HIDE_DESCENDANTS is passed on as NO at this level
      ViewCompat.setImportantForAccessibility(view,
          mode == View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
              ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : mode);
    }

    @Override
    public ViewParent getParentForAccessibility(View view) {
      return ViewCompat.getParentForAccessibility(view);
    }

    @Override
    public boolean hasTransientState(View view) {
      return ViewCompat.hasTransientState(view);
    }

    @Override
    public boolean hasOverlappingRendering(View view) {
      return ViewCompat.hasOverlappingRendering(view);
    }
  }

  static class Api17Impl extends Api16Impl {

    @Override
    public void setLayerPaint(View view, Paint paint) {
        ViewCompat.setLayerPaint(view, paint);
    }

    @Override
    public int getLayoutDirection(View view) {
      return ViewCompat.getLayoutDirection(view);
    }
  }

  static class Api18Impl extends Api17Impl {
  }

  static class Api19Impl extends Api18Impl {

    /**
     * From this level up, the mode is passed through unchanged, so NO_HIDE_DESCENDANTS is no
     * longer turned into NO.
     */
    @Override
    public void setImportantForAccessibility(View view, int mode) {
        ViewCompat.setImportantForAccessibility(view, mode);
    }
  }

  static class Api21Impl extends Api19Impl {

    @Override
    public float getZ(View view) {
      return ViewCompat.getZ(view);
    }

    @Override
    public void setZ(View view, float z) {
        ViewCompat.setZ(view, z);
    }

    @Override
    public void setOnApplyWindowInsetsListener(final View v,
            final OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(v, listener);
    }

    @Override
    public boolean isNestedScrollingEnabled(View view) {
      return ViewCompat.isNestedScrollingEnabled(view);
    }

    @Override
    public void stopNestedScroll(View view) {
        ViewCompat.stopNestedScroll(view);
    }

    @Override
    public WindowInsetsCompat dispatchApplyWindowInsets(View v, WindowInsetsCompat insets) {
      return ViewCompat.dispatchApplyWindowInsets(v, insets);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
      return ViewCompat.onApplyWindowInsets(v, insets);
    }

    @Override
    public void offsetTopAndBottom(View view, int offset) {
        ViewCompat.offsetTopAndBottom(view, offset);
    }

    @Override
    public void offsetLeftAndRight(View view, int offset) {
        ViewCompat.offsetLeftAndRight(view, offset);
    }
  }

  static class Api23Impl extends Api21Impl {

    @Override
    public void offsetTopAndBottom(View view, int offset) {
        ViewCompat.offsetTopAndBottom(view, offset);
    }

    @Override
    public void offsetLeftAndRight(View view, int offset) {
        ViewCompat.offsetLeftAndRight(view, offset);
    }
  }

  /**
   * Assigned once, when the class is initialized.
   */
  static ViewImpl impl;

  static {
    // Branches are tested from the highest level down, so the first match is the newest
    // implementation allowed. Levels without a branch get the one below them. For example, 22 uses
    // Api21Impl and 18 uses Api17Impl.
    final int version = Build.VERSION.SDK_INT;
    if (version >= 23) {
      impl = new Api23Impl();
    } else if (version >= 21) {
      impl = new Api21Impl();
    } else if (version >= 19) {
      impl = new Api19Impl();
    } else if (version >= 17) {
      impl = new Api17Impl();
    } else if (version >= 16) {
      impl = new Api16Impl();
    } else if (version >= 15) {
      impl = new Api15Impl();
    } else if (version >= 14) {
      impl = new Api14Impl();
    } else if (version >= 11) {
      impl = new Api11Impl();
    } else if (version >= 9) {
      impl = new Api9Impl();
    } else if (version >= 7) {
      impl = new Api7Impl();
    } else {
      impl = new BaseViewImpl();
    }
  }

  /**
   * Check whether this view can be scrolled horizontally in a certain direction.
   */
  public static boolean canScrollHorizontally(View view, int direction) {
    // Below 14, only views implementing ScrollingView can return true.
    return impl.canScrollHorizontally(view, direction);
  }

  /**
   * Check whether this view can be scrolled vertically in a certain direction.
   */
  public static boolean canScrollVertically(View view, int direction) {
    return impl.canScrollVertically(view, direction);
  }

  /**
   * Returns the over-scroll mode for this view.
   */
  public static int getOverScrollMode(View view) {
    // Below 9, this always returns View.OVER_SCROLL_NEVER.
    return impl.getOverScrollMode(view);
  }

  /**
   * Set the {@link AccessibilityDelegateCompat} to be used for this view.
   * @param view View to set delegate on
   * @param accessibilityDelegate Delegate to set
   */
  public static void setAccessibilityDelegate(View view,
                                              AccessibilityDelegateCompat accessibilityDelegate) {
    // Below 14, the delegate is ignored.
    impl.setAccessibilityDelegate(view, accessibilityDelegate);
  }

  public static void postInvalidateOnAnimation(View view) {
    // Below 16, this invalidates immediately instead of waiting for the next frame.
    impl.postInvalidateOnAnimation(view);
  }

  /**
   * @param left The left coordinate of the rectangle to invalidate.
   * @param top The top coordinate of the rectangle to invalidate.
   * @param right The right coordinate of the rectangle to invalidate.
   * @param bottom The bottom coordinate of the rectangle to invalidate.
   */
  public static void postInvalidateOnAnimation(View view, int left, int top, int right, int bottom) {
    impl.postInvalidateOnAnimation(view, left, top, right, bottom);
  }

  /**
   * @param action The Runnable that will be executed.
   */
  public static void postOnAnimation(View view, Runnable action) {
    // Below 16, the action runs after one frame time, which is 10 ms below 11.
    impl.postOnAnimation(view, action);
  }

  /**
   * Below 16, this always returns View.IMPORTANT_FOR_ACCESSIBILITY_AUTO.
   */
  public static int getImportantForAccessibility(View view) {
    return impl.getImportantForAccessibility(view);
  }

  /**
   * Below 16 this does nothing. On 16 to 18, NO_HIDE_DESCENDANTS is sent as NO.
   */
  public static void setImportantForAccessibility(View view, int mode) {
    impl.setImportantForAccessibility(view, mode);
  }

  /**
   * Below 11, this does nothing.
   */
  public static void setLayerType(View view, int layerType, Paint paint) {
    impl.setLayerType(view, layerType, paint);
  }

  /**
   * Below 11, this always returns 0.
   */
  public static int getLayerType(View view) {
    return impl.getLayerType(view);
  }

  public static void offsetTopAndBottom(View view, int offset) {
    impl.offsetTopAndBottom(view, offset);
  }

  /**
   * @param paint The new paint to set for this layer type.
   */
  public static void setLayerPaint(View view, Paint paint) {
    impl.setLayerPaint(view, paint);
  }

  /**
   * Below 17, this always returns 0.
   */
  public static int getLayoutDirection(View view) {
    return impl.getLayoutDirection(view);
  }

  public static void offsetLeftAndRight(View view, int offset) {
    impl.offsetLeftAndRight(view, offset);
  }

  /**
   * Get the parent for accessibility purposes of a given view.
   *
   * @param view The view to get the parent for
   * @return The parent for accessibility purposes of the view.
   */
  public static ViewParent getParentForAccessibility(View view) {
    // Below 16, this is the view's plain getParent().
    return impl.getParentForAccessibility(view);
  }

  /**
   * Determine if the view draws with an opaque background.
   *
   * @param view The view to determine opaqueness for
   */
  public static boolean isOpaque(View view) {
    return impl.isOpaque(view);
  }

  /**
   * @param size How big the view wants to be.
   * @param measureSpec Constraints imposed by the parent.
   * @param childMeasuredState Size information bit mask for the view's children.
   */
  public static int resolveSizeAndState(int size, int measureSpec, int childMeasuredState) {
    // Below 11, childMeasuredState is ignored.
    return impl.resolveSizeAndState(size, measureSpec, childMeasuredState);
  }

  /**
   * Below 11, this always returns 0.
   */
  public static int getMeasuredState(View view) {
    return impl.getMeasuredState(view);
  }

  /**
   * @param view The view to check for overlapping rendering
   * @return {@code true} if the view has overlapping rendering, or if the platform cannot
   *         determine it
   */
  public static boolean hasOverlappingRendering(View view) {
    // Below 16, this always returns true.
    return impl.hasOverlappingRendering(view);
  }

  /**
   * Below 11 this does nothing, and getElevation returns 0.
   */
  public static void setElevation(View view, float elevation) {
    impl.setElevation(view, elevation);
  }

  public static float getElevation(View view) {
    return impl.getElevation(view);
  }

  /**
   * Below 11, this does nothing.
   */
  public static void setTranslationZ(View view, float translationZ) {
    impl.setTranslationZ(view, translationZ);
  }

  /**
   * Below 21 this does nothing, and getZ returns 0.
   */
  public static void setZ(View view, float z) {
    impl.setZ(view, z);
  }

  public static float getZ(View view) {
    return impl.getZ(view);
  }

  /**
   * Below 7, this does nothing.
   */
  public static void setChildrenDrawingOrderEnabled(ViewGroup viewGroup, boolean enabled) {
    impl.setChildrenDrawingOrderEnabled(viewGroup, enabled);
  }

  /**
   * @see #setHasTransientState(View, boolean)
   */
  public static boolean hasTransientState(View view) {
    // Below 16 this always returns false, even though setHasTransientState already takes effect
    // from 11.
    return impl.hasTransientState(view);
  }

  /**
   * @param view the view to attach the listener to
   * @param listener OnApplyWindowInsetsListener to set
   */
  public static void setOnApplyWindowInsetsListener(final View view,
          final OnApplyWindowInsetsListener listener) {
    // Below 21, this does nothing.
    impl.setOnApplyWindowInsetsListener(view, listener);
  }

  /**
   * @param view the view to pass {@code insets} into
   * @param insets Insets to dispatch through this view
   */
  public static WindowInsetsCompat dispatchApplyWindowInsets(View view, WindowInsetsCompat insets) {
    // Below 21, the given insets are returned unchanged. The same holds for onApplyWindowInsets.
    return impl.dispatchApplyWindowInsets(view, insets);
  }

  /**
   * @param view the view to invoke {@code onApplyWindowInsets} on
   * @param insets Insets to apply
   */
  public static WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    return impl.onApplyWindowInsets(view, insets);
  }

  /**
   * @param view the view to update transient state on
   * @param hasTransientState true if {@code view} or one of its descendants has transient state.
   *
   * @see #hasTransientState(View)
   */
  public static void setHasTransientState(View view, boolean hasTransientState) {
    impl.setHasTransientState(view, hasTransientState);
  }

  /**
   * Below 21, only a NestedScrollingChild can return true.
   */
  public static boolean isNestedScrollingEnabled(View view) {
    return impl.isNestedScrollingEnabled(view);
  }

  public static void stopNestedScroll(View view) {
    impl.stopNestedScroll(view);
  }
}
