/*
 * Builds a string key from Utils.md5 of a path, adds a width-by-height suffix when a size is
 * given, and bases equality and hashing on that string alone.
 */
package unnamed;

public class CacheKey {
    private String key = null;

    public CacheKey(String pathKey, int width, int height) {
        if (pathKey != null) {
            key = Utils.md5(pathKey);
            // The suffix is added when either size is non-zero; for example, 100 and 0 give the
            // digest followed by _100x0, while 0 and 0 add nothing.
            if (width != 0 || height != 0) {
                key += "_" + width + "x" + height;
            }
        }
    }

    public String getKey() {
        return key;
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }

        if (o instanceof CacheKey) {
            // Two keys built from null paths compare equal, which matches the 0 that hashCode
            // gives for both.
            if (key == null) {
                return ((CacheKey) o).key == null;
            } else {
                return key.equals(((CacheKey) o).key);
            }
        }

        return false;
    }
}
