/*
 * Writes an object's short class name, then '{', then its identity hash in hex into a builder;
 * null is written as "null".
 */
package unnamed;

public class DebugUtils {
    public static void appendIdentity(Object object, StringBuilder sb) {
        if (object == null) {
            sb.append("null");
        } else {
            String simpleName = object.getClass().getSimpleName();
            // An empty simple name, as for anonymous classes, falls back to the text after the
            // last dot of the full name, e.g. "a.b.Outer$1" gives "Outer$1".
            if (simpleName == null || simpleName.length() <= 0) {
                simpleName = object.getClass().getName();
                int idx = simpleName.lastIndexOf('.');
                if (idx > 0) {
                    simpleName = simpleName.substring(idx + 1);
                }
            }

            sb.append(simpleName);
            sb.append('{');
            sb.append(Integer.toHexString(System.identityHashCode(object)));
        }
    }
}
