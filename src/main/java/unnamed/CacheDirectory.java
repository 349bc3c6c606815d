package unnamed;

import android.content.Context;

import java.io.File;

class CacheDirectory {
    private final File dir;

    public CacheDirectory(Context context) {
        // Subdirectory of the app cache dir, named by the configured cache folder name.
        dir = new File(context.getCacheDir(), AToolsManager.getConfig().getILCacheDir());

        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public File getFile(CacheKey key, String ext) {
        // Each image maps to one file: the cache key followed by the extension.
        return new File(dir, key.getKey() + ext);
    }
}
