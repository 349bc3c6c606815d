/*
 * Picks one setFactory strategy when the class loads, based on the device SDK level, and sends
 * every later setFactory call to it. Level 11 and up use LayoutInflaterFactorySetter, and lower
 * levels use ViewFactoryHelper.
 */
package unnamed;

import android.os.Build;
import android.support.v4.view.LayoutInflaterFactory;
import android.view.LayoutInflater;

public final class InflaterFactoryCompat {
    interface Impl {
        void setFactory(LayoutInflater li, LayoutInflaterFactory factory);
    }

    static class BaseImpl implements Impl {
        @Override
        public void setFactory(LayoutInflater li, LayoutInflaterFactory factory) {
            ViewFactoryHelper.setViewFactory(li, factory);
        }
    }

    static class Api11Impl extends BaseImpl {
        @Override
        public void setFactory(LayoutInflater li, LayoutInflaterFactory factory) {
            LayoutInflaterFactorySetter.setFactory(li, factory);
        }
    }

    /**
     * Calls the same setter as Api11Impl, so levels 11 and 21 behave alike.
     */
    static class Api21Impl extends Api11Impl {
        @Override
        public void setFactory(LayoutInflater li, LayoutInflaterFactory factory) {
            LayoutInflaterFactorySetter.setFactory(li, factory);
        }
    }

    /**
     * Assigned only in the static block below, so it is never null when setFactory runs.
     */
    static Impl impl;

    static {
        final int version = Build.VERSION.SDK_INT;
        // Checked from newest to oldest; levels below 11 fall back to ViewFactoryHelper.
        if (version >= 21)
            impl = new Api21Impl();
        else if (version >= 11)
            impl = new Api11Impl();
        else
            impl = new BaseImpl();
    }

    /**
     * The choice of setter was fixed at class load, so every call uses the same one.
     */
    public static void setFactory(LayoutInflater li, LayoutInflaterFactory factory) {
        impl.setFactory(li, factory);
    }
}
