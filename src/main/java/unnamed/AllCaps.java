/*
 * Shows a TextView's text in upper case for the locale in effect when setAllCaps is called; the
 * stored text itself is left unchanged.
 */
package unnamed;

import android.content.Context;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

public class AllCaps {
    public static void setAllCaps(TextView view) {
        view.setTransformationMethod(new UpperCaseTransformation(view.getContext()));
    }

    static class UpperCaseTransformation extends SingleLineTransformationMethod {
        private Locale locale;

        public UpperCaseTransformation(Context context) {
            this.locale = context.getResources().getConfiguration().locale;
        }

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            // The single-line step runs first, so line breaks show as spaces. The result is then a
            // plain String, so any spans are dropped.
            source = super.getTransformation(source, view);
            return source != null ? source.toString().toUpperCase(this.locale) : null;
        }
    }
}
