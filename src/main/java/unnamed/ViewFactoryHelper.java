package unnamed;

import android.content.Context;
import android.support.v4.view.LayoutInflaterFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Supports setting a layout inflater factory on an inflater.
 */
class ViewFactoryHelper {
    /**
     * Specify a custom factory which is called whenever the inflater
     * is creating a new view.
     * @param inflater which factory will be set.
     * @param factory the factory to wrap, or null to clear the factory.
     */
    static void setViewFactory(LayoutInflater inflater, LayoutInflaterFactory factory) {
        // A null factory clears the factory instead of being wrapped.
        inflater.setFactory(factory != null ? new FactoryAdapter(factory) : null);
    }
    
    /**
     * Adapts a {@link LayoutInflaterFactory} to {@link LayoutInflater.Factory}.
     */
    static class FactoryAdapter implements LayoutInflater.Factory {
        final LayoutInflaterFactory factory;
        
        FactoryAdapter(LayoutInflaterFactory factory) {
            this.factory = factory;
        }
        
        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            // LayoutInflater.Factory supplies no parent, so null is passed. A null result leaves
            // view creation to the inflater.
            return factory.onCreateView(null, name, context, attrs);
        }
        
        @Override public String toString() {
            return getClass().getName() + "{" + factory + "}";
        }
    }
}
