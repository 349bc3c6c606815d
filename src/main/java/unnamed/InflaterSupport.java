package unnamed;

import android.content.Context;
import android.support.v4.view.LayoutInflaterFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Inflater factory adapters for API 11 and up, where the inflater also hands over the parent.
 */
class InflaterSupport {

    /**
     * The {@link LayoutInflater.Factory2} form of ViewFactoryHelper.FactoryAdapter: the parent
     * given by the inflater reaches the factory.
     */
    static class FactoryWrapper extends ViewFactoryHelper.FactoryAdapter
            implements LayoutInflater.Factory2 {

        FactoryWrapper(LayoutInflaterFactory factory) {
            super(factory);
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            return factory.onCreateView(parent, name, context, attrs);
        }
    }
}
